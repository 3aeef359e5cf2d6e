/*
 * One child's day-life choice as the server sends it. Sleep times and sleep hours are text.
 */
package com.dalnevia.teacher.model.mine

/**
 * 服务端的一条一日生活记录：一个孩子当天某一类（type 1 吃饭，2 喝水，3 睡眠，4 如厕）的选择，selectValue 0 为未选
 */
class SelectDayLifeBean {
    var babyId = 0
    var babyRealName = ""
    var type = 0
    var selectValue = 0
    var startSleepTime = ""
    var endSleepTime = ""
    var sleepHours = ""
    var otherText = ""
}
