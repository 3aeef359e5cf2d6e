/*
 * Submits an overtime request with its time range, day count and reason; the view hears back only
 * when the request succeeds.
 */
package com.dalnevia.teacher.teacher.attendance.apply.overtime

import com.dalnevia.teacher.core.http.into
import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.teacher.attendance.attendanceApi

class OvertimeApplyPresenter(private val view: OvertimeApplyContract.View) : IPresenter {
    fun submitOvertimeApply(startTime: Long, endTime: Long, days: Float, reason: String) =
        attendanceApi().submitOvertimeApply(startTime, endTime, days, reason).into(view) { view.overtimeApplySuccess() }
}
