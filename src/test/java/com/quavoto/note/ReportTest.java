/*
 * Covers the report page, the ScatterChart and CakeChart views, and ReportDetail, with all data
 * seeded through EventBus posts. Its static helpers are shared across tests: day formats a date
 * relative to today, openPage starts MainActivity and selects a bottom-bar item, and opened reads
 * the class of the next started activity. MineTest calls openPage and opened, and SettingTest
 * calls opened. Charts are checked by drawing them into a canvas and reading the arcs, paths,
 * texts and description that Robolectric's canvas shadow records.
 */
package com.quavoto.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quavoto.note.component.CakeChart;
import com.quavoto.note.component.LineChart;
import com.quavoto.note.component.ScatterChart;
import com.quavoto.note.model.MustEvent;
import com.quavoto.note.ui.nav.report.ReportFormFragment;
import com.quavoto.note.ui.reportDetail.ReportDetail;
import com.quavoto.note.util.BundleFactory;
import com.quavoto.note.util.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ReportTest extends AppTest {

    static String day(int fromToday) {
        // Multiplying by a long constant keeps the product in long arithmetic. An int factor would
        // overflow after about 24 days. The date is formatted in the default time zone, so it
        // follows any zone a test sets.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + fromToday * 86400000L));
    }

    /** Starts the launcher activity and shows the bottom-bar page of menuId; returns that page. */
    static Fragment openPage(int menuId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(menuId);
        // Two seconds of main-looper time let the queued and delayed navigation work finish before
        // the page is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static String opened(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static int countOf(View view, Class<?> type) {
        // Counts the view itself, then recurses into every child of a ViewGroup, so nested charts
        // are found at any depth.
        int count = type.isInstance(view) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += countOf(((ViewGroup) view).getChildAt(i), type);
        }
        return count;
    }

    /** Pie of today vs later plans (109), count from 100, share opens ReportDetail, save goes to MediaStore. */
    @Test
    public void reportPageShowsPlansSharesAndSaves() {
        EventBus.post(101, BundleFactory.eventTimeBundle("today", day(0)));
        EventBus.post(101, BundleFactory.eventTimeBundle("next", day(1)));
        EventBus.post(101, BundleFactory.eventTimeBundle("later", day(2)));
        Fragment report = openPage(R.id.reportBadge);
        assertTrue(report instanceof ReportFormFragment);
        View page = report.getView();
        // Three plans are seeded, so the count reads 3.
        assertEquals("3", ((TextView) page.findViewById(R.id.tv_average_days)).getText().toString());
        assertEquals(1, countOf(page, LineChart.class));
        assertEquals(1, countOf(page, ScatterChart.class));

        View pie = page.findViewById(R.id.report_chart);
        // The pie is drawn into a bitmap of its laid-out size, and the shadow canvas records each
        // arc and text call.
        Canvas canvas = new Canvas(Bitmap.createBitmap(pie.getWidth(), pie.getHeight(), Bitmap.Config.ARGB_8888));
        pie.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        assertEquals(2, drawn.getArcPaintHistoryCount());
        // One plan is due today and two later. One third of 360 degrees is 120 and two thirds is
        // 240.
        assertEquals(120f, drawn.getDrawnArc(0).sweepAngle, 0.1f);
        assertEquals(240f, drawn.getDrawnArc(1).sweepAngle, 0.1f);
        assertEquals("1事项", drawn.getDrawnTextEvent(0).text);

        page.findViewById(R.id.btn_btc_share).performClick();
        assertEquals(ReportDetail.class.getName(), opened(report.requireActivity()));

        page.findViewById(R.id.btn_report_form_save).performClick();
        ShadowContentResolver resolver = shadowOf(page.getContext().getContentResolver());
        // The shadow content resolver records the insert: external images in MediaStore, with
        // display name share.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, resolver.getInsertStatements().get(0).getUri());
        assertEquals("share", resolver.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        assertEquals("已经保存到相册", ShadowToast.getTextOfLatestToast());

        // The count view is kept so it can still be read after the bar switches to another page.
        TextView count = page.findViewById(R.id.tv_average_days);
        ((BottomNavigationView) report.requireActivity().findViewById(R.id.nav_view)).setSelectedItemId(R.id.officialBadge);
        idle();
        EventBus.post(101, BundleFactory.eventTimeBundle("another", day(0)));
        // A plan posted after leaving the page leaves the old count at 3, which shows the page
        // stopped following channel 100.
        assertEquals("3", count.getText().toString());
    }

    /** ScatterChart puts each completed must item at its local hour with its own icon, in any zone; CakeChart draws at its own width. */
    @Test
    public void chartsDrawAtTheirOwnPlaces() {
        TimeZone zone = TimeZone.getDefault();
        // GMT+01:00 makes local time differ from UTC, so an hour computed in UTC would land in the
        // wrong row.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+01:00"));
        try {
            Calendar sixAm = Calendar.getInstance();
            sixAm.set(Calendar.HOUR_OF_DAY, 6);
            sixAm.set(Calendar.MINUTE, 0);
            sixAm.set(Calendar.SECOND, 0);
            Bundle item = new Bundle();
            item.putInt("col", 0);
            item.putInt("iconId", 1);
            item.putLong("time", sixAm.getTimeInMillis() / 1000);
            Bundle week = new Bundle();
            week.putBundle("item_1", item);
            // day(0) runs after the zone change, so today's key matches the zone the item's time
            // was built in.
            week.putIntegerArrayList(day(0), new ArrayList<>(Collections.singletonList(1)));
            EventBus.post(117, week);

            ScatterChart scatter = new ScatterChart(RuntimeEnvironment.getApplication());
            // The chart is laid out at 700 by 590 so the column and row sizes used below hold.
            scatter.layout(0, 0, 700, 590);
            Canvas canvas = new Canvas(Bitmap.createBitmap(700, 590, Bitmap.Config.ARGB_8888));
            scatter.draw(canvas);
            Bitmap icon = BitmapFactory.decodeResource(scatter.getResources(), R.drawable.work);
            // Column 7 of 100px, hour rows of 20px from y 10: 06:00 is row 18.
            String at = "drawable/work at (" + (650 - icon.getWidth() / 2) + "," + (20 * 18 + 10 - icon.getHeight() / 2) + ")";
            // The full canvas description is passed as the failure message, so a miss shows every
            // recorded call.
            assertTrue(shadowOf(canvas).getDescription(), shadowOf(canvas).getDescription().contains(at));
        } finally {
            // The zone is restored in finally so later tests keep the original zone even when an
            // assertion fails.
            TimeZone.setDefault(zone);
        }

        CakeChart narrow = new CakeChart(RuntimeEnvironment.getApplication());
        narrow.layout(0, 0, 200, 200);
        // A second, wider CakeChart is laid out but never drawn. The narrow chart's first path
        // point at x 100, half its 200 width, shows it does not use the other instance's width.
        new CakeChart(RuntimeEnvironment.getApplication()).layout(0, 0, 400, 200);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        narrow.draw(canvas);
        assertEquals(100f, shadowOf(shadowOf(canvas).getDrawnPath(0)).getPoints().get(0).getX(), 0f);
    }

    private static String rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        StringBuilder text = new StringBuilder();
        // Only laid-out children are read. Each row's event text ends with a semicolon, and an
        // empty list gives the empty string.
        for (int i = 0; i < list.getChildCount(); i++) {
            text.append(((TextView) list.getChildAt(i).findViewById(R.id.event)).getText()).append(";");
        }
        return text.toString();
    }

    /** Taps a day of the month on show in the calendar's month grid (six weeks from Sunday). */
    private static void tapDay(Activity detail, int dayOfMonth) {
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // The cell index in the six-by-seven grid is the weekday offset of the 1st plus dayOfMonth
        // - 1. If the 1st is a Tuesday (3), day 10 is cell 3 - 1 + 9 = 11, which is row 1, column
        // 4.
        int cell = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + dayOfMonth - 1;
        View month = ((ViewGroup) detail.findViewById(R.id.calendar)).getChildAt(0);
        // A single ACTION_UP lands at the cell's centre, with each column one seventh of the width
        // and each row one sixth of the height.
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
                (cell % 7 + 0.5f) * month.getWidth() / 7, (cell / 7 + 0.5f) * month.getHeight() / 6, 0));
        idle();
    }

    /** Each picked day posts 113 and the 114 reply fills the three lists and the count. */
    @Test
    public void reportDetailShowsEachPickedDay() {
        EventBus.post(103, BundleFactory.mustBundle(new MustEvent(0, 6, "run", 0)));
        EventBus.post(108, BundleFactory.idStatusBundle(1, true));
        EventBus.post(101, BundleFactory.eventTimeBundle("read", day(0)));
        EventBus.post(105, BundleFactory.planIdBundle(1));
        EventBus.post(110, BundleFactory.eventBundle("focus"));
        // Channel 111 is posted with a null bundle.
        EventBus.post(111, null);

        ReportDetail detail = Robolectric.buildActivity(ReportDetail.class).setup().get();
        idle();
        TextView title = detail.findViewById(androidx.media.R.id.title);
        // Three records: the completed must item, the completed plan and the focus entry.
        assertEquals("共积累3条记录", title.getText().toString());
        assertEquals("run;", rows(detail, R.id.must));
        assertEquals("read;", rows(detail, R.id.plan));
        assertEquals("focus;", rows(detail, R.id.absorbed));

        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Any day other than today: day 2 when today is the 1st, otherwise day 1.
        tapDay(detail, today == 1 ? 2 : 1);
        assertEquals("共积累0条记录", title.getText().toString());
        assertEquals("", rows(detail, R.id.must) + rows(detail, R.id.plan) + rows(detail, R.id.absorbed));

        tapDay(detail, today);
        assertEquals("共积累3条记录", title.getText().toString());
        assertEquals("run;read;focus;", rows(detail, R.id.must) + rows(detail, R.id.plan) + rows(detail, R.id.absorbed));
    }
}
