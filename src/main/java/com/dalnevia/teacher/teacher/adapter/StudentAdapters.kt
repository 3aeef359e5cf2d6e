/*
 * Adapters for the student pages: the student list with evaluation and health buttons, option
 * grids on a selectable base, search history, daily evaluations with their images and templates,
 * and the growth handbook with month headers and comments. Each one binds model fields into a
 * fixed layout. Clicks go either to callbacks set by the page or, through addOnClickListener, to
 * the base adapter's child-click listener. Several classes are empty subclasses that reuse a
 * parent's binding under their own type.
 */
package com.dalnevia.teacher.teacher.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalnevia.teacher.lib.adapter.BaseSelectAdapter
import com.dalnevia.teacher.media.image.ImageLoader
import com.dalnevia.teacher.model.mine.AddressBook
import com.dalnevia.teacher.model.mine.ClazzInfoBean
import com.dalnevia.teacher.model.mine.DailyEvaluation
import com.dalnevia.teacher.model.mine.DiseaseItemBean
import com.dalnevia.teacher.model.mine.EvaluationTemplate
import com.dalnevia.teacher.model.mine.GrowthHandbookComment
import com.dalnevia.teacher.model.mine.GrowthHandbookSectionBean
import com.dalnevia.teacher.teacher.R

/** 学生行：今天已评价时评价键为 11（看动态），否则 22（写评价）；健康键为 12 */
open class MineStudentAdapter : BaseQuickAdapter<AddressBook, BaseViewHolder>(R.layout.teacher_item_mine_student) {
    /**
     * These may stay null; a tap then does nothing.
     */
    private var onDailyEvaluation: ((Int, Int) -> Unit)? = null
    private var onAddEvaluation: ((Int, Int) -> Unit)? = null
    private var onHealthy: ((Int, Int) -> Unit)? = null

    fun setOnDailyEvaluationClickListener(l: (babyId: Int, status: Int) -> Unit) {
        onDailyEvaluation = l
    }

    fun setOnAddEvaluationClickListener(l: (babyId: Int, status: Int) -> Unit) {
        onAddEvaluation = l
    }

    fun setOnHealthyClickListener(l: (babyId: Int, status: Int) -> Unit) {
        onHealthy = l
    }

    override fun convert(helper: BaseViewHolder, item: AddressBook) {
        ImageLoader.load(helper.getView<ImageView>(R.id.mIvHead), item.babyHeadUrl, 0, true)
        val temperature = item.temperature
        // The temperature is appended only when it is non-empty. For example, "36.5" gives the
        // health text followed by " 36.5℃".
        helper.setText(R.id.mTvName, item.babyRealName)
            .setText(R.id.mTvHealth, item.healthStatusText + if (temperature.isEmpty()) "" else " $temperature℃")
            .setText(R.id.mTvEvaluate, if (item.isEvaluate) "看评价" else "写评价")
        helper.getView<View>(R.id.mTvEvaluate).setOnClickListener {
            // An evaluated child opens with code 11 through onDailyEvaluation; otherwise the child
            // goes to onAddEvaluation with code 22.
            if (item.isEvaluate) onDailyEvaluation?.invoke(item.babyId, 11) else onAddEvaluation?.invoke(item.babyId, 22)
        }
        // The health button always reports code 12.
        helper.getView<View>(R.id.mTvHealthy).setOnClickListener { onHealthy?.invoke(item.babyId, 12) }
    }
}

/**
 * Binds exactly like MineStudentAdapter under its own type.
 */
class SearchStudentAdapter : MineStudentAdapter()

/** 一个选项一格，选中的格 isSelected */
abstract class OptionAdapter<T>(private val text: (T) -> String?) : BaseSelectAdapter<T, BaseViewHolder>(R.layout.teacher_item_option, null) {
    override fun convert(helper: BaseViewHolder, item: T) {
        helper.setText(R.id.mTvOption, text(item))
        // Highlights the cell by its data index, layoutPosition minus headerLayoutCount, matching
        // the base selection indices.
        helper.getView<View>(R.id.mTvOption).isSelected = isSelected(helper.layoutPosition - headerLayoutCount)
    }
}

/**
 * Shows the class name; the text lambda may return null.
 */
class SearchClazzAdapter : OptionAdapter<ClazzInfoBean>({ it.name })

/**
 * For plain strings, the string itself is the label.
 */
class BaseInfoAdapter : OptionAdapter<String>({ it })

class HealthyDiseaseAdapter : OptionAdapter<DiseaseItemBean>({ it.name })

/**
 * One row per saved search string.
 */
class SearchHistroyAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.teacher_item_search_history) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.mTvHistory, item)
    }
}

class DailyEvaluationAdapter : BaseQuickAdapter<DailyEvaluation, BaseViewHolder>(R.layout.teacher_item_daily_evaluation) {
    /**
     * Adds an overload that hands the tapped DailyEvaluation, read from data[position], to the
     * caller instead of a raw position.
     */
    fun setOnItemClickListener(l: (DailyEvaluation) -> Unit) = setOnItemClickListener { _, _, position -> l(data[position]) }

    override fun convert(helper: BaseViewHolder, item: DailyEvaluation) {
        helper.setText(R.id.mTvTime, item.createTime).setText(R.id.mTvContent, item.content).setText(R.id.mTvTeacher, item.teacherRealName)
    }
}

/**
 * Open so GrowthHandbookDetailAdapter can reuse it; each item is an image URL.
 */
open class DailyEvaluationImageAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.teacher_item_image) {
    override fun convert(helper: BaseViewHolder, item: String) {
        ImageLoader.load(helper.getView<ImageView>(R.id.mIvImage), item)
    }
}

class GrowthHandbookDetailAdapter : DailyEvaluationImageAdapter()

/**
 * A tap on the content layout is a child click, which the page handles to pick the template.
 */
class EvaluationTemplateAdapter : BaseQuickAdapter<EvaluationTemplate, BaseViewHolder>(R.layout.teacher_item_evaluation_template) {
    override fun convert(helper: BaseViewHolder, item: EvaluationTemplate) {
        helper.setText(R.id.mTvTitle, item.evalTitle).setText(R.id.mTvContent, item.evalTemp).addOnClickListener(R.id.mContentLayout)
    }
}

/** 成长手册：月份标题，和带附件（类型 1，显示封面或第一张图）或不带附件的一篇 */
class GrowthHandbookAdapter : BaseSectionMultiItemQuickAdapter<GrowthHandbookSectionBean, BaseViewHolder>(
    R.layout.teacher_item_growth_handbook_header, null) {
    /**
     * Types 0 and 1 share one layout; they differ only in whether convert shows and loads the
     * cover.
     */
    init {
        addItemType(0, R.layout.teacher_item_growth_handbook)
        addItemType(1, R.layout.teacher_item_growth_handbook)
    }

    override fun convertHead(helper: BaseViewHolder, item: GrowthHandbookSectionBean) {
        helper.setText(R.id.mTvHeader, item.header)
    }

    /**
     * The cover view is shown only for type 1, and the content layout is registered as a child
     * click.
     */
    override fun convert(helper: BaseViewHolder, item: GrowthHandbookSectionBean) {
        val handbook = item.t
        helper.setText(R.id.mTvTime, handbook.createTime).setText(R.id.mTvContent, handbook.growRecord)
            .setGone(R.id.mIvCover, item.itemType == 1).addOnClickListener(R.id.mContentLayout)
        if (item.itemType == 1) {
            // The cover is coverId when it is neither null nor empty, otherwise the first media
            // item's attachUrl, otherwise null.
            ImageLoader.load(helper.getView<ImageView>(R.id.mIvCover),
                handbook.coverId.takeUnless { it.isNullOrEmpty() } ?: handbook.mediaItems?.firstOrNull()?.attachUrl)
        }
    }
}

class GrowthHandbookCommentAdapter : BaseQuickAdapter<GrowthHandbookComment, BaseViewHolder>(R.layout.teacher_item_growth_handbook_comment) {
    override fun convert(helper: BaseViewHolder, item: GrowthHandbookComment) {
        // With no replyNickname only the commenter is shown; otherwise it reads "commenter 回复
        // reply". The content then follows after ：.
        val who = if (item.replyNickname.isNullOrEmpty()) item.commenterNickname else "${item.commenterNickname} 回复 ${item.replyNickname}"
        helper.setText(R.id.mTvCommentText, "$who：${item.content}").addOnClickListener(R.id.mContentLayout)
    }
}
