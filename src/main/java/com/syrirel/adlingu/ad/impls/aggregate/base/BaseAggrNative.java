/*
 * Base for native ads: the constructor stores placement, listeners and size, while ad count and
 * adType are set afterwards through setters. Subclasses implement load and show, and there is no
 * destroy. getAggrNative returns the subclass for an AdPlatform. The Activity is held through a
 * WeakReference, so subclasses must handle its loss.
 */
package com.syrirel.adlingu.ad.impls.aggregate.base;

import android.app.Activity;

import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrNativeListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrNativeLoadListener;
import com.syrirel.adlingu.AdPlatform;
import com.syrirel.adlingu.BrilerioNativeAd;

import java.lang.ref.WeakReference;

/**
 * 信息流广告基类
 *
 */
public abstract class BaseAggrNative {

    public int adType;
    /**
     * 0 until setAdCount is called. setAdCount accepts any int, including zero or negative values,
     * without checks.
     */
    public int adCount;
    public String placeId;
    /**
     * Size as passed to the constructor; no unit is fixed here.
     */
    public float width;
    public float height;

    public IAggrNativeLoadListener loadListener;
    public IAggrNativeListener nativeListener;

    public WeakReference<Activity> activityRef;

    public BaseAggrNative(Activity activity, String placeId, IAggrNativeLoadListener loadListener,
                          IAggrNativeListener nativeListener, float width, float height) {
        // Callers pass a strong Activity, but this object only keeps it weakly.
        this.activityRef = new WeakReference<>(activity);
        this.placeId = placeId;
        this.loadListener = loadListener;
        this.nativeListener = nativeListener;
        this.width = width;
        this.height = height;
    }

    public void setAdCount(int count) {
        this.adCount = count;
    }

    public void setAdType(int adType){
        this.adType = adType;
    }

    public abstract void load();
    public abstract void show();

    /**
     * Returns null for platforms other than BRILERIO; a null adPlatform throws NullPointerException.
     * adCount and adType are not set here and stay 0 unless the caller sets them.
     */
    public static BaseAggrNative getAggrNative(AdPlatform adPlatform, Activity activity, String placeId,
        IAggrNativeLoadListener loadListener, IAggrNativeListener nativeListener, float width, float height) {

        BaseAggrNative aggrNative = null;
        switch (adPlatform) {
            case BRILERIO:
                aggrNative = new BrilerioNativeAd(activity,
                        placeId, loadListener, nativeListener, width, height);
                break;
        }
        return aggrNative;
    }
}
