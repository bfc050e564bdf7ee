/* Stand-in for the haibin calendar view library, which no registry serves: shows one month (today's at
   first) in the MonthView subclass named by the month_view attribute (declared in the app's
   attrs_calendar.xml), pages by month and keeps one selected day. */
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.quavoto.note.R;

import java.util.ArrayList;
import java.util.List;

import static java.util.Calendar.DAY_OF_MONTH;
import static java.util.Calendar.DAY_OF_WEEK;
import static java.util.Calendar.MONTH;
import static java.util.Calendar.SUNDAY;
import static java.util.Calendar.YEAR;

public class CalendarView extends FrameLayout {
    public interface OnCalendarSelectListener {
        /** No range is set here, so this is never called. */
        void onCalendarOutOfRange(Calendar calendar);

        /** isClick is true when the user tapped the day, false when the calendar moved there. */
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private final java.util.Calendar today = java.util.Calendar.getInstance();
    /** The 42 days on show. */
    final List<Calendar> days = new ArrayList<>();
    private int year;
    private int month;
    private Calendar selected;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        String monthView = attributes.getString(R.styleable.CalendarView_month_view);
        attributes.recycle();
        try {
            addView((MonthView) Class.forName(monthView).getConstructor(Context.class).newInstance(context));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("month_view " + monthView, e);
        }
        select(getCurYear(), getCurMonth(), today.get(DAY_OF_MONTH), false, false);
    }

    public int getCurYear() {
        return today.get(YEAR);
    }

    public int getCurMonth() {
        return today.get(MONTH) + 1;
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
    }

    public void scrollToCurrent() {
        select(getCurYear(), getCurMonth(), today.get(DAY_OF_MONTH), true, false);
    }

    public void scrollToPre(boolean smoothScroll) {
        moveMonth(-1);
    }

    public void scrollToNext(boolean smoothScroll) {
        moveMonth(1);
    }

    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll, boolean invokeListener) {
        select(year, month, day, invokeListener, false);
    }

    /** Shows the month before or after; its first day is selected, or today in today's month. */
    private void moveMonth(int by) {
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.clear();
        target.set(year, month - 1 + by, 1);
        int targetYear = target.get(YEAR);
        int targetMonth = target.get(MONTH) + 1;
        boolean thisMonth = targetYear == getCurYear() && targetMonth == getCurMonth();
        select(targetYear, targetMonth, thisMonth ? today.get(DAY_OF_MONTH) : 1, true, false);
    }

    /** Selects the day, showing its month; the month listener hears of a new month first. */
    void select(int year, int month, int day, boolean invokeListener, boolean isClick) {
        boolean monthChanged = year != this.year || month != this.month;
        this.year = year;
        this.month = month;
        selected = new Calendar(year, month, day, true);
        java.util.Calendar gridDay = java.util.Calendar.getInstance();
        gridDay.clear();
        gridDay.set(year, month - 1, 1);
        gridDay.add(DAY_OF_MONTH, SUNDAY - gridDay.get(DAY_OF_WEEK));
        days.clear();
        for (int i = 0; i < 42; i++) {
            days.add(new Calendar(gridDay.get(YEAR), gridDay.get(MONTH) + 1,
                    gridDay.get(DAY_OF_MONTH), gridDay.get(MONTH) + 1 == month));
            gridDay.add(DAY_OF_MONTH, 1);
        }
        getChildAt(0).invalidate();
        if (monthChanged && monthListener != null) {
            monthListener.onMonthChange(year, month);
        }
        if (invokeListener && selectListener != null) {
            selectListener.onCalendarSelect(selected, isClick);
        }
    }
}
