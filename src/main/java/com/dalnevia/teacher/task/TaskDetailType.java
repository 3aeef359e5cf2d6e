package com.dalnevia.teacher.task;

import com.google.gson.reflect.TypeToken;
import com.dalnevia.teacher.model.ApiResult;
import com.dalnevia.teacher.model.mine.TaskDetailBean;

/**
 * The subclass keeps the generic type so Gson can parse ApiResult<TaskDetailBean>.
 */
public final class TaskDetailType extends TypeToken<ApiResult<TaskDetailBean>> {
}
