/*
 * Sends one approval decision through the attendance API and, only on success, hands the same
 * state value back to the view.
 */
package com.dalnevia.teacher.teacher.attendance.apply.approval.detail

import com.dalnevia.teacher.core.http.into
import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.teacher.attendance.attendanceApi

class ApprovalDetailPresenter(private val view: ApprovalDetailContract.View) : IPresenter {
    fun approve(id: Int, state: Int) = attendanceApi().approve(id, state).into(view) { view.approveSuccess(state) }
}
