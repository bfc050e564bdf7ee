package com.syrirel.api.ad;

import ad.sdk.core.AdEventListener;

/**
 * Banner事件监听
 */

public interface BrilerioAdBannerListener extends AdEventListener {

    /**
     * 广告被点击
     */
    @Override
    void onAdClicked();

    /**
     * 广告加载完广告数据。
     */
    void onAdLoaded();

    /**
     * 广告关闭。
     */
    void onAdClose();

    /**
     * 广告出错
     *
     * @param code 系统错误码
     * @param msg  错误信息
     */
    @Override
    void onAdError(int code, String msg);

    /**
     * 广告展现
     */
    @Override
    void onAdExposure();

    /**
     * 广告加载失败。
     *
     * @param code 系统错误码
     * @param msg  错误信息
     */
    void onNoAd(int code, String msg);

}
