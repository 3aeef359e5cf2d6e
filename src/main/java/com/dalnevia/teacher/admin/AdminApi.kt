/*
 * Each admin endpoint is one GET built by the shared get helper: it turns the name-value pairs
 * into HttpParams, appends the path to getBaseUrl(), and builds the reply type from the reified T
 * so the body parses into the right model. The presenters in this document reach the instance
 * through adminApi().
 */
package com.dalnevia.teacher.admin

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalnevia.teacher.common.http.OkGoUtils
import com.dalnevia.teacher.model.ApiResult
import com.dalnevia.teacher.model.mine.AdminBabyAttendanceBean
import com.dalnevia.teacher.model.mine.AdminBabyAttendanceDetailBean
import com.dalnevia.teacher.model.mine.AdminBabyPayBean
import com.dalnevia.teacher.model.mine.AdminBean
import com.dalnevia.teacher.model.mine.AdminTeacherAttendanceDetailBean
import com.dalnevia.teacher.model.mine.AttendanceTeacherListBean
import com.dalnevia.teacher.service.api.IAdminApi
import com.dalnevia.teacher.service.api.ServerApi
import com.dalnevia.teacher.service.router.ServiceRouter
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import io.reactivex.Observable

@Route(path = "/admin/AdminApi")
class AdminApi : IAdminApi {

    override fun obtainAdminData() = get<AdminBean>("/admin/obtainAdminData")

    override fun obtainTeacherList(time: String, pageIndex: Int, pageSize: Int) =
        get<List<AttendanceTeacherListBean>>(
            "/admin/obtainTeacherList", "time" to time, "pageIndex" to pageIndex, "pageSize" to pageSize
        )

    override fun obtainTeacherDetail(campusId: Int, time: String) =
        get<List<AdminTeacherAttendanceDetailBean>>(
            "/admin/obtainTeacherDetail", "campusId" to campusId, "time" to time
        )

    override fun obtainBabyAttendanceDetail(time: String, clazzId: Int) =
        get<AdminBabyAttendanceDetailBean>(
            "/admin/obtainBabyAttendanceDetail", "time" to time, "clazzId" to clazzId
        )

    override fun obtainBabyList() = get<List<AdminBabyAttendanceBean>>("/admin/obtainBabyList")

    override fun obtainPayInfo() = get<List<AdminBabyPayBean>>("/admin/obtainPayInfo")

    /**
     * Inline and reified so the anonymous TypeToken captures the real type, e.g.
     * ApiResult<List<AdminBabyPayBean>>, instead of an erased T.
     */
    private inline fun <reified T> get(path: String, vararg params: Pair<String, Any>): Observable<Response<ApiResult<T>>> {
        val httpParams = HttpParams()
        // Each value is sent as its toString(), so pageIndex 2 becomes "2"; with no pairs the
        // HttpParams stays empty.
        params.forEach { httpParams.put(it.first, it.second.toString()) }
        // Parameters go in the fifth argument, as in CircleApi's GET calls; its POST calls use the
        // sixth.
        return OkGoUtils.INSTANCE.getObservable(
            null, baseUrl + path, object : TypeToken<ApiResult<T>>() {}.type, null, httpParams, null
        )
    }

    override fun getBaseUrl(): String = ServerApi.ServerApiDefaults.getBaseUrl(this)

    override fun getMessageBaseUrl(): String = ServerApi.ServerApiDefaults.getMessageBaseUrl(this)

    override fun init(context: Context?) {}
}

fun adminApi(): IAdminApi = ServiceRouter.get("/admin/AdminApi") as IAdminApi
