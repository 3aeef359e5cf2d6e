/*
 * Renders each recipient as one line in the platform's single-text list item.
 */
package com.dalnevia.teacher.message.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalnevia.teacher.model.message.BulletinReadState

/** 公告的一位接收家长：孩子（家长称呼） */
class BulletinReadStateAdapter : BaseQuickAdapter<BulletinReadState, BaseViewHolder>(android.R.layout.simple_list_item_1) {
    override fun convert(helper: BaseViewHolder, item: BulletinReadState) {
        // For example, babyName "Lily" and nickName "Mom" give "Lily(Mom)".
        helper.setText(android.R.id.text1, "${item.babyName}(${item.nickName})")
    }
}
