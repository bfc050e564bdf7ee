/* Stand-in for the haibin calendar view library, which no registry serves: one day of the month grid. */
package com.haibin.calendarview;

public class Calendar {
    final int year;
    /** 1 to 12. */
    final int month;
    final int day;
    private final boolean currentMonth;

    Calendar(int year, int month, int day, boolean currentMonth) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.currentMonth = currentMonth;
    }

    public int getDay() {
        return day;
    }

    /** False for the days of the months before and after the one on show that fill the grid. */
    public boolean isCurrentMonth() {
        return currentMonth;
    }

    /** The day at the current time of day, local time. */
    public long getTimeInMillis() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(year, month - 1, day);
        return c.getTimeInMillis();
    }
}
