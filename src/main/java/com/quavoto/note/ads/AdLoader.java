package com.quavoto.note.ads;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.quavoto.note.util.ViewUtils;
import com.syrirel.adlingu.library.utils.LogUtils;

/**
 * Loads native ads for this activity and hands them to the load callback; a new load starts only
 * after the callback has called onLoadEnd for the last one.
 */
public class AdLoader {

    private Activity activity;
    private GMNativeAdLoadCallback loadCallback;
    private String slotId;
    private boolean loading;

    public AdLoader(Activity activity, GMNativeAdLoadCallback loadCallback) {
        this.activity = activity;
        this.loadCallback = loadCallback;
    }

    /**
     * Asks for count ads of the given style (1 = express), full screen width in dp and 150 dp high.
     */
    public void load(String slotId, int count, int style) {
        if (loading) {
            return;
        }
        loading = true;
        this.slotId = slotId;
        float density = activity.getResources().getDisplayMetrics().density;
        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setImageAdSize((int) (ViewUtils.getScreenWidth(activity) / density), 150)
                .setAdCount(count)
                .setAdStyleType(style)
                .build();
        new GMUnifiedNativeAd(activity, slotId).loadAd(adSlot, loadCallback);
    }

    public void onLoadEnd() {
        loading = false;
    }

    public void logLoadResult() {
        LogUtils.d("native ad load finished, slot " + slotId);
    }

    public void logAdInfo(GMNativeAd ad) {
        LogUtils.d("native ad: express " + ad.isExpressAd() + ", ready " + ad.isReady());
    }
}
