/*
 * Loads one banner ad for an activity through the mediation SDK and passes the caller's load
 * callback and listeners to it. loadBanner stores the slot id. If the mediation config is already
 * loaded, it builds and loads the banner at once. Otherwise it registers configCallback, which
 * calls loadBanner again with the stored slot id, and configLoadSuccess is checked afresh. Each
 * new load destroys the previous GMBannerAd before replacing it, so getBannerAd returns only the
 * latest banner, or null before the first load.
 */
package com.quavoto.note.ads;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMNativeToBannerListener;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;
import com.quavoto.note.util.DensityUtils;

public class BannerAdManager {

    private Activity activity;
    private GMBannerAd bannerAd;
    private GMBannerAdLoadCallback loadCallback;
    private GMBannerAdListener bannerListener;
    private GMNativeToBannerListener nativeToBannerListener;
    /**
     * Kept so that configCallback can reload the same slot after the config arrives.
     */
    private String slotId;

    public BannerAdManager(Activity activity, GMBannerAdLoadCallback loadCallback,
                           GMBannerAdListener bannerListener, GMNativeToBannerListener nativeToBannerListener) {
        this.activity = activity;
        this.loadCallback = loadCallback;
        this.bannerListener = bannerListener;
        this.nativeToBannerListener = nativeToBannerListener;
    }

    /**
     * Gives the screen width in dp plus 0.5 so that the caller's int cast rounds it, and treats a
     * non-positive density as 1. Example: 1080 px at density 2.75 gives 392.7 + 0.5 = 393.2, which
     * the caller casts to 393.
     */
    private static float screenWidthDp(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (context.getResources().getDisplayMetrics().widthPixels / (density <= 0 ? 1 : density)) + 0.5f;
    }

    private void createAndLoadBanner(String slotId) {
        // Releases the earlier banner, because the field is about to point to a new instance and
        // the old one could no longer be reached.
        if (bannerAd != null) {
            bannerAd.destroy();
        }

        bannerAd = new GMBannerAd(activity, slotId);
        bannerAd.setAdBannerListener(bannerListener);
        bannerAd.setNativeToBannerListener(nativeToBannerListener);

        // The native ad logo sits at the top right, sized 40 by 13 dp and converted to pixels for
        // this device.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                DensityUtils.dp2px(activity.getApplicationContext(), 40),
                DensityUtils.dp2px(activity.getApplicationContext(), 13),
                Gravity.RIGHT | Gravity.TOP);

        GMAdSlotGDTOption.Builder gdtBuilder = GMAdOptionUtil.getGMAdSlotGDTOption().setNativeAdLogoParams(lp);

        // The image width is the full screen width in dp from screenWidthDp, so the banner spans
        // the display.
        GMAdSlotBanner gmAdSlotBanner = new GMAdSlotBanner.Builder().setBannerSize(6)
            .setImageAdSize((int)screenWidthDp(activity), 75)
            .setAllowShowCloseBtn(true).setBidNotify(true)
            .setGMAdSlotGDTOption(gdtBuilder.build())
            .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
            .setMuted(true)
            .build();

        bannerAd.loadAd(gmAdSlotBanner, loadCallback);
    }

    public GMBannerAd getBannerAd() {
        return bannerAd;
    }

    public void loadBanner(String slotId) {
        this.slotId = slotId;
        // When the config is not ready yet, nothing is loaded now; the registered callback
        // restarts this method later.
        if (GMMediationAdSdk.configLoadSuccess()) {
            createAndLoadBanner(slotId);
        } else {
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    // Retries the load once the mediation config has arrived.
    private GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            loadBanner(slotId);
        }
    };
}
