/*
 * Shows one teaching step of a material, filling each row's title and content text views from its
 * bean.
 */
package com.dalnevia.teacher.teaching_plan.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalnevia.teacher.R
import com.dalnevia.teacher.model.mine.MaterialContentBean

/** 教学的一个环节：标题与内容 */
class TeachingListAdapter : BaseQuickAdapter<MaterialContentBean, BaseViewHolder>(R.layout.plan_item_teaching_process) {
    override fun convert(helper: BaseViewHolder, item: MaterialContentBean) {
        helper.setText(R.id.mTvTitle, item.title).setText(R.id.mTvContent, item.content)
    }
}
