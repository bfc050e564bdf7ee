/*
 * Renders a banner ad into a caller's container and keeps it refreshing while activities are in
 * the foreground. render picks a layout from the ad's render style and fills the title and
 * description. It then either adds the banner at once or hands the first icon or image URL to
 * ImageLoader. In the image case the banner is added later, through container.post, once the bytes
 * arrive. An Application lifecycle callback reschedules refreshTask on resume when something is
 * rendered and cancels it on pause; the close button and errors also cancel it.
 */
package ad.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syrirel.api.ad.BrilerioAdBannerListener;
import com.syrirel.api.ad.BrilerioAdResponse;
import com.syrirel.api.ad.R;

public class BannerAdView extends BaseAdView {
    public final BrilerioAdBannerListener listener;
    public final Runnable refreshTask;
    public final long refreshSeconds;
    public final int containerHeight;
    /**
     * Set true by the first render and back to false by close. While it is true, a resumed
     * activity reschedules the refresh and the next render clears the container first.
     */
    public boolean rendered = false;

    /**
     * Lifecycle callbacks are registered last, after refreshTask and refreshSeconds are set,
     * because the resume callback reads both.
     */
    public BannerAdView(Context context, ViewGroup container, long refreshSeconds, BrilerioAdBannerListener listener, Runnable refreshTask, int containerWidth, int containerHeight) {
        super(context, container, listener, true);
        this.listener = listener;
        this.refreshTask = refreshTask;
        this.refreshSeconds = refreshSeconds;
        this.containerHeight = containerHeight;
        registerLifecycle();
    }

    /**
     * Converts dp to pixels with the display density and rounds the result; at density 2.0, 74 dp
     * gives 148 px.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * Fetches the image through ImageLoader; nothing is shown until its callback reports success.
     */
    public final void loadImage(ImageView iv_content, String url, View bannerView) {
        ImageLoader.load(url, "", result -> onImageResult(iv_content, bannerView, result));
    }

    /**
     * A failed fetch is dropped without reporting an error, and the container keeps whatever it
     * already showed.
     */
    private void onImageResult(ImageView iv_content, View bannerView, NetworkResult result) {
        if (NetworkResult.Status.OK == result.getStatus())
            container.post(() -> showImage(result, iv_content, bannerView));
    }

    /**
     * Runs through container.post, so the view changes happen on the container's thread. If the
     * bytes do not decode to a bitmap, the image view is left unchanged and the banner is still
     * added. Any throwable cancels the refresh and reports error 1003 instead.
     */
    private void showImage(NetworkResult result, ImageView iv_content, View bannerView) {
        try {
            byte[] data = result.getBytes();
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap != null) {
                iv_content.setVisibility(View.VISIBLE);
                iv_content.setImageBitmap(bitmap);
                iv_content.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            // Clears the container before adding, so a refreshed banner replaces the old one
            // instead of stacking on it.
            container.removeAllViews();
            container.addView(bannerView);
        } catch (Throwable e) {
            SdkLog.logException("BrilerioAd", "\u52a0\u8f7d\u56fe\u7247\u9519\u8bef", e);
            DelayedTaskScheduler.getInstance().cancel(refreshTask);
            //加载图片异常
            onError(1003, "\u5e7f\u544a\u8d44\u6e90\u56fe\u7247\u52a0\u8f7d\u5931\u8d25");
        }
    }

    @Override
    public void render(@NonNull BrilerioAdResponse adResponse) {
        super.render(adResponse);
        //广告视图不存在
        if (container == null || getContext() == null) {
            DelayedTaskScheduler.getInstance().cancel(refreshTask);
            onError(1001, "\u5e7f\u544a\u89c6\u56fe\u4e0d\u5b58\u5728");
            return;
        }
        // The first render leaves the container as it is; later renders clear it before the new
        // layout is built.
        if (rendered) {
            container.removeAllViews();
        } else {
            rendered = true;
        }
        int layoutId = R.layout.brilerio_backup_banner_layout;
        // Styles 9 and 10 pick the left-image and right-image layouts. Style 11 and any other
        // value use the backup layout.
        switch (adData.getRenderStyle()) {
            case 9:
                layoutId = R.layout.brilerio_banner_left_image;
                break;
            case 10:
                layoutId = R.layout.brilerio_banner_right_image;
                break;
            case 11:
            default:
                layoutId = R.layout.brilerio_backup_banner_layout;
                break;
        }
        View bannerView = LayoutInflater.from(getContext()).inflate(layoutId, null);
        ImageView iv_content = bannerView.findViewById(R.id.brilerio_iv_content);
        // Only the left and right image layouts are resized for a short container.
        if (layoutId != R.layout.brilerio_backup_banner_layout) {
            ViewGroup.LayoutParams params = iv_content.getLayoutParams();
            adjustImageSize(bannerView, params, containerHeight);
            iv_content.setLayoutParams(params);
        }
        ImageView iv_close = bannerView.findViewById(R.id.brilerio_iv_close);
        TextView tv_title = bannerView.findViewById(R.id.brilerio_tv_title);
        // When the container is shorter than 74 dp, the title is held to one line in the image
        // layouts.
        if (layoutId != R.layout.brilerio_backup_banner_layout && containerHeight < dpToPx(getContext(), 74)) {
            tv_title.setLines(1);
        }
        TextView tv_desc = bannerView.findViewById(R.id.brilerio_tv_desc);
        tv_title.setText(adResponse.getTitle() == null ? "" : adResponse.getTitle());
        tv_desc.setText(adResponse.getDesc() == null ? "" : adResponse.getDesc());
        // Style 11 shows the first icon; with no usable icon it hides the image and adds the
        // text-only banner at once. Other styles load the first image only when its URL is
        // non-empty; otherwise no load starts and nothing is added at this point.
        if (adData.getRenderStyle() == 11) {
            if (adResponse.getIcons() == null || adResponse.getIcons().isEmpty() || adResponse.getIcons().get(0).isEmpty()) {
                iv_content.setVisibility(View.GONE);
                container.removeAllViews();
                container.addView(bannerView);
            } else loadImage(iv_content, adResponse.getIcons().get(0), bannerView);
        } else if (adResponse.getImages() != null && !adResponse.getImages().isEmpty() && !adResponse.getImages().get(0).isEmpty()) {
            loadImage(iv_content, adResponse.getImages().get(0), bannerView);
        }
        // A close tap clears the container, tells the listener and stops the refresh.
        iv_close.setOnClickListener(this::onCloseClicked);
    }

    /**
     * Subtracts the layout's top and bottom padding from the container height. Only when the
     * result is at most 74 dp does it set the image to that height and height/0.68 wide; for
     * example, 100 px gives 100 tall and 147 wide.
     */
    public final void adjustImageSize(View bannerView, ViewGroup.LayoutParams params, int containerHeight) {
        // A zero or negative height leaves the params unchanged, so the layout keeps its own image
        // size.
        if (containerHeight <= 0)
            return;
        Context context = getContext();
        if (context == null)
            return;
        int maxHeight = dpToPx(context, 74);
        containerHeight -= bannerView.getPaddingTop();
        containerHeight -= bannerView.getPaddingBottom();
        if (containerHeight > maxHeight) {
            return;
        }
        params.width = (int) (containerHeight / 0.68);
        params.height = containerHeight;
    }

    /**
     * rendered is reset first, so a later resume does not reschedule refreshTask until render runs
     * again.
     */
    private void onCloseClicked(View v) {
        rendered = false;
        container.removeAllViews();
        listener.onAdClose();
        DelayedTaskScheduler.getInstance().cancel(refreshTask);
    }

    @Override
    public void onAdPaused() {
    }

    /**
     * Registered on the Application, so callbacks arrive for every activity until this view's
     * activity is destroyed. Only onActivityDestroyed checks that it is this view's activity.
     */
    public final void registerLifecycle() {
        // Without a context nothing is registered, so the refresh is never rescheduled or
        // cancelled by the lifecycle.
        if (getContext() == null) return;
        ((Activity) getContext()).getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The delay is refreshSeconds in milliseconds; 30 seconds gives 30000.
                if (rendered)
                    DelayedTaskScheduler.getInstance().schedule(refreshTask, refreshSeconds * 1000);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Any paused activity stops the pending refresh; the next resume schedules it
                // again if rendered is still true.
                DelayedTaskScheduler.getInstance().cancel(refreshTask);
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }


            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity.equals(getContext())) {
                    container.removeAllViews();
                    // Unregistered with its activity, so the Application no longer holds this view.
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }
}
