/*
 * Binds one TaskItem to a row of the task list.
 */
package com.dalnevia.teacher.task.home

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalnevia.teacher.model.task.TaskItem
import com.dalnevia.teacher.task.R

/** 任务列表的一行：内容、状态、截止时间、发布人 */
class TaskAdapter : BaseQuickAdapter<TaskItem, BaseViewHolder>(R.layout.task_item_task) {
    override fun convert(helper: BaseViewHolder, item: TaskItem) {
        // States 1, 2 and 3 map to the done, postponed and cancelled labels, and any other value
        // to not done; the publisher shows as babyRealName(parentNickName).
        helper.setText(R.id.mTvContent, item.content)
            .setText(R.id.mTvTaskState, when (item.state) { 1 -> "已完成"; 2 -> "已延期"; 3 -> "已取消"; else -> "未完成" })
            .setText(R.id.mTvDeadline, "${item.taskTime}截止")
            .setText(R.id.mTvPublisher, "${item.babyRealName}(${item.parentNickName})")
    }
}
