/*
 * Base for interstitial ads: the constructor stores placement, listeners and size, and subclasses
 * implement load, show and destroy. getAggrInterstitial picks the subclass for an AdPlatform.
 * Sound is not a constructor argument and is set through setVolumeOn after construction. The
 * Activity is held through a WeakReference.
 */
package com.syrirel.adlingu.ad.impls.aggregate.base;

import android.app.Activity;

import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrInterstitialListener;
import com.syrirel.adlingu.AdPlatform;
import com.syrirel.adlingu.BrilerioInterstitialAd;

import java.lang.ref.WeakReference;

/**
 * 插屏广告基类
 *
 */
public abstract class BaseAggrInterstitial {

    /**
     * There is no setAdType here, so unlike the other bases this field can only be written
     * directly.
     */
    public int adType;
    public String placeId;
    public float width;
    public float height;

    /**
     * false until setVolumeOn is called.
     */
    public boolean volumeOn;

    public IAggrInterstitialListener interstitialListener;
    public IAggrLoadListener loadListener;

    /**
     * get() can return null once the Activity is collected.
     */
    public WeakReference<Activity> activityRef;

    public BaseAggrInterstitial(Activity activity, String placeId,
                                IAggrLoadListener loadListener, IAggrInterstitialListener interstitialListener, float width, float height) {
        this.activityRef = new WeakReference<>(activity);
        this.placeId = placeId;
        this.loadListener = loadListener;
        this.interstitialListener = interstitialListener;
        this.width = width;
        this.height = height;
    }

    public void setVolumeOn(boolean volumeOn) {
        this.volumeOn = volumeOn;
    }

    public abstract void load();
    public abstract void show();
    public abstract void destroy();

    /**
     * Returns null for platforms other than BRILERIO; a null adPlatform throws NullPointerException.
     * volumeOn and adType keep their defaults (false, 0) unless set afterwards.
     */
    public static BaseAggrInterstitial getAggrInterstitial(AdPlatform adPlatform, Activity activity,
        String placeId, IAggrLoadListener loadListener, IAggrInterstitialListener interstitialListener,
        float width, float height) {
        BaseAggrInterstitial aggrInterstitial = null;
        switch (adPlatform) {
            case BRILERIO:
                aggrInterstitial = new BrilerioInterstitialAd(activity,
                    placeId, loadListener, interstitialListener, width, height);
                break;
        }
        return aggrInterstitial;
    }
}
