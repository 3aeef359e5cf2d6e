/*
 * Captures ApiResult<List<? extends NoticeInfo>> so Gson can parse each page of obtainNoticeList
 * as a list.
 */
package com.dalnevia.teacher.message;

import com.google.gson.reflect.TypeToken;
import com.dalnevia.teacher.model.ApiResult;
import com.dalnevia.teacher.model.message.NoticeInfo;

import java.util.List;

public final class NoticeListType extends TypeToken<ApiResult<List<? extends NoticeInfo>>> {
}
