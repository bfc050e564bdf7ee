/*
 * Base for full-screen video ads: the constructor records placement, orientation, sound setting
 * and listeners, and subclasses implement load and show. Unlike the banner and interstitial bases,
 * there is no destroy here. getAggrFullscreenVideo picks the subclass for an AdPlatform. The
 * Activity is held weakly, so it can be collected while this object lives.
 */
package com.syrirel.adlingu.ad.impls.aggregate.base;

import android.app.Activity;

import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrFullscreenVideoListener;
import com.syrirel.adlingu.AdPlatform;
import com.syrirel.adlingu.BrilerioFullscreenVideoAd;

import java.lang.ref.WeakReference;

public abstract class BaseAggrFullscreenVideo {

    /**
     * 0 until setAdType is called.
     */
    public int adType;
    public String placeId;
    /**
     * Orientation value passed through unchanged; nothing here checks its range, so the valid
     * values depend on the subclass.
     */
    public int orientation;
    /**
     * Set once by the constructor; there is no setter, unlike BaseAggrInterstitial.setVolumeOn.
     */
    public boolean volumeOn;

    public IAggrFullscreenVideoListener fullscreenVideoListener;
    public IAggrLoadListener loadListener;

    public WeakReference<Activity> activityRef;

    public BaseAggrFullscreenVideo(Activity activity, String placeId, int orientation, boolean volumeOn,
                                   IAggrFullscreenVideoListener fullscreenVideoListener, IAggrLoadListener loadListener) {
        this.activityRef = new WeakReference<>(activity);
        this.placeId = placeId;
        this.orientation = orientation;
        this.volumeOn = volumeOn;
        this.fullscreenVideoListener = fullscreenVideoListener;
        this.loadListener = loadListener;
    }

    public void setAdType(int adType){
        this.adType = adType;
    }

    public abstract void load();
    public abstract void show();

    /**
     * Builds BrilerioFullscreenVideoAd for BRILERIO; any other platform yields null, and a null
     * adPlatform throws NullPointerException. adType is left at 0.
     */
    public static BaseAggrFullscreenVideo getAggrFullscreenVideo(AdPlatform adPlatform, Activity activity, String placeId,
        int orientation, boolean volumeOn, IAggrFullscreenVideoListener fullscreenVideoListener, IAggrLoadListener loadListener) {

        BaseAggrFullscreenVideo aggrFullscreenVideo = null;
        switch (adPlatform) {

            case BRILERIO:
                aggrFullscreenVideo = new BrilerioFullscreenVideoAd(activity,
                        placeId, orientation, volumeOn, fullscreenVideoListener, loadListener);
                break;
        }
        return aggrFullscreenVideo;
    }
}
