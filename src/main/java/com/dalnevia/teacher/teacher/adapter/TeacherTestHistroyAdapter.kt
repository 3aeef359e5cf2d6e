/*
 * Fills each history row with the item's title and the month-day part of its creation time.
 */
package com.dalnevia.teacher.teacher.adapter

import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalnevia.teacher.model.mine.TeacherTestHistroyItemBean
import com.dalnevia.teacher.common.utils.StringUtils
import com.dalnevia.teacher.R

class TeacherTestHistroyAdapter : BaseQuickAdapter<TeacherTestHistroyItemBean, BaseViewHolder>(R.layout.teacher_fragment_teacher_test_histroy_item) {
    override fun convert(helper: BaseViewHolder?, item: TeacherTestHistroyItemBean?) {
        val mTvDate = helper?.getView<AppCompatTextView>(R.id.mTvDate)

        helper?.setText(R.id.mTvContent,item?.title)
        if (StringUtils.isNotEmpty(item?.showCreateTime)){

            val time = item?.showCreateTime
            // This needs at least ten characters and takes indexes 5 to 9, so "yyyy-MM-dd…" gives
            // "MM-dd". An empty time leaves the date view unchanged.
            mTvDate?.text= time?.substring(5,10) }    }


}
