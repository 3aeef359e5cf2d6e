/*
 * Drives the password login screen: it checks the typed username and password, hands them to the
 * presenter, and reacts to the presenter's callbacks by either finishing login or sending the user
 * through password setup. A keyboard watcher created in initView reports when the keyboard opens
 * and closes. The fragment then swaps its content layout between two constraint sets with an
 * animated transition. Password setup is started for a result with request code 0, and that result
 * either completes login or retries a token login. Where login leads depends on whether a main
 * page is already present in the fragment manager.
 */
package com.dalnevia.teacher.account.login;

import android.app.Activity;
import android.text.Editable;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentManager;
import androidx.transition.TransitionManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.noober.background.view.BLTextView;
import com.dalnevia.teacher.account.R;
import com.dalnevia.teacher.account.presenter.LoginPresenter;
import com.dalnevia.teacher.lib.config.AppConfig;
import com.dalnevia.teacher.lib.event.BaseEvent;
import com.dalnevia.teacher.lib.event.EventHelper;
import com.dalnevia.teacher.common.utils.ClickUtils;
import com.dalnevia.teacher.lib.ext.LeaveSubmitter;
import com.dalnevia.teacher.common.account.AccountManager;
import com.dalnevia.teacher.lib.utils.SoftKeyboardStateWatcher;
import com.dalnevia.teacher.router.ext.FragmentManagerExtKt;
import com.dalnevia.teacher.core.router.Router;
import com.dalnevia.teacher.ui.widget.ClearEditText;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;

@Route(path = "/account/LoginFragment")
public final class LoginFragment extends com.dalnevia.teacher.account.login.LoginPage implements com.dalnevia.teacher.lib.utils.SoftKeyboardStateWatcher.SoftKeyboardStateListener {
    /**
     * Snapshot of the content layout as inflated, captured in initView and restored when the
     * keyboard closes.
     */
    public androidx.constraintlayout.widget.ConstraintSet mNormalConstraintSet;
    /**
     * Constraints loaded from the alternate login layout and applied when the keyboard opens.
     */
    public androidx.constraintlayout.widget.ConstraintSet mKeyboardConstraintSet;
    /**
     * Created in initView and registered in initListener, so listening only starts if initView ran
     * first; it is unregistered in onDestroyView.
     */
    public com.dalnevia.teacher.lib.utils.SoftKeyboardStateWatcher mSoftKeyboardStateWatcher;
    
    @java.lang.Override()
    public boolean supportEventBus() {
        return true;
    }
    
    @java.lang.Override()
    public boolean onBackPressedSupport() {
        FragmentManager fragmentManager = getFragmentManager();
        // opened on top of the main page: back leaves the app
        if ((fragmentManager != null ? FragmentManagerExtKt.findFragmentByTagProvider(fragmentManager, "/app/MainFragmentTagService") : null) != null) {
            getMContext().finish();
            return true;
        }
        return super.onBackPressedSupport();
    }
    
    /**
     * Finishes login according to where the screen sits. With no main page found, this fragment is
     * replaced by a newly built main fragment; with one found, an event with code 3 is sent and
     * this fragment is popped back onto it. A null fragment manager counts as no main page.
     */
    public final void login() {
        FragmentManager fragmentManager = getFragmentManager();
        if ((fragmentManager != null ? FragmentManagerExtKt.findFragmentByTagProvider(fragmentManager, "/app/MainFragmentTagService") : null) == null) {
            startBrotherFragmentWithPop(Router.RouteNavigator.buildFragment("/app/MainFragment"));
        } else {
            provideBaseEvent(new BaseEvent(3));
            pop();
        }
    }
    
    @java.lang.Override()
    public void initListener() {
        SoftKeyboardStateWatcher mSoftKeyboardStateWatcher = this.mSoftKeyboardStateWatcher;
        if (mSoftKeyboardStateWatcher != null) {
            mSoftKeyboardStateWatcher.addSoftKeyboardStateListener(this);
        }
        // The inner lambda is passed to LeaveSubmitter.validate together with both field texts. It
        // hides the keyboard and asks the presenter to log in with the values it receives.
        ClickUtils.onClick((BLTextView) getView().findViewById(R.id.mTvLogin), view -> {
            AppCompatEditText usernameView = (ClearEditText) getView().findViewById(R.id.mEtUsername);
            Editable usernameText = usernameView.getText();
            AppCompatEditText passwordView = (ClearEditText) getView().findViewById(R.id.mEtPassword);
            LeaveSubmitter.validate(usernameText, passwordView.getText(), (username, pwd) -> {
                hideSoftInput();
                getMPresenter().login(username, pwd);
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
        // Switches to the verification-code login, replacing this fragment.
        ClickUtils.onClick((BLTextView) getView().findViewById(R.id.mTvVerificationCodeLogin), view -> {
            startBrotherFragmentWithPop(Router.RouteNavigator.buildFragment("/account/VerificationLoginFragment"));
            return Unit.INSTANCE;
        });
    }
    
    @java.lang.Override()
    public void initView(@org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState, @org.jetbrains.annotations.NotNull()
    android.view.View rootView) {
        mSoftKeyboardStateWatcher = new SoftKeyboardStateWatcher(rootView, getMContext());
        this.mNormalConstraintSet = new ConstraintSet();
        this.mKeyboardConstraintSet = new ConstraintSet();
        // layout without keyboard
        ConstraintSet mNormalConstraintSet = this.mNormalConstraintSet;
        if (mNormalConstraintSet != null) {
            // The clone copies the current constraints of mContentLayout, so it captures the
            // layout before any keyboard switch has been applied.
            mNormalConstraintSet.clone((ConstraintLayout) getView().findViewById(R.id.mContentLayout));
        }
        // layout while the keyboard is shown
        ConstraintSet mKeyboardConstraintSet = this.mKeyboardConstraintSet;
        if (mKeyboardConstraintSet != null) {
            mKeyboardConstraintSet.clone(getMContext(), R.layout.account_fragment_login_anim);
        }
    }
    
    @java.lang.Override()
    public void onFragmentResult(int requestCode, int resultCode, @org.jetbrains.annotations.Nullable()
    android.os.Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Request code 0 is the one jumpSettingPwdFragment uses, so RESULT_OK there means a
        // password was set and login can finish. Any other result retries login with the stored
        // token and the username still in the field.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            login();
        } else {
            String token = AppConfig.Companion.getInstance().getToken();
            LoginPresenter mPresenter = getMPresenter();
            AppCompatEditText text = (ClearEditText) getView().findViewById(R.id.mEtUsername);
            mPresenter.loginWithToken(String.valueOf(text.getText()), token);
        }
    }
    
    @java.lang.Override()
    public void settingPwdSuccess() {
        // Once the password is set in place, login continues straight to the same destination as a
        // normal login.
        super.settingPwdSuccess();
        login();
    }
    
    @java.lang.Override()
    public void jumpSettingPwdFragment() {
        Router.RouteNavigator router = Router.RouteNavigator.INSTANCE;
        Pair[] pairs = new Pair[1];
        AppCompatEditText text = (ClearEditText) getView().findViewById(R.id.mEtUsername);
        // String.valueOf turns a null Editable into the text "null"; the same holds for the
        // username sent with the token login in onFragmentResult.
        pairs[0] = TuplesKt.to("extra_username", String.valueOf(text.getText()));
        startBrotherFragmentForResult(router.buildFragment("/account/SettingPwdFragment", pairs), 0);
    }
    
    @java.lang.Override()
    public void loginSuccess() {
        // The password state is converted to an int through its string form. A value of 0 posts
        // the password-not-set event instead of finishing login; any other value finishes login.
        if (Integer.parseInt(String.valueOf(AccountManager.Companion.getInstance().getPwdState())) == 0) {
            EventHelper.INSTANCE.postPwdNotSet();
        } else {
            login();
        }
    }
    
    @java.lang.Override()
    public void onDestroyView() {
        SoftKeyboardStateWatcher mSoftKeyboardStateWatcher = this.mSoftKeyboardStateWatcher;
        // The listener is removed before the view is torn down, so the watcher stops calling back
        // into this fragment.
        if (mSoftKeyboardStateWatcher != null) {
            mSoftKeyboardStateWatcher.removeSoftKeyboardStateListener(this);
        }
        super.onDestroyView();
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public java.lang.Integer initRootContainer() {
        return R.layout.account_fragment_login;
    }
    
    @java.lang.Override()
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
        ViewGroup group = (ConstraintLayout) getView().findViewById(R.id.mContentLayout);
        if (group != null) {
            // The constraint change is posted to the layout's queue. Inside it,
            // beginDelayedTransition is called before applyTo, so the switch to the keyboard
            // constraints is animated instead of instant.
            group.post(new Runnable() {
                @Override
                public final void run() {
                    TransitionManager.beginDelayedTransition((ConstraintLayout) LoginFragment.this.getView()
                            .findViewById(R.id.mContentLayout));
                    ConstraintSet set = LoginFragment.this.mKeyboardConstraintSet;
                    if (set != null) {
                        set.applyTo((ConstraintLayout) LoginFragment.this.getView().findViewById(R.id.mContentLayout));
                    }
                }
            });
        }
    }
    
    @java.lang.Override()
    public void onSoftKeyboardClosed() {
        // Both fields lose focus when the keyboard hides. The constraints captured in initView are
        // then restored with the same posted, animated transition.
        EditText usernameText = (ClearEditText) getView().findViewById(R.id.mEtUsername);
        if (usernameText != null) {
            usernameText.clearFocus();
        }
        EditText passwordText = (ClearEditText) getView().findViewById(R.id.mEtPassword);
        if (passwordText != null) {
            passwordText.clearFocus();
        }
        ViewGroup group = (ConstraintLayout) getView().findViewById(R.id.mContentLayout);
        if (group != null) {
            group.post(new Runnable() {
                @Override
                public final void run() {
                    TransitionManager.beginDelayedTransition((ConstraintLayout) LoginFragment.this.getView()
                            .findViewById(R.id.mContentLayout));
                    ConstraintSet set = LoginFragment.this.mNormalConstraintSet;
                    if (set != null) {
                        set.applyTo((ConstraintLayout) LoginFragment.this.getView().findViewById(R.id.mContentLayout));
                    }
                }
            });
        }
    }
    
    public LoginFragment() {
        super();
    }
}
