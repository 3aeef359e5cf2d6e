/*
 * Fetches the approval records and copies the response into a new mutable list before passing it
 * to the view.
 */
package com.dalnevia.teacher.teacher.attendance.apply.approval.record

import com.dalnevia.teacher.core.http.into
import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.teacher.attendance.attendanceApi

class ApprovalRecordPresenter(private val view: ApprovalRecordContract.View) : IPresenter {
    fun loadApprovalRecords() = attendanceApi().approvalRecords().into(view) { view.obtainApprovalRecordSuccess(it.toMutableList()) }
}
