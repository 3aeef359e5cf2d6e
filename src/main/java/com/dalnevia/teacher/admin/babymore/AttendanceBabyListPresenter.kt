/*
 * Fetches the list through adminApi() and passes the parsed data to the view; no error branch is
 * given here, so failures are left to into.
 */
package com.dalnevia.teacher.admin.babymore

import com.dalnevia.teacher.admin.adminApi
import com.dalnevia.teacher.core.http.into
import com.dalnevia.teacher.lib.mvp.IPresenter

/**
 * 今日各班幼儿考勤
 */
class AttendanceBabyListPresenter(private val view: AttendanceBabyListContract.View) : IPresenter {
    fun obtainBabyList() = adminApi().obtainBabyList().into(view) { view.obtainBabyListSuccess(it) }
}
