/*
 * Binds each bulletin row; the adapter's child-click listener receives the taps on mBulletinPanel.
 */
package com.dalnevia.teacher.message.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalnevia.teacher.message.R
import com.dalnevia.teacher.model.message.BulletinInfo

/** 公告列表的一行；未读的标出红点，点击整块交给 mBulletinPanel */
class BulletinAdapter : BaseQuickAdapter<BulletinInfo, BaseViewHolder>(R.layout.msg_item_bulletin) {
    override fun convert(helper: BaseViewHolder, item: BulletinInfo) {
        helper.setText(R.id.mTvTitle, item.title)
            .setText(R.id.mTvTime, item.createTime)
            .setText(R.id.mTvContent, item.content)
            .setText(R.id.mTvReadCount, "${item.readCnt}人已读 · ${item.unReadCnt}人未读")
            .setGone(R.id.mVUnread, item.status == 0)
            .addOnClickListener(R.id.mBulletinPanel)
    }
}
