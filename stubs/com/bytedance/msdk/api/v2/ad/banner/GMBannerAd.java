/* Stand-in for the GroMore mediation ad SDK, which no registry serves: just what the app calls. */
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

/**
 * Once the SDK is initialized a load answers at once with a placeholder banner of the slot's
 * size; before that it fails. The placeholder reports no show, click or close events.
 */
public class GMBannerAd {

    private final Activity activity;
    private View bannerView;

    public GMBannerAd(Activity activity, String slotId) {
        this.activity = activity;
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
    }

    public void setNativeToBannerListener(GMNativeToBannerListener listener) {
    }

    public void loadAd(GMAdSlotBanner slot, GMBannerAdLoadCallback callback) {
        if (!GMMediationAdSdk.configLoadSuccess()) {
            callback.onAdFailedToLoad(new AdError(-1, "mediation config not loaded"));
            return;
        }
        bannerView = UIUtils.placeholderAd(activity, UIUtils.dp2px(activity, slot.getWidth()),
                UIUtils.dp2px(activity, slot.getHeight()));
        callback.onAdLoaded();
    }

    public boolean isReady() {
        return bannerView != null;
    }

    public View getBannerView() {
        return bannerView;
    }

    public void destroy() {
        bannerView = null;
    }
}
