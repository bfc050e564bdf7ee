/* Stand-in for the GroMore mediation ad SDK, which no registry serves: just what the app calls. */
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

/**
 * Once the SDK is initialized a load answers at once with a placeholder of the slot's size, which
 * showAd puts into a container; before that it fails.
 */
public class GMSplashAd {

    private final Activity activity;
    private GMSplashAdListener listener;
    private View splashView;

    public GMSplashAd(Activity activity, String slotId) {
        this.activity = activity;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotSplash slot, Object networkRequestInfo, GMSplashAdLoadCallback callback) {
        if (!GMMediationAdSdk.configLoadSuccess()) {
            callback.onSplashAdLoadFail(new AdError(-1, "mediation config not loaded"));
            return;
        }
        splashView = UIUtils.placeholderAd(activity, slot.getWidth(), slot.getHeight());
        callback.onSplashAdLoadSuccess();
    }

    public void showAd(ViewGroup container) {
        container.addView(splashView);
        listener.onAdShow();
    }
}
