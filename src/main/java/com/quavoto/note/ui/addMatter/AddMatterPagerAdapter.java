/*
 * Supplies the two pages of the add screen: a note page with a name field and a day grid of label
 * icons, and a calendar page with a name field, a month calendar and today, tomorrow and unset
 * radio buttons. Each page gets its own view type and holder. The adapter keeps references to both
 * holders so its listener on event id 5 can read their current input when a save arrives. Every
 * EventBus subscription id is recorded in a static map keyed by event id, and the id-5 listener
 * unsubscribes all of them and empties the map after handling any event.
 */
package com.quavoto.note.ui.addMatter;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.quavoto.note.R;
import com.quavoto.note.model.MustEvent;
import com.quavoto.note.util.BundleFactory;
import com.quavoto.note.util.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AddMatterPagerAdapter extends RecyclerView.Adapter<AddMatterPagerAdapter.PageViewHolder> {
    /**
     * Shared by all instances: maps an event id to the subscription ids taken on it, so they can
     * be released together in one pass.
     */
    private static final HashMap<Integer, List<Integer>> listenerIds = new HashMap<>();
    /**
     * Set in onCreateViewHolder; the save listener reads them for positions 0 and 1 respectively.
     */
    private PageViewHolder firstHolder;
    private PageViewHolder secondHolder;

    public AddMatterPagerAdapter() {
        registerCallbacks();
    }

    /**
     * Returns the list for eventId, creating and storing an empty one on first use, so callers can
     * add to it directly. The put runs every time, but when a list already exists it only replaces
     * that list with itself.
     */
    private static List<Integer> listenersFor(int eventId) {
        List<Integer> ids = listenerIds.get(eventId);
        if (ids == null) {
            ids = new ArrayList<>();
        }
        listenerIds.put(eventId, ids);
        return ids;
    }

    private void registerCallbacks() {
        // Fetched before subscribing so the id returned below lands in the list for 5, which lets
        // the listener remove itself during cleanup.
        List<Integer> ids = listenersFor(5);
        Integer saveListenerId = EventBus.subscribe(
                5,
                new EventBus.EventCallback<Bundle>() {
                    @Override
                    public void onEvent(Bundle data) {
                        // Only a bundle with isSave true publishes anything. A missing flag counts
                        // as false, and the cleanup below runs either way.
                        if (data.getBoolean("isSave", false)) {
                            // The position selects the page. 0 publishes the note holder's
                            // MustEvent on id 103 with its name set to the typed text. 1 publishes
                            // the calendar holder's text and yyyy-MM-dd date on id 101. -1 (key
                            // missing) or any other value publishes nothing.
                            int pos = data.getInt("position", -1);
                            switch (pos) {
                                case 0:
                                    // The holder's item already carries whatever type and icon
                                    // index its id-4 subscription applied.
                                    MustEvent event = firstHolder.getItem();
                                    event.setEventName(firstHolder.getInputText());
                                    EventBus.post(103, BundleFactory.mustBundle(event));
                                    break;
                                case 1:
                                    EventBus.post(
                                            101,
                                            BundleFactory.eventTimeBundle(
                                                    secondHolder.getInputText(),
                                                    secondHolder.getSelectedDate()
                                            )
                                    );
                                    break;
                                default:
                                    break;
                            }
                        }
                        // Releases every recorded subscription, including this listener's own, so
                        // one save or cancel ends all listening the pages started.
                        for (Map.Entry<Integer, List<Integer>> entry : listenerIds.entrySet()) {
                            for (Integer id : entry.getValue()) {
                                EventBus.unsubscribe(entry.getKey(), id);
                            }
                        }
                        //清理map
                        listenerIds.clear();
                    }
                }
        );
        //add ids
        ids.add(saveListenerId);
    }

    @Override
    public void onBindViewHolder(@NonNull PageViewHolder holder, int position) {
        // Each holder binds by its own view type, so page 0 wires the note views and page 1 the
        // calendar views.
        holder.bindPage();
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives each of the two pages its own layout and
        // holder, matching the 0 and 1 cases in onCreateViewHolder.
        return position;
    }

    @NonNull
    @Override
    public PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = null; //need re-assign
        switch (viewType) {
            case 0:
                // Inflated without a parent, the view has no layout params. ViewPager2 requires
                // its pages to fill it, so MATCH_PARENT is set on both dimensions.
                view = View.inflate(context, R.layout.add_matter_note_page, null);
                view.setLayoutParams(
                        new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                        )
                );
                firstHolder = new PageViewHolder(view, viewType);
                return firstHolder;
            case 1:
                view = View.inflate(context, R.layout.a_m_calendar_page, null);
                view.setLayoutParams(
                        new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                        )
                );
                secondHolder = new PageViewHolder(view, viewType);
                return secondHolder;
        }
        // Reached only for a view type other than 0 or 1, which getItemViewType never produces for
        // the two items.
        throw new Error("viewType error");
    }

    /**
     * Holds one page's views and the user's input. getInputText stays null until the first text
     * change. getSelectedDate is null on the note page and holds today's date once the calendar
     * page binds.
     */
    public static class PageViewHolder extends RecyclerView.ViewHolder {
        private String inputText;
        private String selectedDate;
        /**
         * Starting label for the note page, updated in place by the id-4 subscription and read by
         * the save listener.
         */
        private final MustEvent item = new MustEvent(0, 0, "", -1);
        private final View rootView;
        private final int viewType;

        public PageViewHolder(@NonNull View itemView, int type) {
            super(itemView);
            rootView = itemView;
            viewType = type;
        }

        private void bindPage() {
            switch (viewType) {
                case 0:
                    bindNotePage();
                    break;
                case 1:
                    bindCalendarPage();
                    break;
            }
        }

        private void bindNotePage() {
            final EditText inputText = rootView.findViewById(R.id.note_input_text);
            final TextView textCount = rootView.findViewById(R.id.input_character_count);
            // In this code maxCount only feeds the counter text: typing "abc" stores "abc" and
            // shows 3/5.
            final int maxCount = 5;
            textCount.setText(String.format(Locale.CHINA, "%d/%d", 0, maxCount));
            inputText.addTextChangedListener(
                    new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            /* empty implement */
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Keeps the latest full text so the save listener can read it without
                            // touching the EditText.
                            PageViewHolder.this.inputText = s.toString();
                            textCount.setText(
                                    String.format(
                                            Locale.CHINA,
                                            "%d/%d",
                                            s.length(),
                                            maxCount
                                    )
                            );
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            /* empty implement */
                        }
                    }
            );

            //listener
            listenersFor(4).add(
                    EventBus.subscribeSticky(
                            4,
                            new EventBus.EventCallback<Bundle>() {
                                // Sticky subscription on id 4, recorded under 4 so the save
                                // listener can release it. The day grid's cell clicks post on this
                                // id.
                                @Override
                                public void onEvent(Bundle data) {
                                    // A null bundle leaves the label unchanged. Otherwise, missing
                                    // type or iconId keys fall back to 0 before the icon is
                                    // refreshed.
                                    if (data == null) return;
                                    item.setTypeAndIndex(
                                            data.getInt("type", 0),
                                            data.getInt("iconId", 0)
                                    );
                                    ImageView imageView = rootView.findViewById(R.id.btn_label);
                                    imageView.setImageResource(item.getLabelResId());
                                }
                            }
                    )
            );

            /* day grid */
            RecyclerView dayGrid = rootView.findViewById(R.id.day_grid);
            // Seven columns, so the grid's 30 items form four full rows plus two cells on a fifth
            // row.
            dayGrid.setLayoutManager(new GridLayoutManager(rootView.getContext(), 7));
            dayGrid.setAdapter(new DayGridAdapter());
        }

        private void bindCalendarPage() {
            final EditText inputText = rootView.findViewById(R.id.note_input_text);
            final TextView textCount = rootView.findViewById(R.id.input_character_count);
            // Same counter scheme as the note page, counted out of 15.
            final int maxCount = 15;
            textCount.setText(String.format(Locale.CHINA, "%d/%d", 0, maxCount));
            inputText.addTextChangedListener(
                    new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            /* empty implement */
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            PageViewHolder.this.inputText = s.toString();
                            textCount.setText(
                                    String.format(
                                            Locale.CHINA,
                                            "%d/%d",
                                            s.length(),
                                            maxCount
                                    )
                            );
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            /* empty implement */
                        }
                    }
            );

            final CalendarView calendarView = rootView.findViewById(R.id.calendar_view);
            final RadioGroup dateSelector = rootView.findViewById(R.id.date_selector);

            // The header shows the year and then the month, each followed by its Chinese suffix,
            // starting from the calendar's current month.
            final TextView monthText = rootView.findViewById(R.id.this_month);
            monthText.setText(
                    String.format(
                            Locale.CHINA,
                            "%d年%d月",
                            calendarView.getCurYear(),
                            calendarView.getCurMonth()
                    )
            );
            //记录现在选定的时间
            final Date defaultDate = new Date();
            // Today's date is the default, so a save without any calendar interaction still
            // carries a yyyy-MM-dd date.
            selectedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                    .format(defaultDate);
            calendarView.setOnMonthChangeListener(
                    new CalendarView.OnMonthChangeListener() {
                        @Override
                        public void onMonthChange(int year, int month) {
                            monthText.setText(
                                    String.format(
                                            Locale.CHINA,
                                            "%d年%d月",
                                            year,
                                            month
                                    )
                            );
                            //月份改变，顺势改变用户选择
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                            // Follows whatever day the calendar reports as selected after the
                            // month changes, so paging months can change the saved date.
                            selectedDate = format.format(new Date(calendarView.getSelectedCalendar().getTimeInMillis()));
                        }
                    }
            );

            calendarView.setOnCalendarSelectListener(
                    new CalendarView.OnCalendarSelectListener() {
                        @Override
                        public void onCalendarOutOfRange(Calendar calendar) {
                            /* empty implement */
                        }

                        @Override
                        public void onCalendarSelect(Calendar calendar, boolean isClick) {
                            // Selections not flagged as clicks are ignored, so only a user's tap
                            // updates selectedDate and the radio buttons here.
                            if (!isClick) return;
                            Date date = new Date();
                            // Tomorrow is now plus 24 * 3600 * 1000 = 86,400,000 ms, which fits in
                            // an int before it is added to the long.
                            Date tomorrow = new Date(date.getTime() + 24 * 3600 * 1000);
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                            String thisDate = format.format(new Date(calendar.getTimeInMillis()));
                            String todayDate = format.format(date);
                            // Comparing formatted strings compares whole days. Checking a radio
                            // button also runs the date selector listener below: its today and
                            // tomorrow cases set selectedDate to the same day again, while unset
                            // keeps the tapped date.
                            String tomorrowDate = format.format(tomorrow);
                            //汇报给用户最后的选择
                            selectedDate = thisDate;
                            //显示最后的单选按钮状态
                            if (thisDate.equals(todayDate)) {
                                dateSelector.check(R.id.day_select_today);
                            } else if (thisDate.equals(tomorrowDate)) {
                                dateSelector.check(R.id.day_select_tomorrow);
                            } else {
                                dateSelector.check(R.id.day_select_unset);
                            }
                        }
                    }
            );

            //date_selector选择改变，对于结果的影响
            dateSelector.setOnCheckedChangeListener(
                    new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            RadioButton checked = group.findViewById(checkedId);
                            if (!checked.isChecked()) return;
                            switch (checkedId) {
                                // Unset changes nothing, leaving selectedDate at whatever a tap or
                                // month change last set.
                                case R.id.day_select_unset:
                                    break;
                                case R.id.day_select_today:
                                    //返回到今天
                                    calendarView.scrollToCurrent();
                                    Date date = new Date();
                                    SimpleDateFormat dFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                                    // scrollToCurrent moves the view back to today, and
                                    // selectedDate is reset to today to match.
                                    selectedDate = dFormat.format(date);
                                    break;
                                case R.id.day_select_tomorrow:
                                    Date defaultDate = new Date();
                                    Date tomorrow = new Date(defaultDate.getTime() + 24 * 3600 * 1000);
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                                    selectedDate = format.format(tomorrow);
                                    // The formatted tomorrow is split back into year, month and
                                    // day strings, so a part such as "07" parses to 7.
                                    String[] ymd = format.format(tomorrow).split("-");
                                    calendarView.scrollToCalendar(
                                            Integer.parseInt(ymd[0]),
                                            Integer.parseInt(ymd[1]),
                                            Integer.parseInt(ymd[2]),
                                            true, false
                                    );
                                    break;
                                default:
                                    throw new Error("error id");
                            }
                        }
                    }
            );

            //左右切换日历
            rootView.findViewById(R.id.last_month).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            calendarView.scrollToPre(true);
                            // Paging months resets the radio to unset, which leaves selectedDate
                            // to whatever the month-change listener sets.
                            dateSelector.check(R.id.day_select_unset);
                        }
                    }
            );

            rootView.findViewById(R.id.next_month).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            calendarView.scrollToNext(true);
                            dateSelector.check(R.id.day_select_unset);
                        }
                    }
            );

        }

        public String getInputText() {
            return inputText;
        }

        public MustEvent getItem() {
            return item;
        }

        public String getSelectedDate() {
            return selectedDate;
        }
    }
}
