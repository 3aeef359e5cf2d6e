/*
 * Success callbacks from VerificationCodeLoginPresenter; errors and the loading indicator go
 * through the inherited IView methods.
 */
package com.dalnevia.teacher.account.login.verification;

import com.dalnevia.teacher.lib.mvp.IView;

/**
 * 短信验证码登录
 */
public interface VerificationCodeLoginContract {
    interface View extends IView {
        /** 验证码已发出 */
        void sendVerificationCodeSuccess();

        /** 已登录，教师信息已保存 */
        void verificationCodeLoginSuccess();
    }
}
