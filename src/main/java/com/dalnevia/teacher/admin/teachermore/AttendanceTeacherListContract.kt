/*
 * Delivers one page of per-campus teacher attendance, with isRefresh telling the screen whether
 * the page came from a refresh.
 */
package com.dalnevia.teacher.admin.teachermore

import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.mine.AttendanceTeacherListBean

interface AttendanceTeacherListContract {
    interface View : IView {
        fun obtainTeacherListSuccess(data: List<AttendanceTeacherListBean>, isRefresh: Boolean)
    }
}
