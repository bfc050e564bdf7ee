/*
 * Loads a Brilerio reward video for the mediation layer and shows it on request. load builds the
 * ad with the slot's orientation and mute flag, plus a listener that relays click, close, show,
 * skip, completion and load results. It then starts loading through TaskRunner. showAd plays the
 * ad from the last load and does nothing before one exists.
 */
package com.brilerio.adapter.gromore.ad;

import android.app.Activity;
import android.content.Context;

import com.brilerio.adapter.util.TaskRunner;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.reward.GMCustomRewardAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.syrirel.adlingu.ad.AdBrilerioError;
import com.syrirel.adlingu.ad.AdBrilerioRewardVideoAd;
import com.syrirel.adlingu.ad.AdBrilerioRewardVideoAdListener;

public class BrilerioRewardVideoAdAdapter extends GMCustomRewardAdapter {

  /**
   * Assigned in load before loading starts, so loadAd never sees it null.
   */
  public AdBrilerioRewardVideoAd rewardVideoAd;

  @Override public void load(Context context, GMAdSlotRewardVideo gmAdSlotRewardVideo,
      GMCustomServiceConfig customServiceConfig) {

    rewardVideoAd = new AdBrilerioRewardVideoAd(
        (Activity) context,
       customServiceConfig.getADNNetworkSlotId(), gmAdSlotRewardVideo.getOrientation(), gmAdSlotRewardVideo.isMuted(),
        new AdBrilerioRewardVideoAdListener() {
          @Override
          public void onAdClicked() {
            callRewardClick();
          }

          @Override
          public void onAdClose() {
            callRewardedAdClosed();
          }

          @Override
          public void onAdLoaded() {
            // Load success carries no bidding price in this adapter.
            callLoadSuccess();
          }

          @Override
          public void onAdReward() {
          }

          @Override
          public void onAdShow() {
            callRewardedAdShow();
          }

          @Override
          public void onError(AdBrilerioError adBrilerioError) {
            // Network errors are passed on as load failures with the same code and message.
            callLoadFail(new GMCustomAdError(adBrilerioError.getErrorCode(), adBrilerioError.getErrorMsg()));
          }

          @Override
          public void onSkippedVideo() {
            callRewardSkippedVideo();
          }

          @Override
          public void onVideoComplete() {
            callRewardVideoComplete();
          }
        }
    );
    TaskRunner.run(this::loadAd);
  }

  private void loadAd(){
    rewardVideoAd.load();
  }

  @Override public void showAd(Activity activity) {
    if (rewardVideoAd != null){
      rewardVideoAd.show();
    }
  }
}
