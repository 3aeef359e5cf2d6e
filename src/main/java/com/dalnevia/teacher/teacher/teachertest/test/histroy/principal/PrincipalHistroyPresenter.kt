/*
 * Requests the per-teacher results for one campus and one test round, and hands the returned list
 * to the view.
 */
package com.dalnevia.teacher.teacher.teachertest.test.histroy.principal

import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.mine.TeacherRepoartBean
import com.dalnevia.teacher.teacher.TeacherApi
import com.dalnevia.teacher.core.http.into

interface PrincipalHistroyContract {
    interface View : IView {
        fun getPrincipalHistroySuccess(data: List<TeacherRepoartBean>)
    }
}

/** 某校区某次测评（createTime 为毫秒）里各位教师的测评情况 */
class PrincipalHistroyPresenter(private val view: PrincipalHistroyContract.View) : IPresenter {
    /**
     * Neither argument is checked here, and each call starts its own request.
     */
    fun getPrincipalHistroy(createTime: String, campusId: String) =
        TeacherApi.principalHistory(createTime, campusId).into(view) { view.getPrincipalHistroySuccess(it) }
}
