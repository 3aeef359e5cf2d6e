/*
 * Binds each chat message into one shared row layout, mirroring it for the teacher's own messages
 * and showing only the view for the message's type.
 */
package com.dalnevia.teacher.message.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalnevia.teacher.media.image.ImageLoader
import com.dalnevia.teacher.message.R
import com.dalnevia.teacher.model.message.ChatItem

/** 聊天记录：本人发出的在右，家长的在左；文字、图片或视频，发送中的带进度 */
class ChatAdapter : BaseQuickAdapter<ChatItem, BaseViewHolder>(R.layout.msg_item_chat) {
    override fun convert(helper: BaseViewHolder, item: ChatItem) {
        val mine = item.direction == 1
        // Direction 1 marks the teacher's own message; flipping the layout direction mirrors the
        // same layout instead of needing a second one.
        helper.itemView.layoutDirection = if (mine) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        // Head pictures load as circles, with no placeholder.
        ImageLoader.load(helper.getView<ImageView>(R.id.mIvHead), if (mine) item.teacherHeadUrl else item.parentHeadUrl, 0, true)
        // Each of the three content views is visible only for its type (1 text, 2 image, 3 video),
        // and the progress bar only while isSending is true.
        helper.setGone(R.id.mTvChatContent, item.messageType == 1)
            .setGone(R.id.mIvChatImg, item.messageType == 2)
            .setGone(R.id.mIvChatVideo, item.messageType == 3)
            .setGone(R.id.mPbSending, item.isSending)
            .setText(R.id.mTvChatContent, item.message)
            .addOnClickListener(R.id.mIvChatImg, R.id.mIvChatVideo)
            .addOnLongClickListener(R.id.mTvChatContent)
        // Only an image message loads a picture; for that type, message holds the picture's path
        // or URL.
        if (item.messageType == 2) ImageLoader.load(helper.getView<ImageView>(R.id.mIvChatImg), item.message)
    }
}
