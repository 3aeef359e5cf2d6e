package com.dalnevia.teacher.account;

import com.dalnevia.teacher.model.ApiResult;
import com.google.gson.reflect.TypeToken;

/**
 * The subclass keeps the generic type so Gson can parse ApiResult<Object> (replies without data).
 */
public final class EmptyResultType extends TypeToken<ApiResult<Object>> {
}
