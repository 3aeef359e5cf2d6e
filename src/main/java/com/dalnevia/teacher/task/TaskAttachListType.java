package com.dalnevia.teacher.task;

import com.google.gson.reflect.TypeToken;
import com.dalnevia.teacher.model.ApiResult;
import com.dalnevia.teacher.model.common.PublishMediaItem;

import java.util.List;

/**
 * Gson reads the wildcard bound, so list elements become PublishMediaItem.
 */
public final class TaskAttachListType extends TypeToken<ApiResult<List<? extends PublishMediaItem>>> {
}
