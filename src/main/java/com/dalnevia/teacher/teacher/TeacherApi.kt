/*
 * Wraps the teacher endpoints under /teacher/ as one-line calls, each returning an RxJava
 * Observable of an OkGo Response that carries an ApiResult of the expected type. Every public
 * method only names a path and its key/value pairs. The private get and post helpers prepend
 * ServerConfig.getBaseUrl(), build the Gson type through a reified TypeToken, and turn the pairs
 * into HttpParams through httpParams. get and post hand those params to OkGoUtils in different
 * argument positions.
 */
package com.dalnevia.teacher.teacher

import com.dalnevia.teacher.common.config.ServerConfig
import com.dalnevia.teacher.common.http.OkGoUtils
import com.dalnevia.teacher.model.ApiResult
import com.dalnevia.teacher.model.mine.Account
import com.dalnevia.teacher.model.mine.DailyProcess
import com.dalnevia.teacher.model.mine.MaterialDetailBean
import com.dalnevia.teacher.model.mine.TeacherRepoartBean
import com.dalnevia.teacher.model.mine.TeacherTestBean
import com.dalnevia.teacher.model.mine.TeacherTestHistroyBean
import com.dalnevia.teacher.model.mine.TeacherTestResultBean
import com.dalnevia.teacher.model.mine.WeekListBean
import com.dalnevia.teacher.model.mine.WorkdayItem
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import io.reactivex.Observable
import java.io.File

/** 教师页的接口（/teacher/...）；验证码与重置密码走 IAccountApi */
object TeacherApi {
    fun logout() = post<Any>("/teacher/logout")
    fun changePhone(phone: String, code: String) = post<Any>("/teacher/changePhone", "phone" to phone, "code" to code)
    /**
     * The head image is passed as a File, so httpParams adds it with the File overload instead of
     * as text. The call is typed to return the updated Account.
     */
    fun updateHead(head: File) = post<Account>("/teacher/updateHead", "file" to head)
    fun suggest(content: String, phone: String) = post<Any>("/teacher/suggest", "content" to content, "phone" to phone)
    fun testTopics(type: Int) = get<TeacherTestBean>("/teacher/testTopics", "type" to type)
    /**
     * The scores are sent as one string under the key scores, already formatted by the caller.
     */
    fun saveTestResult(scores: String) = post<Any>("/teacher/saveTestResult", "scores" to scores)
    fun testHistory() = get<TeacherTestHistroyBean>("/teacher/testHistory")
    fun principalHistory(createTime: String, campusId: String) =
        get<List<TeacherRepoartBean>>("/teacher/principalHistory", "createTime" to createTime, "campusId" to campusId)
    fun testResult(uniqueCode: String) = get<TeacherTestResultBean>("/teacher/testResult", "uniqueCode" to uniqueCode)
    /**
     * The short parameter names map to the server keys finishWork, unfinishWork, tomorrowPlan and
     * description. editWorkday sends the same keys plus id.
     */
    fun addWorkday(finish: String, unfinish: String, tomorrow: String, remark: String) = post<Any>("/teacher/addWorkday",
        "finishWork" to finish, "unfinishWork" to unfinish, "tomorrowPlan" to tomorrow, "description" to remark)
    fun editWorkday(id: Int, finish: String, unfinish: String, tomorrow: String, remark: String) = post<Any>("/teacher/editWorkday",
        "id" to id, "finishWork" to finish, "unfinishWork" to unfinish, "tomorrowPlan" to tomorrow, "description" to remark)
    /** mine 为 false 时是全园的日报（园长） */
    fun workdayList(mine: Boolean, pageIndex: Int, pageSize: Int) =
        get<List<WorkdayItem>>("/teacher/workdayList", "mine" to mine, "pageIndex" to pageIndex, "pageSize" to pageSize)
    fun dailyProcess() = get<List<DailyProcess>>("/teacher/dailyProcess")
    /**
     * Unlike the other list calls, this one is typed as MutableList, so callers can change the
     * parsed list in place.
     */
    fun teachingWeekList() = get<MutableList<WeekListBean>>("/teacher/teachingWeekList")
    fun findMaterial(id: Int) = get<MaterialDetailBean>("/teacher/findMaterial", "id" to id)

    /**
     * Because the function is inline and T is reified, the anonymous TypeToken captures ApiResult
     * with its real type argument at each call site. Gson needs that argument to parse generic
     * payloads; with an erased T the list items would not become typed beans.
     */
    private inline fun <reified T> get(path: String, vararg params: Pair<String, Any>): Observable<Response<ApiResult<T>>> =
        OkGoUtils.INSTANCE.getObservable(null, ServerConfig.getBaseUrl() + path, object : TypeToken<ApiResult<T>>() {}.type,
            null, httpParams(params), null)

    /**
     * Same as get, except that the params go in the last argument position of postObservable.
     */
    private inline fun <reified T> post(path: String, vararg params: Pair<String, Any>): Observable<Response<ApiResult<T>>> =
        OkGoUtils.INSTANCE.postObservable(null, ServerConfig.getBaseUrl() + path, object : TypeToken<ApiResult<T>>() {}.type,
            null, null, httpParams(params))

    /**
     * Values other than File are sent as their toString text. For example, mine = false becomes
     * "false" and pageIndex 1 becomes "1".
     */
    private fun httpParams(params: Array<out Pair<String, Any>>) = HttpParams().apply {
        params.forEach { (key, value) -> if (value is File) put(key, value) else put(key, value.toString()) }
    }
}
