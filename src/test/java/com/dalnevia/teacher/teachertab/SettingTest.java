/*
 * Exercises the account settings page and the feedback page. entriesAndLogout checks the version
 * label and the hidden dot, then opens each of four entries in turn and pops back each time. It
 * then logs out through the confirm dialog and sends the old token straight to the server.
 * feedback fills and submits the suggestion form, then reads the stored suggestion from the
 * server's db.
 */
package com.dalnevia.teacher.teachertab;

import static com.dalnevia.teacher.TestSupport.openAsTeacher;
import static com.dalnevia.teacher.TestSupport.waitUntil;
import static com.dalnevia.teacher.teachertab.Tab.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;
import com.dalnevia.teacher.R;
import com.dalnevia.teacher.account.login.LoginFragment;
import com.dalnevia.teacher.common.account.AccountManager;
import com.dalnevia.teacher.server.SchoolServer;
import com.dalnevia.teacher.teacher.binding.BindingPhoneFragment;
import com.dalnevia.teacher.teacher.reset.ResetPasswordFragment;
import com.dalnevia.teacher.teacher.setting.AccountSettingFragment;
import com.dalnevia.teacher.teacher.suggest.SuggestFragment;
import com.dalnevia.teacher.ui.web.YuYaWebFragment;
import com.google.gson.JsonObject;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import com.dalnevia.teacher.TestSupport;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    @After public void down() { TestSupport.close(); }

    /** Version label, the dot, each entry's page, then logout: the account is cleared and the server drops the token. */
    @Test
    public void entriesAndLogout() throws Exception {
        AccountSettingFragment f = openAsTeacher(AccountSettingFragment.class, "/setting/AccountSettingFragment");
        // The version row uses the shared settings item layout, so its label is read from
        // mTvSettingItemContent inside the row.
        assertEquals("版本号1.0.0", ((TextView) f.requireView().findViewById(R.id.mVersion).findViewById(R.id.mTvSettingItemContent)).getText().toString());
        // assertNotEquals lets either INVISIBLE or GONE pass; the dot only has to be not shown
        // while no newer version is set on the server.
        assertNotEquals(View.VISIBLE, f.requireView().findViewById(R.id.mCircle).getVisibility());
        // entries and pages are parallel arrays: a click on entries[i] must bring a page of class
        // pages[i] to the top.
        int[] entries = {R.id.mServiceAgreement, R.id.mSuggest, R.id.mResetPassWord, R.id.mBindingPhone};
        Class<?>[] pages = {YuYaWebFragment.class, SuggestFragment.class, ResetPasswordFragment.class, BindingPhoneFragment.class};
        for (int i = 0; i < entries.length; i++) {
            click(f, entries[i]);
            ((me.yokeyword.fragmentation.ISupportFragment) waitTop(f, pages[i])).getSupportDelegate().pop();
            waitTop(f, AccountSettingFragment.class);
        }
        // The token is read before the exit click, because after logout the account no longer
        // reports it as logged in.
        String token = AccountManager.getInstance().getToken();
        click(f, R.id.mTvExit);
        confirm(f, "确认退出登录？");
        waitTop(f, LoginFragment.class);
        assertFalse(AccountManager.getInstance().isLogin());
        // The old token goes to the server on a fresh OkHttpClient, outside the app. A reply
        // containing code 401 shows that the server no longer accepts it, and the reply is the
        // assertion message on failure.
        String reply = new OkHttpClient().newCall(new Request.Builder().url(url("/account/obtainUserInfo"))
                .header("token", token).build()).execute().body().string();
        assertTrue(reply, reply.contains("\"code\":401"));
    }

    /** Feedback: the text and phone reach the server, the fields are cleared, thanks shown. */
    @Test
    public void feedback() throws Exception {
        SuggestFragment f = openAsTeacher(SuggestFragment.class, "/suggest/SuggestFragment");
        type(f, R.id.mEtContent, "希望增加请假提醒");
        type(f, R.id.mTvPhone, "13800000001");
        click(f, R.id.mTvSubmit);
        confirm(f, "确定提交吗？");
        waitToast("提交成功!谢谢您的反馈!");
        // After the success toast, the content field must read empty.
        assertEquals("", text(f, R.id.mEtContent));
        // The wait asks for exactly one stored suggestion, so a double submit fails as well as a
        // missing one.
        waitUntil(() -> SchoolServer.db().list("suggestions").size() == 1);
        JsonObject s = SchoolServer.db().list("suggestions").get(0).getAsJsonObject();
        assertEquals("希望增加请假提醒", s.get("content").getAsString());
        assertEquals("13800000001", s.get("phone").getAsString());
    }
}
