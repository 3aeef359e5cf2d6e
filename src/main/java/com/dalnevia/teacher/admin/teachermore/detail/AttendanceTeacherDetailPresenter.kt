/*
 * Requests the teachers' attendance for one campus id and day through adminApi() and passes the
 * list to the view.
 */
package com.dalnevia.teacher.admin.teachermore.detail

import com.dalnevia.teacher.admin.adminApi
import com.dalnevia.teacher.core.http.into
import com.dalnevia.teacher.lib.mvp.IPresenter

/**
 * 一天一个校区每位教师的考勤
 */
class AttendanceTeacherDetailPresenter(private val view: AttendanceTeacherDetailContract.View) : IPresenter {
    fun obtainTeacherDetail(campusId: Int, time: String) =
        adminApi().obtainTeacherDetail(campusId, time).into(view) { view.obtainTeacherDetailSuccess(it) }
}
