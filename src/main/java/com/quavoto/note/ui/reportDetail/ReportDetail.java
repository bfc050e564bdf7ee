/*
 * Shows a day's report as three lists plus a record count, and lets the user pick the day on a
 * calendar. The page asks for data by posting event 113 with the selected date. The event 114
 * observer turns the reply's nested bundles into PlanEvent, EventRecord and ItemInfo lists, and
 * showReport then hands them to the three adapters. selectedDate is shared by the calendar
 * handlers, which change it and post a new request, and by the observer, which drops replies for
 * any other date.
 */
package com.quavoto.note.ui.reportDetail;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.quavoto.note.R;
import com.quavoto.note.base.BaseActivity;
import com.quavoto.note.model.EventRecord;
import com.quavoto.note.model.ItemInfo;
import com.quavoto.note.model.PlanEvent;
import com.quavoto.note.util.BundleFactory;
import com.quavoto.note.util.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ReportDetail extends BaseActivity {
    /**
     * Milliseconds since the epoch of the day being shown; it holds the current moment until the
     * calendar selects a day.
     */
    private Long selectedDate = System.currentTimeMillis();
    private AbsorbedAdapter absorbedAdapter;
    private PlanAdapter planAdapter;
    private MustAdapter mustAdapter;

    /**
     * Adapters are created and attached before the observer is bound, because showReport calls
     * into them when a reply arrives.
     */
    private void init() {
        RecyclerView mustRecycleView = findViewById(R.id.must);
        mustAdapter = new MustAdapter(this);
        mustRecycleView.setLayoutManager(new NonScrollingLayoutManager(this));
        mustRecycleView.setAdapter(mustAdapter);

        RecyclerView planRecycleView = findViewById(R.id.plan);
        planAdapter = new PlanAdapter(this);
        planRecycleView.setLayoutManager(new NonScrollingLayoutManager(this));
        planRecycleView.setAdapter(planAdapter);

        RecyclerView absorbedRecycleView = findViewById(R.id.absorbed);
        absorbedAdapter = new AbsorbedAdapter(this);
        absorbedRecycleView.setLayoutManager(new NonScrollingLayoutManager(this));
        absorbedRecycleView.setAdapter(absorbedAdapter);

        // Event 114 delivers the report data for a day; reports for other days are ignored
        bindObserver(114, new EventBus.EventCallback<Bundle>() {
            @Override
            public void onEvent(Bundle obj) {
                long receiveDate = obj.getLong("date", 0);
                // Drops a stale reply: if the user picks day B while day A's request is pending,
                // A's reply no longer matches selectedDate and is ignored. selectedDate is a Long,
                // so it is unboxed for this comparison.
                if (receiveDate != selectedDate) return;

                Bundle must = obj.getBundle("must");
                // mustId lists the item ids in display order, and each item sits in its own
                // sub-bundle keyed item_<id>, so id 7 is read from item_7.
                List<Integer> mustId = must.getIntegerArrayList("mustId");
                List<PlanEvent> mustItem = new ArrayList<>();
                for (int item : mustId){
                    Bundle itemBundle = must.getBundle(String.format(Locale.CHINA, "item_%d", item));
                    int type = itemBundle.getInt("col", 0);
                    int iconId = itemBundle.getInt("iconId", 0);
                    String event = itemBundle.getString("event", "");
                    String name = itemBundle.getString("time", "");
                    // The item id is passed into the PlanEvent along with col, iconId, event and
                    // time; missing ints default to 0 and missing strings to empty.
                    mustItem.add(new PlanEvent(type, iconId, event, item, name));
                }

                Bundle plan = obj.getBundle("plan");
                List<Integer> planId = plan.getIntegerArrayList("planId");
                List<EventRecord> planItem = new ArrayList<>();
                for (int item : planId) {
                    Bundle itemBundle = plan.getBundle(String.format(Locale.CHINA, "item_%d", item));
                    String event = itemBundle.getString("event", "");
                    String time = itemBundle.getString("time", "");
                    // Plan items follow the same layout: the id list is planId, sub-bundles are
                    // keyed item_<id>, and event and time default to empty.
                    planItem.add(new EventRecord(event, time, item));
                }

                Bundle absorbedData = obj.getBundle("absorbed");
                List<Integer> absorbedId = absorbedData.getIntegerArrayList("absorbedId");
                List<ItemInfo> items = new ArrayList<>();
                for (int id : absorbedId) {
                    Bundle itemBundle = absorbedData.getBundle(String.format(Locale.CHINA, "item_%d", id));
                    int tomato = itemBundle.getInt("tomato", 0);
                    String event = itemBundle.getString("event", "");
                    String startTime = itemBundle.getString("startTime", "");
                    String length = itemBundle.getString("timeLen", "");
                    // tomato defaults to 0 when absent, which hides the tomato label in
                    // AbsorbedViewHolder.
                    items.add(new ItemInfo(id, tomato, length, startTime, event));
                }

                // count goes to the title on its own, apart from the three list lengths.
                showReport(mustItem, planItem, items, obj.getInt("count", 0));
            }
        });

        // Event 113 requests the report for the selected day
        EventBus.post(113, BundleFactory.dateBundle(selectedDate));

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initCalendar();
    }

    private void initCalendar() {
        CalendarView calendarView = findViewById(R.id.calendar);
        TextView date = findViewById(R.id.date);

        // The header shows the calendar's current year and month in the 年/月 (year/month) format
        // and is rewritten on every month change.
        date.setText(String.format(Locale.CHINA, "%d年%d月",
                calendarView.getCurYear(), calendarView.getCurMonth()));

        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                date.setText(String.format(Locale.CHINA, "%d年%d月",
                        year, month));
            }
        });

        calendarView.setOnCalendarSelectListener(
                new CalendarView.OnCalendarSelectListener() {
                    @Override
                    public void onCalendarSelect(Calendar calendar, boolean isClick) {
                        // Only selections reported with isClick true change the day and request a
                        // report.
                        if (isClick) {
                            selectedDate = calendar.getTimeInMillis();
                            EventBus.post(113, BundleFactory.dateBundle(selectedDate));
                        }
                    }

                    @Override
                    public void onCalendarOutOfRange(Calendar calendar) {
                    }
                }
        );
        // The forward button scrolls to the previous page and the backward button to the next;
        // each then reads the calendar's selected day and requests its report.
        findViewById(R.id.forward).setOnClickListener(v -> {
            calendarView.scrollToPre(true);
            selectedDate = calendarView.getSelectedCalendar().getTimeInMillis();
            EventBus.post(113, BundleFactory.dateBundle(selectedDate));
        });
        findViewById(R.id.backward).setOnClickListener(v -> {
            calendarView.scrollToNext(true);
            selectedDate = calendarView.getSelectedCalendar().getTimeInMillis();
            EventBus.post(113, BundleFactory.dateBundle(selectedDate));
        });
    }

    /**
     * Replaces each adapter's list and redraws it in full, then sets the title to 共积累N条记录 (N
     * records in total).
     */
    private void showReport(List<PlanEvent> mustItems, List<EventRecord> planItems, List<ItemInfo> items, int count) {
        mustAdapter.setItems(mustItems);
        mustAdapter.notifyDataSetChanged();

        planAdapter.setItems(planItems);
        planAdapter.notifyDataSetChanged();

        absorbedAdapter.setItems(items);
        absorbedAdapter.notifyDataSetChanged();

        TextView title = findViewById(R.id.title);
        title.setText(String.format(Locale.CHINA, "共积累%d条记录", count));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_detail);
        init();
    }

    // Non-scrolling layout manager so each list takes its full height inside the page
    private static class NonScrollingLayoutManager extends LinearLayoutManager{
        public NonScrollingLayoutManager(Context context) {
            super(context);
        }

        /**
         * Returning false means the list never scrolls on its own.
         */
        @Override
        public boolean canScrollVertically() {
            return false;
        }

        /**
         * Auto-measure lets the list size itself to all its rows rather than to a fixed height.
         */
        @Override
        public boolean isAutoMeasureEnabled() {
            return true;
        }
    }
}
