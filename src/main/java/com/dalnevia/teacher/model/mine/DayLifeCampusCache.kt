/*
 * Serializable so the whole campus, its class selection and its nested class records can be stored
 * as one object.
 */
package com.dalnevia.teacher.model.mine

import java.io.Serializable

/**
 * 一日生活缓存中的校区：所选班级与各班的记录
 */
class DayLifeCampusCache : Serializable {
    var id = 0
    var name = ""
    /** -1 为未选班级 */
    var currentClazzPosition = -1
    var currentClazzId = 0
    var clazzList: ArrayList<DayLifeClazzCache>? = null
}
