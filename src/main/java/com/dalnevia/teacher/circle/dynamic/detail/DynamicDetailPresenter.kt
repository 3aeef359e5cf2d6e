/*
 * Sends the detail screen's load, delete and praise requests through CircleApi and delivers each
 * result to the matching view callback.
 */
package com.dalnevia.teacher.circle.dynamic.detail

import com.dalnevia.teacher.circle.CircleApi
import com.dalnevia.teacher.core.http.into
import com.dalnevia.teacher.lib.mvp.IPresenter

class DynamicDetailPresenter(private val view: DynamicDetailContract.View) : IPresenter {
    fun obtainDynamicDetail(id: Int) = CircleApi.obtainDynamicDetail(id).into(view) { view.obtainDynamicDetailSuccess(it) }

    fun deleteDynamic(id: Int) = CircleApi.deleteDynamic(id).into(view) { view.deleteDynamicSuccess(it) }

    fun praiseDynamic(id: Int) = CircleApi.praise(id).into(view) { view.praiseSuccess(it) }
}
