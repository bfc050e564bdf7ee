/*
 * Adapts one self-rendered Brilerio native ad to the mediation native ad. On construction it
 * copies the fields and binds events. registerViewForInteraction hands the publisher's container
 * to the data for click tracking, wires an optional close view and makes the call-to-action view
 * not clickable. onDestroy drops the data and clears the activity reference.
 */
package com.brilerio.adapter.gromore.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.syrirel.adlingu.ad.AdBrilerioNativeAdData;
import com.syrirel.adlingu.ad.AdBrilerioNativeAdEventListener;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Self-rendered native ad wrapping one AdBrilerioNativeAdData. It copies the data's fields into the
 * mediation ad and forwards its events.
 */
public class BrilerioNativeAd extends GMCustomNativeAd {

  public AdBrilerioNativeAdData adData;
  public WeakReference<Activity> activityRef;

  public BrilerioNativeAd(Context context, AdBrilerioNativeAdData data) {
    adData = data;
    // The context is cast to Activity, so it must be one, and only a weak reference to it is held.
    activityRef = new WeakReference<Activity>((Activity) context);
    bindData();
  }

  @Override
  public boolean hasDislike() {
    return true;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    adData = null;
    activityRef.clear();
  }

  public final void bindData() {
    // assign ad fields
    setTitle(adData.getTitle());
    setDescription(adData.getDesc());
    setActionText("了解详情");
    setSource(adData.getSource());
    setExpressAd(false);
    setImageList(adData.getImages());
    // The first image becomes the main image URL. A null or empty list leaves the URL unset.
    if (adData.getImages() != null && adData.getImages().size() >= 1) {
      setImageUrl(adData.getImages().get(0));
    }

    int mode;
    // Video gets mode 5, which registerViewForInteraction checks before looking up a media view.
    // Three small images get 4, and every other type gets 3.
    if (adData.getType() == AdBrilerioNativeAdData.AdType.VIDEO) {
      mode = 5;
    } else if (adData.getType() == AdBrilerioNativeAdData.AdType.IMAGE_THREE_SMALL) {
      mode = 4;
    } else {
      mode = 3;
    }

    setAdImageMode(mode);
    adData.getNativeData().getNativeDataListener().bindEventListener(new AdBrilerioNativeAdEventListener() {
      @Override
      public void onAdClicked() {
        callNativeAdClick();
      }

      @Override
      public void onAdShow() {
        callNativeAdShow();
      }

      @Override
      public void onVideoStart() {
        callNativeVideoStart();
      }

      @Override
      public void onVideoCompleted() {
        callNativeVideoCompleted();
      }

      @Override
      public void onAdClosed() {
        // A close from the network is reported as a dislike with -1 and an empty string.
        callNativeDislikeSelected(-1, "");
      }
    });
  }

  @Override
  public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
      GMViewBinder viewBinder) {
    FrameLayout mediaView = null;
    // Only video ads look up the media view, and the other modes pass null.
    if (getAdImageMode() == 5) {
      mediaView = container.findViewById(viewBinder.mediaViewId);
    }
    adData.bindView(adData, container, null, mediaView, clickViews);

    // The close view ID is read from the binder's extras under VIEW_CLOSE, and clicking that view
    // destroys the ad data.
    if (viewBinder.extras.containsKey(BrilerioGMConstants.VIEW_CLOSE)) {
      Integer id = viewBinder.extras.get(BrilerioGMConstants.VIEW_CLOSE);
      if (id != null) {
        final View closeView = container.findViewById(id);
        if (closeView != null) {
          closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              adData.destroy(adData);
            }
          });
        }
      }
    }

    // Make the call-to-action view non-clickable
    View actionView = container.findViewById(viewBinder.callToActionId);
    if(actionView != null){
      actionView.setClickable(false);
    }
  }
}
