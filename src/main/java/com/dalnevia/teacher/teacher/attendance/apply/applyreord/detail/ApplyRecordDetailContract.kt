/*
 * View callbacks for one application's detail; the two methods take the same bean type.
 */
package com.dalnevia.teacher.teacher.attendance.apply.applyreord.detail

import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.mine.AttenceDetailBean

interface ApplyRecordDetailContract {
    interface View : IView {
        fun obtainApplyRecordDetailSuccess(leaveRecord: AttenceDetailBean)

        fun obtainTeacherApplyRecordDetailSuccess(leaveRecord: AttenceDetailBean)
    }
}
