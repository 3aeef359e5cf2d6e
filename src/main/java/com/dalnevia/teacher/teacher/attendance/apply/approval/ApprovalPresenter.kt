/*
 * Loads applications for approval.
 */
package com.dalnevia.teacher.teacher.attendance.apply.approval

import com.dalnevia.teacher.core.http.into
import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.teacher.attendance.attendanceApi

class ApprovalPresenter(private val view: ApprovalContract.View) : IPresenter {
    /**
     * Uses approvalList; approvalRecords is a separate call in AttendanceApi.
     */
    fun loadApprovalList() = attendanceApi().approvalList().into(view) { view.obtainApprovalListSuccess(it) }
}
