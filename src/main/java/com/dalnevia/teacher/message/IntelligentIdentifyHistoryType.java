/*
 * Captures ApiResult<IntelligentIdentify>, a single object, for the paged history call
 * obtainIntelligentIdentifyHistoryRecord.
 */
package com.dalnevia.teacher.message;

import com.google.gson.reflect.TypeToken;
import com.dalnevia.teacher.model.ApiResult;
import com.dalnevia.teacher.model.message.IntelligentIdentify;

public final class IntelligentIdentifyHistoryType extends TypeToken<ApiResult<IntelligentIdentify>> {
}
