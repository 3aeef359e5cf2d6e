/*
 * Drives the teacher tab and the teacher-info page through their views and checks what they show
 * against the server's records. teacherTab opens the tab, waits for the teacher's name, and
 * follows the settings shortcut. profileAndHead reads the info rows, then reopens the page with a
 * changed role through Tab.open. It then hands the head viewer a file as if a crop had finished,
 * and follows the upload to the saved account, the teachers record and the served file. Each test
 * ends with TestSupport.close in down.
 */
package com.dalnevia.teacher.teachertab;

import static com.dalnevia.teacher.TestSupport.clickText;
import static com.dalnevia.teacher.TestSupport.openAsTeacher;
import static com.dalnevia.teacher.TestSupport.texts;
import static com.dalnevia.teacher.TestSupport.waitUntil;
import static com.dalnevia.teacher.teachertab.Tab.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import com.dalnevia.teacher.R;
import com.dalnevia.teacher.common.account.AccountManager;
import com.dalnevia.teacher.server.SchoolServer;
import com.dalnevia.teacher.teacher.home.TeacherFragment;
import com.dalnevia.teacher.teacher.info.TeacherInfoFragment;
import com.dalnevia.teacher.teacher.setting.AccountSettingFragment;
import com.dalnevia.teacher.ui.base.SupportFragment;
import java.io.File;
import java.nio.file.Files;
import com.dalnevia.teacher.TestSupport;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @After public void down() { TestSupport.close(); }

    /** The tab shows the teacher from the server and opens its shortcuts. */
    @Test
    public void teacherTab() throws Exception {
        TeacherFragment f = openAsTeacher(TeacherFragment.class, "/teacher/TeacherFragment");
        // The tab's texts are not there at once, so the test polls for one name before it asserts
        // the second.
        waitUntil(() -> texts(f.requireView()).contains("王老师"));
        assertTrue(texts(f.requireView()).contains("王丽"));
        clickText(f.requireView(), "设置");
        waitTop(f, AccountSettingFragment.class);
    }

    private static String content(TeacherInfoFragment f, int id) {
        // Each info entry is an included row layout, and its value sits in that row's
        // mTvSettingItemContent child, so the lookup goes through the row id first.
        return ((TextView) f.requireView().findViewById(id).findViewById(R.id.mTvSettingItemContent)).getText().toString();
    }

    /** Name, campus and job by role; the head viewer opens, and a head it hands back is uploaded and kept. */
    @Test
    public void profileAndHead() throws Exception {
        TeacherInfoFragment first = openAsTeacher(TeacherInfoFragment.class, "/teacher/TeacherInfoFragment");
        // The first open uses the saved account as it is. The second reopens the page after
        // setTeacherRole(2) to show that the job text follows the role.
        assertEquals("总校长", content(first, R.id.mJob));
        TeacherInfoFragment f = open(first, TeacherInfoFragment.class, "/teacher/TeacherInfoFragment", a -> a.setTeacherRole(2));
        assertEquals("王丽", content(f, R.id.mName));
        assertEquals("阳光校区", content(f, R.id.mCampusName));
        assertEquals("校长", content(f, R.id.mJob));
        click(f, R.id.mHeadBg);
        // The viewer's class is not referenced here, so the top page is matched by its simple
        // name.
        waitUntil(() -> act(f).getTopFragment().getClass().getSimpleName().equals("HeadViewerFragment"));
        SupportFragment viewer = (SupportFragment) act(f).getTopFragment();
        // The info page must pass the change-head flag as a real Boolean true; a missing key or
        // false fails the check.
        assertEquals(Boolean.TRUE, viewer.getArguments().get("extra_can_change_user_head"));
        // A four-byte file in the cache directory serves as the cropped image, so its content can
        // be compared after the upload.
        File head = new File(f.requireContext().getCacheDir(), "crop.png");
        Files.write(head.toPath(), new byte[]{1, 2, 3, 4});
        Bundle result = new Bundle();
        result.putString("extra_head", head.getPath());
        viewer.setFragmentResult(Activity.RESULT_OK, result);
        // Popping the viewer delivers the RESULT_OK bundle with the file path to the info page,
        // which starts the upload.
        viewer.pop();
        // String.valueOf keeps the wait from failing while headUrl is still null. The wait ends
        // once the account holds a URL under teacher 1's head path.
        waitUntil(() -> String.valueOf(AccountManager.getInstance().getAccount().getHeadUrl()).contains("/teacher/files/head1_"));
        String url = AccountManager.getInstance().getAccount().getHeadUrl();
        assertEquals(url, SchoolServer.db().find("teachers", "teacherId", 1).get("headUrl").getAsString());
        // Fetching the saved URL with a fresh client must return exactly the bytes written, 1 to
        // 4, so the server kept the uploaded content.
        assertArrayEquals(new byte[]{1, 2, 3, 4}, new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute().body().bytes());
    }
}
