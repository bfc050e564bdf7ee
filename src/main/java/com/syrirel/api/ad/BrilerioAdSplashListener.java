package com.syrirel.api.ad;

import ad.sdk.core.AdListener;

/**
 * linguad api
 */
public interface BrilerioAdSplashListener extends AdListener {
    /**
     * load splash ad success
     */
    void onAdLoaded();

    /**
     * load splash ad failed
     *
     * @param code error code
     * @param msg  error msg
     */
    void onNoAd(int code, String msg);

    /**
     * Called on the main thread when the timeout elapses before any load result. No load callback
     * follows it.
     */
    void onTimeout();

    /**
     * on splash skip
     */
    void onAdSkip();

    void onTimeOver();

    /**
     * Reports the time remaining in milliseconds.
     */
    void onAdTick(long millisUntilFinished);

    /**
     * ad exposure
     */
    @Override
    void onAdExposure();

    /**
     * load ad error
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    @Override
    void onAdError(int code, String msg);

    /**
     * ad on click
     */
    @Override
    void onAdClicked();
}
