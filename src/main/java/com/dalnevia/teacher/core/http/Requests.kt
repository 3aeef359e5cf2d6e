/*
 * Kotlin helpers for Rx requests: into ties a response stream to a view's loading, lifecycle and
 * message calls, and uploadFiles builds a multipart upload stream through OkGoUtils. uploadFiles
 * returns the stream type that into accepts, so the two can be chained.
 */
package com.dalnevia.teacher.core.http

import androidx.lifecycle.Lifecycle
import com.dalnevia.teacher.common.http.OkGoUtils
import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.ApiResult
import com.dalnevia.teacher.model.common.PublishMediaItem
import com.dalnevia.teacher.model.picker.FileBean
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import io.reactivex.Observable
import java.io.File

/** 加载框显示时发请求，结果的 msg 交给 onData（页面销毁后不再交）；失败时提示服务端的说明 */
fun <T> Observable<Response<ApiResult<T>>>.into(view: IView, onData: (T) -> Unit) {
    // Shown before subscribing; the success and the error branch both hide it.
    view.showLoading()
    // bindUntilEvent ends the stream at ON_DESTROY, so after that neither handler runs and onData
    // never reaches a destroyed view.
    compose(view.lifecycleProvider().bindUntilEvent<Response<ApiResult<T>>>(Lifecycle.Event.ON_DESTROY))
        .subscribe({
            view.hideLoading(null)
            // body() is the parsed ApiResult; its msg field is the payload handed on.
            onData(it.body().msg)
        }, {
            view.hideLoading(null)
            // Server text for an ApiException, otherwise a fixed network or data message.
            view.showMessage(JsonConvert.message(it))
        })
}

/** 以 multipart 的 "files" 上传文件（有压缩文件时传压缩后的），返回每个文件在服务端的地址 */
fun uploadFiles(url: String, files: List<FileBean>): Observable<Response<ApiResult<List<PublishMediaItem>>>> =
    OkGoUtils.INSTANCE.postObservable(
        null, url, object : TypeToken<ApiResult<List<PublishMediaItem>>>() {}.type, null, null,
        HttpParams().apply { putFileParams("files", files.map { File(it.compressPath ?: it.path) }) }
    )
