// Stand-in for NCalendar (not served here): one page of days (a month or a week) drawn by a CalendarPainter, days picked by tap.
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.necer.enumeration.SelectedModel;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.CalendarPainter;
import com.necer.painter.InnerPainter;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseCalendar extends View {
    protected LocalDate mPageDate = new LocalDate();
    protected LocalDate mSelectDate = new LocalDate();
    protected SelectedModel mSelectedModel = SelectedModel.SINGLE_SELECTED;
    protected CalendarPainter mCalendarPainter;
    protected OnCalendarChangedListener mOnCalendarChangedListener;
    private final float mRowHeight;

    public BaseCalendar(Context context) {
        super(context);
        mCalendarPainter = new InnerPainter(context);
        mRowHeight = 48 * context.getResources().getDisplayMetrics().density;
    }

    // The first day drawn (a Sunday) and how many days the page draws.
    protected abstract LocalDate getFirstDate();

    protected abstract int getDayCount();

    // Whether a day belongs to the page's own month or week.
    protected abstract boolean isCurrentPage(LocalDate date);

    // The same date moved by a number of pages.
    protected abstract LocalDate movePage(LocalDate date, int count);

    public List<LocalDate> getPageDates() {
        List<LocalDate> dates = new ArrayList<>();
        LocalDate first = getFirstDate();
        for (int i = 0; i < getDayCount(); i++) dates.add(first.plusDays(i));
        return dates;
    }

    // Sunday on or before the date.
    protected static LocalDate weekStart(LocalDate date) {
        return date.minusDays(date.getDayOfWeek() % 7);
    }

    /**
     * This stub switches the page at once; NCalendar's toLastPager and toNextPager scroll its
     * ViewPager to the neighbouring page with an animation.
     */
    public void toLastPager() {
        turnPage(-1);
    }

    public void toNextPager() {
        turnPage(1);
    }

    private void turnPage(int count) {
        mPageDate = movePage(mPageDate, count);
        if (mSelectedModel == SelectedModel.SINGLE_SELECTED) {
            mSelectDate = movePage(mSelectDate == null ? mPageDate : mSelectDate, count);
        }
        refresh();
        notifyCalendarChanged();
    }

    // Shows the page holding the date and selects it, without telling the listener.
    public void jumpDate(LocalDate date, boolean select) {
        mPageDate = date;
        if (select) mSelectDate = date;
        refresh();
    }

    public LocalDate getSelectDate() {
        return mSelectDate;
    }

    public LocalDate getPageDate() {
        return mPageDate;
    }

    protected void onClickDate(LocalDate date) {
        mSelectDate = date;
        if (!isCurrentPage(date)) mPageDate = date;
        refresh();
        notifyCalendarChanged();
    }

    public void notifyCalendarChanged() {
        if (mOnCalendarChangedListener == null) return;
        LocalDate shown = mSelectDate != null && isCurrentPage(mSelectDate) ? mSelectDate : null;
        LocalDate ym = shown != null ? shown : mPageDate;
        mOnCalendarChangedListener.onCalendarChange(this, ym.getYear(), ym.getMonthOfYear(), shown);
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        mOnCalendarChangedListener = listener;
    }

    public void setSelectedMode(SelectedModel selectedModel) {
        mSelectedModel = selectedModel;
    }

    public CalendarPainter getCalendarPainter() {
        return mCalendarPainter;
    }

    public void setCalendarPainter(CalendarPainter calendarPainter) {
        mCalendarPainter = calendarPainter;
        invalidate();
    }

    private void refresh() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = (getDayCount() + 6) / 7;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (rows * mRowHeight));
    }

    private RectF cell(int index) {
        float w = getWidth() / 7f;
        float left = (index % 7) * w;
        float top = (index / 7) * mRowHeight;
        return new RectF(left, top, left + w, top + mRowHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<LocalDate> selected = mSelectDate == null ? Collections.<LocalDate>emptyList() : Collections.singletonList(mSelectDate);
        LocalDate today = new LocalDate();
        List<LocalDate> dates = getPageDates();
        for (int i = 0; i < dates.size(); i++) {
            LocalDate date = dates.get(i);
            RectF rect = cell(i);
            if (!isCurrentPage(date)) mCalendarPainter.onDrawLastOrNextMonth(canvas, rect, date, selected);
            else if (date.equals(today)) mCalendarPainter.onDrawToday(canvas, rect, date, selected);
            else mCalendarPainter.onDrawCurrentMonthOrWeek(canvas, rect, date, selected);
        }
    }

    /**
     * Taps only pick a day in this stub, and pages change only through toLastPager and
     * toNextPager; NCalendar's BaseCalendar is a ViewPager whose pages the user can also swipe
     * between.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            int col = Math.min(6, (int) (event.getX() / (getWidth() / 7f)));
            int index = (int) (event.getY() / mRowHeight) * 7 + col;
            if (index >= 0 && index < getDayCount()) onClickDate(getFirstDate().plusDays(index));
        }
        return true;
    }
}
