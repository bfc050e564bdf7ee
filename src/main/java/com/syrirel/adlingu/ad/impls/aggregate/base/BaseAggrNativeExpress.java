/*
 * Base for native express ads: placement, listeners and size come from the constructor, while ad
 * count, mute flag and adType are set afterwards by setters. Subclasses only have to implement
 * load; there is no show or destroy in this base. getAggrNativeExpress chooses the subclass for an
 * AdPlatform, and the Activity is held weakly.
 */
package com.syrirel.adlingu.ad.impls.aggregate.base;

import android.app.Activity;

import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrNativeExpressListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrNativeExpressLoadListener;
import com.syrirel.adlingu.AdPlatform;
import com.syrirel.adlingu.BrilerioNativeExpressAd;

import java.lang.ref.WeakReference;

/**
 * 信息流广告基类
 *
 */
public abstract class BaseAggrNativeExpress {

    public int adType;
    /**
     * 0 until setAdCount is called; any int is accepted as is.
     */
    public int adCount;
    public String placeId;
    public float width;
    public float height;

    // true 静音
    public boolean isAdPlayWithMute;

    public IAggrNativeExpressLoadListener loadListener;
    public IAggrNativeExpressListener nativeExpressListener;

    /**
     * get() can return null once the Activity has been collected.
     */
    public WeakReference<Activity> activityRef;

    public BaseAggrNativeExpress(Activity activity, String placeId, IAggrNativeExpressLoadListener loadListener,
                                 IAggrNativeExpressListener nativeExpressListener, float width, float height) {
        this.activityRef = new WeakReference<>(activity);
        this.placeId = placeId;
        this.loadListener = loadListener;
        this.nativeExpressListener = nativeExpressListener;
        this.width = width;
        this.height = height;
    }

    public void setAdCount(int count) {
        this.adCount = count;
    }

    /**
     * Written without "this.", which still resolves to the instance field because the parameter
     * has a different name.
     */
    public void setAdPlayWithMute(boolean adPlayWithMute) {
        isAdPlayWithMute = adPlayWithMute;
    }

    public void setAdType(int adType){
        this.adType = adType;
    }

    public abstract void load();

    /**
     * Returns null for platforms other than BRILERIO; a null adPlatform throws NullPointerException.
     * adCount, the mute flag and adType keep their defaults unless they are set afterwards.
     */
    public static BaseAggrNativeExpress getAggrNativeExpress(AdPlatform adPlatform, Activity activity, String placeId,
                                                             IAggrNativeExpressLoadListener loadListener, IAggrNativeExpressListener nativeExpressListener, float width, float height) {
        BaseAggrNativeExpress aggrNativeExpress = null;

        switch (adPlatform) {
            case BRILERIO:
                aggrNativeExpress = new BrilerioNativeExpressAd(activity,
                        placeId, loadListener, nativeExpressListener, width, height);
                break;
        }

        return aggrNativeExpress;
    }
}
