/*
 * Base for banner ads: the constructor stores placement, container, listeners, refresh interval
 * and size, and subclasses implement load, show and destroy. The static getAggrBanner picks the
 * subclass from an AdPlatform, and callers may then set adType. The Activity is kept only through
 * a WeakReference, so subclasses must expect activityRef.get() to return null once the Activity is
 * collected.
 */
package com.syrirel.adlingu.ad.impls.aggregate.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrBannerListener;
import com.syrirel.adlingu.AdPlatform;
import com.syrirel.adlingu.BrilerioBannerAd;

import java.lang.ref.WeakReference;

/**
 * 横幅广告基类
 *
 */
public abstract class BaseAggrBanner {

    /**
     * Stays 0 unless setAdType is called; neither the constructor nor the factory sets it.
     */
    public int adType;
    public String placeId;
    /**
     * Stored unchanged; this class never reads it, so its unit and meaning are up to the subclass.
     */
    public int autoRefreshInterval;
    public float width;
    public float height;

    public ViewGroup adContainer;
    public IAggrBannerListener bannerListener;
    public IAggrLoadListener loadListener;

    /**
     * Weak, so this object does not keep the Activity alive; check get() for null before each use.
     */
    public WeakReference<Activity> activityRef;

    public BaseAggrBanner(Activity activity, String placeId, ViewGroup container, IAggrBannerListener bannerListener,
                          IAggrLoadListener loadListener, int autoRefreshInterval, float width, float height) {
        this.activityRef = new WeakReference<>(activity);
        this.placeId = placeId;
        this.adContainer = container;
        this.bannerListener = bannerListener;
        this.loadListener = loadListener;
        this.autoRefreshInterval = autoRefreshInterval;
        this.width = width;
        this.height = height;
    }

    public void setAdType(int adType){
        this.adType = adType;
    }

    public abstract void load();
    public abstract void show();
    public abstract void destroy();

    /**
     * Returns null for any platform other than BRILERIO, and throws NullPointerException for a null
     * adPlatform, as any switch on an enum does. adType is not set here and stays 0 unless the
     * caller uses setAdType.
     */
    public static BaseAggrBanner getAggrBanner(AdPlatform adPlatform, Activity activity, String placeId,
        ViewGroup adContainer, IAggrBannerListener bannerListener, IAggrLoadListener loadListener,
        int autoRefreshInterval, float width, float height) {

        BaseAggrBanner aggrBanner = null;
        switch (adPlatform) {
            case BRILERIO:
                aggrBanner = new BrilerioBannerAd(activity,
                        placeId, adContainer, bannerListener, loadListener, autoRefreshInterval, width, height);
                break;
        }
        return aggrBanner;
    }
}
