/*
 * Loads one page of the kindergarten's bulletins by insId and passes it on as a mutable list.
 */
package com.dalnevia.teacher.message.bulletin

import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.message.insId
import com.dalnevia.teacher.core.http.into
import com.dalnevia.teacher.message.messageApi

/** 公告列表，分页 */
class BulletinPresenter(private val view: BulletinContract.View) : IPresenter {
    /**
     * isRefresh is not sent to the server; it only comes back to the view so the view can choose
     * between replacing and appending.
     */
    fun obtainBulletinList(page: Int, pageSize: Int, isRefresh: Boolean) =
        messageApi().obtainBulletinList(insId(), page, pageSize).into(view) { view.obtainBulletinListSuccess(it.toMutableList(), isRefresh) }
}
