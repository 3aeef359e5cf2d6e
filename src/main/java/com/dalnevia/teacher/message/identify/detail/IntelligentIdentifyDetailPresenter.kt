/*
 * Fetches the photos of one identification by id through messageApi. The into helper passes the
 * result, copied into a new mutable list, to the view's success callback.
 */
package com.dalnevia.teacher.message.identify.detail

import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.core.http.into
import com.dalnevia.teacher.message.messageApi

/** 一次识别中未能识别的照片 */
class IntelligentIdentifyDetailPresenter(private val view: IntelligentIdentifyDetailContract.View) : IPresenter {
    fun loadData(id: Int) = messageApi().obtainIntelligentIdentifyDetail(id).into(view) { view.obtainIntelligentIdentifyDetailSuccess(it.toMutableList()) }
}
