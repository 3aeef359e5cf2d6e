/*
 * The callback for a group message that was sent to every chosen parent.
 */
package com.dalnevia.teacher.message.chat.group

import com.dalnevia.teacher.lib.mvp.IView

interface GroupChatContract {
    interface View : IView {
        fun groupChatSuccess()
    }
}
