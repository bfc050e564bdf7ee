/*
 * Loads a Brilerio interstitial for the mediation layer and shows it on request. load creates the
 * ad with a listener that relays click, close, show and load results, applies the slot's mute
 * setting, then starts loading through TaskRunner. In bidding mode the load success reports the
 * price from BiddingPrice.get(). showAd plays the ad built by the last load.
 */
package com.brilerio.adapter.gromore.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.brilerio.adapter.util.BiddingPrice;
import com.brilerio.adapter.util.TaskRunner;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.interstitial.GMCustomInterstitialAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.syrirel.adlingu.ad.AdBrilerioError;
import com.syrirel.adlingu.ad.AdBrilerioInterstitialAd;
import com.syrirel.adlingu.ad.AdBrilerioInterstitialAdListener;

import java.util.Map;

public class BrilerioInterstitialAdAdapter extends GMCustomInterstitialAdapter {

  public AdBrilerioInterstitialAd interstitialAd;

  /**
   * Checks only that load has created interstitialAd.
   */
  @Override public boolean isReady() {
    return interstitialAd != null;
  }

  @Override public void load(Context context, GMAdSlotInterstitial gmAdSlotInterstitial,
      GMCustomServiceConfig customServiceConfig) {

    interstitialAd = new AdBrilerioInterstitialAd(
        (Activity) context,
        customServiceConfig.getADNNetworkSlotId(),
        new AdBrilerioInterstitialAdListener() {
      @Override public void onAdClicked() {
        callInterstitialAdClick();
      }
      @Override public void onAdClosed() {
        callInterstitialClosed();
      }
      @Override public void onAdLoaded() {
        if (isBiddingMode()){
          callLoadSuccess(BiddingPrice.get());
        } else {
          callLoadSuccess();
        }
      }
      @Override public void onAdShow() {
        // Logs the slot ID and bidding state at error level before forwarding the show event.
        Log.e("Adapter-GroMore", "onAdShow: [ slotId: " + customServiceConfig.getADNNetworkSlotId()
            + " bidding: " + isBiddingMode() + " ]");
        callInterstitialShow();
      }
      @Override
      public void onRenderSuccess() {
      }
      @Override
      public void onRenderFail(AdBrilerioError error) {
      }
      @Override public void onError(AdBrilerioError adBrilerioError) {
        callLoadFail(new GMCustomAdError(adBrilerioError.getErrorCode(), adBrilerioError.getErrorMsg()));
      }
    }, 0.0F, 0.0F);
    // Volume is the inverse of the slot's mute flag, so a muted slot turns volume off, and it is
    // set before loading starts.
    interstitialAd.setVolumeOn(!gmAdSlotInterstitial.isMuted());
    TaskRunner.run(this::loadAd);
  }

  @Override
  public void receiveBidResult(boolean win, double winnerPrice, int loseReason,
                               Map<String, Object> extraOffer) {
  }

  private void loadAd() {
    interstitialAd.load();
  }

  @Override public void showAd(Activity activity) {
    if (interstitialAd != null) {
      interstitialAd.show();
    }
  }

  /**
   * Bidding type 1 selects the priced load-success call in onAdLoaded.
   */
  public final boolean isBiddingMode() {
    return getBiddingType() == 1;
  }
}
