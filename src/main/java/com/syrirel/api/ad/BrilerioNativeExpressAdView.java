/*
 * Wraps a native ad view so that its click, close, exposure, render and video events reach two
 * optional listeners, each call carrying the view itself. The load class creates these views with
 * a response and its configured size; callers attach a NativeExpressADListener or a
 * NativeExpressMediaListener, and any event without a listener attached is dropped.
 */
package com.syrirel.api.ad;

import android.content.Context;

import androidx.annotation.NonNull;

import ad.sdk.core.AdSize;
import ad.sdk.core.NativeAdView;

public class BrilerioNativeExpressAdView extends NativeAdView {

    private BrilerioAdNativeExpress.NativeExpressADListener nativeExpressADListener;
    private NativeExpressMediaListener nativeExpressMediaListener;

    public BrilerioNativeExpressAdView(@NonNull Context context) {
        // Builds a view with no response and no size; the other constructor supplies both.
        super(context, null, null);
    }

    /**
     * Used by BrilerioAdNativeExpress, which passes its configured width and height as adSize.
     */
    public BrilerioNativeExpressAdView(@NonNull Context context, BrilerioAdResponse brilerioAdResponse, AdSize adSize) {
        super(context, brilerioAdResponse, adSize);
    }

    @Override
    public void onAdClick() {
        // Render and interaction events go to nativeExpressADListener.
        if (nativeExpressADListener != null) {
            nativeExpressADListener.onAdClicked(this);
        }
    }

    @Override
    public void onAdClose() {
        if (nativeExpressADListener != null) {
            nativeExpressADListener.onAdClosed(this);
        }
    }

    @Override
    public void onAdExposure() {
        if (nativeExpressADListener != null) {
            nativeExpressADListener.onAdExposure(this);
        }
    }

    @Override
    public void onRenderFail() {
        if (nativeExpressADListener != null) {
            nativeExpressADListener.onRenderFail(this);
        }
    }

    @Override
    public void onRenderSuccess() {
        if (nativeExpressADListener != null) {
            nativeExpressADListener.onRenderSuccess(this);
        }
    }

    @Override
    public void onVideoComplete() {
        // Video events go to the separate nativeExpressMediaListener, so attaching one listener
        // does not receive the other's events.
        if (nativeExpressMediaListener != null) {
            nativeExpressMediaListener.onVideoComplete(this);
        }
    }

    @Override
    public void onVideoError(int errorCode, String errorMsg) {
        if (nativeExpressMediaListener != null) {
            // The error code and message are passed through unchanged, with this view prepended.
            nativeExpressMediaListener.onVideoError(this, errorCode, errorMsg);
        }
    }

    @Override
    public void onVideoInit() {
        if (nativeExpressMediaListener != null) {
            nativeExpressMediaListener.onVideoInit(this);
        }
    }

    @Override
    public void onVideoPause() {
        if (nativeExpressMediaListener != null) {
            nativeExpressMediaListener.onVideoPause(this);
        }
    }

    @Override
    public void onVideoStart() {
        if (nativeExpressMediaListener != null) {
            nativeExpressMediaListener.onVideoStart(this);
        }
    }

    @Override
    public void release() {
        // Delegates to the base view; kept as an override point.
        super.release();
    }

    @Override
    public void render() {
        // Delegates rendering to the base view, which later reports through onRenderSuccess or
        // onRenderFail.
        super.render();
    }

    public void setNativeExpressADListener(BrilerioAdNativeExpress.NativeExpressADListener nativeExpressADListener) {
        // Replaces any earlier listener; passing null stops delivery of these events.
        this.nativeExpressADListener = nativeExpressADListener;
    }

    public void setNativeExpressMediaListener(NativeExpressMediaListener nativeExpressMediaListener) {
        this.nativeExpressMediaListener = nativeExpressMediaListener;
    }
}
