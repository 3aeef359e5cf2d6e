/*
 * Submits a leave request with its time range, duration, reason and type; the view is told only
 * after the request succeeds.
 */
package com.dalnevia.teacher.teacher.attendance.apply.leave

import com.dalnevia.teacher.core.http.into
import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.teacher.attendance.attendanceApi

class LeaveApplyPresenter(private val view: LeaveApplyContract.View) : IPresenter {
    fun submitLeave(startTime: Long, endTime: Long, timeInterval: Float, reason: String, leaveType: Int) =
        attendanceApi().submitLeave(startTime, endTime, timeInterval, reason, leaveType).into(view) { view.leaveApplySuccess() }
}
