/*
 * A blank view: onDraw draws nothing, so it shows only its background.
 */
package com.quavoto.note.component;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class RangeChart extends View {

    public RangeChart(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {

    }
}
