/*
 * Sends one message to many parents by reusing ChatPresenter's upload and send steps.
 */
package com.dalnevia.teacher.message.chat.group

import android.content.Context
import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.message.chat.ChatPresenter
import com.dalnevia.teacher.core.http.into
import com.dalnevia.teacher.model.message.ChatItem
import com.dalnevia.teacher.model.mine.AddressBook
import io.reactivex.Observable

/** 群发：照片或视频先上传一次，同一条消息再依次发给每位家长，全部发出才算成功 */
class GroupChatPresenter(private val view: GroupChatContract.View) : IPresenter {
    fun sendMessage(context: Context, item: ChatItem, addressBooks: List<AddressBook>) {
        view.showLoading()
        // concat sends the messages one at a time, in order, and stops at the first failure.
        // takeLast(1) lets only the last reply through, so success fires once. With no parents,
        // nothing is emitted and groupChatSuccess is not called.
        ChatPresenter.upload(item).flatMap { sent -> Observable.concat(addressBooks.map { ChatPresenter.sendTo(it.parentId, sent) }) }
            .takeLast(1).into(view) { view.groupChatSuccess() }
    }
}
