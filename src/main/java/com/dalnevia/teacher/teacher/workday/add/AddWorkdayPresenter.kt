/*
 * Submits a new daily report from four text fields. Each CharSequence is turned into a String
 * first, so editor text can be passed as it is, and the view is told with no data once the request
 * succeeds.
 */
package com.dalnevia.teacher.teacher.workday.add

import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.teacher.TeacherApi
import com.dalnevia.teacher.core.http.into

interface AddWorkdayContract {
    interface View : IView {
        fun addWorkdaySuccess()
    }
}

/** 提交今天的工作日报 */
class AddWorkdayPresenter(private val view: AddWorkdayContract.View) : IPresenter {
    fun addWorkday(finish: CharSequence, unfinish: CharSequence, tomorrow: CharSequence, remark: CharSequence) =
        TeacherApi.addWorkday(finish.toString(), unfinish.toString(), tomorrow.toString(), remark.toString()).into(view) { view.addWorkdaySuccess() }
}
