/*
 * Describes one tracking entry of an ad: a track type number, the URLs to request and the request
 * method, plus optional content and its content type. Gson fills it by the annotated keys, with
 * the JSON key trackType mapped onto the field type. The TRACK_TYPE constants name the type values
 * by their numbers only.
 */
package ad.sdk.core;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrackInfo {
    /**
     * The numbers are not continuous: they run 1 to 7, then 16 and 17, then 31 to 35, then 39 and
     * 40.
     */
    public static int TRACK_TYPE_1 = 1;
    public static int TRACK_TYPE_2 = 2;
    public static int TRACK_TYPE_3 = 3;
    public static int TRACK_TYPE_4 = 4;
    public static int TRACK_TYPE_5 = 5;
    public static int TRACK_TYPE_6 = 6;
    public static int TRACK_TYPE_7 = 7;
    public static int TRACK_TYPE_16 = 16;
    public static int TRACK_TYPE_17 = 17;
    public static int TRACK_TYPE_31 = 31;
    public static int TRACK_TYPE_32 = 32;
    public static int TRACK_TYPE_33 = 33;
    public static int TRACK_TYPE_34 = 34;
    public static int TRACK_TYPE_35 = 35;
    public static int TRACK_TYPE_39 = 39;
    public static int TRACK_TYPE_40 = 40;

    @SerializedName("contentType")
    private String contentType;

    @SerializedName("content")
    private String content;

    @SerializedName("trackType")
    private int type;

    /**
     * getUrls returns this list itself, so changes made through it alter the entry.
     */
    @SerializedName("urls")
    private List<String> urls;

    @SerializedName("method")
    private String method;

    public String getContent() {
        return content;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public int getType() {
        return type;
    }

    public List<String> getUrls() {
        return urls;
    }
}
