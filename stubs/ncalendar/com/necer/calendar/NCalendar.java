// Stand-in for NCalendar (not served here): a month calendar that folds to a week calendar; its own children go below.
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.necer.enumeration.CalendarState;
import com.necer.enumeration.SelectedModel;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.listener.OnCalendarStateChangedListener;
import com.necer.painter.CalendarPainter;

public abstract class NCalendar extends LinearLayout {
    protected final MonthCalendar monthCalendar;
    protected final WeekCalendar weekCalendar;
    protected CalendarState calendarState = CalendarState.MONTH;
    private OnCalendarChangedListener onCalendarChangedListener;
    private OnCalendarStateChangedListener onCalendarStateChangedListener;
    private boolean initialNotified;

    public NCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        monthCalendar = new MonthCalendar(context);
        weekCalendar = new WeekCalendar(context);
        weekCalendar.setVisibility(GONE);
        addView(monthCalendar, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(weekCalendar, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A change on one page moves the other to the same day, then the listener is told.
        monthCalendar.setOnCalendarChangedListener((cal, year, month, date) -> {
            weekCalendar.jumpDate(date != null ? date : monthCalendar.getPageDate(), date != null);
            if (onCalendarChangedListener != null) onCalendarChangedListener.onCalendarChange(cal, year, month, date);
        });
        weekCalendar.setOnCalendarChangedListener((cal, year, month, date) -> {
            monthCalendar.jumpDate(date != null ? date : weekCalendar.getPageDate(), date != null);
            if (onCalendarChangedListener != null) onCalendarChangedListener.onCalendarChange(cal, year, month, date);
        });
    }

    // The first page is reported once shown, as a page turn would be.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!initialNotified) {
            initialNotified = true;
            post(() -> current().notifyCalendarChanged());
        }
    }

    private BaseCalendar current() {
        return calendarState == CalendarState.MONTH ? monthCalendar : weekCalendar;
    }

    /**
     * This stub folds at once by swapping which calendar is visible; NCalendar folds the month
     * view with an animation and also folds and unfolds when the content below it is dragged,
     * which this stub never does.
     */
    public void toWeek() {
        if (calendarState == CalendarState.WEEK) return;
        monthCalendar.setVisibility(GONE);
        weekCalendar.setVisibility(VISIBLE);
        setState(CalendarState.WEEK);
    }

    public void toMonth() {
        if (calendarState == CalendarState.MONTH) return;
        weekCalendar.setVisibility(GONE);
        monthCalendar.setVisibility(VISIBLE);
        setState(CalendarState.MONTH);
    }

    private void setState(CalendarState state) {
        calendarState = state;
        if (onCalendarStateChangedListener != null) onCalendarStateChangedListener.onCalendarStateChange(state);
    }

    public CalendarState getCalendarState() {
        return calendarState;
    }

    public void toLastPager() {
        current().toLastPager();
    }

    public void toNextPager() {
        current().toNextPager();
    }

    public MonthCalendar getMonthCalendar() {
        return monthCalendar;
    }

    public WeekCalendar getWeekCalendar() {
        return weekCalendar;
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        onCalendarChangedListener = listener;
    }

    public void setOnCalendarStateChangedListener(OnCalendarStateChangedListener listener) {
        onCalendarStateChangedListener = listener;
    }

    public void setSelectedMode(SelectedModel selectedModel) {
        monthCalendar.setSelectedMode(selectedModel);
        weekCalendar.setSelectedMode(selectedModel);
    }

    public CalendarPainter getCalendarPainter() {
        return monthCalendar.getCalendarPainter();
    }

    public void setCalendarPainter(CalendarPainter calendarPainter) {
        monthCalendar.setCalendarPainter(calendarPainter);
        weekCalendar.setCalendarPainter(calendarPainter);
    }
}
