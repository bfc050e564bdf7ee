/*
 * Draws a week as seven columns, oldest day first. In each column an icon marks each recorded
 * event, at a height set by the event's local time of day. Each draw rebuilds the columns. A
 * column reads sticky event 117: a list of integer ids under its date key, then for each id a
 * nested Bundle "item_<id>" holding "col", "iconId" and "time". onDraw draws the column dividers,
 * the date labels and then every column's icons.
 */
package com.quavoto.note.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.quavoto.note.model.MustEvent;
import com.quavoto.note.util.DensityUtils;
import com.quavoto.note.util.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class ScatterChart extends View {
    private final Paint textPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

    public ScatterChart(Context context) {
        super(context);
        initPaints();
    }

    public ScatterChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        textPaint.setTextSize(DensityUtils.dp2px(getContext(),12.0f));
        textPaint.setColor(0xff4b0d0d);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setStrokeWidth(DensityUtils.dp2px(getContext(),1.0f));
        linePaint.setColor(0xffeaeaea);
    }

    private List<DayColumn> getData() {
        List<DayColumn> data = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            DayColumn day = new DayColumn(new Date(System.currentTimeMillis() - 86400 * 1000 * (6 - i)),getResources());
            data.add(day);
        }
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // cw is the column width. ch is the height of one hour: the grid runs from y 10 to 10 + 24
        // * ch. For example, height 610 gives ch = (610 - 110) / 24 ≈ 20.8.
        float cw = width / 7f;
        float ch = (height - 50 * 2 - 10) / 24f;

        List<DayColumn> data = getData();
        for (int i = 0; i < 7; i++) {

            DayColumn column = data.get(i);
            // Divider on each column's left edge; the line after the loop closes the right edge.
            canvas.drawLine(cw * i,10,cw * i,10 + ch * 24,linePaint);
            // 绘制日期
            canvas.drawText(column.formatLabel(),cw * (i + 0.5f),height - 50 ,textPaint);
            List<ScatterItem> points = column.getItems();
            for (ScatterItem point:points) {
                Log.e("id",""+point.getTime());
                Bitmap icon = point.getIcon();
                // The item time is in seconds, so the raw zone offset is also turned into seconds
                // before it is added.
                long tzo = TimeZone.getDefault().getRawOffset() / 1000;// 时区偏移，秒
                // Seconds since local midnight. For example, a local time of 18:00 gives 64800.
                long offset = (point.getTime() + tzo) % 86400;// 一天86400秒
                // Flips the hour so midnight is at the bottom and later times are higher: 18:00
                // gives 24 - 18 = 6, so y = 6 * ch + 10.
                float calTime = 24 - ((float) offset / 60 / 60);
                // The icon is centred on the column's centre line and on the time's y.
                canvas.drawBitmap(icon,cw * (i + 0.5f) - icon.getWidth() / 2f,ch * calTime + 10 - icon.getHeight() / 2f,textPaint);
            }
        }
        canvas.drawLine(cw * 7,10,cw * 7,10 + ch * 24,linePaint);
    }
    /**
     * One event to plot: it keeps the MustEvent type and index, plus its timestamp in seconds and
     * its decoded icon.
     */
    private static class ScatterItem extends MustEvent {
        private final Bitmap icon;
        private final long time;
        public ScatterItem(int type, int index, long time,Resources resources) {
            super(type, index, "", 0);
            this.time = time;
            this.icon = BitmapFactory.decodeResource(resources,getIconResId(),null);
        }
        public Bitmap getIcon() {
            return icon;
        }
        public long getTime() {
            return time;
        }
    }
    /**
     * One day of the grid: its date and the items read for that date from the event Bundle.
     */
    private static class DayColumn {
        private final List<ScatterItem> items = new ArrayList<>();
        private final Date date;
        public DayColumn(Date date, Resources resources) {
            this.date = date;
            // The callback adds to items, so the list is empty until that Bundle arrives.
            EventBus.subscribeStickyOnce(117, new EventBus.EventCallback<Bundle>() {
                @Override
                public void onEvent(Bundle data) {
                    ArrayList<Integer> ids = data.getIntegerArrayList(formatKey());
                    Log.e("isNull",ids == null ?"T":"F");
                    // A day with no id list keeps an empty column.
                    if (ids == null) return;
                    for (int id:ids) {
                        // Each id has its own nested Bundle, for example id 7 under "item_7". A
                        // missing field reads as 0.
                        Bundle info = data.getBundle(String.format(Locale.CHINA,"item_%d",id));
                        int type = info.getInt("col",0);
                        int index = info.getInt("iconId",0);
                        long timestamp = info.getLong("time",0);

                        // "col" is the type and "iconId" the index, which getIconResId() uses to
                        // pick the icon.
                        ScatterItem item = new ScatterItem(type,index,timestamp,resources);
                        // Items keep the order of the id list, so later icons are drawn over
                        // earlier ones.
                        items.add(item);
                    }
                }
            });
        }

        @SuppressLint("SimpleDateFormat")
        private String formatKey() {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            return  format.format(date);
        }

        /**
         * Returns the list itself, not a copy.
         */
        public List<ScatterItem> getItems() {
            return items;
        }

        public String formatLabel() {
            @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("MM.dd", Locale.CHINA);
            return  format.format(date);
        }
    }
}
