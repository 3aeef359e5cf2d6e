/*
 * Turns task requests into view callbacks; completeTask uploads any picked files first, then
 * finishes the task with the uploaded media items.
 */
package com.dalnevia.teacher.task.home

import android.content.Context
import com.dalnevia.teacher.core.http.into
import com.dalnevia.teacher.core.http.uploadFiles
import com.dalnevia.teacher.lib.mvp.IPresenter
import com.dalnevia.teacher.model.common.PublishMediaItem
import com.dalnevia.teacher.model.picker.FileBean
import com.dalnevia.teacher.service.api.ITaskApi
import com.dalnevia.teacher.service.router.ServiceRouter

/** 任务首页与任务详情共用：一天的任务与重要事件、详情与照片、完成任务（先上传选的照片） */
class TaskPresenter(private val view: TaskContract.View) : IPresenter {
    /**
     * Looked up through ARouter on every access, not kept.
     */
    private val api get() = ServiceRouter.get("/task/TaskApi") as ITaskApi

    fun obtainTaskList(taskTime: Long, pageNo: Int, pageSize: Int, isRefresh: Boolean) =
        api.obtainTaskList(taskTime, pageNo, pageSize).into(view) { view.obtainTaskListSuccess(it, isRefresh) }

    fun obtainImportantEvent(dayTime: Long) =
        api.obtainImportantEvent(dayTime).into(view) { view.obtainImportantEventSuccess(it) }

    fun obtainTaskDetail(id: Int) = api.obtainTaskDetail(id).into(view) { view.obtainTaskDetailSuccess(it) }

    fun obtainTaskPhotos(id: Int) = api.obtainTaskPhotos(id).into(view) { view.obtainTaskPhotosSuccess(it) }

    fun completeTask(context: Context, id: Int, doneTime: String, files: List<FileBean>?) {
        view.showLoading()
        // Null or empty files skip the upload and send no photos.
        if (files.isNullOrEmpty()) {
            finish(id, doneTime, null)
        } else {
            // Uploads to the teacher backend's /task/upload; the returned media items become the
            // task's photos.
            uploadFiles(api.getBaseUrl() + "/task/upload", files).into(view) { finish(id, doneTime, it) }
        }
    }

    private fun finish(id: Int, doneTime: String, photos: List<PublishMediaItem>?) {
        // Loading is shown again, so it stays on for the finish request that follows an upload.
        view.showLoading()
        api.finishTask(id, doneTime, photos).into(view) { view.finishTaskSuccess(it) }
    }
}
