/*
 * View callback that receives the approval records as a mutable list once the request succeeds.
 */
package com.dalnevia.teacher.teacher.attendance.apply.approval.record

import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.mine.AttendanceInfo

interface ApprovalRecordContract {
    interface View : IView {
        fun obtainApprovalRecordSuccess(approvalRecord: MutableList<AttendanceInfo>)
    }
}
