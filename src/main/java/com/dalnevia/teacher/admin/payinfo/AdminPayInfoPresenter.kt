/*
 * Fetches the payment list through adminApi() with no parameters and passes it to the view.
 */
package com.dalnevia.teacher.admin.payinfo

import com.dalnevia.teacher.admin.adminApi
import com.dalnevia.teacher.core.http.into
import com.dalnevia.teacher.lib.mvp.IPresenter

/**
 * 本月的缴费
 */
class AdminPayInfoPresenter(private val view: AdminPayInfoContract.View) : IPresenter {
    fun obtainPayInfo() = adminApi().obtainPayInfo().into(view) { view.obtainPayInfoSuccess(it) }
}
