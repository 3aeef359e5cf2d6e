package com.dalnevia.teacher.teachertab;

import static com.dalnevia.teacher.TestSupport.texts;
import static com.dalnevia.teacher.TestSupport.waitUntil;
import static com.dalnevia.teacher.teachertab.Tab.*;
import static org.junit.Assert.*;

import com.dalnevia.teacher.R;
import com.dalnevia.teacher.TestSupport;
import com.dalnevia.teacher.account.login.LoginFragment;
import com.dalnevia.teacher.common.account.AccountManager;
import com.dalnevia.teacher.server.SchoolServer;
import com.dalnevia.teacher.teacher.binding.BindingPhoneFragment;
import com.dalnevia.teacher.teacher.binding.change.ChangePhoneNumberFragment;
import com.dalnevia.teacher.teacher.reset.ResetPasswordFragment;
import com.dalnevia.teacher.teacher.setting.AccountSettingFragment;
import com.dalnevia.teacher.ui.base.ProxyActivity;
import com.dalnevia.teacher.ui.fragment.MainFragment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordPhoneTest {
    @After public void down() { TestSupport.close(); }

    private static void revise(androidx.fragment.app.Fragment f, String newPsd, String confirmPsd) {
        type(f, R.id.mEtNewPassword, newPsd);
        type(f, R.id.mEtConfirmNewPassword, confirmPsd);
        click(f, R.id.mTvReviseButton);
    }

    /** Logs in on the login page shown; the home is then the page shown. */
    private static MainFragment logIn(ProxyActivity activity, String phone, String password) {
        MainFragment home = TestSupport.logIn(activity, phone, password);
        // the pages refresh after a login: their replies land here rather than in the next test's start
        long settled = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > settled);
        return home;
    }

    /** From the launcher: logs in, then 教师 → 设置 and the entry; returns the entry's page. */
    private static <T> T fromSettings(int entry, Class<T> type) throws Exception {
        TestSupport.startServer();
        return fromSettings(logIn(TestSupport.launchToLogin(), "13800000001", "abc123"), entry, type);
    }

    /** From the home: 教师 → 设置 and the entry; returns the entry's page. */
    private static <T> T fromSettings(MainFragment home, int entry, Class<T> type) {
        waitUntil(() -> home.getChildFragmentManager().getFragments().size() == 5);
        TestSupport.clickRow(home.requireView().findViewById(R.id.mTabs), "教师");
        TestSupport.clickRow(home.requireView(), "设置");
        click(waitTop(home, AccountSettingFragment.class), entry);
        return waitTop(home, type);
    }

    /** Code sent, the password rules in their order, reset, back to the login; the new password logs in to the home. */
    @Test
    public void resetPassword() throws Exception {
        ResetPasswordFragment f = fromSettings(R.id.mResetPassWord, ResetPasswordFragment.class);
        assertEquals("13800000001", text(f, R.id.mEtUserPhoneNumber));
        click(f, R.id.mBtSendVerificationCode);
        waitToast("验证码已发送，请注意查收!");
        type(f, R.id.mEtVerificationCode, SchoolServer.smsCode("13800000001"));
        revise(f, "ab12", "ab12");
        waitToast("新密码至少6位!");
        revise(f, "abcdef", "abcdef");
        waitToast("新密码必须包含数字和字母!");
        revise(f, "new123", "new124");
        waitToast("两次密码输入不一致!");
        revise(f, "new123", "new123");
        confirm(f, "密码重置成功，请重新登录!");
        waitTop(f, LoginFragment.class);
        assertFalse(AccountManager.getInstance().isLogin());
        logIn(act(f), "13800000001", "new123");
    }

    /** The current number, a code for the new one, the checks, the change; the new number logs in to the home and gets a code to reset the password. */
    @Test
    public void changePhone() throws Exception {
        BindingPhoneFragment b = fromSettings(R.id.mBindingPhone, BindingPhoneFragment.class);
        assertTrue(texts(b.requireView()).contains("你的手机号:13800000001"));
        click(b, R.id.mTvChangePhoneNumber);
        ChangePhoneNumberFragment f = waitTop(b, ChangePhoneNumberFragment.class);
        type(f, R.id.mEtChangePhoneUserPhoneNumber, "16600000009");
        click(f, R.id.mBtSendVerificationCode);
        waitToast("验证码已发送，请注意查收!");
        type(f, R.id.mEtChangePhoneVerificationCode, "000000".equals(SchoolServer.smsCode("16600000009")) ? "111111" : "000000");
        click(f, R.id.mTvReviseButton);
        waitToast("验证码错误");
        type(f, R.id.mEtChangePhoneUserPhoneNumber, "1380000000");
        click(f, R.id.mTvReviseButton);
        waitToast("请输入正常可使用的手机号!");
        type(f, R.id.mEtChangePhoneUserPhoneNumber, "16600000009");
        type(f, R.id.mEtChangePhoneVerificationCode, SchoolServer.smsCode("16600000009"));
        click(f, R.id.mTvReviseButton);
        confirm(f, "手机号更换成功，请重新登录!");
        waitTop(f, LoginFragment.class);
        assertFalse(AccountManager.getInstance().isLogin());
        ResetPasswordFragment r = fromSettings(logIn(act(f), "16600000009", "abc123"), R.id.mResetPassWord, ResetPasswordFragment.class);
        assertEquals("16600000009", text(r, R.id.mEtUserPhoneNumber));
        click(r, R.id.mBtSendVerificationCode);
        waitToast("验证码已发送，请注意查收!");
    }
}
