/*
 * Loads a batch of self-rendered native ads. loadAd resets the shared counter and queue, then
 * issues adCount separate requests through the base class. Each reply, success or failure, goes
 * through onResponse, which adds any responses to the queue and increments the atomic counter.
 * Only the reply that brings the counter to adCount delivers the result: it wraps every queued
 * response in NativeAdDataImpl and passes the list to onAdLoaded, or reports onNoAd when no
 * request returned anything.
 */
package com.syrirel.api.ad;

import android.content.Context;

import ad.sdk.core.AdLoadListener;
import ad.sdk.core.AdEvent;
import ad.sdk.core.BaseAd;
import ad.sdk.core.EventFactory;
import ad.sdk.core.NativeAdDataImpl;
import ad.sdk.core.SdkLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 自渲染信息流广告API
 */
@SuppressWarnings("unused")
public class BrilerioAdNative extends BaseAd {

    private BrilerioAdNativeListener nativeListener;
    private int adCount;
    /**
     * Incremented once per reply and compared against adCount to find the last reply of the batch.
     */
    private AtomicInteger requestReturned;
    /**
     * Collects responses from all replies of the batch until the last one delivers them.
     */
    private ConcurrentLinkedQueue<BrilerioAdResponse> adDataList;


    public BrilerioAdNative(BrilerioAdNativeListener nativeListener) {
        this.nativeListener = nativeListener;
        this.requestReturned = new AtomicInteger(0);
        this.adDataList = new ConcurrentLinkedQueue<>();
        setLoadListener();
    }

    private void setLoadListener() {
        setAdListener(new AdLoadListener() {
            @Override
            public void onAdLoaded(List<BrilerioAdResponse> adResponse) {
                if (null == adResponse || adResponse.size() == 0) {
                    // An empty list is turned into a failure, which still counts as one reply
                    // through onResponse(null).
                    onNoAd(1006, "\u672a\u8bf7\u6c42\u5230\u5e7f\u544a");
                } else {
                    BrilerioAdNative.this.onResponse(adResponse);
                }
            }

            @Override
            public void onNoAd(int code, String msg) {
                SdkLog.e("BrilerioAd", "\u83b7\u53d6\u81ea\u6e32\u67d3\u4fe1\u606f\u6d41\u5e7f\u544a\u5931\u8d25 " + code + " " + msg);
                BrilerioAdNative.this.onResponse(null);
            }
        });
    }

    @Override
    public AdEvent getSlotParams() {
        return EventFactory.createEvent(slotId,
                width, height, 5);
    }

    @Override
    public void loadAd(Context context) {
        requestReturned.set(0);
        adDataList.clear();
        // Example: with adCount 3, three requests are sent and the listener fires once, on the
        // third reply. With adCount 0 no request is sent and no callback ever fires.
        for (int i = 0; i < adCount; i++) {
            super.loadAd(context);
        }
    }

    public void onResponse(List<BrilerioAdResponse> responses) {

        if (responses != null && responses.size() > 0) {
            adDataList.addAll(responses);
        }

        // Matching with equality means exactly one reply triggers delivery. Example: three
        // requests, two empty and one with 2 ads, move the counter 1, 2, 3, and onAdLoaded
        // receives 2 entries.
        if (requestReturned.addAndGet(1) == adCount) {
            if (nativeListener != null) {
                if (adDataList.size() == 0) {
                    nativeListener.onNoAd(1006, "\u672a\u8bf7\u6c42\u5230\u5e7f\u544a");
                    return;
                }

                // The delivered list can hold more than adCount items, since a single reply may
                // add several responses.
                List<BrilerioAdNativeData> nativeDataList = new ArrayList<>();

                for (BrilerioAdResponse response : adDataList) {
                    nativeDataList.add(new NativeAdDataImpl(response));
                }
                nativeListener.onAdLoaded(nativeDataList);
            }
        }
    }


    public void setAdCount(int count) {
        this.adCount = count;
    }

    public static class Builder {
        private String slotId;
        private BrilerioAdNativeListener brilerioAdNativeListener;
        /**
         * One request per load unless adCount is set.
         */
        private int adCount = 1;
        private int width;
        private int height;

        public Builder slotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder listener(BrilerioAdNativeListener brilerioAdNativeListener) {
            this.brilerioAdNativeListener = brilerioAdNativeListener;
            return this;
        }

        public Builder adCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        //创建原生广告使用
        public BrilerioAdNative build() {
            BrilerioAdNative brilerioAdNative = new BrilerioAdNative(brilerioAdNativeListener);
            brilerioAdNative.setSlotId(slotId);
            brilerioAdNative.setWidth(width);
            brilerioAdNative.setHeight(height);
            brilerioAdNative.setAdCount(adCount);
            return brilerioAdNative;
        }
    }
}
