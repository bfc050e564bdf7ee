package com.syrirel.api.ad;

import ad.sdk.core.AdListener;

/**
 * Reward video callbacks. onNoAd carries 1006 for an unusable load and 1008 when showAd repeats an
 * ad that has already played.
 */
public interface BrilerioAdRewardVideoListener extends AdListener {
    /**
     * on ad close
     */
    void onAdClose();

    /**
     * ad load error
     *
     * @param code
     * @param msg
     */
    void onNoAd(int code, String msg);

    /**
     * on reward
     */
    void onReward();

    void onVideoCached();

    void onAdLoaded();

    void onVideoComplete();

    /**
     * 曝光
     */
    @Override
    void onAdExposure();

    /**
     * 出错
     *
     * @param code 返回码
     * @param msg  返回码解释
     */
    @Override
    void onAdError(int code, String msg);

    /**
     * 点击
     */
    @Override
    void onAdClicked();
}
