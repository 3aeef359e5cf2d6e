package com.dalnevia.teacher.message.chat

import android.content.Context
import android.graphics.BitmapFactory
import androidx.lifecycle.Lifecycle
import com.dalnevia.teacher.core.http.JsonConvert
import com.dalnevia.teacher.core.http.into
import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.message.insId
import com.dalnevia.teacher.message.messageApi
import com.dalnevia.teacher.message.uploadMedia
import com.dalnevia.teacher.model.ApiResult
import com.dalnevia.teacher.model.message.ChatItem
import com.dalnevia.teacher.model.picker.FileBean
import com.lzy.okgo.model.Response
import io.reactivex.Observable

/** 与一位家长的聊天：分页的记录与发送 */
class ChatPresenter(private val view: ChatContract.View) : IPresenter {
    fun getChatInfo(parentId: Int, pageIndex: Int, pageSize: Int, isRefresh: Boolean) =
        messageApi().obtainChatInfo(insId(), parentId, pageIndex, pageSize).into(view) { view.obtainChatInfoSuccess(it, isRefresh) }

    fun getChatInfoOnReceiveChatMessage(parentId: Int, pageIndex: Int, pageSize: Int) =
        messageApi().obtainChatInfo(insId(), parentId, pageIndex, pageSize).into(view) { view.obtainChatInfoOnReceiveChatMessageSuccess(it) }

    /** The message stays on screen while it goes; the server's copy replaces it, or it is taken off when sending fails. */
    fun sendChatContent(context: Context, parentId: Int, item: ChatItem) {
        upload(item).flatMap { sendTo(parentId, it) }.compose(view.lifecycleProvider().bindUntilEvent<Response<ApiResult<ChatItem>>>(Lifecycle.Event.ON_DESTROY))
            .subscribe({ view.sendChatContentSuccess(it.body().msg) }, {
                view.showMessage(JsonConvert.message(it))
                view.sendChatContentFailure(item)
            })
    }

    companion object {
        /** Sends the message (text, or an uploaded photo's or video's URL) to one parent. */
        fun sendTo(parentId: Int, item: ChatItem) =
            messageApi().sendChatContent(insId(), parentId, item.messageType, item.message, item.imgWidth, item.imgHeight, item.videoUrl)

        /**
         * A photo or video goes up first and the message becomes the URL the server answers (an image keeps its
         * size); a text is sent as it is.
         */
        fun upload(item: ChatItem): Observable<ChatItem> {
            if (item.messageType == 1) return Observable.just(item)
            BitmapFactory.Options().let { size ->
                size.inJustDecodeBounds = true
                if (item.messageType == 2) BitmapFactory.decodeFile(item.message, size)
                item.imgWidth = maxOf(size.outWidth, 0)
                item.imgHeight = maxOf(size.outHeight, 0)
            }
            return uploadMedia(listOf(FileBean(item.message))).map {
                item.apply {
                    message = it.body().msg[0].attachUrl
                    if (messageType == 3) videoUrl = message
                }
            }
        }
    }
}
