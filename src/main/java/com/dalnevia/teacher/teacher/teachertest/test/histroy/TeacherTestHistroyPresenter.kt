/*
 * Fetches the test history once per loadData call and passes the result to the view's success
 * callback; the presenter keeps no state of its own.
 */
package com.dalnevia.teacher.teacher.teachertest.test.histroy

import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.mine.TeacherTestHistroyBean
import com.dalnevia.teacher.teacher.TeacherApi
import com.dalnevia.teacher.core.http.into

interface TeacherTestHistroyContract {
    interface View : IView {
        fun getTeacherTestHistroySuccess(teacherTestBean: TeacherTestHistroyBean)
    }
}

class TeacherTestHistroyPresenter(private val view: TeacherTestHistroyContract.View) : IPresenter {
    fun loadData() = TeacherApi.testHistory().into(view) { view.getTeacherTestHistroySuccess(it) }
}
