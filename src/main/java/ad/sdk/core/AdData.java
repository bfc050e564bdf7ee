package ad.sdk.core;

import c.c.a.w.c_2;

import com.syrirel.api.ad.beans.response.VideoVO;

import java.util.List;

/**
 * One ad from a server response. id is filled from the "adId" key. clickAdUrl is the only field
 * with a setter, so it is the only one that can be replaced after parsing.
 */
public class AdData {
    @c_2("appName")
    private String appName;

    @c_2("clickAdUrl")
    private String clickAdUrl;

    @c_2("creativeType")
    private int creativeType;

    @c_2("deeplink")
    private String deeplink;

    @c_2("desc")
    private String desc;

    @c_2("downloadUrl")
    private String downloadUrl;

    /**
     * Banner rendering uses only the first entry of icons and images. It treats a null list, an
     * empty list or an empty first string as absent.
     */
    @c_2("icons")
    private List<String> icons;

    @c_2("adId")
    private String id;

    @c_2("images")
    private List<String> images;

    @c_2("interactionType")
    private int interactionType;

    @c_2("packageName")
    private String packageName;

    /**
     * BannerAdView picks its layout from values 9, 10 and 11. Any other value falls back to the
     * backup layout.
     */
    @c_2("renderStyle")
    private int renderStyle;

    @c_2("reportCoordinatesInteger")
    private boolean reportCoordinatesInteger;

    @c_2("source")
    private String source;

    @c_2("title")
    private String title;

    @c_2("trackUrls")
    private List<TrackInfo> trackUrls;

    @c_2("userAgent")
    private String userAgent;

    @c_2("videos")
    private List<VideoVO> videos;

    public String getAppName() {
        return appName;
    }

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
