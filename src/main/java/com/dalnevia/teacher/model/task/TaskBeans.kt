/*
 * Models a parent's task for a teacher, a day's important events and the payload for completing a
 * task. TaskItem and ImportantEvent write every constructor property in order. They are rebuilt
 * through the constructor, reading in that same order.
 */
package com.dalnevia.teacher.model.task

import android.os.Parcel
import android.os.Parcelable

/** 家长交给老师的一项任务：state 0 未完成，1 已完成，2 已延期，3 已取消；taskTime 为截止时间 */
class TaskItem(
    var id: Int = 0,
    var content: String? = null,
    var state: Int = 0,
    var taskTime: String? = null,
    var babyRealName: String? = null,
    var parentNickName: String? = null,
    var doneTime: String? = null
) : Parcelable {
    /**
     * The write order must match the positional arguments in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(content)
        dest.writeInt(state)
        dest.writeString(taskTime)
        dest.writeString(babyRealName)
        dest.writeString(parentNickName)
        dest.writeString(doneTime)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<TaskItem> {
        /**
         * Arguments are evaluated left to right, so each read lines up with the field written at
         * that position.
         */
        override fun createFromParcel(p: Parcel) =
            TaskItem(p.readInt(), p.readString(), p.readInt(), p.readString(), p.readString(), p.readString(), p.readString())

        override fun newArray(size: Int) = arrayOfNulls<TaskItem>(size)
    }
}

/** 一天的重要事件：入园、生日、续费、离园的幼儿名单（以顿号分隔） */
class ImportantEvent(
    var gardenNames: String? = null,
    var birthNames: String? = null,
    var renewNames: String? = null,
    var departureNames: String? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(gardenNames)
        dest.writeString(birthNames)
        dest.writeString(renewNames)
        dest.writeString(departureNames)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ImportantEvent> {
        /**
         * The four string reads map to the four names in write order.
         */
        override fun createFromParcel(p: Parcel) = ImportantEvent(p.readString(), p.readString(), p.readString(), p.readString())

        override fun newArray(size: Int) = arrayOfNulls<ImportantEvent>(size)
    }
}

/** 完成任务时提交的内容：attachList 为附件列表的 JSON 文本 */
class TaskBean {
    var taskId: Int = 0
    var doneTime: String? = null
    /**
     * Holds the attachment list already encoded as JSON text.
     */
    var attachList: String? = null
}
