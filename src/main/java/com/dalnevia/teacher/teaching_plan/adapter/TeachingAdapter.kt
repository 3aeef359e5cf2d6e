/*
 * Binds one day of the weekly plan: the day label plus one tappable text row per material, with
 * the rows built in code rather than from a layout.
 */
package com.dalnevia.teacher.teaching_plan.adapter

import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalnevia.teacher.R
import com.dalnevia.teacher.common.utils.onClick
import com.dalnevia.teacher.model.mine.MaterialListBean
import com.dalnevia.teacher.model.mine.WeekListBean

/** 一天的课程：日期与当天各节教材，点教材报告该教材 */
class TeachingAdapter : BaseQuickAdapter<WeekListBean, BaseViewHolder>(R.layout.plan_item_teaching) {
    private var mOnMaterialClick: (MaterialListBean) -> Unit = {}

    fun setOnMaterialClickListener(listener: (MaterialListBean) -> Unit) {
        mOnMaterialClick = listener
    }

    override fun convert(helper: BaseViewHolder, item: WeekListBean) {
        helper.setText(R.id.mTvDay, item.dayNo)
        val materials = helper.getView<LinearLayout>(R.id.mLlMaterials)
        // A recycled holder still carries the previous day's rows, so they are cleared before
        // rebuilding; a null material list leaves the day with no rows.
        materials.removeAllViews()
        item.materialList?.forEach { material ->
            materials.addView(TextView(materials.context).apply {
                text = material.name
                textSize = 15f
                setPadding(0, 12, 0, 12)
                // The listener field is read at click time, so a listener set after binding still
                // takes effect.
                onClick { mOnMaterialClick(material) }
            })
        }
    }
}
