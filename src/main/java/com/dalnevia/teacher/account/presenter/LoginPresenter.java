/*
 * Both logins pass their request to saveAccount, which shows loading, binds the stream to the view
 * until ON_DESTROY, stores the returned account and only then reports loginSuccess. settingPwd
 * follows the same pattern but records a password state instead, and a failure of any of the three
 * goes to onError.
 */
package com.dalnevia.teacher.account.presenter;

import androidx.lifecycle.Lifecycle;

import com.dalnevia.teacher.common.account.AccountManager;
import com.dalnevia.teacher.core.http.JsonConvert;
import com.dalnevia.teacher.lib.mvp.IPresenter;
import com.dalnevia.teacher.model.ApiResult;
import com.dalnevia.teacher.model.mine.Account;
import com.dalnevia.teacher.service.api.IAccountApi;
import com.dalnevia.teacher.service.router.ServiceRouter;
import com.lzy.okgo.model.Response;

import io.reactivex.Observable;

/**
 * 密码登录、token 登录与设置密码；登录成功后保存教师信息与 token，失败时提示服务端的说明
 */
public class LoginPresenter implements IPresenter {
    private final LoginContract.View mView;

    public LoginPresenter(LoginContract.View view) {
        mView = view;
    }

    private IAccountApi api() {
        return (IAccountApi) ServiceRouter.get("/account/AccountApi");
    }

    public void login(String username, String password) {
        saveAccount(api().login(username, password));
    }

    public void loginWithToken(String username, String token) {
        saveAccount(api().loginWithToken(username, token));
    }

    public void settingPwd(String username, String password) {
        mView.showLoading();
        api().settingPwd(username, password)
                .compose(mView.lifecycleProvider().<Response<ApiResult<Object>>>bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .subscribe(response -> {
                    mView.hideLoading(null);
                    // Sets the stored password state to 1 before settingPwdSuccess, so the screen
                    // reads the updated value.
                    AccountManager.getInstance().setPwdState(1);
                    mView.settingPwdSuccess();
                }, this::onError);
    }

    private void saveAccount(Observable<Response<ApiResult<Account>>> request) {
        mView.showLoading();
        // If the view reaches ON_DESTROY first, the subscription ends and neither callback runs,
        // hideLoading included.
        request.compose(mView.lifecycleProvider().<Response<ApiResult<Account>>>bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .subscribe(response -> {
                    mView.hideLoading(null);
                    AccountManager.getInstance().saveAccount(response.body().getMsg());
                    mView.loginSuccess();
                }, this::onError);
    }

    /**
     * Hides the indicator each request showed, then shows the message JsonConvert pulls from the
     * error.
     */
    private void onError(Throwable e) {
        mView.hideLoading(null);
        mView.showMessage(JsonConvert.message(e));
    }
}
