/*
 * Models the admin dashboard and its attendance and payment lists. Nearly every field is nullable,
 * so readers must handle values missing from the response.
 */
package com.dalnevia.teacher.model.mine

import java.io.Serializable

/** 园务首页：今日各校区教师考勤、各班幼儿考勤与缴费概况 */
class AdminBean {
    var teacherAttendanceList: List<AdminTeacherAttendanceBean>? = null
    var babyAttendanceList: List<AdminBabyAttendanceBean>? = null
    var payInfo: PayInfo? = null

    /** 今日、本月营业额，本月缴费人数，本月未缴费人数 */
    class PayInfo {
        var todayPay: String? = null
        var monthPay: String? = null
        var monthPaidCount: Int? = null
        var monthPaid: String? = null
    }
}

/** 一个班一天的幼儿考勤 */
class AdminBabyAttendanceBean {
    /**
     * Nullable, so a missing class id stays null rather than reading as 0.
     */
    var clazzId: Int? = null
    var campusName: String? = null
    var clazzName: String? = null
    var attendanceRatio: Float? = null
    var attendanceCount: Int? = null
    var absenceCount: Int? = null
}

/** 一个班一天的已打卡、未打卡幼儿 */
class AdminBabyAttendanceDetailBean {
    /**
     * These two lists split a class by clock-in, and either one may be null.
     */
    var clockList: List<AdminBabyAttendanceInfoBean>? = null
    var noClockList: List<AdminBabyAttendanceInfoBean>? = null
}

/** 一个幼儿一天的打卡：clockTime 为空即未打卡 */
class AdminBabyAttendanceInfoBean {
    /**
     * A plain Int that defaults to 0, unlike the nullable name and time.
     */
    var babyId: Int = 0
    var babyName: String? = null
    var clockTime: String? = null
}

/** 一笔缴费 */
class AdminBabyPayBean {
    var campusName: String? = null
    var clazzName: String? = null
    var nickName: String? = null
    var renewTime: String? = null
    var price: String? = null
}

/** 首页一个校区一天的教师考勤 */
class AdminTeacherAttendanceBean {
    var campusName: String? = null
    var attendanceRatio: Float? = null
    var attendanceCount: Int? = null
    var absenceCount: Int? = null
    var lateCount: Int? = null
}

/** 考勤列表一个校区一天的教师考勤 */
class AttendanceTeacherListBean : Serializable {
    var campusId: Int = 0
    var campusName: String? = null
    var attendanceRatio: Float? = null
    var attendanceCount: Int? = null
    var lateCount: Int? = null
    var leaveCount: Int? = null
    var absenceCount: Int? = null
}

/** 一位教师一天的考勤：type 1 出勤，2 缺勤，3 请假，4 迟到，5 早退 */
class AdminTeacherAttendanceDetailBean {
    var realName: String? = null
    /**
     * The type is text, so compare against "1" to "5", not against integers.
     */
    var type: String? = null
}
