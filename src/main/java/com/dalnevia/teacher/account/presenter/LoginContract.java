/*
 * Success callbacks from LoginPresenter to a password login or set-password screen; failures
 * arrive through IView.showMessage.
 */
package com.dalnevia.teacher.account.presenter;

import com.dalnevia.teacher.lib.mvp.IView;

/**
 * 密码登录与设置密码
 */
public interface LoginContract {
    interface View extends IView {
        /** 已登录，教师信息已保存 */
        void loginSuccess();

        /** 新密码已设置 */
        void settingPwdSuccess();
    }
}
