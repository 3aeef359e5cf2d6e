/*
 * Captures ApiResult<BulletinDetail> so Gson can parse obtainBulletinDetail replies into a single
 * detail object.
 */
package com.dalnevia.teacher.message;

import com.google.gson.reflect.TypeToken;
import com.dalnevia.teacher.model.ApiResult;
import com.dalnevia.teacher.model.message.BulletinDetail;

public final class BulletinDetailType extends TypeToken<ApiResult<BulletinDetail>> {
}
