/*
 * Gives SMS-code login screens their presenter, created with this page as its view, and no-op
 * callbacks, so a subclass overrides only the results it shows.
 */
package com.dalnevia.teacher.account.login.verification;

import com.dalnevia.teacher.ui.base.SupportMvpFragment;

import org.jetbrains.annotations.NotNull;

/**
 * 验证码登录页的基类：VerificationCodeLoginPresenter 及其回调的空实现
 */
public abstract class VerificationCodeLoginPage extends SupportMvpFragment<VerificationCodeLoginPresenter>
        implements VerificationCodeLoginContract.View {

    @NotNull
    @Override
    public VerificationCodeLoginPresenter initPresenter() {
        return new VerificationCodeLoginPresenter(this);
    }

    @Override
    public void sendVerificationCodeSuccess() {
    }

    @Override
    public void verificationCodeLoginSuccess() {
    }
}
