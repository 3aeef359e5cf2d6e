/*
 * Captures ApiResult of an ImportantEvent list as a runtime Type; subclassing TypeToken keeps
 * generics past erasure.
 */
package com.dalnevia.teacher.task;

import com.google.gson.reflect.TypeToken;
import com.dalnevia.teacher.model.ApiResult;
import com.dalnevia.teacher.model.task.ImportantEvent;

import java.util.List;

public final class ImportantEventListType extends TypeToken<ApiResult<List<? extends ImportantEvent>>> {
}
