/*
 * Two-step phone number change. A code is sent to the new number through the account service,
 * looked up by route. Then the number and the code go to the teacher API. The contract lives in
 * this file too.
 */
package com.dalnevia.teacher.teacher.binding.change

import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.service.api.IAccountApi
import com.dalnevia.teacher.service.router.ServiceRouter
import com.dalnevia.teacher.teacher.TeacherApi
import com.dalnevia.teacher.core.http.into

interface ChangePhoneNumberContract {
    interface View : IView {
        fun sendVerificationCodeSuccess()
        fun changPhoneNumberSuccess()
    }
}

/** 给新手机号发验证码（type 2），凭验证码换绑 */
class ChangePhoneNumberPresenter(private val view: ChangePhoneNumberContract.View) : IPresenter {
    fun sendVerificationCode(phone: String, type: Int) =
        (ServiceRouter.get("/account/AccountApi") as IAccountApi).sendVerificationCode(phone, type).into(view) { view.sendVerificationCodeSuccess() }

    fun changePhoneNumber(phone: String, code: String) = TeacherApi.changePhone(phone, code).into(view) { view.changPhoneNumberSuccess() }
}
