/*
 * Base for rewarded video ads: the constructor records placement, orientation, sound setting and
 * both listeners, and subclasses implement load and show, with no destroy method.
 * getAggrRewardVideo builds the subclass for an AdPlatform. The fields mirror
 * BaseAggrFullscreenVideo one for one, with a reward listener in place of the full-screen
 * listener.
 */
package com.syrirel.adlingu.ad.impls.aggregate.base;

import android.app.Activity;

import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrRewardVideoListener;
import com.syrirel.adlingu.AdPlatform;
import com.syrirel.adlingu.BrilerioRewardVideoAd;

import java.lang.ref.WeakReference;

/**
 * 激励视频广告基类
 *
 */
public abstract class BaseAggrRewardVideo {

    /**
     * 0 until setAdType is called; the factory does not set it.
     */
    public int adType;
    public String placeId;
    public int orientation;
    /**
     * Fixed at construction; no setter exists.
     */
    public boolean volumeOn;

    public IAggrRewardVideoListener rewardVideoListener;
    public IAggrLoadListener loadListener;

    /**
     * Weak; get() returns null once the Activity has been collected.
     */
    public WeakReference<Activity> activityRef;

    public BaseAggrRewardVideo(Activity activity, String placeId, int orientation, boolean volumeOn,
                               IAggrRewardVideoListener rewardVideoListener, IAggrLoadListener loadListener) {
        this.activityRef = new WeakReference<>(activity);
        this.placeId = placeId;
        this.orientation = orientation;
        this.volumeOn = volumeOn;
        this.rewardVideoListener = rewardVideoListener;
        this.loadListener = loadListener;
    }

    public void setAdType(int adType){
        this.adType = adType;
    }

    public abstract void load();
    public abstract void show();

    /**
     * Builds BrilerioRewardVideoAd for BRILERIO; other platforms yield null, and a null adPlatform
     * throws NullPointerException. adType is left at 0 for the caller to set.
     */
    public static BaseAggrRewardVideo getAggrRewardVideo(AdPlatform adPlatform, Activity activity, String placeId,
        int orientation, boolean volumeOn, IAggrRewardVideoListener rewardVideoListener, IAggrLoadListener loadListener) {

        BaseAggrRewardVideo aggrRewardVideo = null;
        switch (adPlatform) {
            case BRILERIO:
                aggrRewardVideo = new BrilerioRewardVideoAd(activity,
                        placeId, orientation, volumeOn, rewardVideoListener, loadListener);
                break;
        }
        return aggrRewardVideo;
    }
}
