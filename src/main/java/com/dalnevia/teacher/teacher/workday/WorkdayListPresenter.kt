/*
 * Requests one page of daily reports, the user's own or the whole school's according to the mine
 * flag fixed at construction. It echoes isRefresh back with the rows so the view can tell a
 * replace from an append.
 */
package com.dalnevia.teacher.teacher.workday

import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.mine.WorkdayItem
import com.dalnevia.teacher.teacher.TeacherApi
import com.dalnevia.teacher.core.http.into

interface WorkdayListContract {
    interface View : IView {
        fun obtainWorkdayListSuccess(data: List<WorkdayItem>, isRefresh: Boolean)
    }
}

/** 一页工作日报：mine 为我的，否则为全园的 */
class WorkdayListPresenter(private val view: WorkdayListContract.View, private val mine: Boolean) : IPresenter {
    fun obtainWorkdayList(pageIndex: Int, pageSize: Int, isRefresh: Boolean) =
        TeacherApi.workdayList(mine, pageIndex, pageSize).into(view) { view.obtainWorkdayListSuccess(it, isRefresh) }
}
