/*
 * Implements the task network calls behind the /task/TaskApi route. Each method builds its request
 * data and appends an endpoint path to the base URL. It then hands OkGoUtils a TypeToken Type that
 * describes the ApiResult the reply should become. finishTask goes through postObservable with a
 * JSON body built from a TaskBean; the list, photo, detail and important-event lookups go through
 * getObservable with HttpParams. Every call returns an Observable, the class keeps no fields, and
 * init does nothing.
 */
package com.dalnevia.teacher.task;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.dalnevia.teacher.common.http.OkGoUtils;
import com.dalnevia.teacher.common.json.GsonUtils;
import com.dalnevia.teacher.model.ApiResult;
import com.dalnevia.teacher.model.common.PublishMediaItem;
import com.dalnevia.teacher.model.mine.TaskDetailBean;
import com.dalnevia.teacher.model.task.ImportantEvent;
import com.dalnevia.teacher.model.task.TaskBean;
import com.dalnevia.teacher.model.task.TaskItem;
import com.dalnevia.teacher.service.api.ITaskApi;

import io.reactivex.Observable;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Route(path = "/task/TaskApi")
public final class TaskApi implements ITaskApi {
    @Override
    @NotNull
    public Observable<Response<ApiResult<TaskItem>>> finishTask(int taskId, @NotNull String doneTime,
            @Nullable List<PublishMediaItem> publishMediaItems) {
        // The whole TaskBean becomes the request body through toJson, so any attachment JSON
        // travels as a string nested inside that body.
        TaskBean taskBean = new TaskBean();
        taskBean.setTaskId(taskId);
        taskBean.setDoneTime(doneTime);
        // Attachments are serialized and stored in attachList only when the list is non-null and
        // non-empty. For null or an empty list, attachList stays unset on the bean.
        if (publishMediaItems != null && !publishMediaItems.isEmpty()) {
            taskBean.setAttachList(String.valueOf(GsonUtils.INSTANCE.toJson(publishMediaItems)));
        }
        // 41 为默认参数掩码
        return OkGoUtils.postObservable(OkGoUtils.INSTANCE, null, getBaseUrl() + "/task/finished",
                new FinishTaskType().getType(), null, GsonUtils.INSTANCE.toJson(taskBean), null, 41, null);
    }

    @Override
    @NotNull
    public Observable<Response<ApiResult<List<TaskItem>>>> obtainTaskList(long taskTime, int pageNo, int pageSize) {
        // taskTime, pageNo and pageSize go into the query exactly as given; no range or paging
        // checks happen here.
        HttpParams httpParams = new HttpParams();
        httpParams.put("taskTime", taskTime);
        httpParams.put("pageNo", pageNo);
        httpParams.put("pageSize", pageSize);
        return OkGoUtils.getObservable(OkGoUtils.INSTANCE, null, getBaseUrl() + "/task/list",
                new TaskListType().getType(), null, httpParams, null, 41, null);
    }

    @Override
    @NotNull
    public Observable<Response<ApiResult<List<PublishMediaItem>>>> obtainTaskPhotos(int taskId) {
        // The photo lookup sends only taskId and parses the reply as a list of PublishMediaItem.
        HttpParams httpParams = new HttpParams();
        httpParams.put("taskId", taskId);
        return OkGoUtils.getObservable(OkGoUtils.INSTANCE, null, getBaseUrl() + "/task/attachs",
                new TaskAttachListType().getType(), null, httpParams, null, 41, null);
    }

    @Override
    @NotNull
    public Observable<Response<ApiResult<TaskDetailBean>>> obtainTaskDetail(int taskId) {
        // The detail lookup uses the same taskId query as the photo lookup but a different path
        // and a TaskDetailBean result type.
        HttpParams httpParams = new HttpParams();
        httpParams.put("taskId", taskId);
        return OkGoUtils.getObservable(OkGoUtils.INSTANCE, null, getBaseUrl() + "/task/detail",
                new TaskDetailType().getType(), null, httpParams, null, 41, null);
    }

    @Override
    @NotNull
    public String getBaseUrl() {
        // Delegates to the default implementation declared in ITaskApi, so every endpoint in this
        // class shares that base URL.
        return ITaskApi.DefaultImpls.getBaseUrl(this);
    }

    @Override
    @NotNull
    public String getSecondaryUrl() {
        // Also uses the interface default; no method in this class calls it.
        return ITaskApi.DefaultImpls.getSecondaryUrl(this);
    }

    @Override
    @NotNull
    public Observable<Response<ApiResult<List<ImportantEvent>>>> obtainImportantEvent(long dayTime) {
        HttpParams httpParams = new HttpParams();
        // dayTime picks the day whose events are listed; this endpoint sits under /teacher rather
        // than /task.
        httpParams.put("dayTime", dayTime);
        return OkGoUtils.getObservable(OkGoUtils.INSTANCE, null, getBaseUrl() + "/teacher/listImportantEvent",
                new ImportantEventListType().getType(), null, httpParams, null, 41, null);
    }

    /**
     * Nothing to set up, since requests are built fresh on every call.
     */
    @Override
    public void init(@Nullable Context context) {
    }
}
