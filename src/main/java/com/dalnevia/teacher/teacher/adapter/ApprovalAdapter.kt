/*
 * Lists teachers' leave and overtime applications for approval, reusing bindApply for the layout
 * and colours.
 */
package com.dalnevia.teacher.teacher.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalnevia.teacher.model.mine.AttendanceInfo
import com.dalnevia.teacher.teacher.R

/**
 * 教师的请假、加班申请（审批用）；showState 为 false 时不显示状态（待审批列表）
 */
class ApprovalAdapter(private val showState: Boolean = true) :
    BaseQuickAdapter<AttendanceInfo, BaseViewHolder>(R.layout.teacher_item_time_card_statistics_detail) {
    override fun convert(helper: BaseViewHolder, item: AttendanceInfo) {
        // The teacher's name is prefixed to the title. Passing an AttendanceInfo to bindApply
        // compiles only because it is an AdminApplyRecordBean.
        helper.bindApply(item, item.teacherRealName + if (item.type == 1) "的请假申请" else "的加班申请", showState)
    }
}
