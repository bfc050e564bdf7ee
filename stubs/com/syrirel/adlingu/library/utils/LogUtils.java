/* Stand-in for the ad network SDK's log helper, whose SDK is absent: writes to the Android log. */
package com.syrirel.adlingu.library.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
