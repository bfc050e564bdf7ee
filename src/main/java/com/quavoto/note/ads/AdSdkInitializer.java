/*
 * Configures and starts the ad mediation SDK at most once per process, using a static flag.
 * initAds delegates to initSdkOnce, which builds a GMAdConfig from Pangle display options, privacy
 * answers and the device's Android ID, passes it to GMMediationAdSdk.initialize, and only then
 * sets the flag.
 */
package com.quavoto.note.ads;

import android.content.Context;
import android.provider.Settings;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;

public class AdSdkInitializer {

    /**
     * Set only after initialize returns, so if that call throws the flag stays false and a later
     * initAds call tries again.
     */
    private static boolean sdkInitialized = false;

    private static GMAdConfig buildAdConfig(Context context) {
        GMPangleOption pangleOption = new GMPangleOption.Builder()
                .setIsPaid(false)
                .setTitleBarTheme(1)
                .setAllowShowNotify(true)
                .setAllowShowPageWhenScreenLock(true)
                .setDirectDownloadNetworkType(4, 5)
                .setIsUseTextureView(true)
                .setNeedClearTaskReset()
                .setKeywords("")
                .build();

        // Privacy answers the SDK asks for: the user is reported as adult and phone-state access
        // is allowed.
        GMPrivacyConfig privacyConfig = new GMPrivacyConfig() {
            @Override
            public String getMacAddress() {
                return "";
            }

            @Override
            public GMAdConstant.ADULT_STATE getAgeGroup() {
                return GMAdConstant.ADULT_STATE.AGE_ADULT;
            }

            @Override
            public boolean isCanUsePhoneState() {
                return true;
            }
        };

        // The publisher device id may be null, because getAndroidId returns null when its lookup
        // throws.
        return new GMAdConfig.Builder()
                .setAppId("YOUR_APP_ID")
                .setAppName("番茄便条")
                .setDebug(false)
                .setPublisherDid(getAndroidId(context))
                .setOpenAdnTest(false)
                .setPangleOption(pangleOption)
                .setPrivacyConfig(privacyConfig)
                .build();
    }

    private static void initSdkOnce(Context context) {
        if (!sdkInitialized) {
            GMAdConfig config = buildAdConfig(context);
            GMMediationAdSdk.initialize(context, config);
            sdkInitialized = true;
        }
    }

    /**
     * Prints the exception and returns null instead of throwing when the settings lookup fails.
     */
    public static String getAndroidId(Context context) {
        String androidId = null;
        try {
            androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    /**
     * Public entry point; once a first call has succeeded, later calls do nothing.
     */
    public static void initAds(Context context) {
        initSdkOnce(context);
    }
}
