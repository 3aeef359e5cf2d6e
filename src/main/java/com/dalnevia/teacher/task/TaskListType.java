package com.dalnevia.teacher.task;

import com.google.gson.reflect.TypeToken;
import com.dalnevia.teacher.model.ApiResult;
import com.dalnevia.teacher.model.task.TaskItem;

import java.util.List;

/**
 * Gson reads the wildcard bound, so list elements become TaskItem.
 */
public final class TaskListType extends TypeToken<ApiResult<List<? extends TaskItem>>> {
}
