/*
 * Callbacks for the day-life screen. showDayLife carries the class id back so that the view can
 * drop a response for a class that is no longer selected.
 */
package com.dalnevia.teacher.teacher.daylife

import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.mine.CampusInfoBean
import com.dalnevia.teacher.model.mine.SelectDayLifeBean

/**
 * 一日生活：教师所带的班级、一个班今天的记录、提交记录
 */
interface DayLifeContract {
    interface View : IView {
        fun showCampusList(list: List<CampusInfoBean>)

        fun showDayLife(clazzId: Int, list: List<SelectDayLifeBean>)

        fun uploadSuccess()
    }
}
