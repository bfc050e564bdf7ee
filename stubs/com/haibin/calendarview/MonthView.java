/* Stand-in for the haibin calendar view library, which no registry serves: the month grid, six weeks from
   Sunday, whose subclass (named by the CalendarView's month_view attribute) draws each day cell. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

public abstract class MonthView extends View {
    public MonthView(Context context) {
        super(context);
    }

    /** Days carry no scheme here, so this is never called. */
    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    /** Draws the selected day's background before its text; x, y is the cell's top left. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    private CalendarView host() {
        return (CalendarView) getParent();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows are 56dp high unless the height is given.
        int height = (int) (6 * 56 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cellWidth = getWidth() / 7;
        int cellHeight = getHeight() / 6;
        Calendar selected = host().getSelectedCalendar();
        for (int i = 0; i < 42; i++) {
            Calendar calendar = host().days.get(i);
            boolean isSelected = calendar.year == selected.year && calendar.month == selected.month && calendar.day == selected.day;
            if (isSelected) {
                onDrawSelected(canvas, calendar, i % 7 * cellWidth, i / 7 * cellHeight, false);
            }
            onDrawText(canvas, calendar, i % 7 * cellWidth, i / 7 * cellHeight, false, isSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int col = (int) Math.floor(event.getX() * 7 / getWidth());
        int row = (int) Math.floor(event.getY() * 6 / getHeight());
        if (event.getAction() == MotionEvent.ACTION_UP && col >= 0 && col < 7 && row >= 0 && row < 6) {
            Calendar calendar = host().days.get(row * 7 + col);
            host().select(calendar.year, calendar.month, calendar.day, true, true);
        }
        return true;
    }
}
