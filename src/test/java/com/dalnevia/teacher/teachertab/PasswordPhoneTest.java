package com.dalnevia.teacher.teachertab;

import static com.dalnevia.teacher.TestSupport.openAsTeacher;
import static com.dalnevia.teacher.TestSupport.texts;
import static com.dalnevia.teacher.TestSupport.waitUntil;
import static com.dalnevia.teacher.teachertab.Tab.*;
import static org.junit.Assert.*;

import com.dalnevia.teacher.R;
import com.dalnevia.teacher.account.login.LoginFragment;
import com.dalnevia.teacher.common.account.AccountManager;
import com.dalnevia.teacher.server.SchoolServer;
import com.dalnevia.teacher.teacher.binding.BindingPhoneFragment;
import com.dalnevia.teacher.teacher.binding.change.ChangePhoneNumberFragment;
import com.dalnevia.teacher.teacher.reset.ResetPasswordFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordPhoneTest {
    private static void revise(androidx.fragment.app.Fragment f, String newPsd, String confirmPsd) {
        type(f, R.id.mEtNewPassword, newPsd);
        type(f, R.id.mEtConfirmNewPassword, confirmPsd);
        click(f, R.id.mTvReviseButton);
    }

    /** Code sent, the password rules in their order, reset, back to the login; the new password logs in. */
    @Test
    public void resetPassword() throws Exception {
        ResetPasswordFragment f = openAsTeacher(ResetPasswordFragment.class, "/teacher/ResetPasswordFragment");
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
        assertEquals("13800000001", login("13800000001", "new123").getMobile());
    }

    /** The current number, a code for the new one, the checks, the change; the new number logs in. */
    @Test
    public void changePhone() throws Exception {
        BindingPhoneFragment b = openAsTeacher(BindingPhoneFragment.class, "/teacher/BindingPhoneFragment");
        assertTrue(texts(b.requireView()).contains("你的手机号:13800000001"));
        click(b, R.id.mTvChangePhoneNumber);
        ChangePhoneNumberFragment f = waitTop(b, ChangePhoneNumberFragment.class);
        type(f, R.id.mEtChangePhoneUserPhoneNumber, "13800000009");
        click(f, R.id.mBtSendVerificationCode);
        waitToast("验证码已发送，请注意查收!");
        type(f, R.id.mEtChangePhoneVerificationCode, "000000".equals(SchoolServer.smsCode("13800000009")) ? "111111" : "000000");
        click(f, R.id.mTvReviseButton);
        waitToast("验证码错误");
        type(f, R.id.mEtChangePhoneUserPhoneNumber, "1380000000");
        click(f, R.id.mTvReviseButton);
        waitToast("请输入正常可使用的手机号!");
        type(f, R.id.mEtChangePhoneUserPhoneNumber, "13800000009");
        type(f, R.id.mEtChangePhoneVerificationCode, SchoolServer.smsCode("13800000009"));
        click(f, R.id.mTvReviseButton);
        confirm(f, "手机号更换成功，请重新登录!");
        waitTop(f, LoginFragment.class);
        assertFalse(AccountManager.getInstance().isLogin());
        assertEquals("13800000009", login("13800000009", "abc123").getMobile());
    }
}
