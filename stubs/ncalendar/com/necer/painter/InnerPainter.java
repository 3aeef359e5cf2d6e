// Stand-in for NCalendar (not served here): the default painter, day numbers with the selected day circled.
package com.necer.painter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;

import org.joda.time.LocalDate;

import java.util.List;

public class InnerPainter implements CalendarPainter {
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public InnerPainter(Context context) {
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, context.getResources().getDisplayMetrics()));
        selectPaint.setColor(0xFF4A90E2);
    }

    @Override
    public void onDrawToday(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> selectedDateList) {
        draw(canvas, rectF, localDate, selectedDateList, Color.RED);
    }

    @Override
    public void onDrawCurrentMonthOrWeek(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> selectedDateList) {
        draw(canvas, rectF, localDate, selectedDateList, Color.BLACK);
    }

    @Override
    public void onDrawLastOrNextMonth(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> selectedDateList) {
        draw(canvas, rectF, localDate, selectedDateList, Color.LTGRAY);
    }

    /**
     * Draws only the day number and, for a selected date, a circle behind it; NCalendar's
     * InnerPainter also draws lunar text, holiday marks and point markers, which this stub leaves
     * out.
     */
    private void draw(Canvas canvas, RectF rectF, LocalDate date, List<LocalDate> selected, int color) {
        boolean isSelected = selected.contains(date);
        if (isSelected) {
            canvas.drawCircle(rectF.centerX(), rectF.centerY(), Math.min(rectF.width(), rectF.height()) / 2.5f, selectPaint);
        }
        textPaint.setColor(isSelected ? Color.WHITE : color);
        float y = rectF.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(String.valueOf(date.getDayOfMonth()), rectF.centerX(), y, textPaint);
    }
}
