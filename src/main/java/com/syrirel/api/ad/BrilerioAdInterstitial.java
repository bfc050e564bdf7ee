/*
 * Loads an interstitial slot and shows it through an InterstitialDialog. The Builder supplies
 * context, slot, size and listener. The internal load listener stores the response list when its
 * first entry is non-null and posts onAdLoaded; for empty results and load failures it posts
 * onAdError instead, all on the main thread. showAd then builds the dialog from the first stored
 * response, using the caller's listener and any muting option. destroy drops only the stored
 * responses, so a later showAd does nothing until another load succeeds.
 */
package com.syrirel.api.ad;

import android.content.Context;

import ad.sdk.core.AdLoadListener;
import ad.sdk.core.AdEvent;
import ad.sdk.core.BaseAd;
import ad.sdk.core.EventFactory;
import ad.sdk.core.InterstitialDialog;
import ad.sdk.core.MainThreadHandler;

import com.syrirel.api.ad.beans.config.BrilerioVideoOption;

import java.util.List;

/**
 * 插屏广告API
 */
@SuppressWarnings("unused")
public class BrilerioAdInterstitial extends BaseAd {

    private Context context;
    private List<BrilerioAdResponse> adData;
    private BrilerioVideoOption brilerioVideoOption;

    /**
     * Created only in showAd, so it stays null until the first show.
     */
    private InterstitialDialog brilerioInterstitialDialog;
    private BrilerioAdInterstitialListener mBrilerioAdInterstitialListener;

    private BrilerioAdInterstitial(Builder builder) {
        mBrilerioAdInterstitialListener = builder.brilerioAdInterstitialListener;
        context = builder.context;
        setAdListener(brilerioAdLoadListener);
    }

    /**
     * 释放广告数据
     */
    public void destroy() {
        // Only the data is released; the dialog reference and the listener are kept.
        adData = null;
    }

    @Override
    public AdEvent getSlotParams() {
        return EventFactory.createEvent(slotId,
                width, height, 2);
    }

    @Override
    public void loadAd(Context context) {
        super.loadAd(context);
    }

    private AdLoadListener brilerioAdLoadListener = new AdLoadListener() {

        @Override
        public void onAdLoaded(List<BrilerioAdResponse> brilerioAdResponseList) {
            // Both an empty result and a failed load reach the caller as onAdError, because the
            // interstitial listener has no onNoAd method.
            if (null == brilerioAdResponseList || brilerioAdResponseList.size() == 0
                    || brilerioAdResponseList.get(0) == null) {
                if (null == mBrilerioAdInterstitialListener) {
                    return;
                }
                MainThreadHandler.getInstance().post(new Runnable() {

                    @Override
                    public void run() {
                        mBrilerioAdInterstitialListener.onAdError(1006, "\u672a\u8bf7\u6c42\u5230\u5e7f\u544a");
                    }
                });
                return;
            }
            adData = brilerioAdResponseList;
            MainThreadHandler.getInstance().post(new Runnable() {

                @Override
                public void run() {
                    mBrilerioAdInterstitialListener.onAdLoaded();
                }
            });
        }

        @Override
        public void onNoAd(final int code, final String message) {
            if (null != mBrilerioAdInterstitialListener) {
                MainThreadHandler.getInstance().post(new Runnable() {

                    @Override
                    public void run() {
                        mBrilerioAdInterstitialListener.onAdError(code, message);
                    }
                });
            }
        }
    };

    /**
     * 设置插屏视频相关事件的监听
     *
     * @param brilerioInterstitialAdMediaListener 视频事件监听
     */
    public void setBrilerioInterstitialAdMediaListener(BrilerioInterstitialAdMediaListener brilerioInterstitialAdMediaListener) {
        // Takes effect only after showAd has created the dialog; a listener passed earlier is not
        // kept for later.
        if (brilerioInterstitialDialog != null) {
            brilerioInterstitialDialog.setMediaListener(brilerioInterstitialAdMediaListener);
        }
    }

    public void setVideoOption(BrilerioVideoOption videoOption) {
        this.brilerioVideoOption = videoOption;
    }

    /**
     * 展示广告
     */
    public void showAd() {
        if (null == adData || adData.isEmpty()) {
            return;
        }
        BrilerioAdResponse brilerioAdResponse = adData.get(0);
        // Muting from setVideoOption is written into the response before the dialog is built from
        // it.
        if (null != brilerioVideoOption) {
            brilerioAdResponse.setAutoPlayMuted(brilerioVideoOption.getAutoPlayMuted());
        }
        // Each call builds a new dialog from the same first response and replaces the earlier
        // reference; adData is not cleared, so showAd can be called again.
        brilerioInterstitialDialog = new InterstitialDialog(context, brilerioAdResponse, mBrilerioAdInterstitialListener);
    }


    public static class Builder {
        private Context context;
        private String slotId;
        private int width;
        private int height;
        private BrilerioAdInterstitialListener brilerioAdInterstitialListener;


        public Builder context(Context context) {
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

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder listener(BrilerioAdInterstitialListener brilerioAdInterstitialListener) {
            this.brilerioAdInterstitialListener = brilerioAdInterstitialListener;
            return this;
        }


        public BrilerioAdInterstitial build() {
            BrilerioAdInterstitial brilerioAdInterstitial = new BrilerioAdInterstitial(this);
            brilerioAdInterstitial.setSlotId(slotId);
            brilerioAdInterstitial.setWidth(width);
            brilerioAdInterstitial.setHeight(height);
            return brilerioAdInterstitial;
        }
    }
}
