/*
 * Captures ApiResult<ChatItem> so Gson can parse the reply to sendChatContent into one chat item.
 */
package com.dalnevia.teacher.message;

import com.google.gson.reflect.TypeToken;
import com.dalnevia.teacher.model.ApiResult;
import com.dalnevia.teacher.model.message.ChatItem;

public final class SendChatType extends TypeToken<ApiResult<ChatItem>> {
}
