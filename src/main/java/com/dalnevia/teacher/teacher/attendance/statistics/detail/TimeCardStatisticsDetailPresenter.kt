/*
 * Loads the statistics detail and the clock status for one child on one date as two separate
 * requests.
 */
package com.dalnevia.teacher.teacher.attendance.statistics.detail

import com.dalnevia.teacher.core.http.into
import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.teacher.attendance.attendanceApi

class TimeCardStatisticsDetailPresenter(private val view: TimeCardStatisticsDetailContract.View) : IPresenter {
    /**
     * One response feeds two callbacks in order, the full detail first and then its leave list,
     * with a missing list sent as empty.
     */
    fun requestStatisticsDetail(date: String, babyId: Int) = attendanceApi().statisticsDetail(date, babyId).into(view) {
        view.obtainTimeCardStatisticsDetailSuccess(it)
        view.fillAttenceSuccess(it.attenceList.orEmpty())
    }

    fun requestClockStatus(date: String, babyId: Int) =
        attendanceApi().clockStatus(date, babyId).into(view) { view.obtainClockStatusSuccess(it) }
}
