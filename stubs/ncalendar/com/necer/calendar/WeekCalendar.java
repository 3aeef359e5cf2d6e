// Stand-in for NCalendar (not served here): a week page, Sunday to Saturday.
package com.necer.calendar;

import android.content.Context;

import org.joda.time.LocalDate;

public class WeekCalendar extends BaseCalendar {
    public WeekCalendar(Context context) {
        super(context);
    }

    @Override
    protected LocalDate getFirstDate() {
        return weekStart(mPageDate);
    }

    @Override
    protected int getDayCount() {
        return 7;
    }

    @Override
    protected boolean isCurrentPage(LocalDate date) {
        return weekStart(date).equals(getFirstDate());
    }

    @Override
    protected LocalDate movePage(LocalDate date, int count) {
        return date.plusWeeks(count);
    }
}
