/*
 * Holds one native express ad: a type string, a payload of type T, its View and a listener that
 * does the platform work. render, release and bindEventListener pass the payload or the event
 * listener to that listener. No constructor sets the listener, so these three calls do nothing
 * until setDataListener has supplied one.
 */
package com.syrirel.adlingu.ad.impls.aggregate.base;

import android.view.View;

import com.syrirel.adlingu.ad.AdBrilerioNativeAdEventListener;
import com.syrirel.adlingu.ad.AdBrilerioNativeExpressAdDataListener;

public class AggrNativeExpressData<T> {

    private View view;
    private String type;
    /**
     * Payload handed to the data listener's render and release. The creator chooses its generic
     * type.
     */
    private T clazz;
    private AdBrilerioNativeExpressAdDataListener<T> dataListener;

    public AggrNativeExpressData() {}

    public AggrNativeExpressData(String type, T clazz) {
        this.type = type;
        this.clazz = clazz;
    }

    public AggrNativeExpressData(String type, T clazz, View view) {
        this.type = type;
        this.clazz = clazz;
        this.view = view;
    }

    public void bindEventListener(AdBrilerioNativeAdEventListener eventListener) {
        if (this.dataListener != null) {
            this.dataListener.bindEventListener(eventListener);
        }
    }

    /**
     * Shallow copy: afterwards both instances share the same payload, View and listener, so
     * releasing either one goes through the same listener.
     */
    public void copy(AggrNativeExpressData<T> other) {
        this.type = other.type;
        this.clazz = other.clazz;
        this.view = other.view;
        this.dataListener = other.dataListener;
    }

    public T getClazz() {
        return this.clazz;
    }

    public String getType() {
        return this.type;
    }

    public View getView() {
        return this.view;
    }

    public void release() {
        if (this.dataListener != null) {
            this.dataListener.release(this.clazz);
        }
    }

    public void render() {
        if (this.dataListener != null) {
            this.dataListener.render(this.clazz);
        }
    }

    public void setDataListener(AdBrilerioNativeExpressAdDataListener<T> dataListener) {
        this.dataListener = dataListener;
    }

    public void setView(View view) {
        this.view = view;
    }
}
