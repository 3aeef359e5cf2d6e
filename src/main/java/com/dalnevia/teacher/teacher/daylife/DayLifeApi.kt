/*
 * Routed implementation of the day-life service. It builds three HTTP calls through OkGoUtils: the
 * campus list, one class's records, and an upload. Each call returns an observable whose JSON is
 * parsed into ApiResult. The base URLs come from the service's default implementations.
 */
package com.dalnevia.teacher.teacher.daylife

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalnevia.teacher.common.http.OkGoUtils
import com.dalnevia.teacher.model.ApiResult
import com.dalnevia.teacher.model.mine.CampusInfoBean
import com.dalnevia.teacher.model.mine.DayLifeUploadBean
import com.dalnevia.teacher.model.mine.SelectDayLifeBean
import com.dalnevia.teacher.service.api.IDayLifeApi
import com.dalnevia.teacher.service.api.ServerApi
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpParams

@Route(path = "/daylife/DayLifeApi")
class DayLifeApi : IDayLifeApi {

    /**
     * The anonymous TypeToken subclass keeps the full generic type at runtime, which Gson needs to
     * build the nested list.
     */
    override fun obtainCampusList() = OkGoUtils.INSTANCE.getObservable<ApiResult<List<CampusInfoBean>>>(
        null, "$baseUrl/daylife/obtainCampusList", object : TypeToken<ApiResult<List<CampusInfoBean>>>() {}.type, null, null, null
    )

    /**
     * The class id is sent as a string in HttpParams.
     */
    override fun obtainDayLifeList(clazzId: Int) = OkGoUtils.INSTANCE.getObservable<ApiResult<List<SelectDayLifeBean>>>(
        null, "$baseUrl/daylife/obtainDayLifeList", object : TypeToken<ApiResult<List<SelectDayLifeBean>>>() {}.type,
        null, HttpParams().apply { put("clazzId", clazzId.toString()) }, null
    )

    override fun uploadDayLife(clazzId: Int, list: List<DayLifeUploadBean>) = OkGoUtils.INSTANCE.postObservable<ApiResult<Any?>>(
        null, "$baseUrl/daylife/uploadDayLife", object : TypeToken<ApiResult<Any?>>() {}.type, null,
        JsonObject().apply {
            addProperty("clazzId", clazzId)
            add("list", Gson().toJsonTree(list))
        }.toString(), null
    )

    override fun getBaseUrl(): String = ServerApi.ServerApiDefaults.getBaseUrl(this)

    override fun getMessageBaseUrl(): String = ServerApi.ServerApiDefaults.getMessageBaseUrl(this)

    override fun init(context: Context?) {}
}
