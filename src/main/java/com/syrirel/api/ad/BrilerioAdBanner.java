/*
 * Wraps a banner slot: the Builder collects context, container, size and listener, and the
 * constructor creates the BannerAdView and registers an internal load listener. loadAd asks the
 * base class for an ad and schedules refreshRunnable to request again after autoRefreshInterval
 * seconds. Each refresh goes through the private loadAd overload, which marks the request as a
 * refresh and schedules the next one, so refreshing repeats until destroy cancels the runnable.
 * The first loaded response is rendered into the view.
 */
package com.syrirel.api.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import ad.sdk.core.AdLoadListener;
import ad.sdk.core.BannerAdView;
import ad.sdk.core.BaseAd;
import ad.sdk.core.AdEvent;
import ad.sdk.core.DelayedTaskScheduler;
import ad.sdk.core.EventFactory;
import ad.sdk.core.MainThreadHandler;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * banner广告API
 */
@SuppressWarnings("unused")
public class BrilerioAdBanner extends BaseAd {

    private BannerAdView mBrilerioAdBannerView;
    private BrilerioAdBannerListener brilerioAdBannerListener;
    /**
     * Held weakly so a pending refresh does not keep the Activity alive; once it is cleared or
     * collected, the refresh's loadAd returns early and schedules nothing more.
     */
    private final WeakReference<Context> contextRef;
    /**
     * Interval in seconds; 0 disables refresh.
     */
    private int autoRefreshInterval = 30;
    /**
     * True while the current request came from the timer; it suppresses the null-result onNoAd
     * callback for background refreshes.
     */
    private boolean isRefreshLoad = false;

    private final Runnable refreshRunnable = new Runnable() {

        @Override
        public void run() {
            // 定时自动刷新请求
            loadAd(contextRef.get(), true);
        }
    };

    private BrilerioAdBanner(Builder builder) {
        this.brilerioAdBannerListener = builder.brilerioAdBannerListener;
        contextRef = new WeakReference<>(builder.context);
        setAdListener(brilerioAdLoadListener);
        setWidth(builder.width);
        setHeight(builder.height);
        mBrilerioAdBannerView = new BannerAdView(builder.context, builder.adContainer, autoRefreshInterval, builder.brilerioAdBannerListener, refreshRunnable, builder.width, builder.height);
    }

    /**
     * 用于销毁
     */
    public void destroy() {
        // Cancelling first stops a scheduled refresh from firing after the references below are
        // dropped.
        DelayedTaskScheduler.getInstance().cancel(refreshRunnable);
        if (mBrilerioAdBannerView != null) {
            mBrilerioAdBannerView = null;
        }

        if (brilerioAdBannerListener != null) {
            brilerioAdBannerListener = null;
        }
        if (brilerioAdLoadListener != null) {
            brilerioAdLoadListener = null;
        }
        if (null != contextRef) {
            contextRef.clear();
        }
    }

    @Override
    public AdEvent getSlotParams() {
        return EventFactory.createEvent(slotId,
                width, height, 1);
    }

    @Override
    public void loadAd(Context context) {
        // Nothing is requested or scheduled when the host activity is already finishing.
        if (context == null || ((Activity)context).isFinishing()) {
            return;
        }
        super.loadAd(context);
        // A caller-started load is never a refresh, so a null result here reaches onNoAd.
        isRefreshLoad = false;
        // >0为开启定时刷新
        if (autoRefreshInterval > 0) {
            // Example: with an interval of 30, the next request is scheduled 30 * 1000 = 30000 ms
            // later.
            DelayedTaskScheduler.getInstance().schedule(refreshRunnable, autoRefreshInterval * 1000L);
        }
    }

    private void loadAd(Context context, boolean isRefreshLoad) {
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        this.isRefreshLoad = isRefreshLoad;
        super.loadAd(context);
        if (autoRefreshInterval > 0) {
            DelayedTaskScheduler.getInstance().schedule(refreshRunnable, autoRefreshInterval * 1000L);
        }
    }

    private AdLoadListener brilerioAdLoadListener = new AdLoadListener() {

        @Override
        public void onAdLoaded(List<BrilerioAdResponse> brilerioAdResponseList) {
            if (null != brilerioAdResponseList) {
                // Only the first response is used; an empty list or a null first entry is dropped
                // with no callback.
                if (brilerioAdResponseList.size() > 0 && brilerioAdResponseList.get(0) != null && mBrilerioAdBannerView != null) {
                    BrilerioAdBannerListener listener = brilerioAdBannerListener;
                    if (listener != null) {
                        // The listener is read into a local first, so the posted lambda uses that
                        // reference even if destroy nulls the field before the post runs.
                        MainThreadHandler.getInstance().post(() -> listener.onAdLoaded());
                    }
                    mBrilerioAdBannerView.render(brilerioAdResponseList.get(0));
                }
            } else {
                if (brilerioAdBannerListener != null && !isRefreshLoad) {
                    brilerioAdBannerListener.onNoAd(1006, "\u672a\u8bf7\u6c42\u5230\u5e7f\u544a");
                }
            }
        }

        @Override
        public void onNoAd(int code, String message) {
            if (null != brilerioAdBannerListener) {
                brilerioAdBannerListener.onNoAd(code, message);
            }
        }
    };

    /**
     *
     * 设置Banner广告按照指定时间自动请求
     *
     * @param interval [0, 30-120]s 0为不自动刷新
     */
    public void setAutoRefreshInterval(int interval) {
        // Example: 0 and 45 are stored, while 10 or 200 leave the previous value in place.
        if (interval == 0) {
            autoRefreshInterval = interval;
        } else if (interval >= 30 && interval <= 120) {
            autoRefreshInterval = interval;
        }
    }

    public static class Builder {
        private Context context;
        private String slotId;
        private ViewGroup adContainer;
        private BrilerioAdBannerListener brilerioAdBannerListener;
        private int width;
        private int height;
        private int autoRefreshInterval;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder slotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder adContainer(ViewGroup adContainer) {
            this.adContainer = adContainer;
            return this;
        }

        public Builder listener(BrilerioAdBannerListener brilerioAdBannerListener) {
            this.brilerioAdBannerListener = brilerioAdBannerListener;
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

        public Builder autoRefreshInterval(int autoRefreshInterval) {
            this.autoRefreshInterval = autoRefreshInterval;
            return this;
        }

        /**
         * The builder's interval goes through the range check, so an interval never set on the
         * builder (0) turns refresh off.
         */
        public BrilerioAdBanner build() {
            BrilerioAdBanner brilerioAdBanner = new BrilerioAdBanner(this);
            brilerioAdBanner.setSlotId(slotId);
            brilerioAdBanner.setWidth(width);
            brilerioAdBanner.setHeight(height);
            brilerioAdBanner.setAutoRefreshInterval(autoRefreshInterval);
            return brilerioAdBanner;
        }
    }
}
