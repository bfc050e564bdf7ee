/*
 * Holds the text, images, listener and optional payload of one native ad, with setters so fields
 * can be filled in or replaced after construction. AggrNativeData reads it through its getters.
 * Neither constructor sets the payload or the ad type; those come only from setClazz and setType.
 */
package com.syrirel.adlingu.ad.impls.aggregate.base;

import com.syrirel.adlingu.ad.AdBrilerioNativeAdData;
import com.syrirel.adlingu.ad.AdBrilerioNativeAdDataListener;

import java.util.List;

public class NativeData<T> {

    private String title;
    private String desc;
    private String source;
    private List<String> imageList;
    private T clazz;
    /**
     * Fixed at construction; there is no setter for it.
     */
    private AdBrilerioNativeAdDataListener nativeDataListener;
    /**
     * null until setType is called, so AggrNativeData.getAdType returns null for a freshly built
     * instance.
     */
    private AdBrilerioNativeAdData.AdType type;

    public NativeData(String title, String desc, String source,
                      List<String> images, AdBrilerioNativeAdDataListener nativeDataListener) {
        this.title = title;
        this.desc = desc;
        this.source = source;
        // Keeps the caller's list itself, so later changes to that list show through getImageList.
        this.imageList = images;
        this.nativeDataListener = nativeDataListener;
    }

    /**
     * Same as the five-argument form but leaves source null, so getSource returns null until
     * setSource is called.
     */
    public NativeData(String title, String desc,
                      List<String> images, AdBrilerioNativeAdDataListener nativeDataListener) {
        this.title = title;
        this.desc = desc;
        this.imageList = images;
        this.nativeDataListener = nativeDataListener;
    }

    public T getClazz() {
        return this.clazz;
    }

    public String getDesc() {
        return this.desc;
    }

    public List<String> getImageList() {
        return this.imageList;
    }

    public AdBrilerioNativeAdDataListener getNativeDataListener() {
        return this.nativeDataListener;
    }

    public String getSource() {
        return this.source;
    }

    public String getTitle() {
        return this.title;
    }

    public AdBrilerioNativeAdData.AdType getType() {
        return this.type;
    }

    public void setClazz(T clazz) {
        this.clazz = clazz;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(AdBrilerioNativeAdData.AdType type) {
        this.type = type;
    }
}
