/*
 * View side of the overtime application screen, with a single success callback.
 */
package com.dalnevia.teacher.teacher.attendance.apply.overtime

import com.dalnevia.teacher.lib.mvp.IView

interface OvertimeApplyContract {
    interface View : IView {
        /** 加班申请已提交 */
        fun overtimeApplySuccess()
    }
}
