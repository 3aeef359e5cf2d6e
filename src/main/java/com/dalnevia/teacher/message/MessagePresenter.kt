/*
 * Each method sends one request through messageApi and, through into(view), hands a successful
 * result to the matching view callback.
 */
package com.dalnevia.teacher.message

import com.dalnevia.teacher.core.http.into
import com.dalnevia.teacher.lib.mvp.IPresenter

/** 消息首页：与家长的会话、通知（分页）与删除会话 */
class MessagePresenter(private val view: MessageContract.View) : IPresenter {
    /**
     * Conversations are scoped to insId(), which is 0 when no account is logged in.
     */
    fun obtainMessageInfo() = messageApi().obtainMessageInfo(insId()).into(view) { view.obtainMessageInfoSuccess(it) }

    fun obtainNoticeList(page: Int, pageSize: Int, isRefresh: Boolean) =
        messageApi().obtainNoticeList(page, pageSize).into(view) { view.obtainNoticeListSuccess(it, isRefresh) }

    fun deleteMessage(privateMsgId: Int) = messageApi().deleteMessage(insId(), privateMsgId).into(view) { view.deleteMessageSuccess() }
}
