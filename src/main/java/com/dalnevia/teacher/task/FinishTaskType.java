/*
 * Captures ApiResult<TaskItem> as a runtime Type for parsing the finish-task response.
 */
package com.dalnevia.teacher.task;

import com.google.gson.reflect.TypeToken;
import com.dalnevia.teacher.model.ApiResult;
import com.dalnevia.teacher.model.task.TaskItem;

public final class FinishTaskType extends TypeToken<ApiResult<TaskItem>> {
}
