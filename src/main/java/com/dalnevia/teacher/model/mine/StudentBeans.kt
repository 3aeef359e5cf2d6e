/*
 * Models student-related data and gives several classes a JSON-based Parcelable. JsonParcelable
 * writes the object's Gson form as one string, and JsonCreator parses that string back into a
 * given class. Each such subclass pairs with a @JvmField CREATOR built from its own class.
 * BaseInfo.getPositions turns a letter answer into indexes: "A,C" splits into "A" and "C", which
 * become 0 and 2. Null or empty text and entries longer than one character give nothing.
 */
package com.dalnevia.teacher.model.mine

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/** Parcelable through its JSON form */
abstract class JsonParcelable : Parcelable {
    override fun describeContents() = 0
    /**
     * Creates a new Gson per call. Every serializable field goes into one string, so subclasses
     * need no per-field code.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))
}

class JsonCreator<T>(private val type: Class<T>) : Parcelable.Creator<T> {
    /**
     * Reads the single JSON string and builds an instance of the stored class, so each creator
     * must be made with its subclass's own class.
     */
    override fun createFromParcel(source: Parcel): T = Gson().fromJson(source.readString(), type)
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int) = java.lang.reflect.Array.newInstance(type, size) as Array<T>
}

/** 教师的校区与（当前校区的）班级 */
class CampusAndClassList {
    var campusList: List<CampusBaseBean>? = null
    var clazzList: List<ClazzInfoBean>? = null
}

class CampusBaseBean {
    var id: Int = 0
    var name: String? = null
}

class ClazzInfoBean {
    var id: Int? = null
    var name: String? = null
}

/** 我的学生页记住的校区、班级位置与教师 */
class StudentCache {
    /**
     * These are positions in lists, not ids; 0 is the first item.
     */
    var currentCampusPosition = 0
    var currentClazzPosition = 0
    var currentTeacherId = 0
}

/** 入园信息表：选择题的答案为字母，多选以逗号分隔（如 "A,C"） */
class BaseInfo {
    var disposition: String? = null
    var loveFoods: String? = null
    var allergyFoods: String? = null
    var loveToys: String? = null
    var afraidThing: String? = null
    var hobby: String? = null
    var hobbyCustom: String? = null
    var medicalHistory: String? = null
    var medicalHistoryCustom: String? = null
    var noteThing: String? = null
    /**
     * The self-care answers default to empty text, unlike the nullable fields, so an unanswered
     * one yields no positions.
     */
    var eat: String = ""
    var takeCare: String = ""
    var wash: String = ""
    var handWashing: String = ""
    var dress: String = ""
    var organizeToys: String = ""
    var attitude: String? = null
    var foster: String? = null
    var hope: String? = null

    /** "A,C" -> [0, 2] */
    fun getPositions(answer: String?): IntArray =
        answer.orEmpty().split(",").map { it.trim() }.filter { it.length == 1 }.map { it[0] - 'A' }.toIntArray()
}

/** 疾病选项；code 0 为“其他”，带 desc */
class DiseaseItemBean {
    var name: String? = null
    /**
     * Nullable, so a missing code differs from 0, which is the "other" option.
     */
    var code: Int? = null
    var isCheck: Boolean? = null
    var desc: String? = null
}

class HealthyBodyBean {
    var month = 0
    var height = 0f
    var weight = 0f
}

class BabyTestBean : JsonParcelable() {
    var id: String = ""
    var name: String? = null

    companion object {
        @JvmField val CREATOR = JsonCreator(BabyTestBean::class.java)
    }
}

/** 一道测评题；flag 不为 0 时测评结束 */
class BabyTestTopicBean {
    var id = 0
    var type = 0
    var flag = 0
    var content: String? = null
}

class EvaluationTemplate : JsonParcelable() {
    var evaluateTempId = 0
    var evalTitle: String? = null
    var evalTemp: String? = null

    companion object {
        @JvmField val CREATOR = JsonCreator(EvaluationTemplate::class.java)
    }
}

/** 成长手册的一篇；teacherId 为 0 时是家长写的 */
class GrowthHandbook : JsonParcelable() {
    var growHandbookId = 0
    var babyId = 0
    var teacherId = 0
    var parentId = 0
    var growRecord: String? = null
    var createTime: String? = null
    var coverId: String? = null
    var attachUrls: String? = null
    var mediaItems: List<GrowthHandbookMedia>? = null

    companion object {
        @JvmField val CREATOR = JsonCreator(GrowthHandbook::class.java)
    }
}

class GrowthHandbookMedia {
    var attachUrl: String = ""
}

/** 成长手册的评论；replyNickname 不为空时是对其评论的回复 */
class GrowthHandbookComment {
    var id = 0
    var commenterId = 0
    var commenterRole = 0
    var commenterNickname: String? = null
    var replyNickname: String? = null
    var content: String? = null
}

class DailyEvaluationImageBean : JsonParcelable() {
    var attachUrl: String = ""

    companion object {
        @JvmField val CREATOR = JsonCreator(DailyEvaluationImageBean::class.java)
    }
}

/** 每日动态的评论或回复 */
class ReplyCommentList : JsonParcelable() {
    var id = 0
    var commenterNickname: String? = null
    var replyNickname: String? = null
    var content: String? = null

    companion object {
        @JvmField val CREATOR = JsonCreator(ReplyCommentList::class.java)
    }
}
