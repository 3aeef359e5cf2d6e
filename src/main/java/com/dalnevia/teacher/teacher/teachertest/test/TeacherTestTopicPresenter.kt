/*
 * Loads the questions for one test type and submits the scores. Each request goes through
 * TeacherApi, and into hands a successful result to the matching view callback.
 */
package com.dalnevia.teacher.teacher.teachertest.test

import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.mine.TeacherTestBean
import com.dalnevia.teacher.teacher.TeacherApi
import com.dalnevia.teacher.core.http.into

interface TeacherTestTopicContract {
    interface View : IView {
        fun getTeacherTestDataSuccess(teacherTestBean: TeacherTestBean)
        fun saveTeacherTestResultSuccess(data: Any)
    }
}

/** 一类测评题；提交全部分数（JSON 列表） */
class TeacherTestTopicPresenter(private val view: TeacherTestTopicContract.View) : IPresenter {
    fun getTeacherTestData(type: Int) = TeacherApi.testTopics(type).into(view) { view.getTeacherTestDataSuccess(it) }

    /**
     * scores goes to the API as the single string it arrives as; this presenter neither builds nor
     * checks it.
     */
    fun saveTeacherTestResult(scores: String) = TeacherApi.saveTestResult(scores).into(view) { view.saveTeacherTestResultSuccess(it) }
}
