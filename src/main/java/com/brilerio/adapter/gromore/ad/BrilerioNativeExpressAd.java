/*
 * Wraps one Brilerio express native ad, rendered by the network, for the mediation layer. The
 * constructor marks it as express and binds a listener that forwards clicks, shows, close as a
 * dislike, video start and end, and render success or failure. render asks the data to render
 * itself, and getExpressView returns the data's view.
 */
package com.brilerio.adapter.gromore.ad;

import android.content.Context;
import android.view.View;

import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.syrirel.adlingu.ad.AdBrilerioError;
import com.syrirel.adlingu.ad.AdBrilerioNativeAdEventListener;
import com.syrirel.adlingu.ad.AdBrilerioNativeExpressAdData;
import com.syrirel.api.ad.BrilerioNativeExpressAdView;

public class BrilerioNativeExpressAd extends GMCustomNativeAd {

    public AdBrilerioNativeExpressAdData expressData;

    public BrilerioNativeExpressAd(Context context, AdBrilerioNativeExpressAdData adData) {
        this.expressData = adData;
        this.setExpressAd(true);
        bindListener();
    }

    @Override
    public View getExpressView() {
        // Falls back to the base class view only when the data is null.
        return this.expressData != null ? this.expressData.getView() : super.getExpressView();
    }

    @Override
    public void onDestroy() {
        if (this.expressData != null) {
            this.expressData.release();
        }
    }

    @Override
    public boolean hasDislike() {
        return true;
    }

    public final void bindListener(){
        expressData.bindEventListener(new AdBrilerioNativeAdEventListener() {
            @Override
            public void onAdClicked() {
                callNativeAdClick();
            }

            @Override public void onAdShow() {
                callNativeAdShow();
            }

            @Override public void onAdClosed() {
                // A close is reported as a dislike with -1 and a null reason, where
                // BrilerioNativeAd passes an empty string.
                callNativeDislikeSelected(-1, null);
            }

            @Override
            public void onVideoStart() {
              callNativeVideoStart();
            }

            @Override
            public void onVideoCompleted() {
              callNativeVideoCompleted();
            }

            @Override
            public void onRenderFail(BrilerioNativeExpressAdView adView, AdBrilerioError adBrilerioError) {
              // The failing view, message and code are passed through from the network error.
              callNativeRenderFail(adView, adBrilerioError.getErrorMsg(), adBrilerioError.getErrorCode());
            }

            @Override
            public void onRenderSuccess() {
              // Reports render success with the fixed arguments -1 and -2.
              callNativeRenderSuccess(-1,-2);
            }
        });
    }

    @Override
    public void render() {
        if (this.expressData != null) {
            this.expressData.render();
        }
    }
}
