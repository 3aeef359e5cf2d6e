/*
 * Binds one child's day-life row (name, eating, drinking, sleep and toilet) from a
 * DayLifeHistroyDetailBean. Any missing value is shown as "--".
 */
package com.dalnevia.teacher.teacher.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.noober.background.view.BLTextView
import com.dalnevia.teacher.model.mine.DayLifeHistroyDetailBean
import com.dalnevia.teacher.teacher.R

class DayLifeHistroyDetailAdapter : BaseQuickAdapter<DayLifeHistroyDetailBean, BaseViewHolder>(R.layout.teacher_fragment_daylife_histroy_detail_item) {

    override fun convert(helper: BaseViewHolder?, item: DayLifeHistroyDetailBean?) {
        // Rows with a null holder or item are left unbound.
        if (helper == null || item == null) return
        val mTvStudentName: BLTextView = helper.getView(R.id.mTvStudentName)
        val mTvEat: BLTextView = helper.getView(R.id.mTvEat)
        val mTvDrink: BLTextView = helper.getView(R.id.mTvDrink)
        val mTvSleepTime: BLTextView = helper.getView(R.id.mTvSleepTime)
        val mTvWc: BLTextView = helper.getView(R.id.mTvWc)
        mTvStudentName.text = item.babyName
        if (item.havingDinner.isNullOrEmpty()) {
            mTvEat.text = "--"
        } else {
            mTvEat.text = item.havingDinner
        }
        // Only the empty string is checked here, not null, unlike the other fields.
        if (item.drinkingWater.isEmpty()) {
            mTvDrink.text = "--"
        } else {
            mTvDrink.text = item.drinkingWater
        }
        if (item.sleepHours.isNullOrEmpty()) {
            mTvSleepTime.text = "--"
        } else if ("0" == item.sleepHours) {
            mTvSleepTime.text = "未睡"
        } else {
            // at most the first three characters, e.g. "2.50" -> "2.5h"
            mTvSleepTime.text = item.sleepHours.take(3) + "h"
        }
        // Defecation is shown as its raw text, with "--" when it is null or empty.
        if (item.defecation.isNullOrEmpty()) {
            mTvWc.text = "--"
        } else {
            mTvWc.text = item.defecation
        }
    }
}
