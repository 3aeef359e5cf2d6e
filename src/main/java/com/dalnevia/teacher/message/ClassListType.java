/*
 * Captures ApiResult<List<? extends Clazz>> so Gson can parse the class list that obtainClassList
 * fetches.
 */
package com.dalnevia.teacher.message;

import com.google.gson.reflect.TypeToken;
import com.dalnevia.teacher.model.ApiResult;
import com.dalnevia.teacher.model.message.Clazz;

import java.util.List;

public final class ClassListType extends TypeToken<ApiResult<List<? extends Clazz>>> {
}
