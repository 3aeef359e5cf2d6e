/*
 * Declares the attendance requests as an ARouter service extending ServerApi; each returns an
 * Observable of an OkGo Response wrapping ApiResult. Child clock-in and the daily and monthly
 * statistics take a baby id and a yyyy-MM-dd date. Leave and overtime applications take
 * millisecond times. State numbers mean different things per request, as noted on each.
 */
package com.dalnevia.teacher.service.api

import com.dalnevia.teacher.model.ApiResult
import com.dalnevia.teacher.model.mine.AdminApplyRecordBean
import com.dalnevia.teacher.model.mine.AttenceDetailBean
import com.dalnevia.teacher.model.mine.AttendanceInfo
import com.dalnevia.teacher.model.mine.ClockStatus
import com.dalnevia.teacher.model.mine.TimeCardStatisticsDetail
import com.dalnevia.teacher.model.mine.TimeCardStatisticsInfo
import com.lzy.okgo.model.Response
import io.reactivex.Observable

/**
 * 考勤接口（ARouter 服务 /attendance/AttendanceApi）：幼儿打卡与统计、教师的请假加班申请与审批；
 * 日期为 yyyy-MM-dd，时间为毫秒
 */
interface IAttendanceApi : ServerApi {
    /** 今天本班幼儿的打卡 */
    fun clockList(): Observable<Response<ApiResult<List<TimeCardStatisticsInfo>>>>

    /** 幼儿入园打卡，记下入园体温 */
    fun clockIn(babyId: Int, temperature: Float): Observable<Response<ApiResult<Any?>>>

    /**
     * Overtime application with start and end in milliseconds. The day count is sent as given and
     * is not computed from the span; unlike submitLeave, there is no type.
     */
    fun submitOvertimeApply(startTime: Long, endTime: Long, days: Float, reason: String): Observable<Response<ApiResult<Any?>>>

    /** leaveType 1 事假，2 病假 */
    fun submitLeave(startTime: Long, endTime: Long, timeInterval: Float, reason: String, leaveType: Int): Observable<Response<ApiResult<Any?>>>

    /** 我的申请，新的在前 */
    fun applyRecords(): Observable<Response<ApiResult<List<AdminApplyRecordBean>>>>

    /**
     * Detail of one application, looked up by its id.
     */
    fun applyRecordDetail(id: Int): Observable<Response<ApiResult<AttenceDetailBean>>>

    /** 待我审批的申请 */
    fun approvalList(): Observable<Response<ApiResult<List<AttendanceInfo>>>>

    /** 我审批过的申请 */
    fun approvalRecords(): Observable<Response<ApiResult<List<AttendanceInfo>>>>

    /** state 3 同意，2 拒绝 */
    fun approve(id: Int, state: Int): Observable<Response<ApiResult<Any?>>>

    /** 一天已打卡（state 1）或未打卡（state 2）的幼儿 */
    fun timeCardStatistics(date: String, state: Int): Observable<Response<ApiResult<List<TimeCardStatisticsInfo>>>>

    /** 幼儿某天的考勤 */
    fun statisticsDetail(date: String, babyId: Int): Observable<Response<ApiResult<TimeCardStatisticsDetail>>>

    /** 幼儿某天所在月每天的出勤 */
    fun clockStatus(date: String, babyId: Int): Observable<Response<ApiResult<List<ClockStatus>>>>
}
