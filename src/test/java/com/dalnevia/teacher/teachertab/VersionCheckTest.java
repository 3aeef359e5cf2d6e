/*
 * Follows a version check from the settings entry to the update prompt and both dots. The server
 * is given a newer version, and the settings page is opened over the home. The service start that
 * the click requests is then captured from Robolectric's record of started services and run by
 * hand. The test then checks the prompt dialog, the settings dot and, after going back, the
 * teacher tab's dot.
 */
package com.dalnevia.teacher.teachertab;

import static com.dalnevia.teacher.TestSupport.openAsTeacher;
import static com.dalnevia.teacher.TestSupport.waitUntil;
import static com.dalnevia.teacher.teachertab.Tab.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.dalnevia.teacher.R;
import com.dalnevia.teacher.TestSupport;
import com.dalnevia.teacher.server.SchoolServer;
import com.dalnevia.teacher.service.AppUpdateService;
import com.dalnevia.teacher.teacher.home.TeacherFragment;
import com.dalnevia.teacher.teacher.setting.AccountSettingFragment;
import com.dalnevia.teacher.ui.fragment.MainFragment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {
    @After public void down() { TestSupport.close(); }

    /** The version entry asks the home page for a check that reports its result; a newer version is offered. */
    @Test
    public void versionEntryFindsNewVersion() throws Exception {
        MainFragment main = openAsTeacher(MainFragment.class, "/app/MainFragment");
        SchoolServer.setAppVersion("1.1.0");
        AccountSettingFragment f = open(main, AccountSettingFragment.class, "/setting/AccountSettingFragment", a -> {});
        // Clearing the recorded starts first means getNextStartedService returns the start caused
        // by this click.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        click(f, R.id.mVersion);
        waitToast("正在检测新版本...");
        Intent check = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AppUpdateService.ACTION_CHECK_VERSION, check.getAction());
        // The check intent must carry the show-toast extra set true; the false default means a
        // missing extra fails.
        assertTrue(check.getBooleanExtra(AppUpdateService.EXTRA_SHOW_TOAST, false));
        // Robolectric builds the service from the captured intent and runs create, then
        // startCommand with flags 0 and start id 1.
        Robolectric.buildService(AppUpdateService.class, check).create().startCommand(0, 1);
        // The prompt names the version set on the server, prefixed with V.
        waitUntil(() -> TestSupport.find(decor(f), "发现新版本 V1.1.0") != null);
        // a newer release that is not forced: the settings dot and the teacher tab's badge both show
        assertEquals(View.VISIBLE, f.requireView().findViewById(R.id.mCircle).getVisibility());
        f.pop();
        waitTop(f, MainFragment.class);
        TestSupport.clickRow(main.requireView().findViewById(R.id.mTabs), "教师");
        // The teacher tab is found in the home's child fragments by its class name as the tag,
        // once the tab row has been clicked.
        Fragment teacher = main.getChildFragmentManager().findFragmentByTag(TeacherFragment.class.getName());
        assertEquals(View.VISIBLE, teacher.requireView().findViewById(R.id.mCircle).getVisibility());
    }
}
