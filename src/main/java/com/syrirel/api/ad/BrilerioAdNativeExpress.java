/*
 * Fans one native express ad load out into several requests and merges their results into a single
 * callback. loadAd clears the shared counter and result queue, then calls the base loadAd once per
 * adCount. Each request's answer reaches the listener installed by setLoadListener. That listener
 * wraps every response in a BrilerioNativeExpressAdView at the configured size and passes the
 * list, or null on failure, to onResponse. onResponse collects views and counts returns, and only
 * the return that brings the count to adCount calls the outer listener. It calls onAdLoaded with
 * everything gathered, or onNoAd with 1006 when nothing came back.
 */
package com.syrirel.api.ad;

import android.content.Context;

import ad.sdk.core.AdEvent;
import ad.sdk.core.AdLoadListener;
import ad.sdk.core.AdSize;
import ad.sdk.core.BaseAd;
import ad.sdk.core.EventFactory;
import ad.sdk.core.SdkLog;

import com.syrirel.api.ad.beans.config.BrilerioVideoOption;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class BrilerioAdNativeExpress extends BaseAd {
    private BrilerioAdNativeExpressListener nativeListener;
    /**
     * Reset to 0 by every loadAd and compared with adCount by exact equality, so the merged
     * callback fires once per batch.
     */
    private AtomicInteger requestReturned;// 标记有多少个request已经返回，控制onAdLoaded次数
    private Context context;
    /**
     * Holds the views from all requests of one batch; together with the atomic counter it lets
     * responses be added and counted without locking if they arrive on different threads.
     */
    private ConcurrentLinkedQueue<BrilerioNativeExpressAdView> adDataList;// 存放广告结果到列表
    /**
     * Number of requests loadAd sends; with 0 it sends none and neither outer callback ever fires.
     */
    private int adCount;
    private BrilerioVideoOption brilerioVideoOption;

    public BrilerioAdNativeExpress(BrilerioAdNativeExpressListener adNativeExpressListener) {
        this.nativeListener = adNativeExpressListener;
        requestReturned = new AtomicInteger(0);
        adDataList = new ConcurrentLinkedQueue<>();
        setLoadListener();
    }

    private void setLoadListener() {
        setAdListener(new AdLoadListener() {
            @Override
            public void onAdLoaded(List<BrilerioAdResponse> brilerioAdResponseList) {
                // An empty or null result goes through onNoAd so that this request still counts
                // toward the batch total.
                if (null == brilerioAdResponseList || brilerioAdResponseList.size() == 0) {
                    onNoAd(1006, "未请求到广告");
                } else {
                    // 将请求到的素材进行渲染
                    List<BrilerioNativeExpressAdView> nativeExpressAdViewList = new ArrayList<>();
                    for (BrilerioAdResponse brilerioAdResponse : brilerioAdResponseList) {
                        // The option is read when responses arrive, so setVideoOption must be
                        // called before loadAd to affect this batch.
                        if (brilerioVideoOption != null) {
                            brilerioAdResponse.setAutoPlayMuted(brilerioVideoOption.getAutoPlayMuted());
                        }
                        // width and height are the inherited fields the Builder sets through
                        // setWidth and setHeight.
                        nativeExpressAdViewList.add(new BrilerioNativeExpressAdView(context, brilerioAdResponse, new AdSize(width, height)));
                    }
                    onResponse(nativeExpressAdViewList);
                }
            }

            @Override
            public void onNoAd(int code, String msg) {
                // 单个请求出错时不进行回调
                SdkLog.error("BrilerioAd", "获取模版信息流广告失败 " + code + " " + msg);
                // Passing null adds no views but still advances the return counter, so one failed
                // request cannot stall the batch.
                onResponse(null);
            }
        });
    }

    @Override
    public AdEvent getSlotParams() {
        // Builds the request from slot id and size plus a fixed constant, which is 6 here, 4 in
        // the reward class and 0 in the splash class.
        return EventFactory.createEvent(slotId, width, height, 6);
    }

    /**
     * 请求广告
     *
     * @param context context
     */
    @Override
    public void loadAd(Context context) {
        // Overrides any context given through the Builder; the load listener later uses this one
        // to construct the views.
        this.context = context;
        requestReturned.set(0);
        // Clearing before the loop keeps views from an earlier batch out of this batch's result.
        adDataList.clear();
        // With adCount 3 this issues three independent base requests, each of which reports back
        // through the load listener exactly as a single request would.
        for (int i = 0; i < adCount; i++) {//进行多次广告请求
            super.loadAd(context);
        }
    }

    /**
     * 处理返回广告数据
     */
    public void onResponse(List<BrilerioNativeExpressAdView> data) {
        if (data != null && data.size() > 0) { //请求到数据
            adDataList.addAll(data);
        }
        // Example with adCount 3: two requests return one view each and one fails, so the third
        // return makes the counter 3 and onAdLoaded receives 2 views.
        if (requestReturned.addAndGet(1) == adCount) { //所有请求都已经返回
            // The outer listener is called directly on whichever thread delivered the last
            // response; nothing here posts it to the main thread.
            if (nativeListener != null) {
                if (adDataList.size() == 0) {
                    nativeListener.onNoAd(1006, "未请求到广告");
                } else {
                    // Copying gives the caller a plain list that is separate from the queue the
                    // next loadAd clears.
                    List<BrilerioNativeExpressAdView> dataList = new ArrayList<>();
                    dataList.addAll(adDataList);
                    nativeListener.onAdLoaded(dataList);
                }
            }
        }
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setVideoOption(BrilerioVideoOption brilerioVideoOption) {
        this.brilerioVideoOption = brilerioVideoOption;
    }

    /**
     * 模版渲染回调处理
     */
    public interface NativeExpressADListener {
        /**
         * 广告点击
         */
        void onAdClicked(BrilerioNativeExpressAdView nativeExpressAdView);

        /**
         * 广告关闭
         */
        void onAdClosed(BrilerioNativeExpressAdView nativeExpressAdView);

        /**
         * 广告曝光
         */
        void onAdExposure(BrilerioNativeExpressAdView nativeExpressAdView);

        /**
         * 广告渲染失败
         */
        void onRenderFail(BrilerioNativeExpressAdView nativeExpressAdView);

        /**
         * 广告渲染成功
         */
        void onRenderSuccess(BrilerioNativeExpressAdView nativeExpressAdView);
    }

    public static class Builder {
        private int width;
        private int height;
        /**
         * Defaults to a single request when adCount is never set.
         */
        private int adCount = 1;
        private String slotId;
        private Context context;
        private BrilerioAdNativeExpressListener brilerioAdNativeExpressListener;

        public Builder adCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        /**
         * The video option is not part of the Builder; call setVideoOption on the built object
         * before loading.
         */
        public BrilerioAdNativeExpress build() {
            BrilerioAdNativeExpress ad = new BrilerioAdNativeExpress(brilerioAdNativeExpressListener);
            ad.setContext(context);
            ad.setSlotId(slotId);
            ad.setWidth(width);
            ad.setHeight(height);
            ad.setAdCount(adCount);
            return ad;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder listener(BrilerioAdNativeExpressListener listener) {
            this.brilerioAdNativeExpressListener = listener;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder slotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }
    }
}
