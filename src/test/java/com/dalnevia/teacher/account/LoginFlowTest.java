/*
 * Robolectric tests of the login pages against SchoolServer, each starting on the login page. They
 * type into the page on top, click, and wait for the top fragment or the latest toast to change.
 * They cover a wrong then correct password, an initial password replaced through
 * SettingPwdFragment, and code login, including a number starting with 199.
 */
package com.dalnevia.teacher.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.dalnevia.teacher.R;
import com.dalnevia.teacher.account.login.LoginFragment;
import com.dalnevia.teacher.account.login.SettingPwdFragment;
import com.dalnevia.teacher.account.login.verification.VerificationCodeLoginFragment;
import com.dalnevia.teacher.common.account.AccountManager;
import com.dalnevia.teacher.server.SchoolServer;
import com.dalnevia.teacher.ui.base.ProxyActivity;
import com.dalnevia.teacher.ui.fragment.MainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private ProxyActivity activity;

    @Before public void up() throws Exception {
        com.dalnevia.teacher.TestSupport.startServer();
        activity = com.dalnevia.teacher.TestSupport.launchToLogin();
    }

    @After public void down() { com.dalnevia.teacher.TestSupport.close(); }

    /**
     * Polls for up to 8 seconds. Each round moves the main looper's clock 50 ms so delayed posts
     * such as the resend countdown run, then sleeps 10 ms so network threads can answer; a final
     * check fails with the top fragment in the message.
     */
    private void waitFor(BooleanSupplier c) {
        long end = System.currentTimeMillis() + 8000;
        while (!c.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try { Thread.sleep(10); } catch (InterruptedException e) { }
        }
        assertTrue("condition not met; top = " + top(), c.getAsBoolean());
    }

    /**
     * The page on top is the last fragment in the fragment manager's list that is added and not
     * hidden; null until the activity is set.
     */
    private Fragment top() {
        if (activity == null) return null;
        List<Fragment> fs = activity.getSupportFragmentManager().getFragments();
        Fragment last = null;
        for (Fragment f : fs) if (f.isAdded() && !f.isHidden()) last = f;
        return last;
    }

    /**
     * Both helpers look the id up in the current top page's view, so they act on whichever page is
     * shown now; a missing id throws.
     */
    private void type(int id, String text) { ((EditText) top().getView().findViewById(id)).setText(text); }
    private void click(int id) { top().getView().findViewById(id).performClick(); }

    @Test public void wrongPasswordShowsServerMessageThenLogsIn() {
        type(R.id.mEtUsername, "13800000001");
        type(R.id.mEtPassword, "wrong1");
        click(R.id.mTvLogin);
        // String.valueOf turns a missing toast into "null", so the check simply fails until the
        // toast appears.
        waitFor(() -> "密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        type(R.id.mEtPassword, "abc123");
        click(R.id.mTvLogin);
        waitFor(() -> top() instanceof MainFragment);
        assertTrue(AccountManager.getInstance().isLogin());
    }

    @Test public void initialPasswordGoesThroughSettingPwd() {
        type(R.id.mEtUsername, "13800000002");
        type(R.id.mEtPassword, "123456");
        click(R.id.mTvLogin);
        waitFor(() -> top() instanceof SettingPwdFragment);
        type(R.id.mEtPwd, "abc");
        type(R.id.mEtPwdConfirm, "abc");
        top().getView().findViewById(R.id.mTvButton).performClick();
        // A three-character password is rejected with this toast, and the same page stays on top
        // for the retry.
        waitFor(() -> "新密码至少6位数!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        type(R.id.mEtPwd, "1lina2");
        type(R.id.mEtPwdConfirm, "1lina2");
        top().getView().findViewById(R.id.mTvButton).performClick();
        waitFor(() -> top() instanceof MainFragment);
        assertEquals(Integer.valueOf(1), AccountManager.getInstance().getPwdState());
    }

    @Test public void smsCodeLogin() {
        click(R.id.mTvVerificationCodeLogin);
        waitFor(() -> top() instanceof VerificationCodeLoginFragment);
        // Going back to password login and then again to code login exercises both links before a
        // code is requested.
        click(R.id.mTvUserNumberAndPasswordLoginText);
        waitFor(() -> top() instanceof LoginFragment);
        click(R.id.mTvVerificationCodeLogin);
        waitFor(() -> top() instanceof VerificationCodeLoginFragment);
        type(R.id.mEtUserPhoneNumber, "13800000001");
        click(R.id.mBtSendVerificationCode);
        // The server keeps each issued code by number, so a non-null code means the send request
        // reached it.
        waitFor(() -> SchoolServer.smsCode("13800000001") != null);
        android.widget.Button send = top().getView().findViewById(R.id.mBtSendVerificationCode);
        // During the countdown the button reads like (59s) and is not clickable.
        waitFor(() -> send.getText().toString().matches("\\(\\d+s\\)") && !send.isClickable());
        waitFor(() -> "验证码已发送，请注意查收!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The typed code is the one the server issued for this number.
        type(R.id.mEtVerificationCode, SchoolServer.smsCode("13800000001"));
        click(R.id.mTvVerificationCodeLogin);
        waitFor(() -> top() instanceof MainFragment);
    }

    @Test public void smsCodeLoginWithA19Number() {
        // Gives teacher 1 a number starting with 199 in the server's data before the app requests
        // a code for it.
        SchoolServer.db().find("teachers", "teacherId", 1).addProperty("mobile", "19900000001");
        click(R.id.mTvVerificationCodeLogin);
        waitFor(() -> top() instanceof VerificationCodeLoginFragment);
        type(R.id.mEtUserPhoneNumber, "19900000001");
        click(R.id.mBtSendVerificationCode);
        waitFor(() -> SchoolServer.smsCode("19900000001") != null);
        type(R.id.mEtVerificationCode, SchoolServer.smsCode("19900000001"));
        click(R.id.mTvVerificationCodeLogin);
        waitFor(() -> top() instanceof MainFragment);
    }
}
