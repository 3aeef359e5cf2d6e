/*
 * Runs phone-and-SMS-code login inside a ConstraintLayout screen. initView builds the two layout
 * states and the 60-second resend timer, and initListener wires the buttons and keyboard
 * callbacks. The login button checks the inputs in order and hands them to the presenter. The send
 * button starts the timer and asks for a code. On success the presenter calls back either to post
 * a password-not-set event or to login(). login() and back handling both depend on whether a
 * fragment tagged as the main tag service already exists.
 */
package com.dalnevia.teacher.account.login.verification;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentManager;
import androidx.transition.TransitionManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.noober.background.view.BLTextView;
import com.dalnevia.teacher.account.R;
import com.dalnevia.teacher.common.account.AccountManager;
import com.dalnevia.teacher.lib.event.BaseEvent;
import com.dalnevia.teacher.lib.event.EventHelper;
import com.dalnevia.teacher.common.utils.ClickUtils;
import com.hjq.toast.ToastUtils;
import com.dalnevia.teacher.lib.utils.SoftKeyboardStateWatcher;
import com.dalnevia.teacher.router.ext.FragmentManagerExtKt;
import com.dalnevia.teacher.core.router.Router;
import com.dalnevia.teacher.ui.widget.ClearEditText;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;

import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Registered under this router path. The password-login text elsewhere reaches its sibling page
 * the same way, by path through the router.
 */
@Route(path = "/account/VerificationLoginFragment")
public final class VerificationCodeLoginFragment extends VerificationCodeLoginPage implements SoftKeyboardStateWatcher.SoftKeyboardStateListener {
    /**
     * Created in initView with the root view; this fragment registers itself as a listener in
     * initListener and removes itself in onDestroyView.
     */
    public SoftKeyboardStateWatcher mSoftKeyboardStateWatcher;
    /**
     * Holds the content layout's constraints as first inflated, restored when the keyboard closes.
     */
    public ConstraintSet mNormalConstraintSet;
    /**
     * Cloned from the animation layout resource and applied while the keyboard is open.
     */
    public ConstraintSet mKeyboardConstraintSet;
    /**
     * Built in initView, started by the send button and cancelled in onDestroyView; initView must
     * run before either of those uses it.
     */
    public SendCodeCountDown countDown;

    /* Locks the send button and shows the remaining seconds until a new code may be requested. */
    public final class SendCodeCountDown extends CountDownTimer {
        /**
         * initView passes 60000 ms in ticks of 1000 ms, so the button stays locked for about a
         * minute.
         */
        public SendCodeCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the resend label, clickability and blue background once the full interval
            // has passed.
            Button textView = (Button) VerificationCodeLoginFragment.this.getView().findViewById(R.id.mBtSendVerificationCode);
            textView.setText("重新发送");
            Button button = (Button) VerificationCodeLoginFragment.this.getView().findViewById(R.id.mBtSendVerificationCode);
            button.setClickable(true);
            ((Button) VerificationCodeLoginFragment.this.getView().findViewById(R.id.mBtSendVerificationCode)).setBackgroundColor(Color.parseColor("#36D7D6"));
            ((Button) VerificationCodeLoginFragment.this.getView().findViewById(R.id.mBtSendVerificationCode)).setBackgroundResource(R.drawable.button_bg_blue);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            ((Button) VerificationCodeLoginFragment.this.getView().findViewById(R.id.mBtSendVerificationCode)).setBackgroundResource(R.drawable.button_bg_grey);
            // Each tick keeps the button unclickable, so repeated taps cannot restart the timer or
            // send again.
            Button button = (Button) VerificationCodeLoginFragment.this.getView().findViewById(R.id.mBtSendVerificationCode);
            button.setClickable(false);
            // Integer division drops the fraction: 59999 ms left shows "(59s)" and 999 ms shows
            // "(0s)".
            Button textView = (Button) VerificationCodeLoginFragment.this.getView().findViewById(R.id.mBtSendVerificationCode);
            textView.setText("(" + (millisUntilFinished / 1000) + "s)");
        }
    }

    private final boolean isNormalPhoneNumber(String phone) {
        // find() with both anchors still requires the whole string to match: a 1, a digit from 3
        // to 9, then nine digits, 11 characters in all. "13812345678" and "19912345678" match;
        // "1381234567" (10 characters) does not.
        return Pattern.compile("^1[3-9]\\d{9}$").matcher(phone).find();
    }

    /* Opens the main fragment, or notifies the existing one and goes back to it. */
    private final void login() {
        // getFragmentManager() may be null, and in that case the lookup is treated as no main
        // fragment found.
        FragmentManager fragmentManager = getFragmentManager();
        if ((fragmentManager != null ? FragmentManagerExtKt.findFragmentByTagProvider(fragmentManager, "/app/MainFragmentTagService") : null) == null) {
            // Replaces this fragment with the main page so that back does not return to login.
            startBrotherFragmentWithPop(Router.RouteNavigator.buildFragment("/app/MainFragment"));
        } else {
            // The main fragment already exists, so it is notified with event type 3 and this
            // fragment pops back to it.
            provideBaseEvent(new BaseEvent(3));
            pop();
        }
    }

    @Override
    public void sendVerificationCodeSuccess() {
        super.sendVerificationCodeSuccess();
        ToastUtils.show("验证码已发送，请注意查收!");
    }

    @Override
    public void verificationCodeLoginSuccess() {
        super.verificationCodeLoginSuccess();
        // The state is turned into a string and parsed, so a value whose text is not an integer
        // would throw NumberFormatException. A state of 0 posts the password-not-set event instead
        // of logging in.
        if (Integer.parseInt(String.valueOf(AccountManager.getInstance().getPwdState())) == 0) {
            EventHelper.INSTANCE.postPwdNotSet();
        } else {
            login();
        }
    }

    @Override
    public void initListener() {
        SoftKeyboardStateWatcher softKeyboardStateWatcher = this.mSoftKeyboardStateWatcher;
        if (softKeyboardStateWatcher != null) {
            // The watcher only exists after initView; if it is still null, keyboard layout
            // switching is never hooked up.
            softKeyboardStateWatcher.addSoftKeyboardStateListener(this);
        }
        ClickUtils.onClick((BLTextView) getView().findViewById(R.id.mTvVerificationCodeLogin), view -> {
            ClearEditText phoneEditText = (ClearEditText) getView().findViewById(R.id.mEtUserPhoneNumber);
            String phone = String.valueOf(phoneEditText.getText());
            ClearEditText codeEditText = (ClearEditText) getView().findViewById(R.id.mEtVerificationCode);
            String code = String.valueOf(codeEditText.getText());
            // Checks run in a fixed order: empty phone, then phone format, then empty code. For
            // example "1381234567" with any code shows the invalid-phone toast, and the presenter
            // is called only when all three pass.
            if (phone.length() > 0) {
                if (isNormalPhoneNumber(phone)) {
                    if (code.length() > 0) {
                        getMPresenter().verificationCodeLogin(phone, code);
                    } else {
                        ToastUtils.show("验证码不能为空!");
                    }
                } else {
                    ToastUtils.show("请输入可使用的手机号!");
                }
            } else {
                ToastUtils.show("手机号不能为空!");
            }
            return Unit.INSTANCE;
        });
        ClickUtils.onClick((BLTextView) getView().findViewById(R.id.mTvUserNumberAndPasswordLoginText), view -> {
            // Swaps to the password login page, popping this one.
            startBrotherFragmentWithPop(Router.RouteNavigator.buildFragment("/account/LoginFragment"));
            return Unit.INSTANCE;
        });
        ClickUtils.onClick((Button) getView().findViewById(R.id.mBtSendVerificationCode), button -> {
            ClearEditText phoneEditText = (ClearEditText) getView().findViewById(R.id.mEtUserPhoneNumber);
            String phone = String.valueOf(phoneEditText.getText());
            // An empty phone also fails the pattern, so the length only picks which toast to show.
            if (!isNormalPhoneNumber(phone)) {
                ToastUtils.show(phone.length() > 0 ? "请输入可使用的手机号!" : "手机号不能为空!");
                return Unit.INSTANCE;
            }
            // The timer starts before the request is made, so the button locks even if sending
            // fails; sendVerificationCodeSuccess then only adds a toast.
            countDown.start();
            // The type argument 4 is passed through to the presenter unchanged.
            getMPresenter().sendVerificationCode(phone, 4);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void initView(@Nullable Bundle bundle, @NotNull View view) {
        // The watcher observes the fragment's root view to report keyboard open and close.
        this.mSoftKeyboardStateWatcher = new SoftKeyboardStateWatcher(view, getMContext());
        this.mNormalConstraintSet = new ConstraintSet();
        this.mKeyboardConstraintSet = new ConstraintSet();
        ConstraintSet constraintSet = this.mNormalConstraintSet;
        if (constraintSet != null) {
            // The normal set captures the layout as first inflated and is restored when the
            // keyboard closes. The keyboard set comes from the animation layout and is applied
            // when it opens.
            constraintSet.clone((ConstraintLayout) getView().findViewById(R.id.mContentLayout));
        }
        constraintSet = this.mKeyboardConstraintSet;
        if (constraintSet != null) {
            constraintSet.clone(getMContext(), R.layout.account_fragment_verification_code_login_anim);
        }
        this.countDown = new SendCodeCountDown(60000, 1000);
    }

    @Override
    public void jumpSettingPwdFragment() {
        Router.RouteNavigator router = Router.RouteNavigator.INSTANCE;
        Pair[] pairs = new Pair[1];
        // The typed phone number is forwarded as the username so the password page can use it.
        // Request code 0 comes back through onFragmentResult.
        ClearEditText clearEditText = (ClearEditText) getView().findViewById(R.id.mEtUserPhoneNumber);
        pairs[0] = TuplesKt.to("extra_username", String.valueOf(clearEditText.getText()));
        startBrotherFragmentForResult(router.buildFragment("/account/SettingPwdFragment", pairs), 0);
    }

    @Override
    public boolean onBackPressedSupport() {
        FragmentManager fragmentManager = getFragmentManager();
        // With a main fragment already present, back closes the whole activity and the event is
        // reported as consumed.
        if ((fragmentManager != null ? FragmentManagerExtKt.findFragmentByTagProvider(fragmentManager, "/app/MainFragmentTagService") : null) != null) {
            getMContext().finish();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroyView() {
        // The timer callbacks reach the button through getView(), so they are stopped here along
        // with the keyboard listener before the view is torn down.
        SoftKeyboardStateWatcher softKeyboardStateWatcher = this.mSoftKeyboardStateWatcher;
        if (softKeyboardStateWatcher != null) {
            softKeyboardStateWatcher.removeSoftKeyboardStateListener(this);
        }
        CountDownTimer countDownTimer = this.countDown;
        countDownTimer.cancel();
        super.onDestroyView();
    }

    /* Whatever the password page returns, the user is logged in. */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode != 0 || resultCode != Activity.RESULT_OK) {
            // Both branches log in, so any request code or result code, including a cancelled one,
            // ends with the same login path.
            login();
        } else {
            login();
        }
    }

    @Override
    public void onSoftKeyboardClosed() {
        // Dropping focus from both inputs removes their cursors once the keyboard is hidden.
        EditText editText = (ClearEditText) getView().findViewById(R.id.mEtUserPhoneNumber);
        if (editText != null) {
            editText.clearFocus();
        }
        editText = (ClearEditText) getView().findViewById(R.id.mEtVerificationCode);
        if (editText != null) {
            editText.clearFocus();
        }
        ViewGroup viewGroup = (ConstraintLayout) getView().findViewById(R.id.mContentLayout);
        if (viewGroup != null) {
            // Posting defers the change to the next UI loop pass. beginDelayedTransition then
            // animates the switch from the keyboard constraints back to the normal ones.
            viewGroup.post(new Runnable() {
                @Override
                public final void run() {
                    TransitionManager.beginDelayedTransition((ConstraintLayout) VerificationCodeLoginFragment.this.getView().findViewById(R.id.mContentLayout));
                    ConstraintSet constraintSet = VerificationCodeLoginFragment.this.mNormalConstraintSet;
                    if (constraintSet != null) {
                        constraintSet.applyTo((ConstraintLayout) VerificationCodeLoginFragment.this.getView().findViewById(R.id.mContentLayout));
                    }
                }
            });
        }
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
        // This mirrors onSoftKeyboardClosed but applies the keyboard constraint set. The height
        // argument is not used; the layout comes entirely from the animation resource.
        ViewGroup viewGroup = (ConstraintLayout) getView().findViewById(R.id.mContentLayout);
        if (viewGroup != null) {
            viewGroup.post(new Runnable() {
                @Override
                public final void run() {
                    TransitionManager.beginDelayedTransition((ConstraintLayout) VerificationCodeLoginFragment.this.getView().findViewById(R.id.mContentLayout));
                    ConstraintSet constraintSet = VerificationCodeLoginFragment.this.mKeyboardConstraintSet;
                    if (constraintSet != null) {
                        constraintSet.applyTo((ConstraintLayout) VerificationCodeLoginFragment.this.getView().findViewById(R.id.mContentLayout));
                    }
                }
            });
        }
    }

    @Override
    @NotNull
    public Integer initRootContainer() {
        // The base page inflates this resource as the fragment's root, and initView later finds
        // mContentLayout inside it.
        return Integer.valueOf(R.layout.account_fragment_verification_code_login);
    }

    @Override
    public boolean supportEventBus() {
        // Opts this fragment into the event bus that the base page manages.
        return true;
    }
}
