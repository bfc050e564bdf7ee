/* Stand-in for the GroMore mediation ad SDK, which no registry serves: just what the app calls. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.Map;

/**
 * A placeholder ad of the slot's size (dp); express when the slot's style is 1. It has no dislike
 * choice, no video and no extra info.
 */
public class GMNativeAd {

    private final boolean expressAd;
    private final float width;
    private final float height;
    private final View expressView;
    private GMNativeExpressAdListener listener;

    GMNativeAd(Context context, GMAdSlotNative slot) {
        expressAd = slot.getAdStyleType() == 1;
        width = slot.getWidth();
        height = slot.getHeight();
        expressView = UIUtils.placeholderAd(context, UIUtils.dp2px(context, width), UIUtils.dp2px(context, height));
    }

    public boolean hasDislike() {
        return false;
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public void setVideoListener(GMVideoListener listener) {
    }

    public void render() {
        listener.onRenderSuccess(width, height);
    }

    public View getExpressView() {
        return expressView;
    }

    public boolean isReady() {
        return true;
    }

    public boolean isExpressAd() {
        return expressAd;
    }

    public Map<String, ?> getMediaExtraInfo() {
        return null;
    }
}
