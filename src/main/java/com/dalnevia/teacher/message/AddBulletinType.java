/*
 * Captures ApiResult<Object> so Gson can parse the reply to addBulletin.
 */
package com.dalnevia.teacher.message;

import com.google.gson.reflect.TypeToken;
import com.dalnevia.teacher.model.ApiResult;

public final class AddBulletinType extends TypeToken<ApiResult<Object>> {
}
