package com.quavoto.note.util;

import android.content.Context;

public class DensityUtils {
    /**
     * Rounds to the nearest pixel: at density 2, 64dp is 128px.
     */
    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
