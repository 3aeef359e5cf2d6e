/*
 * Callbacks that MessagePresenter makes on success: the conversations with their unread count, a
 * notice page with whether it replaces the list, and a finished deletion.
 */
package com.dalnevia.teacher.message

import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.message.MessageInfo
import com.dalnevia.teacher.model.message.NoticeInfo

interface MessageContract {
    interface View : IView {
        fun obtainMessageInfoSuccess(info: MessageInfo)

        fun obtainNoticeListSuccess(list: List<NoticeInfo>, isRefresh: Boolean)

        fun deleteMessageSuccess()
    }
}
