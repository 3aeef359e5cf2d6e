/*
 * View callback for the user's own leave and overtime records.
 */
package com.dalnevia.teacher.teacher.attendance.apply.applyreord

import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.mine.AdminApplyRecordBean

interface ApplyRecordContract {
    interface View : IView {
        fun obtainApplyRecordSuccess(leaveRecord: List<AdminApplyRecordBean>)
    }
}
