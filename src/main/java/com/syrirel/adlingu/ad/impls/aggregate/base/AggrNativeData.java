/*
 * Wraps one NativeData and forwards reads of title, description, source, images, ad type and
 * listener to it. An instance gets the NativeData from its constructor or shares another
 * instance's through copy, and holds no state of its own beyond that reference.
 */
package com.syrirel.adlingu.ad.impls.aggregate.base;

import com.syrirel.adlingu.ad.AdBrilerioNativeAdData;
import com.syrirel.adlingu.ad.AdBrilerioNativeAdDataListener;

import java.util.List;

public class AggrNativeData {

    /**
     * A raw NativeData, so its payload is not typed here. getAdType returns null unless setType
     * was called on this object.
     */
    private NativeData nativeData;

    public AggrNativeData() {}

    public AggrNativeData(NativeData nativeData) {
        this.nativeData = nativeData;
    }

    /**
     * Shares the other instance's NativeData reference. Every getter except getNativeData dereferences it, so an
     * instance from the no-arg constructor needs this call first.
     */
    public void copy(AggrNativeData other) {
        this.nativeData = other.nativeData;
    }

    public AdBrilerioNativeAdData.AdType getAdType() {
        return this.nativeData.getType();
    }

    public String getDesc() {
        return this.nativeData.getDesc();
    }

    public List<String> getImages() {
        return this.nativeData.getImageList();
    }

    public NativeData getNativeData() {
        return this.nativeData;
    }

    public AdBrilerioNativeAdDataListener getNativeDataListener() {
        return this.nativeData.getNativeDataListener();
    }

    public String getSource() {
        return this.nativeData.getSource();
    }

    public String getTitle() {
        return this.nativeData.getTitle();
    }
}
