/*
 * Sends feedback text and a phone number through TeacherApi. The success callback is empty, so
 * this presenter sends no notice to the view.
 */
package com.dalnevia.teacher.teacher.suggest

import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.teacher.TeacherApi
import com.dalnevia.teacher.core.http.into

interface SuggestContract {
    interface View : IView {
        fun logoutSuccess()
    }
}

/** 把意见与联系电话交给服务端 */
class SuggestPresenter(private val view: SuggestContract.View) : IPresenter {
    fun suggest(content: String, phone: String) = TeacherApi.suggest(content, phone).into(view) {}
}
