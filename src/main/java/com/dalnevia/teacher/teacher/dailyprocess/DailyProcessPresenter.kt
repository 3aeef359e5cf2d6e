/*
 * Loads the daily process list from the teacher API and passes it unchanged to the view; the
 * contract and the presenter share this file.
 */
package com.dalnevia.teacher.teacher.dailyprocess

import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.mine.DailyProcess
import com.dalnevia.teacher.teacher.TeacherApi
import com.dalnevia.teacher.core.http.into

interface DailyProcessContract {
    interface View : IView {
        fun obtainDailyProcessSuccess(data: List<DailyProcess>)
    }
}

class DailyProcessPresenter(private val view: DailyProcessContract.View) : IPresenter {
    fun obtainDailyProcess() = TeacherApi.dailyProcess().into(view) { view.obtainDailyProcessSuccess(it) }
}
