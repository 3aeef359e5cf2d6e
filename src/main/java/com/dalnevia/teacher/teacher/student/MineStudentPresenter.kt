/*
 * Backs the my-students screen. It loads the teacher's campuses and classes, then students by
 * campus or by class, and reports each result through its own view callback. Two results are
 * cached in fields: the campus list from the last campus/class load and the student list from the
 * last class search. Campus searches cache nothing, and both getters return null until the
 * matching request has returned.
 */
package com.dalnevia.teacher.teacher.student

import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.mine.AddressBook
import com.dalnevia.teacher.model.mine.CampusAndClassList
import com.dalnevia.teacher.model.mine.CampusBaseBean
import com.dalnevia.teacher.core.http.into

interface MineStudentContract {
    interface View : IView {
        fun obtainCampusClassList(campusAndClassList: CampusAndClassList)
        fun obtainMineStudentSuccess(addressBook: List<AddressBook>)
        fun obtainCampusIdSearchStudentSuccess(campusAndClassList: CampusAndClassList)
        fun obtainClazzIdSearchStudentSuccess(addressBook: List<AddressBook>)
    }
}

/** 我的学生：教师的校区和班级，再按校区取班级、按班级取学生；记住最近一次的校区与学生 */
class MineStudentPresenter(private val view: MineStudentContract.View) : IPresenter {
    /**
     * Null until loadCampusClassList succeeds.
     */
    private var campusList: List<CampusBaseBean>? = null
    /**
     * Null until searchStudentByClazzId succeeds.
     */
    private var studentList: List<AddressBook>? = null

    fun getCampusList() = campusList

    fun getStudentList() = studentList

    fun loadCampusClassList() = StudentApi.loadCampusClassList().into(view) {
        // Stored before the view is called, so getCampusList already returns it inside the view
        // callback.
        campusList = it.campusList
        view.obtainCampusClassList(it)
    }

    fun searchStudentByCampusId(campusId: Int) =
        StudentApi.searchStudentByCampusId(campusId).into(view) { view.obtainCampusIdSearchStudentSuccess(it) }

    fun searchStudentByClazzId(clazzId: Int) = StudentApi.searchStudentByClazzId(clazzId).into(view) {
        // Replaced on every class search, even when the new list is empty.
        studentList = it
        view.obtainClazzIdSearchStudentSuccess(it)
    }
}
