/*
 * View callback fired after an approval decision succeeds.
 */
package com.dalnevia.teacher.teacher.attendance.apply.approval.detail

import com.dalnevia.teacher.lib.mvp.IView

interface ApprovalDetailContract {
    interface View : IView {
        /** state 3 已同意，2 已拒绝 */
        fun approveSuccess(state: Int)
    }
}
