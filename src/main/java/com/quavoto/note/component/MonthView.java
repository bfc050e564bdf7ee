/*
 * Draws the day cells of a calendar month grid. A selected day shows an icon and a white number
 * drawn over it. Days from other months get a grey number with a small dot under it, and other
 * days get a dark number. The constructor works out the text and centre offsets once, and each
 * draw call uses them.
 */
package com.quavoto.note.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.quavoto.note.R;
import com.quavoto.note.util.DensityUtils;

import java.util.Locale;

public class MonthView extends com.haibin.calendarview.MonthView {
    private final Bitmap icon;
    private final Paint textPaint = new Paint();
    private final float baselineOffset;
    private final float centerOffset;
    public MonthView(Context context) {
        super(context);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(12);
        textPaint.setTextSize(DensityUtils.dp2px(context,14f));
        icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_food_time);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Puts the baseline so the vertical middle of the text lines up with the middle of the
        // icon drawn at y. -top would put the top of the text at y, and the second term moves it
        // down by half the icon height minus half the text height.
        baselineOffset = -fontMetrics.top - ((fontMetrics.bottom - fontMetrics.top) / 2f - icon.getHeight() / 2f);
        // Horizontal centre of a cell, taken as 25 dp to the right of x.
        centerOffset = DensityUtils.dp2px(context, 50f) /2f;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
    }

    // 选中的日期
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // The icon is centred horizontally on the cell and its top sits at y.
        canvas.drawBitmap(icon,x + centerOffset - icon.getWidth()/2f,y,textPaint);
        return false;
    }

    // 绘制文本
    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        final float baseLineY = y + baselineOffset;
        if (isSelected) {
            textPaint.setColor(Color.WHITE);
        } else if (!calendar.isCurrentMonth()) {
            textPaint.setColor(0xff999999);
            // Filled 6 px dot in the same grey, centred under the number, its top 12 px below the
            // baseline.
            canvas.drawArc(x+centerOffset - 3,y+baselineOffset + 24 / 2f,x + centerOffset + 3,y+baselineOffset + 24 / 2f + 6,0,360,true,textPaint);
        } else {
            textPaint.setColor(0xff333333);
        }
        // Each branch sets the colour before drawing, because the single paint keeps the last
        // colour set.
        canvas.drawText(String.format(Locale.CHINA,"%d",calendar.getDay()),x + centerOffset,baseLineY,textPaint);
    }
}
