package com.dalnevia.teacher.message.helper

import com.dalnevia.teacher.model.message.ChatItem

/** A message the teacher is sending: type 1 text, 2 image, 3 video (content is the text or the file). */
class ChatItemFactory {
    companion object {
        @JvmStatic
        fun create(content: String, type: Int) = ChatItem().apply {
            message = content
            messageType = type
            direction = 1
            isSending = true
            if (type == 3) videoUrl = content
        }
    }
}
