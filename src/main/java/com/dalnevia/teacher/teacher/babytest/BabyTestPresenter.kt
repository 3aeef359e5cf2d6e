/*
 * Starts a child assessment from a name, a sex and month and day values, then passes the created
 * test record to the view. The contract and the presenter share this file.
 */
package com.dalnevia.teacher.teacher.babytest

import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.mine.BabyTestBean
import com.dalnevia.teacher.core.http.into
import com.dalnevia.teacher.teacher.student.StudentApi

interface BabyTestContract {
    interface View : IView {
        fun saveBabyTestDataSuccess(data: BabyTestBean)
    }
}

/** 发起一次宝宝测评 */
class BabyTestPresenter(private val view: BabyTestContract.View) : IPresenter {
    fun babyTest(name: String, sex: Int, month: Int, day: Int) =
        StudentApi.babyTest(name, sex, month, day).into(view) { view.saveBabyTestDataSuccess(it) }
}
