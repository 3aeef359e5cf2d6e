package com.dalnevia.teacher.service.api;

import com.dalnevia.teacher.core.http.HttpCall;
import com.dalnevia.teacher.model.ApiResult;
import com.dalnevia.teacher.model.mine.Account;
import com.dalnevia.teacher.model.mine.AppUpdateBean;
import com.lzy.okgo.model.Response;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;

/**
 * 账号接口（ARouter 服务 /account/AccountApi）：登录、验证码、密码、用户信息与版本检测
 */
public interface IAccountApi extends ServerApi {

    /** 账号（手机号）密码登录，返回带 token 的教师信息 */
    @NotNull
    Observable<Response<ApiResult<Account>>> login(@NotNull String username, @NotNull String password);

    /** 用已有 token 再登录一次，返回最新的教师信息 */
    @NotNull
    Observable<Response<ApiResult<Account>>> loginWithToken(@NotNull String username, @NotNull String token);

    /** 发送短信验证码，type 为用途（4：登录） */
    @NotNull
    Observable<Response<ApiResult<Object>>> sendVerificationCode(@NotNull String phone, int type);

    /** 验证码登录，返回带 token 的教师信息 */
    @NotNull
    Observable<Response<ApiResult<Account>>> verificationCodeLogin(@NotNull String phone, @NotNull String code);

    /** 已登录时设置新密码 */
    @NotNull
    Observable<Response<ApiResult<Object>>> settingPwd(@NotNull String username, @NotNull String password);

    /** 凭验证码重置密码 */
    @NotNull
    Observable<Response<ApiResult<Object>>> resetPassword(@NotNull String phone, @NotNull String code,
                                                         @NotNull String password, @NotNull String confirmPassword);

    /** 当前教师的信息 */
    @NotNull
    Observable<Response<ApiResult<Account>>> obtainUserInfo();

    /** 服务端的最新版本 */
    @NotNull
    HttpCall<ApiResult<AppUpdateBean>> checkAppVersion();
}
