/*
 * View side of the leave application screen, with one success callback.
 */
package com.dalnevia.teacher.teacher.attendance.apply.leave

import com.dalnevia.teacher.lib.mvp.IView

interface LeaveApplyContract {
    interface View : IView {
        /** 请假申请已提交 */
        fun leaveApplySuccess()
    }
}
