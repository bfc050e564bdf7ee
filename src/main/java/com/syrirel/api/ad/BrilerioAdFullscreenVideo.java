/*
 * Loads a full-screen video slot and plays it in BrilerioFullscreenVideoActivity. The constructor
 * registers an internal load listener that keeps the response list only when its first entry has
 * videos, then posts onAdLoaded to the main thread. showAd, meant to be called after that
 * callback, takes the first response, marks it played, applies the muting option and starts the
 * activity with the response as an extra. The listener sits in a static field, so it is shared by
 * every instance and the last one built replaces it.
 */
package com.syrirel.api.ad;

import android.content.Context;
import android.content.Intent;

import ad.sdk.core.AdLoadListener;
import ad.sdk.core.AdEvent;
import ad.sdk.core.BaseAd;
import ad.sdk.core.EventFactory;
import ad.sdk.core.MainThreadHandler;

import com.syrirel.api.ad.beans.config.BrilerioVideoOption;
import com.syrirel.api.ad.views.BrilerioFullscreenVideoActivity;

import java.util.List;

/**
 * 全屏视频广告API
 */
@SuppressWarnings("unused")
public class BrilerioAdFullscreenVideo extends BaseAd {

    /**
     * Optional; when null, showAd leaves the response's muting flag untouched.
     */
    private BrilerioVideoOption brilerioVideoOption;

    /**
     * Set only by a successful load; showAd reads its first entry.
     */
    private List<BrilerioAdResponse> adData;

    private final AdLoadListener brilerioAdLoadListener = new AdLoadListener() {

        @Override
        public void onAdLoaded(List<BrilerioAdResponse> brilerioAdResponseList) {
            // A missing first entry or one without videos counts as no ad, so adData is stored
            // only when the first response carries videos.
            if (null == brilerioAdResponseList || brilerioAdResponseList.size() == 0
                    || brilerioAdResponseList.get(0) == null || brilerioAdResponseList.get(0).getVideos() == null) {
                // With no listener the failure is dropped, and adData keeps whatever an earlier
                // load stored.
                if (null == brilerioAdFullscreenVideoListener) {
                    return;
                }
                MainThreadHandler.getInstance().post(new Runnable() {

                    @Override
                    public void run() {
                        brilerioAdFullscreenVideoListener.onNoAd(1006, "\u672a\u8bf7\u6c42\u5230\u5e7f\u544a");
                    }
                });
                return;
            }
            adData = brilerioAdResponseList;
            if (null == brilerioAdFullscreenVideoListener) {
                return;
            }
            MainThreadHandler.getInstance().post(new Runnable() {

                @Override
                public void run() {
                    brilerioAdFullscreenVideoListener.onAdLoaded();
                }
            });
        }

        @Override
        public void onNoAd(int code, String message) {
            // Unlike the empty-result path, this failure is delivered on the calling thread,
            // without posting to the main thread.
            if (null != brilerioAdFullscreenVideoListener) {
                brilerioAdFullscreenVideoListener.onNoAd(code, message);
            }
        }
    };
    private Context context;
    public static BrilerioAdFullscreenVideoListener brilerioAdFullscreenVideoListener;

    private BrilerioAdFullscreenVideo(Builder builder) {
        brilerioAdFullscreenVideoListener = builder.brilerioAdFullscreenVideoListener;
        context = builder.context;
        setAdListener(brilerioAdLoadListener);
    }

    @Override
    public AdEvent getSlotParams() {
        return EventFactory.createEvent(slotId, width, height, 3);
    }

    public void setVideoOption(BrilerioVideoOption brilerioVideoOption) {
        this.brilerioVideoOption = brilerioVideoOption;
    }

    /**
     * 请在load成功之后，在onAdLoaded回调内调用
     */
    public void showAd() {
        // Calling before a successful load does nothing and reports nothing.
        if (null == adData || adData.isEmpty()) {
            return;
        }

        BrilerioAdResponse brilerioAdResponse = adData.get(0);
        // Each response plays at most once: a second showAd on the same loaded data reports onNoAd
        // with code 1008 instead of reopening the activity.
        if (brilerioAdResponse.isVideoPlay()) {
            if (null != brilerioAdFullscreenVideoListener) {
                brilerioAdFullscreenVideoListener.onNoAd(1008, "\u89c6\u9891\u8d44\u6e90\u5df2\u64ad\u653e");
            }
            return;
        } else {
            // Marked before startActivity, so any later showAd on this data takes the branch
            // above.
            brilerioAdResponse.setVideoPlay(true);
            if (brilerioVideoOption != null) {
                brilerioAdResponse.setAutoPlayMuted(brilerioVideoOption.getAutoPlayMuted());
            }
            //adActivity打开
            Intent intent = new Intent(context, BrilerioFullscreenVideoActivity.class);
            // Passing the response as an Intent extra requires it to be Parcelable or
            // Serializable; the activity gets it under the "data" key.
            intent.putExtra("data", brilerioAdResponse);
            context.startActivity(intent);
        }
    }

    public static class Builder {
        private Context context;
        private String slotId;
        private int width;
        private int height;
        private BrilerioAdFullscreenVideoListener brilerioAdFullscreenVideoListener;

        /**
         * 设置上下文
         *
         * @param context 上下文
         * @return Builder
         */
        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        /**
         * 设置slotId
         *
         * @param slotId 广告位id
         * @return Builder
         */
        public Builder slotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        /**
         * 设置宽度
         *
         * @param width 宽度
         * @return Builder
         */
        public Builder width(int width) {
            this.width = width;
            return this;
        }

        /**
         * 设置高度
         *
         * @param height 高度
         * @return Builder
         */
        public Builder height(int height) {
            this.height = height;
            return this;
        }

        /**
         * 设置广告事件监听
         *
         * @param brilerioAdFullscreenVideoListener 事件监听
         * @return Builder
         */
        public Builder listener(BrilerioAdFullscreenVideoListener brilerioAdFullscreenVideoListener) {
            this.brilerioAdFullscreenVideoListener = brilerioAdFullscreenVideoListener;
            return this;
        }

        /**
         * 创建视频广告
         *
         * @return BrilerioAdFullscreenVideo
         */
        public BrilerioAdFullscreenVideo build() {
            // Slot id and size are applied through the base-class setters after construction.
            BrilerioAdFullscreenVideo brilerioAdFullscreenVideo = new BrilerioAdFullscreenVideo(this);
            brilerioAdFullscreenVideo.setSlotId(slotId);
            brilerioAdFullscreenVideo.setWidth(width);
            brilerioAdFullscreenVideo.setHeight(height);
            return brilerioAdFullscreenVideo;
        }
    }
}
