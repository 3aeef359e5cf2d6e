/*
 * View callback for the applications shown in the approval list.
 */
package com.dalnevia.teacher.teacher.attendance.apply.approval

import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.mine.AttendanceInfo

interface ApprovalContract {
    interface View : IView {
        fun obtainApprovalListSuccess(approvalList: List<AttendanceInfo>)
    }
}
