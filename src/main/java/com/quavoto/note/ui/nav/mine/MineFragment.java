/*
 * Shows the user's page: two entries that post navigation bundles on the event bus, a row of three
 * badges filled from a sticky bundle, and a native feed ad. The ad path follows the lifecycle
 * order. onViewCreated finds the container and builds the AdLoader, and each onResume asks that
 * loader for an ad. The load callback keeps the first returned ad and calls showAd, which hands
 * express ads to renderExpressAd, whose render callback places the rendered view. The pendingAd,
 * nativeAd and adLoaded fields carry that state between the callbacks.
 */
package com.quavoto.note.ui.nav.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.syrirel.adlingu.library.utils.LogUtils;
import com.quavoto.note.R;
import com.quavoto.note.ads.AdLoader;
import com.quavoto.note.util.BundleFactory;
import com.quavoto.note.util.EventBus;
import com.quavoto.note.util.ViewUtils;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MineFragment extends Fragment {

    private View rootView;
    private FrameLayout adContainer;
    private AdLoader adLoader;
    /**
     * Set when a load returns at least one ad, and cleared on load failure and when showAd takes
     * the ad.
     */
    private boolean adLoaded;
    /**
     * First ad of the latest non-empty load; each later non-empty load replaces it.
     */
    private GMNativeAd nativeAd;
    /**
     * True from a non-empty load until showAd attaches that ad, so one loaded ad is attached at
     * most once.
     */
    private boolean pendingAd;

    /**
     * Inflates a wrapper layout, wires the ad's dislike, render and video callbacks, then starts
     * rendering; the ad's own view is added later, in onRenderSuccess, into the wrapper's
     * express_container. If inflating throws, adView is still null when the exception is caught,
     * so null is returned and showAd leaves the container as it was.
     */
    private View renderExpressAd(ViewGroup viewGroup, @NonNull final GMNativeAd ad) {
        View adView = null;
        try {
            adView = LayoutInflater.from(requireContext()).inflate(R.layout.feedad_express_layout, viewGroup, false);
            final AdHolder holder = new AdHolder();
            holder.container = adView.findViewById(R.id.express_container);
            // The holder keeps the inner container reachable from the render callback below.
            adView.setTag(holder);

            if (ad.hasDislike()) {
                ad.setDislikeCallback(requireActivity(), new GMDislikeCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onSelected(int position, String value) {
                        // Choosing a dislike reason removes every view in adContainer, so the
                        // whole ad disappears from the page, not just this wrapper.
                        clearAdContainer();
                    }

                    @Override
                    public void onCancel() {
                        LogUtils.d("dislike \u70b9\u51fb\u4e86\u53d6\u6d88");
                    }

                    @Override
                    public void onRefuse() {
                    }
                });
            }
            ad.setNativeAdListener(new GMNativeExpressAdListener() {
                @Override
                public void onAdClick() {
                    LogUtils.d("onAdClick");
                }

                @Override
                public void onAdShow() {
                    LogUtils.d("onAdShow");
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    LogUtils.d("onRenderFail   code=" + code + ",msg=" + msg);
                }

                @Override
                public void onRenderSuccess(float width, float height) {
                    LogUtils.d("onRenderSuccess");
                    if (holder.container != null) {
                        View expressView = ad.getExpressView();
                        // By default the ad sizes itself: match parent width, wrap content height
                        int adWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                        int adHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                        // A real rendered size (both values) is scaled to full screen width, e.g.
                        // 300 x 150 on a 1080-wide screen gives 1080 x 540.
                        if (width != -1.0F && height != -2.0F) {
                            int screenWidth = ViewUtils.getScreenWidth(requireContext());
                            adWidth = screenWidth;
                            // keep the rendered aspect ratio at full screen width
                            adHeight = (int) (height * screenWidth / width);
                        }
                        if (expressView != null) {
                            // A view may have only one parent, so addView below would throw
                            // IllegalStateException if the express view were still attached
                            // elsewhere.
                            ViewUtils.removeFromParent(expressView);
                            FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(adWidth, adHeight);
                            // Clearing first keeps a repeated render success from stacking copies
                            // of the ad.
                            holder.container.removeAllViews();
                            holder.container.addView(expressView, adParams);
                        }
                    }
                }
            });
            ad.setVideoListener(new GMVideoListener() {
                @Override
                public void onVideoStart() {
                    LogUtils.d("onVideoStart");
                }

                @Override
                public void onVideoPause() {
                    LogUtils.d("onVideoPause");
                }

                @Override
                public void onVideoResume() {
                    LogUtils.d("onVideoResume");
                }

                @Override
                public void onVideoCompleted() {
                    LogUtils.d("onVideoCompleted");
                }

                @Override
                public void onVideoError(@NonNull AdError error) {
                    LogUtils.d("onVideoError");
                }
            });

            // The wrapper returned below is filled only when onRenderSuccess runs; on render
            // failure it only logs, so the wrapper stays empty.
            ad.render();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adView;
    }

    /**
     * Wires the two menu entries to navigation posts on event 0 and fills the badge row.
     */
    private void setupListeners() {
        rootView.findViewById(R.id.course_phase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.post(0, BundleFactory.pageBundle(6));
            }
        });

        rootView.findViewById(R.id.setup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.post(0, BundleFactory.pageBundle(8));
            }
        });

        EventBus.post(115, null);

        // the sticky event is delivered on subscribe, after which the callback is removed again
        EventBus.unsubscribe(116, EventBus.subscribeStickyOnce(116, new EventBus.EventCallback<Bundle>() {
            @Override
            public void onEvent(Bundle data) {
                // A missing key reads as 0, which shows that badge as disabled.
                int badgeTime = data.getInt("badgeTime", 0);
                int badgeAbsorbed = data.getInt("badgeAbsorbed", 0);
                int badgeTomato = data.getInt("badgeTomato", 0);
                ImageView badgeImg;
                badgeImg = rootView.findViewById(R.id.mine_badge);
                // Each badge follows one rule: a count of 0 picks the disabled drawable and
                // 0xFFD4D4D4 text, any other count the enabled drawable and 0xFFFFA588 text, e.g.
                // badgeTime 3 gives the enabled badge and the text "3".
                badgeImg.setImageResource(badgeTime == 0 ? R.drawable.badge_disabled : R.drawable.badge_enabled);

                badgeImg = rootView.findViewById(R.id.mine_badge_1);
                badgeImg.setImageResource(badgeAbsorbed == 0 ? R.drawable.badge_disabled_1 : R.drawable.badge_enabled_1);

                badgeImg = rootView.findViewById(R.id.mine_badge_2);
                badgeImg.setImageResource(badgeTomato == 0 ? R.drawable.badge_disabled_2 : R.drawable.badge_enabled_2);

                TextView badgeText = rootView.findViewById(R.id.mine_badge_txt);
                badgeText.setTextColor(badgeTime == 0 ? 0xFFD4D4D4 : 0xFFFFA588);
                badgeText.setText(String.valueOf(badgeTime));

                badgeText = rootView.findViewById(R.id.mine_badge_txt_1);
                badgeText.setTextColor(badgeAbsorbed == 0 ? 0xFFD4D4D4 : 0xFFFFA588);
                badgeText.setText(String.valueOf(badgeAbsorbed));

                badgeText = rootView.findViewById(R.id.mine_badge_txt_2);
                badgeText.setTextColor(badgeTomato == 0 ? 0xFFD4D4D4 : 0xFFFFA588);
                badgeText.setText(String.valueOf(badgeTomato));
            }
        }));
    }

    /**
     * adContainer is null until onViewCreated has run, hence the check.
     */
    private void clearAdContainer() {
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
    }

    /**
     * Attaches the loaded ad only when a load is pending, the loader and ad exist and the ad
     * reports ready; otherwise it returns early and pendingAd stays set.
     */
    private void showAd() {
        if (!pendingAd)
            return;
        if (adLoader == null || nativeAd == null) {
            return;
        }
        if (!nativeAd.isReady())
            return;
        // Cleared before rendering so the same ad is not attached a second time.
        pendingAd = false;

        adLoaded = false;

        View realAdView = null;

        // Only express ads are rendered; for any other kind realAdView stays null and the
        // container keeps its previous content.
        if (nativeAd.isExpressAd()) {
            realAdView = renderExpressAd(adContainer, nativeAd);
        }
        if (realAdView != null) {
            realAdView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Old content is removed so only the newest ad wrapper is shown.
            adContainer.removeAllViews();
            adContainer.addView(realAdView);
        }
    }

    /**
     * Only builds the loader and its callbacks; no request is made here, since onResume issues it
     * through adLoader.load.
     */
    public void loadAd() {

        adLoader = new AdLoader(requireActivity(), new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull List<GMNativeAd> list) {
                adLoader.logLoadResult();

                adLoader.onLoadEnd();

                // An empty list ends the load with nativeAd and pendingAd unchanged.
                if (Objects.isNull(list) || list.isEmpty()) {
                    LogUtils.e("on FeedAdLoaded: ad is null!");
                    return;
                }
                pendingAd = true;
                // Only the first ad is displayed; the loop below just logs each ad's details and
                // media extras.
                nativeAd = list.get(0);
                adLoaded = true;
                for (GMNativeAd ad : list) {
                    LogUtils.e("   ");

                    adLoader.logAdInfo(ad);

                    final Map<String, ?> userInfoMap = ad.getMediaExtraInfo();
                    if (userInfoMap != null) {
                        LogUtils.d("coupon: " + userInfoMap.get("coupon"));
                        LogUtils.d("live_room: " + userInfoMap.get("live_room"));
                        LogUtils.d("product: " + userInfoMap.get("product"));
                    }
                }
                if (adLoaded) {
                    showAd();
                }
            }

            @Override
            public void onAdLoadedFail(@NonNull AdError adError) {
                // Failure only logs and ends the load; whatever ad is already in the container
                // stays there.
                adLoaded = false;
                LogUtils.e("load feed ad error : " + adError.code + ", " + adError.message);
                adLoader.onLoadEnd();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setupListeners looks views up on rootView, so it must run after this inflate.
        rootView = inflater.inflate(R.layout.fragment_main, container, false);
        setupListeners();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // adLoader is created in onViewCreated, which runs before onResume, so it is set here;
        // each resume issues a new load request.
        adLoader.load("YOUR_AD_UNIT_ID", 1, 1);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // adContainer must be set before loadAd, because showAd and clearAdContainer add to it and
        // clear it.
        adContainer = rootView.findViewById(R.id.adContainer);
        loadAd();
    }

    /**
     * Tag object on the inflated wrapper, holding the container that receives the rendered express
     * view.
     */
    private static class AdHolder {
        FrameLayout container;
    }

}
