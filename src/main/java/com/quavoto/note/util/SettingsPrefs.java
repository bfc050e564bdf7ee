/*
 * Reads and writes settings in a private SharedPreferences file named after the package: a
 * background position stored as "x,y" text, and boolean flags under caller-given keys.
 */
package com.quavoto.note.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsPrefs {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Any unreadable value yields {-1, -1} as a pair. "5" has no second part and "3,a" fails on y,
     * and both leave the result untouched because assignment happens only after both parse.
     */
    public static int[] getBackgroundPosition(Context context) {
        String str = prefs(context).getString("background_img_position", "-1,-1");
        String[] split = str.split(",");
        int[] res = {-1, -1};
        try {
            int x = Integer.parseInt(split[0]);
            int y = Integer.parseInt(split[1]);
            res[0] = x;
            res[1] = y;
        } catch (Exception ignored) {
        }
        return res;
    }

    public static boolean getBooleanPref(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void setBackgroundPosition(Context context, int x, int y) {
        prefs(context).edit().putString("background_img_position", x + "," + y).apply();
    }

    public static void setBooleanPref(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
