/*
 * Loads a Brilerio banner into a FrameLayout that it creates and hands to the mediation layer
 * through getAdView. load sizes the banner from the slot and builds the ad with a listener that
 * maps each Brilerio event onto the matching mediation callback. It then starts loading through
 * TaskRunner. The ad is shown from onAdLoaded, right after load success is reported.
 */
package com.brilerio.adapter.gromore.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.brilerio.adapter.util.BiddingPrice;
import com.brilerio.adapter.util.ScreenUtils;
import com.brilerio.adapter.util.TaskRunner;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.banner.GMCustomBannerAdapter;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.syrirel.adlingu.ad.AdBrilerioBannerAd;
import com.syrirel.adlingu.ad.AdBrilerioBannerAdListener;
import com.syrirel.adlingu.ad.AdBrilerioError;

public class BrilerioBannerAdAdapter extends GMCustomBannerAdapter {

  public AdBrilerioBannerAd bannerAd = null;
  /**
   * Created in load and returned by getAdView, so it stays null until load has run.
   */
  public FrameLayout container = null;

  @Override public View getAdView() {
    return container;
  }

  @Override public void load(Context context, GMAdSlotBanner gmAdSlotBanner,
      GMCustomServiceConfig customServiceConfig) {

    // Slot sizes go through ScreenUtils.scaleSize. A scaled width of 0 is replaced by the screen
    // width when the ad is built, while the height is passed as it is.
    final int imageAcceptedWidth =
        ScreenUtils.scaleSize(context, gmAdSlotBanner.getWidth());
    final int imageAcceptedHeight =
        ScreenUtils.scaleSize(context, gmAdSlotBanner.getHeight());

    container = new FrameLayout(context);
    container.setLayoutParams(new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.WRAP_CONTENT)
    );

    bannerAd = new AdBrilerioBannerAd(
        (Activity) context,
        customServiceConfig.getADNNetworkSlotId(),
        container,new AdBrilerioBannerAdListener(){

      @Override public void onAdClicked() {
        callBannerAdClicked();
      }
      @Override public void onAdClose() {
        callBannerAdClosed();
      }
      @Override public void onAdLoaded() {
        // In bidding mode the load success carries the price from BiddingPrice.get().
        if (isBiddingMode()){
          callLoadSuccess(BiddingPrice.get());
        } else {
          callLoadSuccess();
        }
        bannerAd.show();
      }
      @Override public void onAdShow() {
        callBannerAdShow();
      }
      @Override public void onError(AdBrilerioError adBrilerioError) {
        callLoadFail(new GMCustomAdError(adBrilerioError.getErrorCode(), adBrilerioError.getErrorMsg()));
      }
    }, imageAcceptedWidth == 0 ? ScreenUtils.getScreenWidth(context) : imageAcceptedWidth,
            imageAcceptedHeight
    );
    bannerAd.setAutoRefreshInterval(0);
    // Loading starts only after bannerAd is assigned and its refresh interval set, so onAdLoaded
    // can call bannerAd.show() on the finished object.
    TaskRunner.run(this::loadAd);
  }

  private void loadAd(){
    bannerAd.load();
  }

  /**
   * Bidding type 1 takes the priced load-success call, and every other value takes the plain one.
   */
  public final boolean isBiddingMode() {
    return getBiddingType() == 1;
  }

}
