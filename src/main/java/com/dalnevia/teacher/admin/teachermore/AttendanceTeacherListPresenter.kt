/*
 * Requests one page of teacher attendance for a day through adminApi().
 */
package com.dalnevia.teacher.admin.teachermore

import com.dalnevia.teacher.admin.adminApi
import com.dalnevia.teacher.core.http.into
import com.dalnevia.teacher.lib.mvp.IPresenter

/**
 * 一天各校区的教师考勤，分页
 */
class AttendanceTeacherListPresenter(private val view: AttendanceTeacherListContract.View) : IPresenter {
    /**
     * isRefresh is not sent to the server; it is only handed back with the result.
     */
    fun obtainTeacherList(time: String, pageIndex: Int, pageSize: Int, isRefresh: Boolean) =
        adminApi().obtainTeacherList(time, pageIndex, pageSize).into(view) { view.obtainTeacherListSuccess(it, isRefresh) }
}
