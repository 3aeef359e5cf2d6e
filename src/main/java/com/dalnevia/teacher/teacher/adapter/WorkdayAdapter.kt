/*
 * Binds one work report into labelled text lines.
 */
package com.dalnevia.teacher.teacher.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalnevia.teacher.R
import com.dalnevia.teacher.model.mine.WorkdayItem

/** 一份工作日报：教师与日期，今日完成、未完成、明日计划与备注 */
class WorkdayAdapter : BaseQuickAdapter<WorkdayItem, BaseViewHolder>(R.layout.teacher_item_workday) {
    override fun convert(helper: BaseViewHolder, item: WorkdayItem) {
        // A null field prints as an empty string, so every label still appears. For example, a
        // null tomorrowPlan gives "明日计划：".
        helper.setText(R.id.mTvTitle, "${item.teacherName ?: ""} ${item.createTime ?: ""}")
            .setText(R.id.mTvFinish, "今日完成：${item.finishWork ?: ""}")
            .setText(R.id.mTvUnfinish, "未完成：${item.unfinishWork ?: ""}")
            .setText(R.id.mTvTomorrow, "明日计划：${item.tomorrowPlan ?: ""}")
            .setText(R.id.mTvRemark, "备注：${item.description ?: ""}")
    }
}
