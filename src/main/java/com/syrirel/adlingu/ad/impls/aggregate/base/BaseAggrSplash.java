/*
 * Base for splash ads: the constructor records the Activity weakly, along with the container,
 * placement, listeners, timeout and skip view, and subclasses implement load and show. The
 * click-area and finishing settings are plain ints set afterwards through setters, and they stay 0
 * otherwise. getAggrSplash chooses the subclass for an AdPlatform. The load listener is stored
 * here as adListener, where the other bases name it loadListener.
 */
package com.syrirel.adlingu.ad.impls.aggregate.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrSplashListener;
import com.syrirel.adlingu.AdPlatform;
import com.syrirel.adlingu.SplashAdAdapter;

import java.lang.ref.WeakReference;

/**
 * 开屏广告基类
 *
 */
public abstract class BaseAggrSplash {

    public int adType;
    /**
     * Held strongly, unlike the Activity, so the container stays reachable as long as this object
     * does.
     */
    public ViewGroup adContainer;
    public String placeId;
    /**
     * Stored as given; no unit or range is checked here.
     */
    public int timeout;
    /**
     * An int passed through to subclasses unchanged; 0 until setSplashLimitClickArea is called.
     */
    public int splashLimitClickArea;
    public int finishingConfig;

    // 跳过按钮
    public View skipView;

    public IAggrSplashListener splashListener;
    public IAggrLoadListener adListener;

    public WeakReference<Activity> activityRef;

    public BaseAggrSplash(Activity activity, ViewGroup adContainer, String placeId,
                          IAggrLoadListener adListener, IAggrSplashListener splashListener,
                          int timeout, View skipView) {
        this.activityRef = new WeakReference<>(activity);
        this.adContainer = adContainer;
        this.placeId = placeId;
        this.adListener = adListener;
        this.splashListener = splashListener;
        this.timeout = timeout;
        this.skipView = skipView;
    }

    public void setAdType(int adType){
        this.adType = adType;
    }

    public void setSplashLimitClickArea(int splashLimitClickArea) {
        this.splashLimitClickArea = splashLimitClickArea;
    }

    public void setFinishingConfig(int finishingConfig) {
        this.finishingConfig = finishingConfig;
    }

    public abstract void load();
    public abstract void show();

    /**
     * Builds SplashAdAdapter for BRILERIO; other platforms yield null, and a null adPlatform throws
     * NullPointerException. adType, click area and finishing config are not set here.
     */
    public static BaseAggrSplash getAggrSplash(AdPlatform adPlatform, Activity activity, ViewGroup adContainer, String placeId,
        IAggrLoadListener adListener, IAggrSplashListener splashListener, int timeout, View skipView) {
        BaseAggrSplash aggrSplash = null;
        switch (adPlatform) {
            case BRILERIO:
                aggrSplash = new SplashAdAdapter(activity,
                        adContainer, placeId, adListener, splashListener, timeout, skipView);
                break;
        }
        return aggrSplash;
    }
}
