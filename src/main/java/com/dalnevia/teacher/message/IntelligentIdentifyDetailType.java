/*
 * Captures a list of IntelligentIdentifyDetail so Gson can parse obtainIntelligentIdentifyDetail
 * replies as a list rather than as one object.
 */
package com.dalnevia.teacher.message;

import com.google.gson.reflect.TypeToken;
import com.dalnevia.teacher.model.ApiResult;
import com.dalnevia.teacher.model.message.IntelligentIdentifyDetail;

import java.util.List;

public final class IntelligentIdentifyDetailType extends TypeToken<ApiResult<List<? extends IntelligentIdentifyDetail>>> {
}
