/*
 * Lets the user enter a new mobile number and a verification code, request the code, submit the
 * change and then log out. A single text watcher on both inputs sets clickTag and recolours the
 * title bar's done button. onSubmitClick acts only when clickTag is 1, checks the fields and hands
 * the number and code to the presenter. Sending a code first validates the number, then starts the
 * TimeCount countdown, which locks the send button until it finishes. On changPhoneNumberSuccess a
 * confirm dialog appears, and its confirm action clears the account, asks for the login page and
 * pops this screen.
 */
package com.dalnevia.teacher.teacher.binding.change;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalnevia.teacher.model.mine.Account;
import com.dalnevia.teacher.ui.base.SupportMvpFragment;
import com.dalnevia.teacher.ui.widget.ClearEditText;
import com.dalnevia.teacher.ui.widget.TitleBar;

import com.dalnevia.teacher.common.account.AccountManager;
import com.dalnevia.teacher.lib.event.EventHelper;
import com.dalnevia.teacher.common.utils.ClickUtils;
import com.hjq.toast.ToastUtils;
import com.dalnevia.teacher.teacher.R;
import com.dalnevia.teacher.ui.dialog.ConfirmDialog;
import com.dalnevia.teacher.ui.dialog.DialogUtils;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Kept at the path that BindingPhoneFragment navigates to.
 */
@Route(path = "/teacher/ChangePhoneNumberFragment")
public final class ChangePhoneNumberFragment extends SupportMvpFragment<ChangePhoneNumberPresenter> implements ChangePhoneNumberContract.View{
    /**
     * Created in initView and cancelled in onDestroyView, so it is null until the view is set up;
     * onSendCodeClick starts it.
     */
    public @Nullable
    ChangePhoneNumberFragment.TimeCount countDown;
    /**
     * Starts at -1, so the done button ignores taps until the text watcher has seen both inputs
     * non-empty and set 1; 0 means at least one input is empty and also blocks submit.
     */
    public int clickTag = -1;//按钮的点击状态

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
    @Override
    public TitleBar getTitleBar() {
        return getView().findViewById(R.id.mTitleBar);
    }


    @Override
    public void initTitleBar() {
        super.initTitleBar();

        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            TextView reviseButton = titleBar.findViewById(R.id.mTvReviseButton);

            // The button is looked up inside the title bar and may be absent, in which case
            // neither the done label nor the click handler is set.
            if (reviseButton!=null) {

                reviseButton.setText("完成");

                // The cast assumes the title bar's button is an AppCompatTextView, matching the
                // callback's parameter type.
                ClickUtils.onClick((AppCompatTextView) reviseButton, new Function1<AppCompatTextView, Unit>() {
                    @Override
                    public Unit invoke(AppCompatTextView appCompatTextView) {

                        //完成
                        onSubmitClick(appCompatTextView);

                        return Unit.INSTANCE;
                    }
                });
            }
        }

    }


    @Override
    public void initListener() {
        super.initListener();

        ClickUtils.onClick(getView().findViewById(R.id.mBtSendVerificationCode), new Function1<Button, Unit>() {
            @Override
            public Unit invoke(Button button) {
                onSendCodeClick(button);
                return Unit.INSTANCE;
            }
        });


        // One watcher is shared by both inputs, so editing either one recomputes the state from
        // both fields rather than from s alone.
        TextWatcher textChangedListener = new TextWatcher(){
            @Override
            public void afterTextChanged(@Nullable Editable s) {

                boolean isPhoneEmpty = String.valueOf(((ClearEditText) getView().findViewById(R.id.mEtChangePhoneUserPhoneNumber)).getText()).length() == 0;
                boolean isCodeEmpty = String.valueOf(((ClearEditText) getView().findViewById(R.id.mEtChangePhoneVerificationCode)).getText()).length() == 0;

                //控制按钮的颜色
                if((!isPhoneEmpty && !isCodeEmpty))
                {
                    TitleBar titleBar = getTitleBar();
                    if (titleBar != null) {
                        //保存按钮
                        AppCompatTextView reviseButton = titleBar.findViewById(R.id.mTvReviseButton);
                        if (reviseButton!=null) {
                            //可以点击
                            setClickTag(1);
                            // Called with isFill true, so the 10 given as stroke width is replaced
                            // by 0: the result is a fill of the colour with 15 px corners and no
                            // outline.
                            reviseButton.setBackgroundDrawable(getRoundRectDrawable(15,Color.parseColor("#36D7D6"),true,10));
                        }
                    }
                }else {
                    TitleBar titleBar = getTitleBar();
                    if (titleBar != null) {
                        //保存按钮
                        AppCompatTextView reviseButton = titleBar.findViewById(R.id.mTvReviseButton);
                        if (reviseButton!=null) {
                            //不能点击
                            setClickTag(0);
                            reviseButton.setBackgroundDrawable(getRoundRectDrawable(15,Color.parseColor("#E6E6E6"),true,10));
                        }
                    }
                }

            }

            @Override
            public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {

            }
        };

        ((ClearEditText) getView().findViewById(R.id.mEtChangePhoneUserPhoneNumber)).addTextChangedListener(textChangedListener);
        ((ClearEditText) getView().findViewById(R.id.mEtChangePhoneVerificationCode)).addTextChangedListener(textChangedListener);
    }

    @Nullable
    public final GradientDrawable getRoundRectDrawable(int radius, int color, boolean isFill, int strokeWidth) {
        //圆角半径
        float[] radiusArr = new float[8];

        // GradientDrawable reads eight values, an x and a y radius for each corner in the order
        // top-left, top-right, bottom-right, bottom-left, so every corner gets the same circular
        // radius.
        float radiusValue = radius;
        radiusArr[0] = radiusValue;
        radiusArr[1] = radiusValue;
        radiusArr[2] = radiusValue;
        radiusArr[3] = radiusValue;
        radiusArr[4] = radiusValue;
        radiusArr[5] = radiusValue;
        radiusArr[6] = radiusValue;
        radiusArr[7] = radiusValue;

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(radiusArr);//设置四个角的半径
        // An unfilled shape gets colour 0, which is fully transparent, and the colour moves to a
        // stroke of strokeWidth pixels; a filled one gets a stroke of width 0.
        gradientDrawable.setColor(isFill ? color : 0);//设置内部填充的颜色
        gradientDrawable.setStroke(isFill ? 0 : strokeWidth, color);
        return gradientDrawable;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NotNull View rootView) {
        super.initView(savedInstanceState, rootView);

        // 60,000 ms in total with a tick every 1,000 ms; onTick shows whole seconds left by
        // integer division, for example 42,700 ms left gives "(42s)".
        countDown = new TimeCount(60000L, 1000L);

        Account account = AccountManager.Companion.getInstance().getAccount();
        // As on the binding screen, a missing account or mobile shows as the text "null".
        String phoneNumber = String.valueOf(account == null ? null : account.getMobile());
        TextView mTvCurrentPhoneNumberInfoView = getView().findViewById(R.id.mTvCurrentPhoneNumberInfo);
        mTvCurrentPhoneNumberInfoView.setText("更换手机后，下次登录可使用新手机号登录。当前手机号："+phoneNumber);
    }


    @NotNull
    @Override
    public Integer initRootContainer() {
        return R.layout.teacher_fragment_change_phone;
    }

    @Override
    public void onDestroyView() {
        // The timer is cancelled once the view is torn down because its callbacks look the send
        // button up through getView(), which has no view to return after destruction.
        super.onDestroyView();

        //取消计时器
        countDown.cancel();
    }

    @NotNull
    @Override
    public ChangePhoneNumberPresenter initPresenter() {
        // The fragment is handed to the presenter as its contract View.
        return new ChangePhoneNumberPresenter(this);
    }

    private final void onSubmitClick(@NotNull AppCompatTextView it) {

        String phoneString = String.valueOf(((ClearEditText) getView().findViewById(R.id.mEtChangePhoneUserPhoneNumber)).getText());
        String verificationCodeString = String.valueOf(((ClearEditText) getView().findViewById(R.id.mEtChangePhoneVerificationCode)).getText());
        // Taps do nothing while clickTag is not 1. Otherwise the number must be non-empty, then
        // match isNormalPhoneNumber, then the code must be non-empty, and the first failed check
        // shows its toast instead of calling the presenter.
        if (this.clickTag == 1)//保存
        {
            boolean hasPhone = phoneString.length() > 0;
            if (hasPhone) {//手机号不为空
                if (isNormalPhoneNumber(phoneString)) {//手机号正常

                    if (verificationCodeString.length() > 0){//验证码不为空

                        //更换手机号
                        (getMPresenter()).changePhoneNumber(phoneString,verificationCodeString);

                    }else {
                        ToastUtils.show("验证码不能为空!");
                    }

                } else {
                   ToastUtils.show("请输入正常可使用的手机号!");
                }
            } else {
                ToastUtils.show("手机号不能为空!");
            }
        }

    }

    /**
     * 点击发送验证码
     */
    private final void onSendCodeClick(@NotNull Button it) {
        // The number is checked as on submit before the countdown starts and the code is requested.
        String phoneString = String.valueOf(((ClearEditText) getView().findViewById(R.id.mEtChangePhoneUserPhoneNumber)).getText());
        // An empty string fails the pattern too, so the toast picks its text by length: "" gets
        // the empty-number message and "12345" the invalid-number one; on failure neither the
        // timer nor the request starts.
        if (!isNormalPhoneNumber(phoneString)) {
            ToastUtils.show(phoneString.length() > 0 ? "请输入正常可使用的手机号!" : "手机号不能为空!");
            return;
        }
        /**开启计时*/
        this.countDown.start();

        //发送验证码
        (getMPresenter()).sendVerificationCode(phoneString,2);
    }

    /**
     * 判断手机号是否正常
     */
    private final boolean isNormalPhoneNumber(@NotNull String phone) {

        // Anchored at both ends, so find() matches only whole 11-digit strings starting with 1 and
        // a second digit from 3 to 9: "13812345678" passes, while "12812345678" and "138123456789"
        // fail.
        Pattern pattern = Pattern.compile("^1[3-9]\\d{9}$");

        return pattern.matcher(phone).find();
    }

    /**
     * 验证码发送成功
     */
    @Override
    public void sendVerificationCodeSuccess() {
        ToastUtils.show("验证码已发送，请注意查收!");
    }



    /**
     * 弹出手机号更换成功、需重新登录的对话框
     */
    @Override
    public void changPhoneNumberSuccess() {
        // Only the message and the callback are supplied; the callback receives the built
        // ConfirmDialog so setLogoutOnConfirm can attach the logout action to it.
        DialogUtils.showConfirmDialog(getMContext(), null, "手机号更换成功，请重新登录!", "", null, 0, 0, 0.0F, 0.0F, 0,0,0, new Function1<ConfirmDialog, Unit>() {
            @Override
            public Unit invoke(ConfirmDialog confirmDialog) {
                setLogoutOnConfirm(confirmDialog);
                return Unit.INSTANCE;
            }
        },null,null);
    }

    /**
     * 设置对话框的确认操作：清除账户数据并返回
     */
    private final void setLogoutOnConfirm(@NotNull ConfirmDialog config) {
        // The account is cleared and the login page asked for (home opens it) before pop().
        config.setOnConfirm(new Runnable() {
            @Override
            public void run() {
                //退出成功之后 重置用户的所有数据
                AccountManager.Companion.getInstance().clear();
                EventHelper.INSTANCE.toLogin();
                pop();
            }
        });
    }



    /**
     * 验证码计时器
     */
    public final class TimeCount extends CountDownTimer {
        /**
         * An inner class, so its callbacks reach the fragment's getView() to update the send
         * button.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Makes the send button tappable again, with the resend label and blue background,
            // once the 60 seconds run out.
            Button mBtSendVerificationCodeView = getView().findViewById(R.id.mBtSendVerificationCode);
            mBtSendVerificationCodeView.setText("重新发送");

            mBtSendVerificationCodeView.setClickable(true);
            ((Button) getView().findViewById(R.id.mBtSendVerificationCode)).setBackgroundColor(Color.parseColor("#36D7D6"));
            ((Button) getView().findViewById(R.id.mBtSendVerificationCode)).setBackgroundResource(R.drawable.button_bg_blue);

        }

        /**
         * Disabling and greying the button on every tick keeps it locked for the whole countdown,
         * so a second code cannot be requested mid-count.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            ((Button) getView().findViewById(R.id.mBtSendVerificationCode)).setBackgroundResource(R.drawable.button_bg_grey);
            Button mBtSendVerificationCodeView = getView().findViewById(R.id.mBtSendVerificationCode);
            mBtSendVerificationCodeView.setClickable(false);
            mBtSendVerificationCodeView.setText("(" + millisUntilFinished / 1000 + "s)");//设置倒计时时间
        }
    }
}
