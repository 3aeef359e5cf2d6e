/*
 * Lists children's clock-ins for a day. The same adapter serves the clock-in page, where the state
 * stays 0, and the statistics pages, where the state is 1 or 2; only the state decides whether the
 * 打卡 button appears.
 */
package com.dalnevia.teacher.teacher.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalnevia.teacher.model.mine.TimeCardStatisticsInfo
import com.dalnevia.teacher.teacher.R

/**
 * 幼儿一天的打卡：已打卡的显示打卡时间与入园体温；打卡页（未设 setTimeCardState）中未打卡的行带“打卡”
 */
class TimeCardStatisticsAdapter : BaseQuickAdapter<TimeCardStatisticsInfo, BaseViewHolder>(R.layout.teacher_item_time_card_statistics) {
    /**
     * 0 means the clock-in page.
     */
    private var mTimeCardState = 0

    /** 1 已打卡，2 未打卡（统计页） */
    fun setTimeCardState(state: Int) {
        mTimeCardState = state
    }

    override fun convert(helper: BaseViewHolder, item: TimeCardStatisticsInfo) {
        // Whether a child has clocked in is decided only by a non-empty clockTime; temperature is
        // not checked.
        val clocked = item.clockTime.isNotEmpty()
        // The button shows only when the state is 0 and the child has not clocked in, so states 1
        // and 2 never show it. Its clicks go to the child-click listener.
        helper.setText(R.id.mTvName, item.babyName)
            .setText(R.id.mTvClass, item.className)
            .setText(R.id.mTvState, if (clocked) "${item.clockTime}  ${item.temperature}℃" else "未打卡")
            .setGone(R.id.mTvClockIn, mTimeCardState == 0 && !clocked)
            .addOnClickListener(R.id.mTvClockIn)
    }
}
