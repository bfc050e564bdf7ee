/* Stand-in for the GroMore mediation ad SDK, which no registry serves: just what the app calls. */
package com.bytedance.msdk.api.v2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * initialize marks the config loaded and calls the callbacks registered until then, once each.
 */
public class GMMediationAdSdk {

    private static boolean configLoaded;
    private static final List<GMSettingConfigCallback> callbacks = new ArrayList<>();

    public static void initialize(Context context, GMAdConfig config) {
        configLoaded = true;
        List<GMSettingConfigCallback> pending = new ArrayList<>(callbacks);
        callbacks.clear();
        for (GMSettingConfigCallback callback : pending) {
            callback.configLoad();
        }
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        callbacks.add(callback);
    }
}
