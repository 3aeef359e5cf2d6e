// Stand-in for NCalendar (not served here): a month page, in whole weeks from Sunday.
package com.necer.calendar;

import android.content.Context;

import org.joda.time.Days;
import org.joda.time.LocalDate;

public class MonthCalendar extends BaseCalendar {
    public MonthCalendar(Context context) {
        super(context);
    }

    @Override
    protected LocalDate getFirstDate() {
        return weekStart(mPageDate.withDayOfMonth(1));
    }

    @Override
    protected int getDayCount() {
        LocalDate last = mPageDate.dayOfMonth().withMaximumValue();
        int days = Days.daysBetween(getFirstDate(), last).getDays() + 1;
        return (days + 6) / 7 * 7;
    }

    @Override
    protected boolean isCurrentPage(LocalDate date) {
        return date.getYear() == mPageDate.getYear() && date.getMonthOfYear() == mPageDate.getMonthOfYear();
    }

    @Override
    protected LocalDate movePage(LocalDate date, int count) {
        return date.plusMonths(count);
    }
}
