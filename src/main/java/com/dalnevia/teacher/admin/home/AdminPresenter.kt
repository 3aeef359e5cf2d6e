/*
 * Fetches the home data through adminApi() with no parameters and passes it to the view; failures
 * are left to into.
 */
package com.dalnevia.teacher.admin.home

import com.dalnevia.teacher.admin.adminApi
import com.dalnevia.teacher.core.http.into
import com.dalnevia.teacher.lib.mvp.IPresenter

/**
 * 园务首页数据
 */
class AdminPresenter(private val view: AdminContract.View) : IPresenter {
    fun obtainAdminData() = adminApi().obtainAdminData().into(view) { view.obtainAdminDataSuccess(it) }
}
