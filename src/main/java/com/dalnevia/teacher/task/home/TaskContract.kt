/*
 * Declares the view callbacks TaskPresenter calls, one per successful request; TaskFragment leaves
 * the detail, photo and finish callbacks empty.
 */
package com.dalnevia.teacher.task.home

import com.dalnevia.teacher.lib.mvp.IView
import com.dalnevia.teacher.model.common.PublishMediaItem
import com.dalnevia.teacher.model.mine.TaskDetailBean
import com.dalnevia.teacher.model.task.ImportantEvent
import com.dalnevia.teacher.model.task.TaskItem

interface TaskContract {
    interface View : IView {
        /**
         * isRefresh is passed back from the request, so the view knows whether to replace or
         * append.
         */
        fun obtainTaskListSuccess(taskList: List<TaskItem>, isRefresh: Boolean)

        fun obtainTaskDetailSuccess(data: TaskDetailBean)

        fun obtainTaskPhotosSuccess(photos: List<PublishMediaItem>)

        fun obtainImportantEventSuccess(events: List<ImportantEvent>)

        fun finishTaskSuccess(taskItem: TaskItem)
    }
}
