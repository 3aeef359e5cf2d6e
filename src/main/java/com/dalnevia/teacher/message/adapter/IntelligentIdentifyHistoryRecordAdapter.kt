/*
 * Shows each recognition batch's time together with its photo counts.
 */
package com.dalnevia.teacher.message.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalnevia.teacher.message.R
import com.dalnevia.teacher.model.message.IntelligentIdentify

/** 一次拍照识字：时间与照片数 */
class IntelligentIdentifyHistoryRecordAdapter :
    BaseQuickAdapter<IntelligentIdentify.HistoryRecord, BaseViewHolder>(R.layout.msg_item_identify_record) {
    override fun convert(helper: BaseViewHolder, item: IntelligentIdentify.HistoryRecord) {
        // For example, picCount 5 and unrecognisedCount 2 read "共5张，2张未识别".
        helper.setText(R.id.mTvTime, item.createTime)
            .setText(R.id.mTvCount, "共${item.picCount}张，${item.unrecognisedCount}张未识别")
    }
}
