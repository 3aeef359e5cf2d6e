/*
 * Turns each account operation into one HTTP request against getBaseUrl(). Every method builds a
 * fresh HttpParams, names its path and picks the reply type: AccountType for calls that return the
 * teacher's account, EmptyResultType for calls whose reply carries no data. The Observable is
 * returned without being subscribed; the presenters in this document subscribe to it and bind it
 * to the view's lifecycle.
 */
package com.dalnevia.teacher.account;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalnevia.teacher.common.http.OkGoUtils;
import com.dalnevia.teacher.core.http.HttpCall;
import com.dalnevia.teacher.model.ApiResult;
import com.dalnevia.teacher.model.mine.Account;
import com.dalnevia.teacher.model.mine.AppUpdateBean;
import com.dalnevia.teacher.service.api.IAccountApi;
import com.dalnevia.teacher.service.api.ServerApi;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.Observable;

/**
 * Registered with ARouter under this path so it can be obtained as an IAccountApi provider.
 */
@Route(path = "/account/AccountApi")
public final class AccountApi implements IAccountApi {

    @Override
    @NotNull
    public Observable<Response<ApiResult<Account>>> login(@NotNull String username, @NotNull String password) {
        // A new HttpParams per call, so values from one request never carry into another.
        HttpParams params = new HttpParams();
        params.put("username", username);
        params.put("password", password);
        // The TypeToken subclass keeps ApiResult<Account> intact after erasure, so the body can be
        // parsed into an Account.
        return OkGoUtils.INSTANCE.postObservable(null, getBaseUrl() + "/account/login",
                new AccountType().getType(), null, null, params);
    }

    /**
     * Replies with the same type as login, which is why LoginPresenter can feed both into one
     * handler.
     */
    @Override
    @NotNull
    public Observable<Response<ApiResult<Account>>> loginWithToken(@NotNull String username, @NotNull String token) {
        HttpParams params = new HttpParams();
        params.put("username", username);
        params.put("token", token);
        return OkGoUtils.INSTANCE.postObservable(null, getBaseUrl() + "/account/loginWithToken",
                new AccountType().getType(), null, null, params);
    }

    @Override
    @NotNull
    public Observable<Response<ApiResult<Object>>> sendVerificationCode(@NotNull String phone, int type) {
        HttpParams params = new HttpParams();
        params.put("phone", phone);
        // type is passed through as given; VerificationCodeLoginPresenter forwards whatever its
        // caller chose.
        params.put("type", type);
        return OkGoUtils.INSTANCE.postObservable(null, getBaseUrl() + "/account/sendVerificationCode",
                new EmptyResultType().getType(), null, null, params);
    }

    @Override
    @NotNull
    public Observable<Response<ApiResult<Account>>> verificationCodeLogin(@NotNull String phone, @NotNull String code) {
        HttpParams params = new HttpParams();
        params.put("phone", phone);
        params.put("code", code);
        return OkGoUtils.INSTANCE.postObservable(null, getBaseUrl() + "/account/verificationCodeLogin",
                new AccountType().getType(), null, null, params);
    }

    @Override
    @NotNull
    public Observable<Response<ApiResult<Object>>> settingPwd(@NotNull String username, @NotNull String password) {
        HttpParams params = new HttpParams();
        params.put("username", username);
        params.put("password", password);
        return OkGoUtils.INSTANCE.postObservable(null, getBaseUrl() + "/account/settingPwd",
                new EmptyResultType().getType(), null, null, params);
    }

    /**
     * Sends the new password and its confirmation as two fields; no comparison between them is
     * made here.
     */
    @Override
    @NotNull
    public Observable<Response<ApiResult<Object>>> resetPassword(@NotNull String phone, @NotNull String code,
                                                                @NotNull String password, @NotNull String confirmPassword) {
        HttpParams params = new HttpParams();
        params.put("phone", phone);
        params.put("code", code);
        params.put("password", password);
        params.put("confirmPassword", confirmPassword);
        return OkGoUtils.INSTANCE.postObservable(null, getBaseUrl() + "/account/resetPassword",
                new EmptyResultType().getType(), null, null, params);
    }

    @Override
    @NotNull
    public Observable<Response<ApiResult<Account>>> obtainUserInfo() {
        // GET with no parameters at all, so nothing here says whose account is returned.
        return OkGoUtils.INSTANCE.getObservable(null, getBaseUrl() + "/account/obtainUserInfo",
                new AccountType().getType(), null, null, null);
    }

    @Override
    @NotNull
    public HttpCall<ApiResult<AppUpdateBean>> checkAppVersion() {
        // Returns an HttpCall around OkGoUtils.get rather than an Observable, and takes its result
        // type only from the generic argument, not from a TypeToken.
        return new HttpCall<>(OkGoUtils.INSTANCE.<ApiResult<AppUpdateBean>>get(getBaseUrl() + "/account/checkAppVersion"));
    }

    @Override
    @NotNull
    public String getBaseUrl() {
        // Every path in this class is appended to this value, so changing it moves all account
        // requests together.
        return ServerApi.ServerApiDefaults.getBaseUrl(this);
    }

    @Override
    @NotNull
    public String getMessageBaseUrl() {
        return ServerApi.ServerApiDefaults.getMessageBaseUrl(this);
    }

    /**
     * Required by IProvider. There is no state to set up, because each request builds its own
     * parameters.
     */
    @Override
    public void init(@Nullable Context context) {
    }
}
