/*
 * Base for the day-life rows: each row has a child's name and four radio buttons labelled from
 * labels. A click stores the 1-based choice on the item and calls the listener in the matching
 * slot. Subclasses only supply the labels and fill the four listener slots.
 */
package com.dalnevia.teacher.teacher.adapter

import android.widget.RadioButton
import android.widget.RadioGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalnevia.teacher.model.mine.DayLifeCacheBean
import com.dalnevia.teacher.teacher.R

/**
 * 一日生活的单选行：孩子名字和四个选项（selectValue 1-4，0 为未选）；点选项记下选择并交给该选项的监听（babyId, 选项）
 */
abstract class DayLifeChoiceAdapter(private val labels: Array<String>) :
    BaseQuickAdapter<DayLifeCacheBean, BaseViewHolder>(R.layout.teacher_item_day_life_choice) {

    /**
     * There are four slots, indexed by button 0 to 3. A null slot means the click updates the item
     * without a callback.
     */
    protected val mListeners = arrayOfNulls<(babyId: Int, selectValue: Int) -> Unit>(4)

    override fun convert(helper: BaseViewHolder, item: DayLifeCacheBean) {
        helper.setText(R.id.mTvName, item.babyRealName)
        val group = helper.getView<RadioGroup>(R.id.mRgChoice)
        for (i in 0 until 4) {
            // Assumes the RadioGroup's first four children are RadioButtons and that labels has at
            // least four entries.
            val button = group.getChildAt(i) as RadioButton
            button.text = labels[i]
            // A selectValue of 0 checks no button, so an unanswered child shows blank.
            button.isChecked = item.selectValue == i + 1
            button.setOnClickListener {
                // Both selectValue and select are set to the same 1-based value. Because the item
                // is changed in place, the choice survives rebinding.
                item.selectValue = i + 1
                item.select = i + 1
                // For example, the third button uses slot 2 and reports (babyId, 3).
                mListeners[i]?.invoke(item.babyId, i + 1)
            }
        }
    }
}
