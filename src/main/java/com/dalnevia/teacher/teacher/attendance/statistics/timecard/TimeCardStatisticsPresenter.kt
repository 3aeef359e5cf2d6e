/*
 * Loads the clock-in statistics for a date, filtered by state, and copies the result into a
 * mutable list for the view.
 */
package com.dalnevia.teacher.teacher.attendance.statistics.timecard

import com.dalnevia.teacher.core.http.into
import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.teacher.attendance.attendanceApi

class TimeCardStatisticsPresenter(private val view: TimeCardStatisticsContract.View) : IPresenter {
    /** state 1 已打卡，2 未打卡 */
    fun loadTimeCardStatistics(date: String, state: Int) =
        attendanceApi().timeCardStatistics(date, state).into(view) { view.obtainTimeCardStatisticsListSuccess(it.toMutableList()) }
}
