/*
 * Draws a seven-day line chart for today and the six days before it. Each draw rebuilds the data;
 * each DayEntry takes its value from the Bundle of sticky event 112, under a key made from its
 * date. onDraw writes the date labels along the bottom, scales values between the smallest and
 * largest, and joins the points with one path. It puts a marker bitmap, a "×" and the number
 * beside each point, above or below it depending on its neighbours.
 */
package com.quavoto.note.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.quavoto.note.R;
import com.quavoto.note.util.DensityUtils;
import com.quavoto.note.util.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 折线图
 */
public class LineChart extends View {

    Paint labelPaint = new Paint();
    Paint linePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    Paint valuePaint = new Paint(Paint.DITHER_FLAG);
    private Bitmap marker;
    {
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(0xff4b0d0d);
        labelPaint.setTextSize(DensityUtils.dp2px(getContext(),12f));
        crossPaint.setColor(0xff999999);
        crossPaint.setTextSize(20f);
        valuePaint.setColor(0xffff7575);
        valuePaint.setTextSize(DensityUtils.dp2px(getContext(),13f));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(0xffffa4a4);
        linePaint.setStrokeWidth(8);
        marker = BitmapFactory.decodeResource(getResources(), R.drawable.icon_marker,null);
    }
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private Path getPath() {
        return new Path();
    }

    public List<DayEntry> getData() {
        List<DayEntry> data = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // Entry i is (6 - i) days before now, so the list runs from oldest to today. The
            // largest product, 86400 * 1000 * 6 = 518,400,000, still fits in an int.
            DayEntry day = new DayEntry(new Date(System.currentTimeMillis() - 86400 * 1000 * (6 - i)));
            data.add(day);
        }
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();

        List<DayEntry> data = getData();
        int len = data.size();
        for (int i = 0; i < len; i++) {
            DayEntry day = data.get(i);
            // Each label sits in the middle of its slot: with width 700 and 7 entries the slots
            // are 100 px wide and the first label is at x 50, 20 px above the bottom.
            canvas.drawText(day.formatLabel(),
                    width / len * (i + 0.5F),
                    height -20f,
                    labelPaint);
        }

        Path path = getPath();
        // max starts at 0, so the top of the scale is never below 0. min starts at
        // Integer.MAX_VALUE and is lowered by the first entry.
        int max = 0;
        int min = Integer.MAX_VALUE;
        for (DayEntry dayEntry:data) {
            int cur = dayEntry.getValue();
            max = cur > max ? cur:max;
            min = cur < min ? cur:min;
        }
        // Widening the range by 1 each way keeps max - min at least 2, so the division below never
        // hits zero. It also keeps points off the band edges: all values 0 gives max 1 and min -1.
        max += 1;
        min -= 1;
        // The plot band is 50 px from the top down to 100 px from the bottom. The value max maps
        // to y 50. For example, height 550 and range 2 give 200 px per unit, so a 0 lands at y
        // 250.
        float hSize = (height - 100 - 50) / (max - min);
        float px = width / data.size();
        path.moveTo(px * 0.5F,hSize * (max - data.get(0).getValue()) + 50);
        for (int i = 0; i < data.size(); i++) {
            DayEntry cur = data.get(i);
            DayEntry next = i==data.size()-1?null:data.get(i+1);
            DayEntry previous = i==0?null:data.get(i-1);
            // By default the marker is centred on the point and 20 px below it. It goes above (my
            // = -20 - height) unless the point is lower than every neighbour it has.
            int mx = -marker.getWidth()/2;
            int my =20;
            if (next != null && previous != null) {
                // For a middle point that is not a dip, the marker goes above and moves sideways
                // away from a higher neighbour. Example: values 3, 5, 7 put it above and to the
                // left, because the next value is higher.
                if (next.getValue() <= cur.getValue() || previous.getValue() <= cur.getValue()) {
                    my = -20 - marker.getHeight();
                    if (next.getValue() > cur.getValue()) {
                        mx = -20 - marker.getWidth();
                    } else if (previous.getValue() > cur.getValue()) {
                        mx = 20;
                    }
                }
            }else if (next != null) {
                //说明这是开头
                if (next.getValue() <= cur.getValue()) {
                    //峰
                    my = -20 - marker.getHeight();
                }
            } else if (previous != null) {
                //说明是尾巴
                if (previous.getValue() <= cur.getValue()){
                    //峰
                    my = -20 - marker.getHeight();
                }
            } else {
                // A point with no neighbours gets my 0, so the marker's top edge sits level with
                // the point.
                my = 0;
            }
            path.lineTo(px * (i + 0.5F),hSize * (max - cur.getValue()) + 50);

            float markerY = hSize * (max - cur.getValue()) + 50 + my;
            float markerX = px * (i + 0.5F) + mx;
            canvas.drawBitmap(marker,markerX,markerY,labelPaint);
            // The "×" goes 3 px right of the marker and the value 12 px further right, both near
            // the marker's vertical middle.
            canvas.drawText("×",markerX + marker.getWidth() + 3,markerY + marker.getHeight() / 2f + 7,crossPaint);
            canvas.drawText(String.valueOf(cur.getValue()),markerX + marker.getWidth() + 3 + 12,markerY + marker.getHeight() / 2f + 11,valuePaint);
        }
        // The line is stroked last, so it is drawn over the markers and text.
        canvas.drawPath(path,linePaint);
    }

    /**
     * One day of chart data: the date it stands for and the value read for that date.
     */
    public static class DayEntry {
        private final Date date;
        private int value;

        public DayEntry(Date date) {
            this.date = date;
            // The handle returned by subscribeStickyOnce goes straight to unsubscribe, so the
            // callback counts only while it is registered. value stays 0 unless the callback runs.
            EventBus.unsubscribe(112, EventBus.subscribeStickyOnce(112, new EventBus.EventCallback<Bundle>() {
                @Override
                public void onEvent(Bundle data) {
                    // If the date key is missing from the Bundle, the value is 0.
                    value = data.getInt(formatKey(),0);
                }
            }));
        }

        @SuppressLint("SimpleDateFormat")
        private String formatKey() {
            // The lookup key is the date as four-digit year, month and day joined by dashes.
            // Senders must use the same format.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            return  format.format(date);
        }

        public String formatLabel() {
            // The axis label is two-digit month, a dot, then two-digit day.
            @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("MM.dd", Locale.CHINA);
            return  format.format(date);
        }

        public int getValue() {
            return value;
        }
    }
}
