/*
 * Callback that receives the clock-in statistics list, as a mutable list, after the request
 * succeeds.
 */
package com.dalnevia.teacher.teacher.attendance.statistics.timecard

import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.mine.TimeCardStatisticsInfo

interface TimeCardStatisticsContract {
    interface View : IView {
        fun obtainTimeCardStatisticsListSuccess(list: MutableList<TimeCardStatisticsInfo>)
    }
}
