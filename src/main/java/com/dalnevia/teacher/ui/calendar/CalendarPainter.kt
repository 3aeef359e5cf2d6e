/*
 * Extends the calendar library's painter. setData maps each date string to a status and setType
 * turns the dots on. Both the today hook and the ordinary-day hook draw a dot after the library's
 * own drawing whenever colorOf returns a colour.
 */
package com.dalnevia.teacher.ui.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.dalnevia.teacher.model.mine.ClockStatus
import com.necer.painter.InnerPainter
import org.joda.time.LocalDate

/**
 * 考勤日历：日期数字之下，type 2 时按出勤画一个点：已打卡、请假、未打卡各一色
 */
class CalendarPainter(context: Context) : InnerPainter(context) {
    private var mStatus = mapOf<String, Int>()
    private var mType = 1
    private val mDotPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setData(list: List<ClockStatus>) {
        // Keyed by the date string, and a duplicate date keeps its last status. colorOf looks
        // dates up with Joda's LocalDate.toString(), which gives yyyy-MM-dd, so the dates must be
        // in that form to match.
        mStatus = list.associate { it.date to it.status }
    }

    fun setType(type: Int) {
        mType = type
    }

    /** 那天的点的颜色，不画时为 null */
    fun colorOf(date: LocalDate): Int? = if (mType != 2) null else when (mStatus[date.toString()]) {
        1 -> Color.parseColor("#31D6D6")
        2 -> Color.parseColor("#FFBA3C")
        3 -> Color.parseColor("#E94242")
        else -> null
    }

    override fun onDrawToday(canvas: Canvas, rectF: RectF, localDate: LocalDate, selectedDateList: List<LocalDate>) {
        super.onDrawToday(canvas, rectF, localDate, selectedDateList)
        drawDot(canvas, rectF, localDate)
    }

    override fun onDrawCurrentMonthOrWeek(canvas: Canvas, rectF: RectF, localDate: LocalDate, selectedDateList: List<LocalDate>) {
        super.onDrawCurrentMonthOrWeek(canvas, rectF, localDate, selectedDateList)
        drawDot(canvas, rectF, localDate)
    }

    private fun drawDot(canvas: Canvas, rect: RectF, date: LocalDate) {
        mDotPaint.color = colorOf(date) ?: return
        // For a cell 70 px tall, the dot's centre sits 8.75 px above the bottom with a 5 px
        // radius.
        canvas.drawCircle(rect.centerX(), rect.bottom - rect.height() / 8, rect.height() / 14, mDotPaint)
    }
}
