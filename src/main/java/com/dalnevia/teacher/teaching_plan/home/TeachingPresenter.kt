/*
 * Fetches this week's plan, one entry per day, and passes the mutable list straight to the view on
 * success; nothing is kept between calls.
 */
package com.dalnevia.teacher.teaching_plan.home

import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.mine.WeekListBean
import com.dalnevia.teacher.teacher.TeacherApi
import com.dalnevia.teacher.core.http.into

interface TeachingContract {
    interface View : IView {
        fun obtainTeachingWeekListSuccess(weekListBean: MutableList<WeekListBean>)
    }
}

/** 本周各天的课程 */
class TeachingPresenter(private val view: TeachingContract.View) : IPresenter {
    fun obtainTeachingWeekList() = TeacherApi.teachingWeekList().into(view) { view.obtainTeachingWeekListSuccess(it) }
}
