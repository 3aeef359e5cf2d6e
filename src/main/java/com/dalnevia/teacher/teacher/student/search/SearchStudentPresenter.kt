/*
 * Searches students by keyword, hands the results to the view and then calls checkList.
 */
package com.dalnevia.teacher.teacher.student.search

import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.mine.AddressBook
import com.dalnevia.teacher.core.http.into
import com.dalnevia.teacher.teacher.student.StudentApi

interface SearchStudentContract {
    interface View : IView {
        fun obtainSearchStudentSuccess(addressBook: List<AddressBook>)
        fun checkList()
    }
}

/** 按姓名搜索学生，结果交给列表后按有无结果显示内容或空页 */
class SearchStudentPresenter(private val view: SearchStudentContract.View) : IPresenter {
    fun searchStudent(keyword: String) = StudentApi.searchStudent(keyword).into(view) {
        view.obtainSearchStudentSuccess(it)
        // Called after the list has been delivered, so checkList runs against the new results.
        view.checkList()
    }
}
