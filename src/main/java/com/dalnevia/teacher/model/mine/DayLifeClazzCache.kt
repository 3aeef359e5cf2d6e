/*
 * Serializable so it can be nested in a cached campus. The four record lists stay null until
 * something fills them.
 */
package com.dalnevia.teacher.model.mine

import java.io.Serializable

/**
 * 一日生活缓存中的班级：当天各孩子的喝水、吃饭、睡眠、如厕记录（接口返回班级时只有 id 与 name）
 */
class DayLifeClazzCache : Serializable {
    var id = 0
    var name = ""
    var drinkList: ArrayList<DayLifeCacheBean>? = null
    var eatList: ArrayList<DayLifeCacheBean>? = null
    var sleepList: ArrayList<DayLifeCacheBean>? = null
    var toiletList: ArrayList<DayLifeCacheBean>? = null
}
