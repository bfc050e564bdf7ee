/*
 * Static entry points for the ad SDK: version queries, initialization and passing an OAID. init
 * and setOaid forward to the BrilerioAdManager singleton only after their inputs pass a guard.
 */
package com.syrirel.api.ad;

import android.content.Context;
import android.text.TextUtils;

import ad.sdk.core.BrilerioAdManager;

import com.syrirel.api.ad.beans.config.BrilerioAdConfig;

/**
 * AdBrilerio SDK 信息获取API <br>
 */
public class BrilerioAdApi {
    /**
     * SDK内部版本
     */
    public static int getVersionCode() {
        return BrilerioSdkInfo.VERSION_CODE;
    }

    /**
     * 获取SDK版本信息。<br>
     *
     * @return SDK版本
     */
    public static String getVersionName() {
        return "2.4.3.22824";
    }

    /**
     * 初始化接口，需要传入必要的初始化参数。
     */
    public static void init(Context context, BrilerioAdConfig adConfig) {
        if (context == null) {
            return;
        }
        // Initialization is skipped silently when the context is null, the config is null or its
        // app id is null or empty; no error is reported to the caller.
        if (adConfig != null && !TextUtils.isEmpty(adConfig.getAppId())) {
            BrilerioAdManager.getInstance().init(context, adConfig);
        }
    }

    /**
     * 开发者如果需要进行oaid的采集，可以通过该方法传入
     *
     * @param oaid string
     */
    public static void setOaid(String oaid) {
        if (TextUtils.isEmpty(oaid)) {
            return;
        }
        BrilerioAdManager.getInstance().reportEvent(oaid);
    }

}
