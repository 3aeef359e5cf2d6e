/*
 * Holds the message-screen models: the inbox with its conversations and unread total, notices,
 * bulletins, classes, chat pages and photo-identification records. Only MessageItem is Parcelable,
 * and it parcels just four of its fields.
 */
package com.dalnevia.teacher.model.message

import android.os.Parcel
import android.os.Parcelable

/** 消息首页：与家长的会话和未读总数 */
class MessageInfo {
    var unReadCount: Int = 0
    var messageList: List<MessageItem> = emptyList()
}

/** 与一位家长的会话（消息首页一行，也是打开聊天页的参数） */
class MessageItem() : Parcelable {
    var privateMsgId: Int = 0
    var parentId: Int = 0
    var babyName: String = ""
    /** 家长称呼，如“妈妈” */
    var title: String = ""
    var content: String = ""
    var createTime: String = ""
    var unReadCount: Int = 0

    /**
     * Reads fields in the same order writeToParcel writes them, and a null string becomes empty.
     * content, createTime and unReadCount are not parcelled, so they come back as their defaults.
     */
    constructor(parcel: Parcel) : this() {
        privateMsgId = parcel.readInt()
        parentId = parcel.readInt()
        babyName = parcel.readString() ?: ""
        title = parcel.readString() ?: ""
    }

    /**
     * Any field added here must be read back at the same position in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(privateMsgId)
        parcel.writeInt(parentId)
        parcel.writeString(babyName)
        parcel.writeString(title)
    }

    override fun describeContents() = 0

    /**
     * Naming the companion CREATOR makes it the static field the Android framework looks up when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<MessageItem> {
        override fun createFromParcel(parcel: Parcel) = MessageItem(parcel)
        override fun newArray(size: Int) = arrayOfNulls<MessageItem>(size)

        @JvmStatic
        fun buildMessageItem(nickName: String, parentId: Int) = MessageItem().also {
            it.title = nickName
            it.parentId = parentId
        }
    }
}

/** 通知：3/4/14/15 请假加班，5 申请，6/8 任务，7 评价 */
class NoticeInfo {
    /**
     * Kept as a string although its codes are numbers, so compare with "3", not 3.
     */
    var type: String = ""
    var state: Int = 0
    var title: String = ""
    var content: String = ""
    var createTime: String = ""
    var endTime: String = ""
    var explains: String = ""
    var leaveType: String = ""
    var applyName: String = ""
    var teacherName: String = ""
    var babyName: String = ""
    var taskTime: String = ""
    /** 通知所说的任务或申请的 id */
    var businessId: Int = 0
}

class BulletinInfo {
    var bulletinId: Int = 0
    var title: String = ""
    var content: String = ""
    var createTime: String = ""
    var teacherNickName: String = ""
    var readCnt: Int = 0
    var unReadCnt: Int = 0
    /** 0 本人未读，1 已读 */
    var status: Int = 0
}

class BulletinDetail {
    var title: String = ""
    var content: String = ""
    var createTime: String = ""
    var teacherNickName: String = ""
    var teacherHeadUrl: String = ""
    var readCnt: Int = 0
    var unReadCnt: Int = 0
}

/** 公告的一位接收家长（已读或未读名单中的一行） */
class BulletinReadState {
    var parentId: Int = 0
    var nickName: String = ""
    var babyName: String = ""
    var headUrl: String = ""
}

class Clazz {
    var classId: Int = 0
    var className: String = ""
}

class ChatInfo {
    var babyRealName: String = ""
    var headNickName: String = ""
    /** 一页聊天记录，新的在前 */
    var messageList: List<ChatItem> = emptyList()
}

/** 拍照识字的历史记录（一页） */
class IntelligentIdentify {
    var list: List<HistoryRecord> = emptyList()

    class HistoryRecord {
        var id: Int = 0
        var createTime: String = ""
        var picCount: Int = 0
        var unrecognisedCount: Int = 0
    }
}

/** 一张未能识别的照片 */
class IntelligentIdentifyDetail {
    var imgUrl: String = ""
}
