package com.dalnevia.teacher.account;

import com.dalnevia.teacher.model.ApiResult;
import com.dalnevia.teacher.model.mine.Account;
import com.google.gson.reflect.TypeToken;

/**
 * The subclass keeps the generic type so Gson can parse ApiResult<Account>.
 */
public final class AccountType extends TypeToken<ApiResult<Account>> {
}
