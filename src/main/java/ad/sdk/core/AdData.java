/*
 * Holds one ad as Gson decodes it from JSON: its text, links, media lists, tracking entries and
 * integer codes for creative, interaction and render style. Gson fills each field by name from the
 * key in its SerializedName annotation. A key missing from the JSON leaves its field at null, 0 or
 * false. After decoding, only the click URL can be replaced; every other field is read through its
 * getter.
 */
package ad.sdk.core;

import com.google.gson.annotations.SerializedName;

import com.syrirel.api.ad.beans.response.VideoVO;

import java.util.List;

public class AdData {
    @SerializedName("appName")
    private String appName;

    @SerializedName("clickAdUrl")
    private String clickAdUrl;

    @SerializedName("creativeType")
    private int creativeType;

    @SerializedName("deeplink")
    private String deeplink;

    @SerializedName("desc")
    private String desc;

    @SerializedName("downloadUrl")
    private String downloadUrl;

    @SerializedName("icons")
    private List<String> icons;

    /**
     * The JSON key is adId, while the field and its getter use the name id.
     */
    @SerializedName("adId")
    private String id;

    @SerializedName("images")
    private List<String> images;

    @SerializedName("interactionType")
    private int interactionType;

    @SerializedName("packageName")
    private String packageName;

    @SerializedName("renderStyle")
    private int renderStyle;

    /**
     * Read as a JSON boolean, and false when the key is absent.
     */
    @SerializedName("reportCoordinatesInteger")
    private boolean reportCoordinatesInteger;

    @SerializedName("source")
    private String source;

    @SerializedName("title")
    private String title;

    /**
     * Each entry pairs a track type number with the URLs and request method for that event; see
     * TrackInfo.
     */
    @SerializedName("trackUrls")
    private List<TrackInfo> trackUrls;

    @SerializedName("userAgent")
    private String userAgent;

    @SerializedName("videos")
    private List<VideoVO> videos;

    public String getAppName() {
        return appName;
    }

    /**
     * This is the only setter, so the click URL is the one value that can be changed after Gson
     * has filled the object.
     */
    public void setClickAdUrl(String clickAdUrl) {
        this.clickAdUrl = clickAdUrl;
    }

    public String getClickAdUrl() {
        return clickAdUrl;
    }

    public int getCreativeType() {
        return creativeType;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getDesc() {
        return desc;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public List<String> getIcons() {
        return icons;
    }

    public String getId() {
        return id;
    }

    public List<String> getImages() {
        return images;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getRenderStyle() {
        return renderStyle;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the held list itself, not a copy, so a caller that changes it changes this ad; it is
     * null when the key was absent.
     */
    public List<TrackInfo> getTrackUrls() {
        return trackUrls;
    }

    public List<VideoVO> getVideos() {
        return videos;
    }

    public boolean isReportCoordinatesInteger() {
        return reportCoordinatesInteger;
    }
}
