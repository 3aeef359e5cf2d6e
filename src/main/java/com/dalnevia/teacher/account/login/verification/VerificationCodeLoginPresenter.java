/*
 * Runs the two steps of SMS login: request a code, then log in with it. Each call fetches
 * IAccountApi through ServiceRouter, binds the request to the view until ON_DESTROY, and answers
 * through the contract callbacks or, on error, with a message taken from the exception by
 * JsonConvert.
 */
package com.dalnevia.teacher.account.login.verification;

import androidx.lifecycle.Lifecycle;

import com.dalnevia.teacher.common.account.AccountManager;
import com.dalnevia.teacher.core.http.JsonConvert;
import com.dalnevia.teacher.lib.mvp.IPresenter;
import com.dalnevia.teacher.model.ApiResult;
import com.dalnevia.teacher.model.mine.Account;
import com.dalnevia.teacher.service.api.IAccountApi;
import com.dalnevia.teacher.service.router.ServiceRouter;
import com.lzy.okgo.model.Response;

/**
 * 发送验证码与验证码登录；失败时提示服务端的说明
 */
public class VerificationCodeLoginPresenter implements IPresenter {
    private final VerificationCodeLoginContract.View mView;

    public VerificationCodeLoginPresenter(VerificationCodeLoginContract.View view) {
        mView = view;
    }

    private IAccountApi api() {
        // Looked up on every call by the path AccountApi declares in its @Route; the cast relies
        // on that route giving an IAccountApi.
        return (IAccountApi) ServiceRouter.get("/account/AccountApi");
    }

    /** type 为验证码用途（4：登录） */
    public void sendVerificationCode(String phone, int type) {
        // No loading indicator is shown for this request, so neither branch hides one.
        api().sendVerificationCode(phone, type)
                .compose(mView.lifecycleProvider().<Response<ApiResult<Object>>>bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .subscribe(response -> mView.sendVerificationCodeSuccess(),
                        e -> mView.showMessage(JsonConvert.message(e)));
    }

    public void verificationCodeLogin(String phone, String code) {
        mView.showLoading();
        api().verificationCodeLogin(phone, code)
                .compose(mView.lifecycleProvider().<Response<ApiResult<Account>>>bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .subscribe(response -> {
                    mView.hideLoading(null);
                    // The account is stored before verificationCodeLoginSuccess, so the screen
                    // already finds it saved when told.
                    AccountManager.getInstance().saveAccount(response.body().getMsg());
                    mView.verificationCodeLoginSuccess();
                }, e -> {
                    mView.hideLoading(null);
                    mView.showMessage(JsonConvert.message(e));
                });
    }
}
