/*
 * Uploads a new head image file through TeacherApi. The returned account replaces the saved one
 * before the view is told, so the stored account is current when the view reacts.
 */
package com.dalnevia.teacher.teacher.info

import android.content.Context
import com.dalnevia.teacher.common.account.AccountManager
import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.mine.Account
import com.dalnevia.teacher.teacher.TeacherApi
import com.dalnevia.teacher.core.http.into
import java.io.File

interface TeacherInfoContract {
    interface View : IView {
        fun updateTeacherHeadUrlSuccess()
    }
}

/** 上传新头像，保存服务端返回的教师信息 */
class TeacherInfoPresenter(private val view: TeacherInfoContract.View) : IPresenter {
    fun updateTeacherHead(context: Context, account: Account, head: File) = TeacherApi.updateHead(head).into(view) {
        AccountManager.instance.saveAccount(it)
        view.updateTeacherHeadUrlSuccess()
    }
}
