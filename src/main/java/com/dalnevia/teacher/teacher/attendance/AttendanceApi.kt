/*
 * Implements IAttendanceApi for clock-in, leave and overtime applications, approvals and time-card
 * statistics. It is registered with ARouter and fetched through attendanceApi(). Reads go through
 * a reified get that returns typed beans or lists. Writes go through post, which is always typed
 * ApiResult<Any?>. Every parameter is sent as text, and URLs start from baseUrl, which resolves to
 * getBaseUrl().
 */
package com.dalnevia.teacher.teacher.attendance

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalnevia.teacher.common.http.OkGoUtils
import com.dalnevia.teacher.model.ApiResult
import com.dalnevia.teacher.model.mine.AdminApplyRecordBean
import com.dalnevia.teacher.model.mine.AttenceDetailBean
import com.dalnevia.teacher.model.mine.AttendanceInfo
import com.dalnevia.teacher.model.mine.ClockStatus
import com.dalnevia.teacher.model.mine.TimeCardStatisticsDetail
import com.dalnevia.teacher.model.mine.TimeCardStatisticsInfo
import com.dalnevia.teacher.service.api.IAttendanceApi
import com.dalnevia.teacher.service.api.ServerApi
import com.dalnevia.teacher.service.router.ServiceRouter
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import io.reactivex.Observable

@Route(path = "/attendance/AttendanceApi")
class AttendanceApi : IAttendanceApi {

    override fun clockList() = get<List<TimeCardStatisticsInfo>>("/attendance/clockList")

    /**
     * The temperature is sent as Float.toString, so 36.5f becomes "36.5".
     */
    override fun clockIn(babyId: Int, temperature: Float) =
        post("/attendance/clockIn", "babyId" to babyId, "temperature" to temperature)

    /**
     * The times are Longs and days is a Float, all sent as text; for example, 1.5f days becomes
     * "1.5".
     */
    override fun submitOvertimeApply(startTime: Long, endTime: Long, days: Float, reason: String) =
        post("/attendance/submitOvertimeApply", "startTime" to startTime, "endTime" to endTime, "days" to days, "reason" to reason)

    override fun submitLeave(startTime: Long, endTime: Long, timeInterval: Float, reason: String, leaveType: Int) =
        post(
            "/attendance/submitLeave", "startTime" to startTime, "endTime" to endTime,
            "timeInterval" to timeInterval, "reason" to reason, "leaveType" to leaveType
        )

    override fun applyRecords() = get<List<AdminApplyRecordBean>>("/attendance/applyRecords")

    override fun applyRecordDetail(id: Int) =
        get<AttenceDetailBean>("/attendance/applyRecordDetail", "id" to id)

    override fun approvalList() = get<List<AttendanceInfo>>("/attendance/approvalList")

    override fun approvalRecords() = get<List<AttendanceInfo>>("/attendance/approvalRecords")

    /**
     * state is sent unchanged; ApprovalDetailFragment passes 3 to agree and 2 to reject.
     */
    override fun approve(id: Int, state: Int) = post("/attendance/approve", "id" to id, "state" to state)

    override fun timeCardStatistics(date: String, state: Int) =
        get<List<TimeCardStatisticsInfo>>("/attendance/timeCardStatistics", "date" to date, "state" to state)

    override fun statisticsDetail(date: String, babyId: Int) =
        get<TimeCardStatisticsDetail>("/attendance/statisticsDetail", "date" to date, "babyId" to babyId)

    override fun clockStatus(date: String, babyId: Int) =
        get<List<ClockStatus>>("/attendance/clockStatus", "date" to date, "babyId" to babyId)

    /**
     * In Kotlin, baseUrl is property syntax for getBaseUrl(), so every URL goes through
     * ServerApiDefaults.
     */
    private inline fun <reified T> get(path: String, vararg params: Pair<String, Any>): Observable<Response<ApiResult<T>>> =
        OkGoUtils.INSTANCE.getObservable(null, baseUrl + path, object : TypeToken<ApiResult<T>>() {}.type, null, params(params), null)

    /**
     * Needs no reified type because every write is parsed as ApiResult<Any?>.
     */
    private fun post(path: String, vararg params: Pair<String, Any>): Observable<Response<ApiResult<Any?>>> =
        OkGoUtils.INSTANCE.postObservable(null, baseUrl + path, object : TypeToken<ApiResult<Any?>>() {}.type, null, null, params(params))

    /**
     * Unlike the helper in TeacherApi, this one has no File case: every value goes through
     * toString.
     */
    private fun params(params: Array<out Pair<String, Any>>) = HttpParams().apply { params.forEach { put(it.first, it.second.toString()) } }

    /**
     * Delegates to the shared defaults object and passes this service.
     */
    override fun getBaseUrl(): String = ServerApi.ServerApiDefaults.getBaseUrl(this)

    override fun getMessageBaseUrl(): String = ServerApi.ServerApiDefaults.getMessageBaseUrl(this)

    /**
     * Nothing to set up when the router creates the service.
     */
    override fun init(context: Context?) {}
}

/**
 * The as cast throws if the router returns null or a different type.
 */
fun attendanceApi(): IAttendanceApi = ServiceRouter.get("/attendance/AttendanceApi") as IAttendanceApi
