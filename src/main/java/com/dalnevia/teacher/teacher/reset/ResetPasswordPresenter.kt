/*
 * Runs the reset-password flow: send a verification code to a phone, then reset the password with
 * that code. Both requests go through the account API and report success to the view.
 */
package com.dalnevia.teacher.teacher.reset

import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.service.api.IAccountApi
import com.dalnevia.teacher.service.router.ServiceRouter
import com.dalnevia.teacher.core.http.into

interface ResetPasswordContract {
    interface View : IView {
        fun resetPasswordSuccess()
        fun sendVerificationCodeSuccess()
    }
}

/** 发送验证码（type 3）并凭验证码重置密码 */
class ResetPasswordPresenter(private val view: ResetPasswordContract.View) : IPresenter {
    /**
     * Defined as a getter, so the service is fetched from ServiceRouter on every call rather than
     * held.
     */
    private val api get() = ServiceRouter.get("/account/AccountApi") as IAccountApi

    fun sendVerificationCode(phone: String, type: Int) = api.sendVerificationCode(phone, type).into(view) { view.sendVerificationCodeSuccess() }

    /**
     * Both password fields go to the server as given, with no match check here.
     */
    fun resetPassword(phone: String, code: String, password: String, confirmPassword: String) =
        api.resetPassword(phone, code, password, confirmPassword).into(view) { view.resetPasswordSuccess() }
}
