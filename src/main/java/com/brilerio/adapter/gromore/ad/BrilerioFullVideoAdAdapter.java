/*
 * Loads a Brilerio fullscreen video for the mediation layer and shows it on request. load builds
 * the ad with the slot's orientation and mute flag, plus a listener that forwards each Brilerio
 * event to the matching mediation callback. It then starts loading through TaskRunner. showAd
 * plays the ad stored by the last load.
 */
package com.brilerio.adapter.gromore.ad;

import android.app.Activity;
import android.content.Context;

import com.brilerio.adapter.util.TaskRunner;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.fullvideo.GMCustomFullVideoAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.syrirel.adlingu.ad.AdBrilerioError;
import com.syrirel.adlingu.ad.AdBrilerioFullscreenVideoAd;
import com.syrirel.adlingu.ad.AdBrilerioFullscreenVideoAdListener;

public class BrilerioFullVideoAdAdapter extends GMCustomFullVideoAdapter {
  /**
   * Set by load, and showAd does nothing while it is still null.
   */
  public AdBrilerioFullscreenVideoAd fullVideoAd;

  @Override public void load(Context context, GMAdSlotFullVideo gmAdSlotFullVideo,
      GMCustomServiceConfig gmCustomServiceConfig) {

    fullVideoAd = new AdBrilerioFullscreenVideoAd((Activity) context, gmCustomServiceConfig.getADNNetworkSlotId(),
        gmAdSlotFullVideo.getOrientation(), gmAdSlotFullVideo.isMuted(),
        new AdBrilerioFullscreenVideoAdListener() {

          @Override
          public void onAdClicked() {
            callFullVideoAdClick();
          }

          @Override
          public void onAdClose() {
            callFullVideoAdClosed();
          }

          @Override
          public void onAdLoaded() {
            // Reported without a price, unlike the banner and interstitial adapters, so no bidding
            // value reaches the mediation layer from here.
            callLoadSuccess();
          }

          @Override
          public void onAdShow() {
            callFullVideoAdShow();
          }

          @Override
          public void onError(AdBrilerioError adBrilerioError) {
            callLoadFail(new GMCustomAdError(adBrilerioError.getErrorCode(), adBrilerioError.getErrorMsg()));
          }

          @Override
          public void onSkippedVideo() {
            callFullVideoSkippedVideo();
          }

          @Override
          public void onVideoComplete() {
            callFullVideoComplete();
          }
        });

    // Loading is started only after fullVideoAd is assigned, because loadAd reads that field.
    TaskRunner.run(this::loadAd);
  }

  @Override public void showAd(Activity activity) {
    if (fullVideoAd != null) {
      fullVideoAd.show();
    }
  }

  private void loadAd(){
    fullVideoAd.load();
  }

}
