/*
 * Fetches one page of a bulletin's unread or read parents, as isUnRead chooses.
 */
package com.dalnevia.teacher.message.bulletin.readcount

import com.dalnevia.teacher.core.http.into
import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.message.messageApi

/** 公告的未读或已读家长，分页 */
class BulletinReadCountPresenter(private val view: BulletinReadCountContract.View) : IPresenter {
    /**
     * isRefresh only returns to the view; the request itself carries the tab, the id and the page.
     */
    fun obtainReadState(isUnRead: Boolean, bulletinId: Int, page: Int, pageSize: Int, isRefresh: Boolean) =
        messageApi().obtainBulletinReadState(isUnRead, bulletinId, page, pageSize).into(view) { view.obtainReadStateSuccess(it, isRefresh) }
}
