/*
 * Object that maps each student, health, baby test, growth handbook and evaluation operation to
 * one server path. Every call builds an RxJava Observable through OkGoUtils. That call takes the
 * base URL from ServerConfig plus the path, a Gson type token for ApiResult of the expected
 * payload, and the named arguments as string HttpParams. Reads use the get helper and writes use
 * post.
 */
package com.dalnevia.teacher.teacher.student

import com.dalnevia.teacher.common.config.ServerConfig
import com.dalnevia.teacher.common.http.OkGoUtils
import com.dalnevia.teacher.model.ApiResult
import com.dalnevia.teacher.model.mine.AddressBook
import com.dalnevia.teacher.model.mine.BabyTestBean
import com.dalnevia.teacher.model.mine.BabyTestFinishBean
import com.dalnevia.teacher.model.mine.BabyTestTopicBean
import com.dalnevia.teacher.model.mine.BaseInfo
import com.dalnevia.teacher.model.mine.CampusAndClassList
import com.dalnevia.teacher.model.mine.DailyEvaluation
import com.dalnevia.teacher.model.mine.DailyEvaluationDetailBean
import com.dalnevia.teacher.model.mine.DiseaseItemBean
import com.dalnevia.teacher.model.mine.EvaluationTemplate
import com.dalnevia.teacher.model.mine.GrowthHandbook
import com.dalnevia.teacher.model.mine.GrowthHandbookComment
import com.dalnevia.teacher.model.mine.HealthyBodyBean
import com.dalnevia.teacher.model.mine.SelectHealthyBean
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import io.reactivex.Observable

/** 学生、健康、宝宝测评、成长手册与评价的接口 */
object StudentApi {
    /**
     * Sends no parameters. The result carries campusList, which MineStudentPresenter caches.
     */
    fun loadCampusClassList() = get<CampusAndClassList>("/student/loadCampusClassList")
    /**
     * Returns the same payload type as the full campus/class load, here for a single campusId.
     */
    fun searchStudentByCampusId(campusId: Int) = get<CampusAndClassList>("/student/searchStudentByCampusId", "campusId" to campusId)
    /**
     * Unlike the campus search, this returns the student list directly.
     */
    fun searchStudentByClazzId(clazzId: Int) = get<List<AddressBook>>("/student/searchStudentByClazzId", "clazzId" to clazzId)
    fun searchStudent(keyword: String) = get<List<AddressBook>>("/student/searchStudent", "keyword" to keyword)
    fun loadBaseInfo(babyId: Int) = get<BaseInfo>("/student/loadBaseInfo", "babyId" to babyId)

    /**
     * The date string goes out exactly as the caller formatted it.
     */
    fun selectHealthyDate(date: String, babyId: Int) = get<SelectHealthyBean>("/healthy/selectHealthyDate", "date" to date, "babyId" to babyId)
    /**
     * The status is sent under the name healthStatus, next to type and babyId.
     */
    fun saveHealthyStatus(type: Int, babyId: Int, status: Int) =
        post<Any>("/healthy/saveHealthyStatus", "type" to type, "babyId" to babyId, "healthStatus" to status)
    /**
     * The diseases argument is one string built by the caller and sent as diseaseList. No
     * serialisation happens here.
     */
    fun saveDisease(type: Int, babyId: Int, diseases: String) =
        post<List<DiseaseItemBean>>("/healthy/saveDisease", "type" to type, "babyId" to babyId, "diseaseList" to diseases)
    /**
     * Height and weight are Floats, sent through toString, so 98.5f arrives as 98.5.
     */
    fun saveBodyGrowth(type: Int, babyId: Int, month: Int, height: Float, weight: Float) = post<List<HealthyBodyBean>>(
        "/healthy/saveBodyGrowth", "type" to type, "babyId" to babyId, "month" to month, "height" to height, "weight" to weight)
    /**
     * The path is a parameter, so one builder serves both saving and updating a temperature
     * reading. HealthyPresenter passes the two paths.
     */
    fun saveTemperature(path: String, type: Int, babyId: Int, number: Int, temperature: Float, status: Int) = post<Any>(
        path, "type" to type, "babyId" to babyId, "number" to number, "temperature" to temperature, "healthStatus" to status)

    /**
     * Posts the child's name, sex and age in months and days. The result is a BabyTestBean.
     */
    fun babyTest(name: String, sex: Int, month: Int, day: Int) =
        post<BabyTestBean>("/babytest/babyTest", "name" to name, "sex" to sex, "month" to month, "day" to day)
    /**
     * The test calls here key on a String testId, unlike the Int ids used elsewhere in this
     * object.
     */
    fun babyTestTopic(testId: String) = get<BabyTestTopicBean>("/babytest/babyTestTopic", "testId" to testId)
    /**
     * Posts one answer for topicId and gets back the next topic as the same bean type
     * babyTestTopic returns.
     */
    fun nextTopic(testId: String, topicId: Int, answer: Int) =
        post<BabyTestTopicBean>("/babytest/nextTopic", "testId" to testId, "topicId" to topicId, "answer" to answer)
    fun babyTestResult(testId: String) = get<BabyTestFinishBean>("/babytest/babyTestResult", "testId" to testId)

    /**
     * Entries arrive in server order. GrowthHandbookPresenter groups them by month.
     */
    fun obtainGrowthHandbook(babyId: Int) = get<List<GrowthHandbook>>("/growthHandbook/obtainGrowthHandbook", "babyId" to babyId)
    fun addGrowthHandbook(babyId: Int, growRecord: String) =
        post<Any>("/growthHandbook/addGrowthHandbook", "babyId" to babyId, "growRecord" to growRecord)
    /**
     * Returns a MutableList, the same type addComment returns, so the view can take either one.
     */
    fun getCommentList(growHandbookId: Int) =
        get<MutableList<GrowthHandbookComment>>("/growthHandbook/getCommentList", "growHandbookId" to growHandbookId)
    /** 评论（commentId 为 0）或回复 commentId 那条评论；返回全部评论 */
    fun addComment(growHandbookId: Int, content: String, commenterId: Int, commenterRole: Int, targetId: Int, targetRole: Int, commentId: Int = 0) =
        post<MutableList<GrowthHandbookComment>>("/growthHandbook/addComment", "growHandbookId" to growHandbookId, "content" to content,
            "commenterId" to commenterId, "commenterRole" to commenterRole, "targetId" to targetId, "targetRole" to targetRole, "commentId" to commentId)

    /**
     * The vararg is empty, so an empty HttpParams is sent.
     */
    fun obtainEvaluationTemplate() = get<List<EvaluationTemplate>>("/evaluation/obtainEvaluationTemplate")
    /**
     * The wire names differ from the Kotlin ones: title becomes evalTitle and content becomes
     * evalTemp.
     */
    fun addEvaluationTemplate(title: String, content: String) =
        post<Any>("/evaluation/addEvaluationTemplate", "evalTitle" to title, "evalTemp" to content)
    fun updateEvaluationTemplate(id: Int, title: String, content: String) =
        post<Any>("/evaluation/updateEvaluationTemplate", "evaluateTempId" to id, "evalTitle" to title, "evalTemp" to content)
    /**
     * Deletion is a POST carrying only evaluateTempId.
     */
    fun deleteEvaluationTemplate(id: Int) = post<Any>("/evaluation/deleteEvaluationTemplate", "evaluateTempId" to id)
    /**
     * The page counter is sent as is under pageIndex.
     */
    fun loadDailyEvaluation(pageIndex: Int, pageSize: Int, babyId: Int) = get<List<DailyEvaluation>>(
        "/evaluation/loadDailyEvaluation", "pageIndex" to pageIndex, "pageSize" to pageSize, "babyId" to babyId)
    /** evaluateId 为 0 时取 babyId 今天的动态 */
    fun dailyEvaluationDetail(evaluateId: Int, babyId: Int) = get<DailyEvaluationDetailBean>(
        "/evaluation/dailyEvaluationDetail", "evaluateId" to evaluateId, "babyId" to babyId)
    /**
     * Only the child id and text are sent.
     */
    fun addDailyEvaluation(babyId: Int, content: String) =
        post<Any>("/evaluation/addDailyEvaluation", "babyId" to babyId, "content" to content)

    /**
     * reified T lets the anonymous TypeToken subclass capture the full ApiResult<T> type, nested
     * generics included. Gson can therefore parse, for example, ApiResult<List<AddressBook>>.
     * Without inline and reified, the type argument would be erased.
     */
    private inline fun <reified T> get(path: String, vararg params: Pair<String, Any>): Observable<Response<ApiResult<T>>> =
        OkGoUtils.INSTANCE.getObservable(null, ServerConfig.getBaseUrl() + path, object : TypeToken<ApiResult<T>>() {}.type,
            null, httpParams(params), null)

    /**
     * Mirrors get, but the HttpParams go in the last argument of postObservable rather than the
     * fifth.
     */
    private inline fun <reified T> post(path: String, vararg params: Pair<String, Any>): Observable<Response<ApiResult<T>>> =
        OkGoUtils.INSTANCE.postObservable(null, ServerConfig.getBaseUrl() + path, object : TypeToken<ApiResult<T>>() {}.type,
            null, null, httpParams(params))

    /**
     * Every value is converted with toString, so ints, floats and strings all arrive as text.
     * Pairs are added in call order.
     */
    private fun httpParams(params: Array<out Pair<String, Any>>) = HttpParams().apply { params.forEach { (k, v) -> put(k, v.toString()) } }
}
