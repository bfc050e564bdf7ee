/*
 * Loads Brilerio native ads for the mediation layer in one of two forms. load records the slot's
 * width and mute flag, then uses self-rendered loading when isNativeAd() is true and express
 * loading otherwise. Each path builds a Brilerio loader with the scaled width and a height of 0,
 * and requests one ad through TaskRunner. On success it wraps the first returned item in
 * BrilerioNativeAd or BrilerioNativeExpressAd, adding a bidding price when needed. Per-ad events
 * then flow through those wrappers, not through the loader listeners here.
 */
package com.brilerio.adapter.gromore.ad;

import android.app.Activity;
import android.content.Context;

import com.brilerio.adapter.util.BiddingPrice;
import com.brilerio.adapter.util.ScreenUtils;
import com.brilerio.adapter.util.TaskRunner;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomBaseNativeAd;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.syrirel.adlingu.ad.AdBrilerioError;
import com.syrirel.adlingu.ad.AdBrilerioNativeAd;
import com.syrirel.adlingu.ad.AdBrilerioNativeAdData;
import com.syrirel.adlingu.ad.AdBrilerioNativeAdListener;
import com.syrirel.adlingu.ad.AdBrilerioNativeExpressAd;
import com.syrirel.adlingu.ad.AdBrilerioNativeExpressAdData;
import com.syrirel.adlingu.ad.AdBrilerioNativeExpressAdListener;

import java.util.Collections;
import java.util.List;

public class BrilerioNativeAdAdapter extends GMCustomNativeAdapter {
    /**
     * Raw slot width, which is scaled with ScreenUtils.scaleSize only when a loader is built.
     */
    public int width;
    /**
     * Read only by the express path, which passes it to setAdPlayWithMute.
     */
    public boolean muted = false;

    public BrilerioNativeAdAdapter() {
    }

    @Override
    public void load(final Context context, GMAdSlotNative adSlotNative, GMCustomServiceConfig serviceConfig) {
        // Stored before branching: both load paths read width, and the express path also reads mute.
        this.muted = adSlotNative.isMuted();
        this.width = adSlotNative.getWidth();
        if (this.isNativeAd()) {
            this.loadNativeAd(context, serviceConfig.getADNNetworkSlotId());
        } else {
            this.loadNativeExpressAd(context, serviceConfig.getADNNetworkSlotId());
        }

    }

    public final void loadNativeAd(final Context context, String unitId) {
        AdBrilerioNativeAd brilerioNativeAd = new AdBrilerioNativeAd((Activity)context, unitId, new AdBrilerioNativeAdListener() {
            public void onAdLoaded(List<AdBrilerioNativeAdData> list) {
                // Only the first item is used. A null or empty list reports neither success nor
                // failure.
                if (list != null && list.size() > 0) {
                    AdBrilerioNativeAdData brilerioNativeAdData = list.get(0);
                    GMCustomBaseNativeAd customBaseNativeAd = new BrilerioNativeAd(context, brilerioNativeAdData);
                    if (isBiddingMode()) {
                        // The price is set on the wrapped ad rather than passed to
                        // callLoadSuccess, unlike the banner and interstitial adapters.
                        customBaseNativeAd.setBiddingPrice(BiddingPrice.get());
                    }

                    // The single ad is wrapped in a one-element list, because this load-success
                    // call takes a list.
                    BrilerioNativeAdAdapter.this.callLoadSuccess(Collections.singletonList(customBaseNativeAd));
                }

            }

            public void onError(AdBrilerioError adBrilerioError) {
                BrilerioNativeAdAdapter.this.callLoadFail(new GMCustomAdError(adBrilerioError.getErrorCode(), adBrilerioError.getErrorMsg()));
            }

            // These stay empty. Per-ad events arrive through the listener that BrilerioNativeAd
            // binds.
            public void onAdClicked() {
            }

            public void onAdClose(AdBrilerioNativeAdData adBrilerioNativeAdData) {
            }

            public void onAdShow() {
            }
        }, ScreenUtils.scaleSize(context, this.width), 0.0F);
        TaskRunner.run(() -> {
            // Requests one ad, which matches the single item used in onAdLoaded.
            brilerioNativeAd.load(1);
        });
    }

    public final void loadNativeExpressAd(Context context, String unitId) {
        AdBrilerioNativeExpressAd expressAd = new AdBrilerioNativeExpressAd((Activity)context, unitId, new AdBrilerioNativeExpressAdListener() {

            public void onAdClose(AdBrilerioNativeExpressAdData expressAdData) {
            }

            public void onAdClicked() {
            }

            @Override
            public void onAdShow() {

            }

            // Not forwarded here. BrilerioNativeExpressAd reports render failure through its own
            // listener.
            public void onRenderFail(AdBrilerioNativeExpressAdData expressAdData, AdBrilerioError adError) {
            }

            public void onAdLoaded(List<AdBrilerioNativeExpressAdData> expressAdDataList) {
                // Same rule as the self-rendered path: only the first item becomes a
                // BrilerioNativeExpressAd, and an empty result reports nothing.
                if (expressAdDataList != null && expressAdDataList.size() > 0) {
                    AdBrilerioNativeExpressAdData expressAdData = expressAdDataList.get(0);
                    GMCustomBaseNativeAd customBaseNativeAd = new BrilerioNativeExpressAd(context, expressAdData);
                    if (isBiddingMode()) {
                        customBaseNativeAd.setBiddingPrice(BiddingPrice.get());
                    }

                    BrilerioNativeAdAdapter.this.callLoadSuccess(Collections.singletonList(customBaseNativeAd));
                }

            }

            public void onError(AdBrilerioError adBrilerioError) {
                BrilerioNativeAdAdapter.this.callLoadFail(new GMCustomAdError(adBrilerioError.getErrorCode(), adBrilerioError.getErrorMsg()));
            }
        }, ScreenUtils.scaleSize(context, this.width), 0.0F);
        // Mute is set on the loader before loading starts.
        expressAd.setAdPlayWithMute(this.muted);
        TaskRunner.run(() -> expressAd.load(1));
    }

    /**
     * Bidding type 1 is the only value that adds a price to the wrapped ad.
     */
    public final boolean isBiddingMode() {
        return this.getBiddingType() == 1;
    }
}
