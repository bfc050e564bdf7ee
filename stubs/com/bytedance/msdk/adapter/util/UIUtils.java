/* Stand-in for the GroMore mediation ad SDK, which no registry serves: just what the app calls. */
package com.bytedance.msdk.adapter.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class UIUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The ad every load of this stand-in answers with: a grey box of the given px size with the word 广告.
     */
    public static View placeholderAd(Context context, int width, int height) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFFDDDDDD);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return view;
    }
}
