/*
 * Empty contract and presenter. The presenter keeps no reference to its view and makes no
 * requests.
 */
package com.dalnevia.teacher.teacher.teachertest

import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.lib.mvp.IView

interface TeacherTestContract {
    interface View : IView
}

/** 测评首页不请求数据 */
class TeacherTestPresenter(view: TeacherTestContract.View) : IPresenter
