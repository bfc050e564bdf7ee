package com.syrirel.api.ad;

import ad.sdk.core.AdEventListener;

/**
 * 插屏事件监听
 */

public interface BrilerioAdInterstitialListener extends AdEventListener {
    /**
     * 广告被点击
     */
    @Override
    void onAdClicked();

    /**
     * 广告数据加载完成，可以调用showAd进行广告展示
     */
    void onAdLoaded();

    /**
     * 渲染成功
     */
    void onRenderSuccess();

    /**
     * 渲染失败
     */
    void onRenderFail();

    /**
     * 广告关闭。
     */
    void onAdClosed();

    /**
     * 广告加载失败。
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
     * 渲染超时
     */
    void onTimeout();

}
