/*
 * Robolectric tests for the admin menus. Each test opens a menu screen through openAsTeacher and
 * then calls opens() once per entry. opens() taps the entry, waits until the top fragment has the
 * expected simple class name, and pops back. Because each call pops what it opened, the menu is on
 * top again before the next tap, so all entries are checked in order within one activity.
 */
package com.dalnevia.teacher.admin;

import static com.dalnevia.teacher.TestSupport.*;
import static org.junit.Assert.*;

import androidx.fragment.app.Fragment;

import com.dalnevia.teacher.R;
import com.dalnevia.teacher.admin.home.AdminFragment;
import com.dalnevia.teacher.admin.home.adminapply.AdminApplyFragment;
import com.dalnevia.teacher.admin.home.adminapproval.AdminApprovalFragment;
import com.dalnevia.teacher.ui.base.ProxyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdminMenusTest {
    @After
    public void stop() {
        close();
    }

    /** Taps the entry on the page on top, checks the screen it opens by its class name, and goes back once it has loaded. */
    private static void opens(ProxyActivity activity, Class<? extends Fragment> from, int entry, String screen) {
        // The entry is looked up inside the view of the fragment that waitForTop returns for the
        // menu class, so the click reaches the menu and not the screen being popped.
        waitForTop(activity, from).requireView().findViewById(entry).performClick();
        // The screen is matched by its simple class name as a string. A renamed screen class makes
        // this wait fail, while a class in another package with the same simple name still passes.
        waitUntil(() -> activity.getTopFragment().getClass().getSimpleName().equals(screen));
        settled(activity.getWindow().getDecorView());
        // The pop comes only after settled() has run on the window's decor view.
        activity.pop();
    }

    @Test
    public void applyAndApprovalMenusOpenTheirScreens() throws Exception {
        ProxyActivity activity = (ProxyActivity) openAsTeacher(AdminApplyFragment.class, "/admin/AdminApplyFragment").requireActivity();
        opens(activity, AdminApplyFragment.class, R.id.mLlOvertimeApply, "OvertimeApplyFragment");
        opens(activity, AdminApplyFragment.class, R.id.mLlLeaveApply, "LeaveApplyFragment");
        opens(activity, AdminApplyFragment.class, R.id.mLlApplyRecord, "ApplyRecordFragment");
        // After the three apply entries, this pop removes the apply menu itself, so the approval
        // menu starts on the stack that was under it.
        activity.pop();
        // The approval menu is reached by its route, not by a tap. The route string must match the
        // one the router registers.
        activity.start(com.dalnevia.teacher.core.router.Router.RouteNavigator.buildFragment("/admin/AdminApprovalFragment"));
        opens(activity, AdminApprovalFragment.class, R.id.mLlApproval, "ApprovalFragment");
        opens(activity, AdminApprovalFragment.class, R.id.mLlApprovalRecord, "ApprovalRecordFragment");
    }

    @Test
    public void dashboardShortcutsOpenTheirScreens() throws Exception {
        ProxyActivity activity = (ProxyActivity) openAsTeacher(AdminFragment.class, "/admin/home/AdminFragment").requireActivity();
        opens(activity, AdminFragment.class, R.id.mLlTeacherAttendance, "AttendanceFragment");
        opens(activity, AdminFragment.class, R.id.mLlTeacherApply, "AdminApplyFragment");
        opens(activity, AdminFragment.class, R.id.mLlTeacherApproval, "AdminApprovalFragment");
        opens(activity, AdminFragment.class, R.id.mLlClazzDynamic, "DynamicFragment");
        opens(activity, AdminFragment.class, R.id.mLlTeacherPlan, "TeachingFragment");
        opens(activity, AdminFragment.class, R.id.mLlWorkText, "AddWorkdayFragment");
        opens(activity, AdminFragment.class, R.id.mLlTeacherTest, "TeacherTestFragment");
        opens(activity, AdminFragment.class, R.id.mLlDailyProcess, "DailyProcessFragment");
        opens(activity, AdminFragment.class, R.id.mLlTask, "TaskFragment");
    }
}
