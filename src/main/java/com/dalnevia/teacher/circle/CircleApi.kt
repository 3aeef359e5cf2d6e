/*
 * Builds class-circle requests on ServerConfig's base URL. Reads use get and writes use post; both
 * turn every parameter into a string through params and take the reply type from a reified
 * TypeToken, and they differ only in which OkGoUtils argument receives the parameters. File upload
 * goes through uploadFiles instead.
 */
package com.dalnevia.teacher.circle

import com.dalnevia.teacher.common.config.ServerConfig
import com.dalnevia.teacher.common.http.OkGoUtils
import com.dalnevia.teacher.core.http.uploadFiles
import com.dalnevia.teacher.model.ApiResult
import com.dalnevia.teacher.model.common.PublishMediaItem
import com.dalnevia.teacher.model.mine.DynamicCircleDetailBean
import com.dalnevia.teacher.model.mine.DynamicCircleListBean
import com.dalnevia.teacher.model.mine.DynamicPraiseBean
import com.dalnevia.teacher.model.mine.DynamicSelectClazzTreeListBean
import com.dalnevia.teacher.model.picker.FileBean
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import io.reactivex.Observable

/** 班级圈的接口：动态的列表、详情、点赞、删除与发布，可见班级的校区班级树 */
object CircleApi {
    fun obtainDynamicCircleList(pageNo: Int, pageSize: Int) =
        get<List<DynamicCircleListBean>>("/dynamic/obtainDynamicCircleList", "pageNo" to pageNo, "pageSize" to pageSize)

    fun obtainDynamicDetail(id: Int) = get<DynamicCircleDetailBean>("/dynamic/obtainDynamicDetail", "id" to id)

    /** 点赞，已赞时取消 */
    fun praise(id: Int) = post<DynamicPraiseBean>("/dynamic/praise", "id" to id)

    /**
     * The reply data is parsed as Any, with no model class.
     */
    fun deleteDynamic(id: Int) = post<Any>("/dynamic/deleteDynamic", "id" to id)

    fun loadClazzTree() = get<List<DynamicSelectClazzTreeListBean>>("/dynamic/loadClazzTree")

    fun upload(files: List<FileBean>) = uploadFiles(ServerConfig.getBaseUrl() + "/dynamic/upload", files)

    /** clazzList 形如 "[12, 34]"；type 1 图片，2 视频，0 只有文字；media 为已上传的图片或视频 */
    fun addDynamicCircle(content: String, clazzList: String, type: String, insName: String, media: List<PublishMediaItem>) =
        post<Any>("/dynamic/addDynamicCircle", "content" to content, "clazzList" to clazzList, "type" to type,
            "insName" to insName, "dynamicUrl" to media.joinToString(",") { it.attachUrl })

    /**
     * Parameters fill the fifth argument here and the sixth in post below.
     */
    private inline fun <reified T> get(path: String, vararg params: Pair<String, Any>): Observable<Response<ApiResult<T>>> =
        OkGoUtils.INSTANCE.getObservable(null, ServerConfig.getBaseUrl() + path, object : TypeToken<ApiResult<T>>() {}.type,
            null, params(params), null)

    private inline fun <reified T> post(path: String, vararg params: Pair<String, Any>): Observable<Response<ApiResult<T>>> =
        OkGoUtils.INSTANCE.postObservable(null, ServerConfig.getBaseUrl() + path, object : TypeToken<ApiResult<T>>() {}.type,
            null, null, params(params))

    /**
     * Each value becomes its toString(), so an id of 7 is sent as "7".
     */
    private fun params(pairs: Array<out Pair<String, Any>>) = HttpParams().apply { pairs.forEach { put(it.first, it.second.toString()) } }
}
