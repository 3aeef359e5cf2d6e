/*
 * Reads one child's health record for a date and saves each kind of health data through
 * StudentApi, with one view callback per operation. Some callbacks get the server payload. Others
 * get a value the caller sent: saveHealthyStatus echoes the status, and both temperature calls
 * echo the reading number, so those callbacks take Any.
 */
package com.dalnevia.teacher.teacher.student.healthy

import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.mine.DiseaseItemBean
import com.dalnevia.teacher.model.mine.HealthyBodyBean
import com.dalnevia.teacher.model.mine.SelectHealthyBean
import com.dalnevia.teacher.core.http.into
import com.dalnevia.teacher.teacher.student.StudentApi

interface HealthyContract {
    interface View : IView {
        fun saveHealthyStatusSuccess(data: Any)
        fun saveDiseaseSuccess(data: List<DiseaseItemBean>)
        fun updateTemperatureSuccess(data: Any)
        fun saveTemperatureSuccess(data: Any)
        fun selectHealthyDateSuccess(data: SelectHealthyBean)
        fun saveBodyGrowthSuccess(data: List<HealthyBodyBean>)
    }
}

/** 幼儿当天的健康：type 1 体温，2 健康状态，3 疾病，4 身高体重 */
class HealthyPresenter(private val view: HealthyContract.View) : IPresenter {
    fun selectHealthyDate(date: String, babyId: Int) =
        StudentApi.selectHealthyDate(date, babyId).into(view) { view.selectHealthyDateSuccess(it) }

    fun saveHealthyStatus(type: Int, babyId: Int, status: Int) =
        StudentApi.saveHealthyStatus(type, babyId, status).into(view) { view.saveHealthyStatusSuccess(status) }

    fun saveDisease(type: Int, babyId: Int, diseases: String) =
        StudentApi.saveDisease(type, babyId, diseases).into(view) { view.saveDiseaseSuccess(it) }

    fun saveBodyGrowth(type: Int, babyId: Int, month: Int, height: Float, weight: Float) =
        StudentApi.saveBodyGrowth(type, babyId, month, height, weight).into(view) { view.saveBodyGrowthSuccess(it) }

    /**
     * Uses the same StudentApi builder as updateTemperature, and only the path differs.
     */
    fun saveTemperature(type: Int, babyId: Int, number: Int, temperature: Float, status: Int) =
        StudentApi.saveTemperature("/healthy/saveTemperature", type, babyId, number, temperature, status).into(view) {
            // Hands back the reading number, so the view can match the reply to the reading it
            // saved.
            view.saveTemperatureSuccess(number)
        }

    fun updateTemperature(type: Int, babyId: Int, number: Int, temperature: Float, status: Int) =
        StudentApi.saveTemperature("/healthy/updateTemperature", type, babyId, number, temperature, status).into(view) {
            // Echoes the reading number just as the save path does, but through the update
            // callback.
            view.updateTemperatureSuccess(number)
        }
}
