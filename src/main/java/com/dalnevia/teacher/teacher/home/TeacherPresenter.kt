/*
 * Supplies teacher account info in two steps. First the saved account is delivered at once,
 * flagged as cached. Then the server's copy is fetched, saved and delivered with the flag false.
 */
package com.dalnevia.teacher.teacher.home

import com.dalnevia.teacher.common.account.AccountManager
import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.mine.Account
import com.dalnevia.teacher.service.api.IAccountApi
import com.dalnevia.teacher.service.router.ServiceRouter
import com.dalnevia.teacher.core.http.into

interface TeacherContract {
    interface View : IView {
        fun obtainUserInfoSuccess(account: Account, isFromCache: Boolean)
    }
}

/** 教师信息：先给已保存的，再从服务端取最新的并保存 */
class TeacherPresenter(private val view: TeacherContract.View) : IPresenter {
    fun obtainUserInfo() {
        // Skipped when nothing is saved, so the view may receive only the fresh copy.
        AccountManager.instance.getAccount()?.let { view.obtainUserInfoSuccess(it, true) }
        (ServiceRouter.get("/account/AccountApi") as IAccountApi).obtainUserInfo().into(view) {
            AccountManager.instance.saveAccount(it)
            view.obtainUserInfoSuccess(it, false)
        }
    }
}
