/*
 * Loads one teaching material's detail by its id and hands it to the view on success; each call is
 * its own request and nothing is cached.
 */
package com.dalnevia.teacher.teaching_plan.home.teachingdetail

import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.mine.MaterialDetailBean
import com.dalnevia.teacher.teacher.TeacherApi
import com.dalnevia.teacher.core.http.into

interface TeachingDetailContract {
    interface View : IView {
        fun findMaterialSuccess(materialDetailBean: MaterialDetailBean)
    }
}

class TeachingDetailPresenter(private val view: TeachingDetailContract.View) : IPresenter {
    fun findMaterial(id: Int) = TeacherApi.findMaterial(id).into(view) { view.findMaterialSuccess(it) }
}
