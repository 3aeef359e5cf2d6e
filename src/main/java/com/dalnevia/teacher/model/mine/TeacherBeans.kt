/*
 * Models teacher self-assessment pages, scores, histories and results, daily work reports, the
 * daily routine and course materials. Three classes are Parcelable with a hand-written field
 * order; the rest are plain containers. Each Parcel constructor must read fields in exactly the
 * order its writeToParcel writes them, or values shift into the wrong fields.
 */
package com.dalnevia.teacher.model.mine

import android.os.Parcel
import android.os.Parcelable

/** 教师测评的一页：本类题目；nextType 为下一类，0 即最后一页 */
class TeacherTestBean {
    var nextType: Int = 0
    var typeName: String? = null
    var topicList: List<TeacherTopicBean>? = null
}

/** 一道测评题，score 为所选分数（1–5） */
class TeacherTopicBean {
    var id: Int = 0
    var type: Int = 0
    var content: String? = null
    /**
     * Nullable, so an unanswered topic differs from any chosen score.
     */
    var score: Int? = null
}

/** 本机暂存的一道题的分数 */
class TopicScoreBean {
    var topicId: Int = 0
    var score: Int = 0
    var type: Int = 0
}

/** 历次测评：teacherRole 3 为普通教师（列出自己的测评），其他为园长（列出全园各次测评） */
class TeacherTestHistroyBean {
    var teacherRole: Int = 0
    var assessHistoryList: List<TeacherTestHistroyItemBean>? = null
}

/** 一次测评；uniqueCode 为一份测评结果 */
class TeacherTestHistroyItemBean() : Parcelable {
    var uniqueCode: String? = null
    var title: String? = null
    var createTime: String? = null
    var showCreateTime: String? = null
    var campusId: String? = null

    /**
     * Reads the five strings in the same order writeToParcel writes them; any of them may be null.
     */
    constructor(p: Parcel) : this() {
        uniqueCode = p.readString(); title = p.readString(); createTime = p.readString()
        showCreateTime = p.readString(); campusId = p.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes in the order of this list, which the Parcel constructor must mirror.
        listOf(uniqueCode, title, createTime, showCreateTime, campusId).forEach { dest.writeString(it) }
    }

    override fun describeContents() = 0

    /**
     * Named CREATOR so it becomes the static field that Android reads.
     */
    companion object CREATOR : Parcelable.Creator<TeacherTestHistroyItemBean> {
        override fun createFromParcel(source: Parcel) = TeacherTestHistroyItemBean(source)
        override fun newArray(size: Int) = arrayOfNulls<TeacherTestHistroyItemBean>(size)
    }
}

/** 园长看某次测评里的一位教师：isTest 1 已测评（uniqueCode 为其结果） */
class TeacherRepoartBean {
    var teacherName: String? = null
    var uniqueCode: String? = null
    var isTest: Int = 0
    var totalScore: Int = 0
}

/** 一份测评结果：总分与各类得分 */
class TeacherTestResultBean {
    var title: String? = null
    var teacherName: String? = null
    var totalScore: Int = 0
    var typeScores: List<TypeScore>? = null

    class TypeScore {
        var typeName: String? = null
        var score: Int = 0
    }
}

/** 一份工作日报 */
class WorkdayItem() : Parcelable {
    var id: Int = 0
    var teacherName: String? = null
    var createTime: String? = null
    var finishWork: String? = null
    var unfinishWork: String? = null
    var tomorrowPlan: String? = null
    var description: String? = null

    constructor(p: Parcel) : this() {
        // The int id comes first, then six strings, matching writeToParcel.
        id = p.readInt(); teacherName = p.readString(); createTime = p.readString(); finishWork = p.readString()
        unfinishWork = p.readString(); tomorrowPlan = p.readString(); description = p.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        // A new string field must be added here and at the same position in the Parcel
        // constructor.
        listOf(teacherName, createTime, finishWork, unfinishWork, tomorrowPlan, description).forEach { dest.writeString(it) }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<WorkdayItem> {
        override fun createFromParcel(source: Parcel) = WorkdayItem(source)
        override fun newArray(size: Int) = arrayOfNulls<WorkdayItem>(size)
    }
}

/** 一日流程的一项：时间、内容，可带一张图片或一段视频 */
class DailyProcess {
    var time: String? = null
    var content: String? = null
    var imageUrl: String? = null
    var videoUrl: String? = null
}

/** 一周课程里的一节教材 */
class MaterialListBean() : Parcelable {
    var id: Int = 0
    var name: String? = null

    /**
     * Reads id then name, the order writeToParcel uses.
     */
    constructor(p: Parcel) : this() {
        id = p.readInt(); name = p.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<MaterialListBean> {
        override fun createFromParcel(source: Parcel) = MaterialListBean(source)
        override fun newArray(size: Int) = arrayOfNulls<MaterialListBean>(size)
    }
}

/** 教材详情：教学目标、教学准备（HTML）与各环节 */
class MaterialDetailBean {
    var name: String? = null
    /**
     * Non-null with empty defaults, unlike name.
     */
    var teachTarget: String = ""
    var teachReady: String = ""
    var processList: List<MaterialContentBean>? = null
}

/** 教学的一个环节 */
class MaterialContentBean {
    var title: String? = null
    var content: String? = null
}
