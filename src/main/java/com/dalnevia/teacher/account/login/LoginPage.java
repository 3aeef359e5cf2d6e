/*
 * A subclass only overrides the success callback its screen reacts to; the presenter is created
 * with this page as its view, so results come back here.
 */
package com.dalnevia.teacher.account.login;

import com.dalnevia.teacher.account.presenter.LoginContract;
import com.dalnevia.teacher.account.presenter.LoginPresenter;
import com.dalnevia.teacher.ui.base.SupportMvpFragment;

import org.jetbrains.annotations.NotNull;

/**
 * 登录与设置密码页的基类：LoginPresenter 及其回调的空实现
 */
public abstract class LoginPage extends SupportMvpFragment<LoginPresenter> implements LoginContract.View {

    @NotNull
    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void loginSuccess() {
    }

    @Override
    public void settingPwdSuccess() {
    }
}
