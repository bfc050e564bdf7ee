/*
 * Loads one rewarded video ad and plays it in a dedicated activity. The load listener accepts a
 * result only if its first response carries videos, stores the list, and posts onAdLoaded to the
 * main thread; anything else posts onNoAd with 1006. showAd then takes the first stored response,
 * marks it as played, applies the optional mute setting and starts BrilerioRewardVideoActivity
 * with that response. Load, then show, is the required order: showAd does nothing until a valid
 * result has been stored.
 */
package com.syrirel.api.ad;

import android.content.Context;
import android.content.Intent;

import ad.sdk.core.AdEvent;
import ad.sdk.core.AdLoadListener;
import ad.sdk.core.BaseAd;
import ad.sdk.core.EventFactory;
import ad.sdk.core.MainHandler;

import com.syrirel.api.ad.beans.config.BrilerioVideoOption;
import com.syrirel.api.ad.views.BrilerioRewardVideoActivity;

import java.util.List;

public class BrilerioAdRewardVideo extends BaseAd {
    /**
     * Because this is static, every instance shares it. Building a new BrilerioAdRewardVideo replaces
     * the listener of all earlier ones.
     */
    public static BrilerioAdRewardVideoListener mBrilerioAdRewardVideoListener;
    private Context context;
    private List<BrilerioAdResponse> adData;
    private BrilerioVideoOption brilerioVideoOption;

    /**
     * Installed on the base class by the constructor, so every base load reports here.
     */
    private final AdLoadListener brilerioAdLoadListener = new AdLoadListener() {
        @Override
        public void onAdLoaded(List<BrilerioAdResponse> brilerioAdResponseList) {
            // Only the first element is inspected; a list whose first response is null or has no
            // videos counts as no ad.
            if (null == brilerioAdResponseList || brilerioAdResponseList.size() == 0 || brilerioAdResponseList.get(0) == null || brilerioAdResponseList.get(0).getVideos() == null) {
                if (mBrilerioAdRewardVideoListener == null) return;
                MainHandler.instance().post(new Runnable() {
                    @Override
                    public void run() {
                        mBrilerioAdRewardVideoListener.onNoAd(1006, "未请求到广告");
                    }
                });
            } else {
                // Stored before the listener check, so showAd works even when no listener was
                // supplied.
                BrilerioAdRewardVideo.this.adData = brilerioAdResponseList;
                if (mBrilerioAdRewardVideoListener == null) return;
                MainHandler.instance().post(new Runnable() {
                    @Override
                    public void run() {
                        mBrilerioAdRewardVideoListener.onAdLoaded();
                    }
                });
            }
        }

        @Override
        public void onNoAd(int code, String msg) {
            // Unlike the success and empty paths, this failure reaches the listener directly
            // rather than through MainHandler.
            if (mBrilerioAdRewardVideoListener != null) {
                mBrilerioAdRewardVideoListener.onNoAd(code, msg);
            }
        }
    };

    /**
     * Private, so instances come only from the Builder, which also sets slot id and size
     * afterwards.
     */
    private BrilerioAdRewardVideo(Context context, BrilerioAdRewardVideoListener brilerioAdRewardVideoListener) {
        BrilerioAdRewardVideo.mBrilerioAdRewardVideoListener = brilerioAdRewardVideoListener;
        this.context = context;
        setAdListener(brilerioAdLoadListener);
    }

    @Override
    public AdEvent getSlotParams() {
        // Passes slot id, size and the constant 4 for this ad class.
        return EventFactory.createEvent(slotId, width, height, 4);
    }

    public void setVideoOption(BrilerioVideoOption brilerioVideoOption) {
        this.brilerioVideoOption = brilerioVideoOption;
    }

    public void showAd() {
        // Before a successful load adData is null and the call silently returns.
        if (adData != null && !adData.isEmpty()) {
            BrilerioAdResponse brilerioAdResponse = adData.get(0);
            // A response plays at most once: a second showAd reports 1008 through onNoAd instead
            // of starting the activity again.
            if (brilerioAdResponse.isVideoPlay()) {
                if (mBrilerioAdRewardVideoListener != null) {
                    mBrilerioAdRewardVideoListener.onNoAd(1008, "视频资源已播放");
                }
                return;
            } else {
                // Set before starting the activity, so a repeated call made while the activity is
                // opening is already refused.
                brilerioAdResponse.setVideoPlay(true);
            }
            // Mute is copied onto the response here, so setVideoOption only needs to precede
            // showAd, not loadAd.
            if (brilerioVideoOption != null) {
                brilerioAdResponse.setAutoPlayMuted(brilerioVideoOption.getAutoPlayMuted());
            }
            Intent intent = new Intent(context, BrilerioRewardVideoActivity.class);
            // The response travels to BrilerioRewardVideoActivity as the "data" extra.
            intent.putExtra("data", brilerioAdResponse);
            this.context.startActivity(intent);
        }
    }

    public static class Builder {
        private int width;
        private int height;
        private String slotId;
        private BrilerioAdRewardVideoListener brilerioAdRewardVideoListener;
        private Context context;

        public BrilerioAdRewardVideo build() {
            BrilerioAdRewardVideo rewardVideo = new BrilerioAdRewardVideo(context, brilerioAdRewardVideoListener);
            rewardVideo.setSlotId(slotId);
            rewardVideo.setWidth(width);
            rewardVideo.setHeight(height);
            return rewardVideo;
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder listener(BrilerioAdRewardVideoListener listener) {
            this.brilerioAdRewardVideoListener = listener;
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
