/*
 * Sends the edited fields of the report with the given id, then calls the view's success method,
 * which takes no data, once the request succeeds.
 */
package com.dalnevia.teacher.teacher.workday.edit

import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.teacher.TeacherApi
import com.dalnevia.teacher.core.http.into

interface EditWorkdayContract {
    interface View : IView {
        fun editWorkdaySuccess()
    }
}

/** 修改一份工作日报 */
class EditWorkdayPresenter(private val view: EditWorkdayContract.View) : IPresenter {
    fun editWorkday(id: Int, finish: String, unfinish: String, tomorrow: String, remark: String) =
        TeacherApi.editWorkday(id, finish, unfinish, tomorrow, remark).into(view) { view.editWorkdaySuccess() }
}
