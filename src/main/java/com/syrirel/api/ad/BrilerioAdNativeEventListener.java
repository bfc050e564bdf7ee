package com.syrirel.api.ad;

import ad.sdk.core.AdEventListener;

/**
 * 自渲染信息流事件监听
 */

public interface BrilerioAdNativeEventListener extends AdEventListener {

    /**
     * 广告被点击时被调用
     */
    @Override
    void onAdClicked();

    /**
     * 广告展现
     */
    @Override
    void onAdExposure();

    /**
     * 广告加载失败
     *
     * @param code 系统错误码
     * @param msg  错误信息
     */
    @Override
    void onAdError(int code, String msg);
}
