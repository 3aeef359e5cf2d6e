/*
 * Callbacks for the attendance detail screen: the clock status entries, the full statistics
 * detail, and that day's leave records, which the presenter takes from the same detail response.
 */
package com.dalnevia.teacher.teacher.attendance.statistics.detail

import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.mine.AttendanceInfo
import com.dalnevia.teacher.model.mine.ClockStatus
import com.dalnevia.teacher.model.mine.TimeCardStatisticsDetail

interface TimeCardStatisticsDetailContract {
    interface View : IView {
        fun obtainClockStatusSuccess(clockStatus: List<ClockStatus>)

        fun obtainTimeCardStatisticsDetailSuccess(detail: TimeCardStatisticsDetail)

        /** 当天的请假 */
        fun fillAttenceSuccess(attenceList: List<AttendanceInfo>)
    }
}
