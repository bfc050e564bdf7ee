/*
 * The app's entry point to the SDK: a single lazily created instance runs initialization and
 * forwards tracking events. init calls the logging, initializer, config loader, hub and settings
 * steps in a fixed order. Each track method looks up a TrackAction in TrackerRegistry by track id
 * and ad id. It returns quietly when none matches and otherwise calls one method on that action.
 * Any throwable is logged under the BrilerioAd tag and swallowed, so a tracking failure never
 * reaches the caller.
 */
package ad.sdk.core;

import android.content.Context;

import com.syrirel.api.ad.beans.config.BrilerioAdConfig;

public class BrilerioAdManager {

    /**
     * Created on the first getInstance call and reused after that.
     */
    public static BrilerioAdManager instance;

    /**
     * The first check skips the lock once the instance exists. The second check, inside the lock,
     * makes a thread that waited on the lock reuse the instance already built instead of creating
     * another.
     */
    public static BrilerioAdManager getInstance() {
        if (instance == null) {
            synchronized (BrilerioAdManager.class) {
                if (instance == null) {
                    instance = new BrilerioAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Debug logging is switched off before the other steps. The config is loaded before SdkHub
     * starts, and the settings object is created before the hub starts but initialized after it.
     * New steps must be placed with this order in mind.
     */
    public void init(Context context, BrilerioAdConfig config) {
        SdkLog.setDebug(false);
        SdkInitializer.initialize(context);
        AdConfigLoader.load(config);
        SdkSettings sdkSettings = new SdkSettings();
        SdkHub.get().start(context);
        sdkSettings.init(context);
        new ConfigCollector().collect(context);
    }

    /**
     * Passes the text to EventReporter unchanged.
     */
    public void reportEvent(String text) {
        EventReporter.report(text);
    }

    /**
     * Both ids must match a registered action; a pair with none is ignored without logging.
     */
    public void trackClick(String trackId, String adId) {
        try {
            TrackAction trackAction = TrackerRegistry.getInstance().find(trackId, adId);
            if (trackAction == null) return;
            trackAction.click();
        } catch (Throwable e) {
            SdkLog.logError("BrilerioAd", "BrilerioAd SDK failed to track click action", e);
        }
    }

    public void trackDeeplinkFailure(String trackId, String adId) {
        try {
            TrackAction trackAction = TrackerRegistry.getInstance().find(trackId, adId);
            if (trackAction == null) return;
            trackAction.deeplinkFailure();
        } catch (Throwable e) {
            SdkLog.logError("BrilerioAd", "BrilerioAd SDK failed to track deeplink(fail) action", e);

        }
    }

    public void trackDeeplinkOpen(String trackId, String adId) {
        try {
            TrackAction trackAction = TrackerRegistry.getInstance().find(trackId, adId);
            if (trackAction == null) return;
            trackAction.deeplinkOpen();
        } catch (Throwable e) {
            SdkLog.logError("BrilerioAd", "BrilerioAd SDK failed to track deeplink action", e);
        }
    }

    public void trackDeeplinkFallback(String trackId, String adId) {
        try {
            TrackAction trackAction = TrackerRegistry.getInstance().find(trackId, adId);
            if (trackAction == null) return;
            trackAction.deeplinkFallback();
        } catch (Throwable e) {
            // Fallback, error, abort and retry log the same deeplink(fail) message as failure, so
            // the log line alone does not show which of them threw.
            SdkLog.logError("BrilerioAd", "BrilerioAd SDK failed to track deeplink(fail) action", e);

        }
    }

    public void trackDeeplinkError(String trackId, String adId) {
        try {
            TrackAction trackAction = TrackerRegistry.getInstance().find(trackId, adId);
            if (trackAction == null) return;
            trackAction.deeplinkError();
        } catch (Throwable e) {
            SdkLog.logError("BrilerioAd", "BrilerioAd SDK failed to track deeplink(fail) action", e);
        }
    }

    /**
     * Exposure uses the same lookup, and nothing is recorded when the registry has no entry for
     * the pair.
     */
    public void trackExposure(String trackId, String adId) {
        try {
            TrackAction trackAction = TrackerRegistry.getInstance().find(trackId, adId);
            if (trackAction == null) return;
            trackAction.exposure();
        } catch (Throwable e) {
            SdkLog.logError("BrilerioAd", "BrilerioAd SDK failed to track exposure action", e);
        }
    }

    public void trackDeeplinkAbort(String trackId, String adId) {
        try {
            TrackAction trackAction = TrackerRegistry.getInstance().find(trackId, adId);
            if (trackAction == null) return;
            trackAction.deeplinkAbort();
        } catch (Throwable e) {
            SdkLog.logError("BrilerioAd", "BrilerioAd SDK failed to track deeplink(fail) action", e);

        }
    }

    public void trackDeeplinkRetry(String trackId, String adId) {
        try {
            TrackAction trackAction = TrackerRegistry.getInstance().find(trackId, adId);
            if (trackAction == null) return;
            trackAction.deeplinkRetry();
        } catch (Throwable e) {
            SdkLog.logError("BrilerioAd", "BrilerioAd SDK failed to track deeplink(fail) action", e);
        }
    }

    /**
     * The three completion methods share one log message, and the four start methods share
     * another, so the failing variant cannot be told from the log text.
     */
    public void trackVideoComplete(String trackId, String adId) {
        try {
            TrackAction trackAction = TrackerRegistry.getInstance().find(trackId, adId);
            if (trackAction == null) return;
            trackAction.videoComplete();
        } catch (Throwable e) {
            SdkLog.logError("BrilerioAd", "BrilerioAd SDK failed to track video completion action", e);
        }
    }

    public void trackVideoCompleteFailure(String trackId, String adId) {
        try {
            TrackAction trackAction = TrackerRegistry.getInstance().find(trackId, adId);
            if (trackAction == null) return;
            trackAction.videoCompleteFailure();
        } catch (Throwable e) {
            SdkLog.logError("BrilerioAd", "BrilerioAd SDK failed to track video completion action", e);
        }
    }

    public void trackVideoCompleteRetry(String trackId, String adId) {
        try {
            TrackAction trackAction = TrackerRegistry.getInstance().find(trackId, adId);
            if (trackAction == null) return;
            trackAction.videoCompleteRetry();
        } catch (Throwable e) {
            SdkLog.logError("BrilerioAd", "BrilerioAd SDK failed to track video completion action", e);
        }
    }

    public void trackVideoStart(String trackId, String adId) {
        try {
            TrackAction trackAction = TrackerRegistry.getInstance().find(trackId, adId);
            if (trackAction == null) return;
            trackAction.videoStart();
        } catch (Throwable e) {
            SdkLog.logError("BrilerioAd", "BrilerioAd SDK failed to track video start action", e);
        }
    }

    public void trackVideoStartFailure(String trackId, String adId) {
        try {
            TrackAction trackAction = TrackerRegistry.getInstance().find(trackId, adId);
            if (trackAction == null) return;
            trackAction.videoStartFailure();
        } catch (Throwable e) {
            SdkLog.logError("BrilerioAd", "BrilerioAd SDK failed to track video start action", e);
        }
    }

    public void trackVideoStartRetry(String trackId, String adId) {
        try {
            TrackAction trackAction = TrackerRegistry.getInstance().find(trackId, adId);
            if (trackAction == null) return;
            trackAction.videoStartRetry();
        } catch (Throwable e) {
            SdkLog.logError("BrilerioAd", "BrilerioAd SDK failed to track video start action", e);
        }
    }

    public void trackVideoStartAbort(String trackId, String adId) {
        try {
            TrackAction trackAction = TrackerRegistry.getInstance().find(trackId, adId);
            if (trackAction == null) return;
            trackAction.videoStartAbort();
        } catch (Throwable e) {
            SdkLog.logError("BrilerioAd", "BrilerioAd SDK failed to track video start action", e);
        }
    }
}
