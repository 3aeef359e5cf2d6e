/*
 * Delivers the per-teacher attendance list for one campus and day to the detail screen.
 */
package com.dalnevia.teacher.admin.teachermore.detail

import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.mine.AdminTeacherAttendanceDetailBean

interface AttendanceTeacherDetailContract {
    interface View : IView {
        fun obtainTeacherDetailSuccess(data: List<AdminTeacherAttendanceDetailBean>)
    }
}
