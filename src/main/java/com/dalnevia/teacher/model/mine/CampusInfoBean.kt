/*
 * A campus id and name with its classes; the class list may be null.
 */
package com.dalnevia.teacher.model.mine

/**
 * 校区及其中教师所带的班级
 */
class CampusInfoBean {
    var id = 0
    var name = ""
    var clazzList: ArrayList<DayLifeClazzCache>? = null
}
