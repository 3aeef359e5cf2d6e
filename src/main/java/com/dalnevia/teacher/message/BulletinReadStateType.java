/*
 * Captures the list-of-BulletinReadState result type that obtainBulletinReadState uses for both
 * its read and unread endpoints.
 */
package com.dalnevia.teacher.message;

import com.google.gson.reflect.TypeToken;
import com.dalnevia.teacher.model.ApiResult;
import com.dalnevia.teacher.model.message.BulletinReadState;

import java.util.List;

public final class BulletinReadStateType extends TypeToken<ApiResult<List<? extends BulletinReadState>>> {
}
