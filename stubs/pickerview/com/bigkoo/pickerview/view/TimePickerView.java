// Stand-in for Android-PickerView (not served here): year/month/day/hour/minute/second wheels, confirmed as a Date.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final OnTimeSelectListener listener;
    private final Calendar startDate;
    private final Calendar endDate;
    private final NumberPicker[] pickers = new NumberPicker[6];
    // Holds the fields that have no wheel.
    private final Calendar date = Calendar.getInstance();

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type,
                          Calendar date, Calendar startDate, Calendar endDate) {
        super(context);
        this.listener = listener;
        this.startDate = startDate;
        this.endDate = endDate;
        for (int i = 0; i < 6; i++) {
            final String label = LABELS[i];
            NumberPicker p = new NumberPicker(context);
            p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            p.setFormatter(v -> (label.equals("年") ? String.valueOf(v) : String.format("%02d", v)) + label);
            p.setVisibility(type[i] ? View.VISIBLE : View.GONE);
            pickers[i] = p;
            pickersLayout.addView(p, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        pickers[0].setMinValue(startDate != null ? startDate.get(Calendar.YEAR) : 1900);
        pickers[0].setMaxValue(endDate != null ? endDate.get(Calendar.YEAR) : 2100);
        // The month and day wheels keep their full ranges even in the range's first and last year,
        // and only returnData clamps the result; in Android-PickerView the wheels themselves stop
        // at the range's ends.
        setRange(1, 1, 12);
        setRange(3, 0, 23);
        setRange(4, 0, 59);
        setRange(5, 0, 59);
        NumberPicker.OnValueChangeListener days = (p, o, n) -> updateDays();
        pickers[0].setOnValueChangedListener(days);
        pickers[1].setOnValueChangedListener(days);
        setDate(date != null ? date : Calendar.getInstance());
    }

    private void setRange(int i, int min, int max) {
        pickers[i].setMinValue(min);
        pickers[i].setMaxValue(max);
    }

    // The day wheel follows the month's length.
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(pickers[0].getValue(), pickers[1].getValue() - 1, 1);
        setRange(2, 1, c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void setDate(Calendar date) {
        this.date.setTimeInMillis(date.getTimeInMillis());
        pickers[0].setValue(date.get(Calendar.YEAR));
        pickers[1].setValue(date.get(Calendar.MONTH) + 1);
        updateDays();
        for (int i = 2; i < 6; i++) pickers[i].setValue(date.get(FIELDS[i]));
    }

    // The wheels' date, kept within the range.
    @Override
    public void returnData() {
        Calendar c = (Calendar) date.clone();
        c.set(Calendar.MILLISECOND, 0);
        c.set(pickers[0].getValue(), pickers[1].getValue() - 1, 1);
        for (int i = 2; i < 6; i++) {
            if (pickers[i].getVisibility() == View.VISIBLE) c.set(FIELDS[i], pickers[i].getValue());
            else if (i == 2) c.set(Calendar.DAY_OF_MONTH, Math.min(date.get(Calendar.DAY_OF_MONTH), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        if (startDate != null && c.before(startDate)) c.setTimeInMillis(startDate.getTimeInMillis());
        if (endDate != null && c.after(endDate)) c.setTimeInMillis(endDate.getTimeInMillis());
        listener.onTimeSelect(c.getTime(), btnSubmit);
    }
}
