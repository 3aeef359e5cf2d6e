/*
 * Reset-password screen: the phone number is prefilled from the stored account and locked, a
 * send-code button asks the presenter for a verification code and starts a countdown that blocks
 * resending, and a title-bar button submits the reset. One text watcher on all four input fields
 * keeps clickTag and the submit button's background in step with whether every field is filled.
 * The submit handler checks clickTag first, then length, letter-and-digit content and a matching
 * confirmation before calling the presenter. When the presenter reports success, a dialog clears
 * the account, routes to login and pops this fragment.
 */
package com.dalnevia.teacher.teacher.reset;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalnevia.teacher.common.account.AccountManager;
import com.dalnevia.teacher.lib.event.EventHelper;
import com.dalnevia.teacher.common.utils.ClickUtils;
import com.hjq.toast.ToastUtils;
import com.dalnevia.teacher.model.mine.Account;
import com.dalnevia.teacher.teacher.R;
import com.dalnevia.teacher.ui.base.SupportMvpFragment;
import com.dalnevia.teacher.ui.dialog.ConfirmDialog;
import com.dalnevia.teacher.ui.dialog.DialogUtils;
import com.dalnevia.teacher.ui.widget.ClearEditText;
import com.dalnevia.teacher.ui.widget.TitleBar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Registered with ARouter under this path; the layout comes from initRootContainer and the
 * presenter from initPresenter.
 */
@Route(path = "/teacher/ResetPasswordFragment")
public final class ResetPasswordFragment extends SupportMvpFragment<ResetPasswordPresenter> implements ResetPasswordContract.View {

    // 1 while every input field is filled and the revise button is enabled, 0 otherwise
    public int clickTag = -1;

    /**
     * Created in initView, started by the send-code click and cancelled in onDestroyView, so the
     * click handler relies on initView having run first.
     */
    public TimeCount countDown;
    /**
     * The anchors make find() behave as a whole-string match: 11 digits, a leading 1, then a digit
     * from 3 to 9. For example, "13812345678" passes, while "12812345678" fails on its second
     * digit.
     */
    private boolean isNormalPhoneNumber(String phone) {
        Pattern pattern = Pattern.compile("^1[3-9]\\d{9}$");
        Matcher matcher = pattern.matcher(phone);
        return matcher.find();
    }

    /**
     * matches() must cover the whole string, and the two alternatives accept a letter before a
     * digit or a digit before a letter. So "abc123" and "1a" pass, while "123456" and "abcdef"
     * fail.
     */
    public static boolean isPsd(String psd) {
        Pattern p = Pattern.compile(".*[a-zA-Z].*[0-9].*|.*[0-9].*[a-zA-Z].*");
        Matcher m = p.matcher(psd);
        return m.matches();
    }

    public final int getClickTag() {
        return clickTag;
    }

    public final void setClickTag(int clickTag) {
        this.clickTag = clickTag;
    }

    @Override
    public int getMenuRes() {
        return R.menu.menu_revise_password;
    }

    @Nullable
    public final GradientDrawable getRoundRectDrawable(int radius, int color, boolean isFill, int strokeWidth) {
        // GradientDrawable takes eight radii, an x and a y value for each of the four corners, so
        // every corner gets the same rounding.
        float[] array = {radius, radius, radius, radius, radius, radius, radius, radius};
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(array);
        // When filled, the body takes the colour and the stroke width is 0. Otherwise the body is
        // 0, which is transparent, and only a stroke of strokeWidth in the colour is drawn. Every
        // caller here passes isFill true, so their stroke width of 10 has no effect.
        gradientDrawable.setColor(isFill ? color : 0);
        gradientDrawable.setStroke(isFill ? 0 : strokeWidth, color);
        return gradientDrawable;
    }

    @Override
    @Nullable
    public TitleBar getTitleBar() {
        // getView() is non-null only between view creation and onDestroyView, so this should be
        // called only inside that window, as the listeners here do.
        return (TitleBar) getView().findViewById(R.id.mTitleBar);
    }

    @Override
    public void initListener() {
        super.initListener();

        // One watcher instance is shared by all four fields, so an edit to any of them re-checks
        // all four.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(@Nullable Editable s) {
                boolean anyEmpty = String.valueOf(((ClearEditText)getView().findViewById(R.id.mEtNewPassword)).getText()).length() == 0
                        || String.valueOf(((ClearEditText)getView().findViewById(R.id.mEtConfirmNewPassword)).getText()).length() == 0
                        || String.valueOf(((ClearEditText)getView().findViewById(R.id.mEtUserPhoneNumber)).getText()).length() == 0
                        || String.valueOf(((ClearEditText)getView().findViewById(R.id.mEtVerificationCode)).getText()).length() == 0;
                if (anyEmpty) {
                    TitleBar titleBar = getTitleBar();
                    if (titleBar != null){
                        AppCompatTextView mTvReviseButton = (AppCompatTextView)titleBar.findViewById(R.id.mTvReviseButton);
                        if (mTvReviseButton != null) {
                            // clickTag is only updated when the button exists, so without a
                            // title-bar button it keeps its last value, starting at -1.
                            clickTag = 0;
                            mTvReviseButton.setBackgroundDrawable(getRoundRectDrawable(15, Color.parseColor("#E6E6E6"), true, 10));
                        }
                    }
                } else {
                    TitleBar titleBar = getTitleBar();
                    if (titleBar != null) {
                        AppCompatTextView mTvReviseButton = (AppCompatTextView)titleBar.findViewById(R.id.mTvReviseButton);
                        if (mTvReviseButton != null) {
                            clickTag = 1;
                            mTvReviseButton.setBackgroundDrawable((getRoundRectDrawable(15, Color.parseColor("#36D7D6"), true, 10)));
                        }
                    }
                }
            }
        };
        ((ClearEditText)getView().findViewById(R.id.mEtUserPhoneNumber)).addTextChangedListener(textWatcher);
        ((ClearEditText)getView().findViewById(R.id.mEtNewPassword)).addTextChangedListener(textWatcher);
        ((ClearEditText)getView().findViewById(R.id.mEtVerificationCode)).addTextChangedListener(textWatcher);
        ((ClearEditText)getView().findViewById(R.id.mEtConfirmNewPassword)).addTextChangedListener(textWatcher);

        ClickUtils.onClick((Button) getView().findViewById(R.id.mBtSendVerificationCode),
                new Function1<Button, Unit>() {
                    public final void onSendCodeClick(Button it) {
                        String phone = String.valueOf(((ClearEditText) getView().findViewById(R.id.mEtUserPhoneNumber)).getText());
                        if (phone.length() > 0) {
                            if (isNormalPhoneNumber(phone)) {
                                // The countdown starts as soon as the request is made, not when
                                // sendVerificationCodeSuccess arrives, so resending is blocked
                                // even if the request fails.
                                getMPresenter().sendVerificationCode(phone, 3);
                                countDown.start();
                            } else {
                                ToastUtils.show("请输入正常可使用的手机号!");
                            }
                        } else {
                            ToastUtils.show("手机号不能为空!");
                        }
                    }

                    @Override
                    public Unit invoke(Button o) {
                        onSendCodeClick(o);
                        return Unit.INSTANCE;
                    }
                });
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();

        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            AppCompatTextView mTvReviseButton = (AppCompatTextView)titleBar.findViewById(R.id.mTvReviseButton);
            if (mTvReviseButton != null) {
                mTvReviseButton.setText("完成");
                ClickUtils.onClick(mTvReviseButton, new Function1<AppCompatTextView, Unit>() {
                    public final void onReviseClick(@NotNull AppCompatTextView it) {
                        String phone = String.valueOf(((ClearEditText)getView().findViewById(R.id.mEtUserPhoneNumber)).getText());
                        String newPsd = String.valueOf(((ClearEditText)getView().findViewById(R.id.mEtNewPassword)).getText());
                        String code = String.valueOf(((ClearEditText)getView().findViewById(R.id.mEtVerificationCode)).getText());
                        String confirmPsd = String.valueOf(((ClearEditText)getView().findViewById(R.id.mEtConfirmNewPassword)).getText());

                        // When clickTag is not 1, the click does nothing and shows no message.
                        // That includes the initial -1 before any text has changed.
                        if (clickTag == 1) {
                            if (phone.length() > 0
                                    && newPsd.length() > 0
                                    && code.length() > 0
                                    && confirmPsd.length() > 0) {
                                // The checks run in a fixed order, and only the first failure
                                // shows a toast. For example, "12345" fails on length, "123456"
                                // fails the letter-and-digit test, and "abc123" with a
                                // confirmation of "abc124" fails only on equality.
                                if (newPsd.length() >= 6
                                        && confirmPsd.length() >= 6){
                                    if(isPsd(newPsd) && isPsd(confirmPsd)) {
                                        if (newPsd.equals(confirmPsd)) {
                                            // Both the new and the confirmation passwords are sent
                                            // to the presenter, along with the phone number and
                                            // the code.
                                            getMPresenter().resetPassword(phone, code , newPsd, confirmPsd);
                                        } else {
                                            ToastUtils.show("两次密码输入不一致!");
                                        }
                                    } else {
                                        ToastUtils.show("新密码必须包含数字和字母!");
                                    }
                                } else {
                                    ToastUtils.show("新密码至少6位!");
                                }
                            }
                        }
                    }

                    @Override
                    public Unit invoke(AppCompatTextView o) {
                        onReviseClick(o);
                        return Unit.INSTANCE;
                    }
                });
            }
        }
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NotNull View rootView) {
        super.initView(savedInstanceState, rootView);
        // With 60000 ms and 1000 ms ticks, onTick shows whole remaining seconds through integer
        // division. For example, 59999 / 1000 gives "(59s)".
        countDown = new TimeCount(60000L, 1000L);
        ((ClearEditText)getView().findViewById(R.id.mEtUserPhoneNumber)).setFocusable(false);

        Account account = AccountManager.Companion.getInstance().getAccount();
        // Without an account or its number the field is left empty rather than showing "null".
        String phone = String.valueOf(account != null && account.getMobile() != null ? account.getMobile() : "");
        ((ClearEditText)getView().findViewById(R.id.mEtUserPhoneNumber)).setText(phone);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops onTick and onFinish from calling getView() after the view is gone,
        // which would return null.
        countDown.cancel();
    }

    @Override
    public void resetPasswordSuccess() {
        // Shows a confirmation dialog with a fixed message. The Function1 only attaches the
        // confirm action.
        DialogUtils.showConfirmDialog(getMContext(), null, "密码重置成功，请重新登录!", "",
                null, 0, 0, 0.0F, 0.0F, 0, 0, 0,
                new Function1<ConfirmDialog, Unit>() {
                    public final void configResetSuccessDialog(@NotNull ConfirmDialog config) {
                        config.setOnConfirm(new Runnable() {
                            @Override
                            public final void run() {
                                // The account is cleared before the login event is sent, so the
                                // login screen starts without the old session, and then this
                                // fragment is popped.
                                AccountManager.Companion.getInstance().clear();
                                EventHelper.INSTANCE.toLogin();
                                pop();
                            }
                        });
                    }

                    @Override
                    public Unit invoke(ConfirmDialog o) {
                        configResetSuccessDialog(o);
                        return Unit.INSTANCE;
                    }
                }, null, null);
    }

    @Override
    public void sendVerificationCodeSuccess() {
        ToastUtils.show("验证码已发送，请注意查收!");
    }

    // Counts down on the send-code button and blocks resending until it finishes
    public final class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            ((Button)getView().findViewById(R.id.mBtSendVerificationCode)).setText("重新发送");
            ((Button)getView().findViewById(R.id.mBtSendVerificationCode)).setClickable(true);
            ((Button)getView().findViewById(R.id.mBtSendVerificationCode)).setBackgroundColor(Color.parseColor("#36D7D6"));
            ((Button)getView().findViewById(R.id.mBtSendVerificationCode)).setBackgroundResource(R.drawable.button_bg_blue);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            ((Button)getView().findViewById(R.id.mBtSendVerificationCode)).setBackgroundResource(R.drawable.button_bg_grey);
            ((Button)getView().findViewById(R.id.mBtSendVerificationCode)).setClickable(false);
            ((Button)getView().findViewById(R.id.mBtSendVerificationCode)).setText("(" + millisUntilFinished / 1000L + "s)");
        }
    }

    @Override
    @NotNull
    public ResetPasswordPresenter initPresenter() {
        // The presenter gets this fragment as its view, which is how resetPasswordSuccess and
        // sendVerificationCodeSuccess are called back.
        return new ResetPasswordPresenter(this);
    }

    @Override
    @NotNull
    public Integer initRootContainer() {
        return R.layout.teacher_fragment_reset_password;
    }
}
