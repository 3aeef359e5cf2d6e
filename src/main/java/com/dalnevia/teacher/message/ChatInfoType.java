/*
 * Captures ApiResult<ChatInfo> so Gson can parse obtainChatInfo replies into one object.
 */
package com.dalnevia.teacher.message;

import com.google.gson.reflect.TypeToken;
import com.dalnevia.teacher.model.ApiResult;
import com.dalnevia.teacher.model.message.ChatInfo;

public final class ChatInfoType extends TypeToken<ApiResult<ChatInfo>> {
}
