package com.dalnevia.teacher.service.api

import com.dalnevia.teacher.model.ApiResult
import com.dalnevia.teacher.model.mine.AdminBabyAttendanceBean
import com.dalnevia.teacher.model.mine.AdminBabyAttendanceDetailBean
import com.dalnevia.teacher.model.mine.AdminBabyPayBean
import com.dalnevia.teacher.model.mine.AdminBean
import com.dalnevia.teacher.model.mine.AdminTeacherAttendanceDetailBean
import com.dalnevia.teacher.model.mine.AttendanceTeacherListBean
import com.lzy.okgo.model.Response
import io.reactivex.Observable

/**
 * 园务接口（ARouter 服务 /admin/AdminApi）：考勤与缴费统计，日期为 yyyy-MM-dd
 */
interface IAdminApi : ServerApi {
    /** 首页：今日各校区教师考勤、各班幼儿考勤与缴费概况 */
    fun obtainAdminData(): Observable<Response<ApiResult<AdminBean>>>

    /** 一天各校区的教师考勤，分页 */
    fun obtainTeacherList(time: String, pageIndex: Int, pageSize: Int): Observable<Response<ApiResult<List<AttendanceTeacherListBean>>>>

    /** 一天一个校区每位教师的考勤 */
    fun obtainTeacherDetail(campusId: Int, time: String): Observable<Response<ApiResult<List<AdminTeacherAttendanceDetailBean>>>>

    /** 一天一个班的已打卡、未打卡幼儿 */
    fun obtainBabyAttendanceDetail(time: String, clazzId: Int): Observable<Response<ApiResult<AdminBabyAttendanceDetailBean>>>

    /** 今日各班幼儿考勤 */
    fun obtainBabyList(): Observable<Response<ApiResult<List<AdminBabyAttendanceBean>>>>

    /** 本月的缴费，新的在前 */
    fun obtainPayInfo(): Observable<Response<ApiResult<List<AdminBabyPayBean>>>>
}
