/*
 * Turns list actions on the dynamic circle into CircleApi requests, and each request's result is
 * handed through into to the matching success callback on the view.
 */
package com.dalnevia.teacher.circle.dynamic

import com.dalnevia.teacher.circle.CircleApi
import com.dalnevia.teacher.core.http.into
import com.dalnevia.teacher.lib.mvp.IPresenter

class DynamicPresenter(private val view: DynamicContract.View) : IPresenter {
    /**
     * isRefresh is never sent to the server. It is only carried through to the view's callback, so
     * the view knows which kind of load this page answers.
     */
    fun obtainDynamicCircleList(pageIndex: Int, pageSize: Int, isRefresh: Boolean) =
        CircleApi.obtainDynamicCircleList(pageIndex, pageSize).into(view) { view.obtainDynamicCircleListSuccess(it, isRefresh) }

    fun praise(id: Int) = CircleApi.praise(id).into(view) { view.praiseSuccess(it) }

    fun deleteDynamic(id: Int) = CircleApi.deleteDynamic(id).into(view) { view.deleteDynamicSuccess(it) }
}
