/*
 * Carries device and environment details that Gson writes to JSON, each field under the key in its
 * SerializedName annotation. The class has setters only: the object is filled field by field and
 * then serialized, and nothing reads the values back through getters. Unset numbers are written as
 * 0. By default Gson leaves out null fields, so an unset string is absent from the output rather
 * than written as null.
 */
package ad.sdk.core;

import com.google.gson.annotations.SerializedName;

public class DeviceInfo {

    @SerializedName("deviceId")
    private String deviceId;

    @SerializedName("os")
    private String os;

    @SerializedName("imei")
    private String imei;

    @SerializedName("imsi")
    private String imsi;

    @SerializedName("screenWidth")
    private int screenWidth;

    @SerializedName("screenHeight")
    private int screenHeight;

    /**
     * ppi and dpi are separate keys and are set independently of each other.
     */
    @SerializedName("ppi")
    private int ppi;

    @SerializedName("dpi")
    private int dpi;

    // 系统版本
    @SerializedName("systemV")
    private String systemV;

    // 手机品牌
    @SerializedName("vendor")
    private String vendor;

    @SerializedName("osVersion")
    private String osVersion;

    @SerializedName("language")
    private String language;

    @SerializedName("mac")
    private String mac;

    @SerializedName("model")
    private String model;

    @SerializedName("oaid")
    private String oaid;

    /**
     * The only long field; the other numeric fields are int.
     */
    @SerializedName("elapseTime")
    private long elapseTime;

    // 商店版本号
    @SerializedName("appStoreVersion")
    private int appStoreVersion;

    /**
     * Kept as a raw int code; nothing in this class maps it to a name.
     */
    @SerializedName("orientation")
    private int orientation;

    @SerializedName("net")
    private String net;

    public void setAppStoreVersion(int appStoreVersion) {
        this.appStoreVersion = appStoreVersion;
    }

    public void setElapseTime(long elapseTime) {
        this.elapseTime = elapseTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDpi(int dpi) {
        this.dpi = dpi;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setPpi(int ppi) {
        this.ppi = ppi;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setSystemV(String systemV) {
        this.systemV = systemV;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }
}
