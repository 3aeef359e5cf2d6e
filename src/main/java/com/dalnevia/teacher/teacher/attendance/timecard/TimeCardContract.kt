/*
 * Callbacks for the clock-in page: the day's clock list, and a signal that one clock-in succeeded.
 */
package com.dalnevia.teacher.teacher.attendance.timecard

import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.mine.TimeCardStatisticsInfo

interface TimeCardContract {
    interface View : IView {
        fun obtainClockListSuccess(list: List<TimeCardStatisticsInfo>)

        fun clockInSuccess()
    }
}
