/*
 * Declares the task requests as an ARouter IProvider. TaskPresenter builds the photo upload
 * address from getBaseUrl(), while getSecondaryUrl() points at the message backend.
 */
package com.dalnevia.teacher.service.api

import com.alibaba.android.arouter.facade.template.IProvider
import com.dalnevia.teacher.common.config.ServerConfig
import com.dalnevia.teacher.model.ApiResult
import com.dalnevia.teacher.model.common.PublishMediaItem
import com.dalnevia.teacher.model.mine.TaskDetailBean
import com.dalnevia.teacher.model.task.ImportantEvent
import com.dalnevia.teacher.model.task.TaskItem
import com.lzy.okgo.model.Response
import io.reactivex.Observable

/**
 * 任务接口（ARouter 服务 /task/TaskApi）：一天的任务与重要事件、任务详情与照片、完成任务；时间为毫秒
 */
interface ITaskApi : IProvider {
    /**
     * doneTime is sent as a string, unlike the millisecond times elsewhere; TaskPresenter passes
     * null photos when none were picked.
     */
    fun finishTask(taskId: Int, doneTime: String, publishMediaItems: List<PublishMediaItem>?): Observable<Response<ApiResult<TaskItem>>>

    /**
     * TaskFragment sends the day's midnight, with page numbers starting at 1.
     */
    fun obtainTaskList(taskTime: Long, pageNo: Int, pageSize: Int): Observable<Response<ApiResult<List<TaskItem>>>>

    fun obtainTaskPhotos(taskId: Int): Observable<Response<ApiResult<List<PublishMediaItem>>>>

    fun obtainTaskDetail(taskId: Int): Observable<Response<ApiResult<TaskDetailBean>>>

    fun obtainImportantEvent(dayTime: Long): Observable<Response<ApiResult<List<ImportantEvent>>>>

    fun getBaseUrl(): String = ServerConfig.getBaseUrl()

    fun getSecondaryUrl(): String = ServerConfig.getMessageBaseUrl()
}
