/*
 * Callbacks for the chat screen: a loaded page of history, a reload after a new message arrives,
 * and a send that succeeded or failed.
 */
package com.dalnevia.teacher.message.chat

import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.message.ChatInfo
import com.dalnevia.teacher.model.message.ChatItem

interface ChatContract {
    interface View : IView {
        fun obtainChatInfoSuccess(chatInfo: ChatInfo, isRefresh: Boolean)

        fun obtainChatInfoOnReceiveChatMessageSuccess(chatInfo: ChatInfo)

        fun sendChatContentSuccess(chatItem: ChatItem)

        fun sendChatContentFailure(chatItem: ChatItem)
    }
}
