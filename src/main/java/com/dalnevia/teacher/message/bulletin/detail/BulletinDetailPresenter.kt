/*
 * Fetches one bulletin's detail by its id and passes it to the view.
 */
package com.dalnevia.teacher.message.bulletin.detail

import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.core.http.into
import com.dalnevia.teacher.message.messageApi

/** 公告详情（打开即为本人已读） */
class BulletinDetailPresenter(private val view: BulletinDetailContract.View) : IPresenter {
    fun getBulletinDetail(bulletinId: Int) = messageApi().obtainBulletinDetail(bulletinId).into(view) { view.obtainBulletinDetailSuccess(it) }
}
