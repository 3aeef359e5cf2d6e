/*
 * Lists the user's own leave and overtime applications. It also holds the shared applyStateText
 * and bindApply helpers, which ApprovalAdapter and ApprovalDetailFragment reuse, so state text and
 * colours stay the same everywhere.
 */
package com.dalnevia.teacher.teacher.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalnevia.teacher.model.mine.AdminApplyRecordBean
import com.dalnevia.teacher.teacher.R

/**
 * 我的请假、加班申请
 */
class ApplyRecordAdapter : BaseQuickAdapter<AdminApplyRecordBean, BaseViewHolder>(R.layout.teacher_item_time_card_statistics_detail) {
    override fun convert(helper: BaseViewHolder, item: AdminApplyRecordBean) {
        // Type 1 is shown as leave and any other type as overtime; the state is always shown.
        helper.bindApply(item, if (item.type == 1) "请假申请" else "加班申请", true)
    }
}

/** 申请的状态：1 待审批，2 审批未通过，3 审批已通过 */
fun applyStateText(state: Int) = when (state) {
    // Any value other than 2 or 3, such as 0 or 4, falls to the pending text.
    2 -> "审批未通过"
    3 -> "审批已通过"
    else -> "待审批"
}

/** 一行申请：标题、起止时间（到分），showState 时显示带颜色的状态 */
internal fun BaseViewHolder.bindApply(item: AdminApplyRecordBean, title: String, showState: Boolean) {
    // Uses the same state mapping as applyStateText, so an unknown state gets both the pending
    // text and the pending colour.
    val color = when (item.state) {
        2 -> "#E94242"
        3 -> "#31D6D6"
        else -> "#FFBA3C"
    }
    // take(16) keeps the first 16 characters of each time, and a shorter string is kept whole. The
    // status view is gone when showState is false.
    setText(R.id.mTvTitle, title)
        .setText(R.id.mTvStartTime, "开始时间：" + item.startTime.take(16))
        .setText(R.id.mTvEndTime, "结束时间：" + item.endTime.take(16))
        .setText(R.id.mTvStatus, applyStateText(item.state))
        .setTextColor(R.id.mTvStatus, Color.parseColor(color))
        .setGone(R.id.mTvStatus, showState)
}
