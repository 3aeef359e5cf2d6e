/*
 * Captures ApiResult<List<? extends BulletinInfo>> so Gson keeps the element type when parsing
 * obtainBulletinList pages.
 */
package com.dalnevia.teacher.message;

import com.google.gson.reflect.TypeToken;
import com.dalnevia.teacher.model.ApiResult;
import com.dalnevia.teacher.model.message.BulletinInfo;

import java.util.List;

public final class BulletinListType extends TypeToken<ApiResult<List<? extends BulletinInfo>>> {
}
