/*
 * Requests the statistics detail for a date and a child, and forwards the whole result to the
 * health detail view on success.
 */
package com.dalnevia.teacher.teacher.attendance.healthy

import com.dalnevia.teacher.core.http.into
import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.teacher.attendance.attendanceApi

class HealthyDetailPresenter(private val view: HealthyDetailContract.View) : IPresenter {
    fun loadHealthyDetail(date: String, babyId: Int) =
        attendanceApi().statisticsDetail(date, babyId).into(view) { view.obtainHealthyDetailSuccess(it) }
}
