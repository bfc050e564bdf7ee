/*
 * Loads a full-screen splash ad for an activity. Each loadSplash call creates a new GMSplashAd for
 * the given slot and attaches the caller's splash listener. It then loads the ad with a slot sized
 * to the screen and a 4000 ms timeout, and reports the result through the load callback.
 * getSplashAd returns the most recent instance, or null before any load.
 */
package com.quavoto.note.ads;

import android.app.Activity;

import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

public class SplashAdManager {

    private Activity activity;
    private GMSplashAd splashAd;
    private GMSplashAdLoadCallback loadCallback;
    private GMSplashAdListener splashListener;
    /**
     * Passed unchanged to the slot builder's setForceLoadBottom on every load.
     */
    private boolean forceLoadBottom = false;

    public SplashAdManager(Activity activity, boolean forceLoadBottom,
                           GMSplashAdLoadCallback loadCallback, GMSplashAdListener splashListener) {
        this.activity = activity;
        this.forceLoadBottom = forceLoadBottom;
        this.loadCallback = loadCallback;
        this.splashListener = splashListener;
    }

    public GMSplashAd getSplashAd() {
        return splashAd;
    }

    public void loadSplash(String slotId) {
        // Replaces any earlier splash instance, so getSplashAd then returns this one.
        splashAd = new GMSplashAd(activity, slotId);
        splashAd.setAdSplashListener(splashListener);

        GMAdSlotSplash gmAdSlotSplash = new GMAdSlotSplash.Builder()
                .setImageAdSize(UIUtils.getScreenWidth(activity), UIUtils.getScreenHeight(activity))
                .setTimeOut(4000)
                .setSplashButtonType(1)
                .setDownloadType(1)
                .setForceLoadBottom(forceLoadBottom)
                .setBidNotify(true)
                .setSplashShakeButton(true).build();
        splashAd.loadAd(gmAdSlotSplash, null, loadCallback);
    }
}
