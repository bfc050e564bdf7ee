/* Stand-in for the entry of the ad network SDK, whose core is absent: the two members the app calls. */
package com.syrirel.adlingu.ad;

import android.content.Context;

public class AdBrilerioSDK {

    private static boolean personalizedState;

    /**
     * Read from the application info, since the app's getPackageName itself calls this.
     */
    public static String getPackageName(Context context) {
        return context.getApplicationInfo().packageName;
    }

    public static void setPersonalizedState(boolean state) {
        personalizedState = state;
    }
}
