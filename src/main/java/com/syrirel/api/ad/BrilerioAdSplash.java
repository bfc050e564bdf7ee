/*
 * Loads a splash ad under a time limit and shows it in a SplashView built at construction. loadAd
 * marks a request as in flight, arms a Timer for timeout milliseconds and starts the base load.
 * The load result and the timer then race through the synchronized finishRequest, whose shared
 * requestStatus records which one came first. If the timer wins, onTimeout is posted and the later
 * result is dropped; if the result wins, the timer's later call changes nothing. A successful
 * result stores the responses for showAd and posts onAdLoaded to the main thread.
 */
package com.syrirel.api.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ad.sdk.core.AdEvent;
import ad.sdk.core.AdLoadListener;
import ad.sdk.core.BaseAd;
import ad.sdk.core.EventFactory;
import ad.sdk.core.MainHandler;
import ad.sdk.core.SplashView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 开屏广告
 */
public class BrilerioAdSplash extends BaseAd {
    private List<BrilerioAdResponse> adData;
    private BrilerioAdSplashListener mBrilerioAdSplashListener;
    private SplashView mSplashView;
    /**
     * Used as the Timer delay in milliseconds; the Builder default is 0, and a negative value
     * makes Timer.schedule throw IllegalArgumentException.
     */
    private int timeout;// 开屏广告从请求到展示所花的最大时长（并不是指广告曝光时长）
    private int requestStatus = 0;
    // 0=未请求
    // 1=已请求 正在请求广告
    // 2=请求已返回
    // 3=请求广告超时
    private Timer timer;

    private AdLoadListener brilerioAdLoadListener = new AdLoadListener() {
        @Override
        public void onAdLoaded(List<BrilerioAdResponse> adDataList) {
            // A result that arrives after the timeout is discarded without any callback.
            if (finishRequest(2) == 3) return;
            if (null == adDataList || adDataList.size() == 0 || adDataList.get(0) == null) {
                if (mBrilerioAdSplashListener == null) return;
                MainHandler.instance().post(new Runnable() {
                    @Override
                    public void run() {
                        mBrilerioAdSplashListener.onNoAd(1006, "未请求到广告");
                    }
                });
            } else {
                // adData is set only on this success path, which is what makes a later showAd
                // possible.
                adData = adDataList;
                MainHandler.instance().post(new Runnable() {
                    @Override
                    public void run() {
                        mBrilerioAdSplashListener.onAdLoaded();
                    }
                });
            }
        }

        @Override
        public void onNoAd(int code, String msg) {
            // A failure after the timeout is likewise swallowed, so the listener hears either
            // onTimeout or onNoAd, not both.
            if (finishRequest(2) == 3) return;
            if (mBrilerioAdSplashListener != null) {
                MainHandler.instance().post(new Runnable() {
                    @Override
                    public void run() {
                        mBrilerioAdSplashListener.onNoAd(code, msg);
                    }
                });
            }
        }
    };

    private BrilerioAdSplash(Context context, ViewGroup container, BrilerioAdSplashListener brilerioAdSplashListener, int timeout, View skipView,
                          boolean isSplashLimitClickArea) {
        this.mBrilerioAdSplashListener = brilerioAdSplashListener;
        this.timeout = timeout;
        timer = new Timer();
        setAdListener(brilerioAdLoadListener);
        mSplashView = new SplashView(context, container, brilerioAdSplashListener, skipView, isSplashLimitClickArea);
    }

    /**
     * Only the first of status 2 or 3 is recorded and returns 0; a later caller gets the stored
     * status back. Example: a response at 1 s with a 3 s timeout stores 2, then the timer's call
     * at 3 s returns 2 and posts no onTimeout.
     */
    private synchronized int finishRequest(int requestStatus) {
        if (this.requestStatus == 2 || this.requestStatus == 3) {
            return this.requestStatus;
        } else {
            // onTimeout is posted only when the timer is the first to finish the request.
            if (requestStatus == 3) {
                MainHandler.instance().post(new Runnable() {
                    @Override
                    public void run() {
                        mBrilerioAdSplashListener.onTimeout();
                    }
                });
            }
            this.requestStatus = requestStatus;
            return 0;
        }
    }

    private void startTimeoutMonitor() {
        // A cancelled Timer cannot schedule again, so each load gets a fresh one. Cancelling the
        // previous timer drops its pending task, so it cannot time out this request.
        timer.cancel();
        final Timer current = timer = new Timer();
        current.schedule(new TimerTask() {
            @Override
            public void run() {
                // A result that already arrived makes this call a no-op; the timer is cancelled
                // either way so its thread can end.
                finishRequest(3);
                current.cancel();
            }
        }, timeout);
    }

    @Override
    public AdEvent getSlotParams() {
        // Passes slot id, size and the constant 0 for this ad class.
        return EventFactory.createEvent(slotId, width, height, 0);
    }

    @Override
    public void loadAd(Context context) {
        // A call while a request is in flight is ignored; after a result or timeout a new load may
        // start.
        if (requestStatus == 1) {
            return;
        }
        // Status is set before the timer is armed, so the timer can only ever move it from 1.
        requestStatus = 1;
        startTimeoutMonitor();
        super.loadAd(context);
    }

    public void showAd() {
        // Requires a prior onAdLoaded, because adData is filled only by a successful result.
        mSplashView.show(adData.get(0));
    }

    public static class Builder {
        private View skipView;
        private ViewGroup adContainer;
        private int width;
        private int height;
        private String slotId;
        private BrilerioAdSplashListener brilerioAdSplashListener;
        private Context context;
        private int timeout;
        private boolean isSplashLimitClickArea;

        public Builder adContainer(ViewGroup adContainer) {
            this.adContainer = adContainer;
            return this;
        }

        public BrilerioAdSplash build() {
            BrilerioAdSplash splash = new BrilerioAdSplash(context, adContainer, brilerioAdSplashListener, timeout, skipView, isSplashLimitClickArea);
            splash.setSlotId(slotId);
            splash.setWidth(width);
            splash.setHeight(height);
            return splash;
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder isSplashLimitClickArea(boolean isSplashLimitClickArea) {
            this.isSplashLimitClickArea = isSplashLimitClickArea;
            return this;
        }

        public Builder listener(BrilerioAdSplashListener listener) {
            this.brilerioAdSplashListener = listener;
            return this;
        }

        public Builder skipView(View skipView) {
            this.skipView = skipView;
            return this;
        }

        public Builder slotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }
    }
}
