package ad.sdk.core;

import c.c.a.w.c_2;

/**
 * Write-only holder with no getters, so the values leave this class only through code that reads
 * its fields directly. Unset ints stay 0 and unset strings stay null.
 */
public class DeviceInfo {

    @c_2("deviceId")
    private String deviceId;

    @c_2("os")
    private String os;

    @c_2("imei")
    private String imei;

    @c_2("imsi")
    private String imsi;

    /**
     * Screen width and height are plain ints and stay 0 unless set.
     */
    @c_2("screenWidth")
    private int screenWidth;

    @c_2("screenHeight")
    private int screenHeight;

    @c_2("ppi")
    private int ppi;

    @c_2("dpi")
    private int dpi;

    // 系统版本
    @c_2("systemV")
    private String systemV;

    // 手机品牌
    @c_2("vendor")
    private String vendor;

    @c_2("osVersion")
    private String osVersion;

    @c_2("language")
    private String language;

    @c_2("mac")
    private String mac;

    @c_2("model")
    private String model;

    @c_2("oaid")
    private String oaid;

    /**
     * The only long field here, so values beyond the int range fit.
     */
    @c_2("elapseTime")
    private long elapseTime;

    // 商店版本号
    @c_2("appStoreVersion")
    private int appStoreVersion;

    @c_2("orientation")
    private int orientation;

    @c_2("net")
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
