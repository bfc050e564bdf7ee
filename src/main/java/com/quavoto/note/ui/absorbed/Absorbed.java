/*
 * Runs a countdown screen that repeats in thirty-minute cycles, with a banner ad, an optional
 * warning sound and a background picked elsewhere. A Timer ticks once a second on its own thread
 * and sends numbered messages to a Handler that applies them on the main thread: 1 redraws the
 * countdown, 2 switches to the alert look under five minutes, 3 restores the normal look when the
 * cycle wraps. Event-bus observers bound in onCreate set keep-screen-on, the break panel and the
 * task title.
 */
package com.quavoto.note.ui.absorbed;

import android.graphics.drawable.ColorDrawable;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.quavoto.note.R;
import com.quavoto.note.ads.BannerAdManager;
import com.quavoto.note.base.BaseActivity;
import com.quavoto.note.util.BundleFactory;
import com.quavoto.note.util.EventBus;
import com.quavoto.note.util.SettingsPrefs;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class Absorbed extends BaseActivity {

    // 声明广告管理类的实例
    private BannerAdManager bannerAd;
    // 记录横幅广告是否已加载
    private boolean bannerLoaded;

    // 添加计时器对象
    private Timer timer;

    /**
     * Wall-clock time from onCreate; getRemainingTime measures every cycle from it, and it is
     * never reset between cycles.
     */
    private Long startTime;

    private FrameLayout bannerContainer;

    /**
     * True while the alert look is on; only the timer task writes it, so each change of state
     * sends a single message 2 or 3.
     */
    private boolean warningShown = false;

    /**
     * Built on the thread that constructs the activity, normally the main thread, so messages sent
     * from the timer thread are handled where views may be touched.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            switch (message.what) {
                case 1:
                    updateCountdownText();
                    break;
                case 2:
                    enterAlertState();
                    break;
                case 3:
                    enterEndState();
            }
            return false;
        }
    });

    /**
     * The single warning sample loaded in init is played from this pool by the fixed id 1.
     */
    private final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(10).build();
    @Override
    public void finish() {
        super.finish();
        // Passing 0 gives no enter animation for the screen underneath, while this one fades out.
        overridePendingTransition(0, R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the once-a-second task; without it the timer thread would keep posting to the
        // handler after the activity is gone.
        timer.cancel();
        soundPool.release();
        EventBus.post(111, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bindStickyObserver(6, new EventBus.EventCallback<Bundle>() {
            @Override
            public void onEvent(Bundle data) {
                // When the event-6 setting is off the window is left as it is; nothing in this
                // class clears the flag.
                if (data.getBoolean("isCheck", false))
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });

        setContentView(R.layout.activity_absorbed);

        timer = new Timer();

        // Set before init, because the first tick runs at once and already subtracts this value.
        startTime = System.currentTimeMillis();

        init();

        registerCallbacks();

        int[] position = SettingsPrefs.getBackgroundPosition(this);

        if (position.length == 2 && position[0] >= 0 && position[1] >= 0) {
            ((ImageView) findViewById(R.id.bgImageView)).setImageResource(
                    BundleFactory.imageBundle(position[0], position[1]).getInt("img")
            );
        }
    }

    /**
     * Empties the container first so repeated calls never stack banner views, and adds the view
     * only when the loaded banner reports it is ready.
     */
    private void showBannerAd() {
        if (bannerLoaded && bannerAd != null) {
            bannerContainer.removeAllViews();
            if (bannerAd.getBannerAd() != null && bannerAd.getBannerAd().isReady()) {
                View bannerView = bannerAd.getBannerAd().getBannerView();
                if (bannerView != null) {
                    bannerContainer.addView(bannerView);
                }
            }
        }
    }

    private void init() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1; // 设置消息类型为1
                handler.sendMessage(message); // 发送消息到Handler对象

                // Example: 4 min 50 s left gives 290000 < 300000, so on the first such tick the
                // flag flips and message 2 is sent once.
                if (getRemainingTime() < 300 * 1000 && !warningShown) {
                    warningShown = true;
                    Message alertMessage = new Message();
                    alertMessage.what = 2;
                    handler.sendMessage(alertMessage);
                } else if (getRemainingTime() > 300 * 1000 && warningShown) {
                    warningShown = false;
                    Message endMessage = new Message();
                    endMessage.what = 3;
                    handler.sendMessage(endMessage);
                }
            }
        };

        timer.schedule(task, 0, 1000); // 每秒执行一次定时任务

        findViewById(R.id.stop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        soundPool.load(Absorbed.this, R.raw.warning, 1);

        bannerContainer = findViewById(R.id.bannerContainer);

        loadBannerAd();
    }

    private void registerCallbacks() {
        bindStickyObserver(3, new EventBus.EventCallback<Bundle>() {
            @Override
            public void onEvent(Bundle data) {
                // The flag is written back into the received bundle, so a bundle already handled
                // here skips this branch on a later delivery.
                if (!data.getBoolean("isPreview", false)) {
                    data.putBoolean("isPreview", true);
                    findViewById(R.id.breakPanel).setVisibility(View.VISIBLE);
                    findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    // Cancelling the timer freezes the countdown and stops further alert and wrap
                    // messages while the break panel shows.
                    timer.cancel();
                    ((ImageView) findViewById(R.id.bgImageView)).setImageResource(data.getInt("img"));
                }
            }
        });
        bindStickyObserver(11, new EventBus.EventCallback<Bundle>() {
            @Override
            public void onEvent(Bundle data) {
                ((TextView) findViewById(R.id.tomatoMatter)).setText(
                        data.getString("matter", getResources().getString(R.string.default_time))
                );
                // Relays the title on event 110, with an empty string when the bundle has no
                // matter entry.
                EventBus.post(110, BundleFactory.eventBundle(data.getString("matter", "")));
            }
        });

    }

    /**
     * Counts down inside repeating 30-minute cycles from startTime. Example: 31 min elapsed gives
     * 1860000 % 1800000 = 60000, so 1740000 ms (29 min) remain; the result is always between 1 and
     * 1800000 ms.
     */
    private long getRemainingTime() {
        // 获取当前时间的毫秒数
        long currentTime = System.currentTimeMillis();

        // 计算开始时间到当前时间的毫秒数
        long elapsedTime = currentTime - startTime;

        // 计算30分钟的毫秒数
        long totalTime = TimeUnit.MINUTES.toMillis(30);

        // 计算循环间隔的剩余时间
        long remainingTime = totalTime - (elapsedTime % totalTime);

        return remainingTime;
    }

    private void loadBannerAd() {
        bannerAd = new BannerAdManager(this, new GMBannerAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull AdError adError) {
                // 广告加载失败的处理逻辑
                bannerLoaded = false;
                bannerContainer.removeAllViews();
            }

            @Override
            public void onAdLoaded() {
                bannerLoaded = true;
                showBannerAd();
            }
        }, new GMBannerAdListener() {
            @Override
            public void onAdOpened() {
                // 广告打开的回调
            }

            @Override
            public void onAdClosed() {
                // 广告关闭的回调
                if (bannerContainer != null) {
                    bannerContainer.removeAllViews();
                }
                if (bannerAd != null && bannerAd.getBannerAd() != null) {
                    bannerAd.getBannerAd().destroy();
                }
            }

            @Override
            public void onAdLeftApplication() {
                // 广告离开应用的回调
            }

            // Clearing the flag once the banner shows keeps later showBannerAd calls from adding
            // the view again until another onAdLoaded.
            @Override
            public void onAdShow() {
                // 广告展示的回调
                bannerLoaded = false;
            }

            @Override
            public void onAdShowFail(@NonNull AdError adError) {
                // 广告展示失败的回调
                bannerLoaded = false;
            }

            @Override
            public void onAdClicked() {
                // 广告点击的回调
            }
        }, null);
        bannerAd.loadBanner("YOUR_BANNER_AD_UNIT_ID");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * Undoes enterAlertState by dropping the tint and hiding the reminder, then binds the event-8
     * observer that plays the warning when its setting is checked.
     */
    private void enterEndState() {
        findViewById(R.id.relativeLayout).setBackground(null);
        findViewById(R.id.remind).setVisibility(View.GONE);
        bindStickyObserver(8, new EventBus.EventCallback<Bundle>() {
            @Override
            public void onEvent(Bundle data) {
                if (data.getBoolean("isCheck", false)) {
                    playSound();
                }
            }
        });
    }

    /**
     * Under five minutes left: tints the layout, shows the reminder view and binds the event-7
     * observer that sounds the warning when its setting is checked.
     */
    private void enterAlertState() {
        findViewById(R.id.relativeLayout).setBackground(new ColorDrawable(0x7F292E59));
        findViewById(R.id.remind).setVisibility(View.VISIBLE);
        bindStickyObserver(7, new EventBus.EventCallback<Bundle>() {
            @Override
            public void onEvent(Bundle data) {
                if (data.getBoolean("isCheck", false)) {
                    playSound();
                }
            }
        });
    }

    private void playSound() {
        soundPool.play(1, 1.0f, 1.0f, 0, 0, 1.0f);
    }

    /**
     * Example: 1499999 ms left gives 1499 s and 24 min, shown as 00:24:59; the hour field is
     * always 00 because a cycle lasts at most 30 minutes.
     */
    private void updateCountdownText() {
        TextView countdownView = findViewById(R.id.countdown);

        Log.e("time", getRemainingTime() + "_" + startTime);

        long seconds = getRemainingTime() / 1000L;
        long minutes = seconds / 60L;
        String countdownText = String.format(
                Locale.CHINA, "%02d:%02d:%02d",
                minutes / 60L,
                minutes % 60L,
                seconds % 60L
        );

        countdownView.setText(countdownText);
    }
}
