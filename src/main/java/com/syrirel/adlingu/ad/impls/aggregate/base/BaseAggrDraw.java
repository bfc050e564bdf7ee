/*
 * Base for draw ads, holding placement, requested ad count, size and two listeners for subclasses
 * that implement load, show and destroy. Unlike the other bases, the constructor takes an existing
 * WeakReference instead of wrapping an Activity itself, so the caller decides which reference
 * object is shared.
 */
package com.syrirel.adlingu.ad.impls.aggregate.base;

import android.app.Activity;

import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrDrawListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrDrawLoadListener;
import com.syrirel.adlingu.AdPlatform;

import java.lang.ref.WeakReference;

/**
 * 信息流广告基类
 *
 */
public abstract class BaseAggrDraw {

    public int adType;
    public String placeId;
    public float width;
    public float height;
    /**
     * Number of ads requested, stored as given with no range check. Unlike BaseAggrNative, it is
     * fixed at construction and has no setter.
     */
    public int adCount;

    public IAggrDrawLoadListener loadListener;
    public IAggrDrawListener mDrawListener;

    public WeakReference<Activity> activityRef;

    public BaseAggrDraw(WeakReference<Activity> activityRef, String placeId, IAggrDrawLoadListener loadListener, int adCount, IAggrDrawListener drawListener, float width, float height) {
        // Stored as is, without wrapping. A null reference passed here makes later
        // activityRef.get() calls throw.
        this.activityRef = activityRef;
        this.placeId = placeId;
        this.loadListener = loadListener;
        this.mDrawListener = drawListener;
        this.width = width;
        this.height = height;
        this.adCount = adCount;
    }

    public void setAdType(int adType){
        this.adType = adType;
    }

    public abstract void load();
    public abstract void show();
    public abstract void destroy();

    // No platform provides a draw ad implementation.
    public static BaseAggrDraw getAggrDraw(AdPlatform adPlatform, Activity activity, String placeId, IAggrDrawLoadListener loadListener,
                                           int adCount, IAggrDrawListener drawListener, float width, float height){
        return null;
    }


}
