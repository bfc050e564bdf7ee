/*
 * Hosts a splash ad in a full-screen activity: onCreate inflates the layout, reads the placement
 * id from the launching intent and loads an AdBrilerioSplashAd into the container. The ad's
 * listener shows the ad once it has loaded and finishes the activity when the ad closes or reports
 * an error.
 */
package com.syrirel.adlingu.library.utils;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.syrirel.adlingu.R;
import com.syrirel.adlingu.ad.AdBrilerioError;
import com.syrirel.adlingu.ad.AdBrilerioSplashAd;
import com.syrirel.adlingu.ad.AdBrilerioSplashAdListener;

public class BrilerioSplashAdActivity extends Activity {

    private AdBrilerioSplashAd adBrilerioSplashAd;
    private FrameLayout adContainer;

    /**
     * Left empty so the back key does nothing; the activity ends only through the ad's close or
     * error callbacks.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brilerio_ad_activity_splash);
        adContainer = findViewById(R.id.ad_container);
        // The placement id comes from the "SplashPlaceId" extra; if the caller omits it, null is
        // handed on to the ad constructor as is.
        String splashPlaceId = getIntent().getStringExtra("SplashPlaceId");
        loadSplashAd(splashPlaceId);
    }

    private void loadSplashAd(String splashPlaceId) {
        adBrilerioSplashAd = new AdBrilerioSplashAd(BrilerioSplashAdActivity.this, adContainer, splashPlaceId, new AdBrilerioSplashAdListener() {
            @Override
            public void onAdClicked() {
                LogUtils.d("AdBrilerioSDK", "onAdClicked");
            }

            @Override
            public void onAdClosed() {
                LogUtils.d("AdBrilerioSDK", "onAdClosed");
                BrilerioSplashAdActivity.this.finish();
            }

            @Override
            public void onAdLoaded() {
                LogUtils.d("AdBrilerioSDK", "onAdLoaded");
                adBrilerioSplashAd.show();
            }

            @Override
            public void onAdShow() {
                LogUtils.d("AdBrilerioSDK", "onAdShow");
            }

            @Override
            public void onAdSkip() {

            }

            @Override
            public void onAdTick(int millisUntilFinished) {

            }

            @Override
            public void onError(AdBrilerioError error) {
                LogUtils.e("AdBrilerioSDK", "splash load error:" + error.toString());
                BrilerioSplashAdActivity.this.finish();
            }
        }, 5000);
        // load() runs after the field is assigned, so onAdLoaded can use adBrilerioSplashAd when
        // it calls show().
        adBrilerioSplashAd.load();
    }
}
