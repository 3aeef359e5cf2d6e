/*
 * A password-setting page, reachable by router path, that takes a new password twice and sends it
 * with a username from its arguments. initTitleBar labels the title bar button "完成" and wires its
 * click to read both fields and pass them to LeaveSubmitter.checkPassword. The callback that
 * receives a password string then checks its length and mix of characters before handing it to the
 * presenter's settingPwd. On success, settingPwdSuccess returns RESULT_OK and pops the page.
 */
package com.dalnevia.teacher.account.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalnevia.teacher.ui.widget.ClearEditText;
import com.dalnevia.teacher.ui.widget.TitleBar;

import com.dalnevia.teacher.account.R;
import com.dalnevia.teacher.account.presenter.LoginPresenter;
import com.dalnevia.teacher.common.utils.ClickUtils;
import com.hjq.toast.ToastUtils;
import com.dalnevia.teacher.lib.ext.LeaveSubmitter;
import com.dalnevia.teacher.teacher.reset.ResetPasswordFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;


import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 设置密码
 */
@Route(path = "/account/SettingPwdFragment")
public final class SettingPwdFragment extends LoginPage {

    /**
     * Reads "extra_username" from the arguments on first access and caches it. Missing arguments
     * or a missing key yield "", so this getter never gives null to settingPwd.
     */
    public final Lazy mUsername$delegate = LazyKt.lazy(new Function0<String>() {
        @Override
        @NotNull
        public final String invoke() {
            String str;
            Bundle arguments = SettingPwdFragment.this.getArguments();
            return (arguments == null || (str = arguments.getString("extra_username")) == null) ? "" : str;
        }
    });

    /**
     * The cast holds because the lazy initializer only ever returns a String.
     */
    private final String getMUsername() {
        Lazy delegate = this.mUsername$delegate;
        return (String) delegate.getValue();
    }

    @Override
    public int getMenuRes() {
        return R.menu.menu_button;
    }

    @Override
    @Nullable
    public TitleBar getTitleBar() {
        // This depends on getView(), so it only works once the fragment's view exists; before
        // that, getView() is null and the lookup throws.
        return (TitleBar) getView().findViewById(R.id.mTitleBar);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        TitleBar titleBar = getTitleBar();
        // If the title bar or its button is absent, no click handler is attached and the page has
        // no way to submit.
        if (titleBar != null) {
            AppCompatTextView mTvButton = (AppCompatTextView) titleBar.findViewById(R.id.mTvButton);
            if (mTvButton != null) {
                mTvButton.setText("完成");
                ClickUtils.onClick(mTvButton, new Function1<AppCompatTextView, Unit>() {
                    public final void onConfirmClick(@NotNull AppCompatTextView button) {
                        // Both fields are looked up again on every click, so the text used is
                        // whatever is typed at that moment.
                        AppCompatEditText pwdEditText = (ClearEditText) SettingPwdFragment.this.getView().findViewById(R.id.mEtPwd);
                        Editable text = pwdEditText.getText();
                        AppCompatEditText confirmEditText = (ClearEditText) SettingPwdFragment.this.getView().findViewById(R.id.mEtPwdConfirm);
                        LeaveSubmitter.checkPassword(text, confirmEditText.getText(), new Function1<String, Unit>() {
                            public final void submitPassword(@NotNull String pwd) {
                                // For example, "ab12" (length 4) gets the length toast, while
                                // "abc123" passes both checks and is sent. A six-character string
                                // that fails isPsd gets the letters-and-digits toast instead.
                                if (pwd.length() < 6) {
                                    ToastUtils.show("新密码至少6位数!");
                                } else if (!SettingPwdFragment.this.isPsd(pwd)) {
                                    ToastUtils.show("新密码必须包含数字和字母!");
                                } else if (pwd.length() >= 6 && SettingPwdFragment.this.isPsd(pwd)) {
                                    LoginPresenter mPresenter = SettingPwdFragment.this.getMPresenter();
                                    String mUsername = SettingPwdFragment.this.getMUsername();
                                    // Only the request is started here. The page closes later,
                                    // when settingPwdSuccess is called.
                                    mPresenter.settingPwd(mUsername, pwd);
                                } else {
                                    ToastUtils.show("新密码至少6位数且必须包含数字和字母!");
                                }
                            }

                            @Override
                            public Unit invoke(String pwd) {
                                submitPassword(pwd);
                                // Function1 must return a value, so Unit.INSTANCE stands in for
                                // the void helper's result.
                                return Unit.INSTANCE;
                            }
                        });
                    }

                    @Override
                    public Unit invoke(AppCompatTextView button) {
                        onConfirmClick(button);
                        return Unit.INSTANCE;
                    }
                });
            }
        }
    }

    // The reset page's rule: at least one letter and one digit, in either order
    private final boolean isPsd(String str) {
        return ResetPasswordFragment.isPsd(str);
    }

    /**
     * Nothing is registered here because the only action is wired in initTitleBar.
     */
    @Override
    public void initListener() {
    }

    @Override
    public void settingPwdSuccess() {
        // The result is set before pop() so the previous page receives it when it comes back.
        setFragmentResult(Activity.RESULT_OK, null);
        pop();
    }

    @Override
    @NotNull
    public Integer initRootContainer() {
        // This layout must contain mTitleBar, mEtPwd and mEtPwdConfirm, since the lookups above
        // cast their results without checking.
        return Integer.valueOf(R.layout.account_fragment_setting_pwd);
    }
}
