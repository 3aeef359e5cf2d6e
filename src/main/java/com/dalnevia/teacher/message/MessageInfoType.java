/*
 * Captures ApiResult<MessageInfo> so Gson can parse obtainMessageInfo replies into one object.
 */
package com.dalnevia.teacher.message;

import com.google.gson.reflect.TypeToken;
import com.dalnevia.teacher.model.ApiResult;
import com.dalnevia.teacher.model.message.MessageInfo;

public final class MessageInfoType extends TypeToken<ApiResult<MessageInfo>> {
}
