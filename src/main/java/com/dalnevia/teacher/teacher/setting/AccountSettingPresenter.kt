/*
 * Calls TeacherApi's logout and tells the view when it returns. Local account data is not touched
 * here.
 */
package com.dalnevia.teacher.teacher.setting

import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.teacher.TeacherApi
import com.dalnevia.teacher.core.http.into

interface AccountSettingContract {
    interface View : IView {
        fun logoutSuccess()
    }
}

/** 退出登录：服务端作废 token */
class AccountSettingPresenter(private val view: AccountSettingContract.View) : IPresenter {
    fun logout() = TeacherApi.logout().into(view) { view.logoutSuccess() }
}
