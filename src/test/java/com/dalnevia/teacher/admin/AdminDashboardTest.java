/*
 * Robolectric tests of the admin home page, opened as a logged-in teacher through
 * TestSupport.openAsTeacher. They read the turnover, monthly payment figures and the class and
 * teacher attendance summaries from the page's views. They also check that teacher attendance
 * disappears once the server stops returning it, and follow each link to its page and back. close
 * runs after every test to end the activity and stop the server.
 */
package com.dalnevia.teacher.admin;

import static com.dalnevia.teacher.TestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalnevia.teacher.R;
import com.dalnevia.teacher.admin.babymore.AttendanceBabyListFragment;
import com.dalnevia.teacher.admin.babymore.detail.BabyAttendanceDetailFragment;
import com.dalnevia.teacher.admin.home.AdminFragment;
import com.dalnevia.teacher.admin.payinfo.AdminPayInfoFragment;
import com.dalnevia.teacher.admin.teachermore.AttendanceTeacherListFragment;
import com.dalnevia.teacher.server.SchoolServer;
import com.dalnevia.teacher.ui.base.ProxyActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdminDashboardTest {
    @After
    public void stop() {
        close();
    }

    /**
     * Reads a TextView's text by id from the fragment's view; requireView throws if the view is
     * gone.
     */
    private static String text(Fragment f, int id) {
        return ((TextView) f.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardShowsTodaysAttendanceAndPayFigures() throws Exception {
        AdminFragment admin = openAsTeacher(AdminFragment.class, "/admin/home/AdminFragment");
        // Waiting on the turnover figure ensures the page's data has arrived before the other
        // views are read.
        waitUntil(() -> text(admin, R.id.mTvTurnover).equals("2000"));
        // two payments today (1200 + 800); the one 40 days ago is not this month's; babies 2 and 4 have not paid
        assertEquals(Arrays.asList("2000", "2", "2"),
                Arrays.asList(text(admin, R.id.mTvMonthPay), text(admin, R.id.mTvMonthBabyPay), text(admin, R.id.mTvMonthNoPay)));
        // texts gives visible, non-empty TextViews depth first, so each class row yields rate,
        // name and both counts in layout order; e.g. 小一班 with one present and one absent shows
        // 50%, and 中一班 with two of two shows 100%.
        List<String> babies = texts(admin.requireView().findViewById(R.id.mRvStudentAttendanceList));
        assertEquals(Arrays.asList("50%", "阳光校区-小一班", "出勤", "1人", "缺勤", "1人",
                "100%", "阳光校区-中一班", "出勤", "2人", "缺勤", "0人"), babies);
        assertEquals(Arrays.asList("100%", "阳光校区", "出勤", "2人", "迟到", "1人", "缺勤", "0人"),
                texts(admin.requireView().findViewById(R.id.mLlTeacherAttendanceList)));
    }

    @Test
    public void teacherAttendanceIsHiddenWhenTheServerGivesNone() throws Exception {
        AdminFragment admin = openAsTeacher(AdminFragment.class, "/admin/home/AdminFragment");
        View section = admin.requireView().findViewById(R.id.mLlTeacherAttendanceList);
        // The first load must show the campus before the data is changed, so the later GONE state
        // comes from the reload.
        waitUntil(() -> texts(section).contains("阳光校区"));
        // an ordinary teacher (role 3) gets no teacher attendance; a login refresh reloads the page
        SchoolServer.db().find("teachers", "teacherId", 1).addProperty("teacherRole", 3);
        LiveEventBus.get("refresh_admin").post(20);
        // Both the list and its enclosing section are expected to be hidden.
        waitUntil(() -> section.getVisibility() == View.GONE);
        assertEquals(View.GONE, admin.requireView().findViewById(R.id.mClTeacherAttendance).getVisibility());
    }

    @Test
    public void linksOpenTheirScreens() throws Exception {
        AdminFragment admin = openAsTeacher(AdminFragment.class, "/admin/home/AdminFragment");
        ProxyActivity activity = (ProxyActivity) admin.requireActivity();
        waitUntil(() -> texts(admin.requireView()).contains("阳光校区-小一班"));

        admin.requireView().findViewById(R.id.mTvBabyCheckMore).performClick();
        AttendanceBabyListFragment babies = waitForTop(activity, AttendanceBabyListFragment.class);
        waitUntil(() -> texts(babies.requireView()).contains("阳光校区-中一班"));
        assertTrue(texts(babies.requireView()).contains("阳光校区-小一班"));
        // Each link is opened, checked and popped, and the admin page is waited for again before
        // its next link is clicked.
        babies.pop();

        waitForTop(activity, AdminFragment.class).requireView().findViewById(R.id.mTvCheckPayDetail).performClick();
        AdminPayInfoFragment pays = waitForTop(activity, AdminPayInfoFragment.class);
        waitUntil(() -> texts(pays.requireView()).contains("800"));
        // Texts containing a colon are filtered out, leaving name, campus, class and amount for
        // each row.
        List<String> rows = texts(pays.requireView().findViewById(R.id.mRvList));
        // this month's payments, newest first
        assertEquals(Arrays.asList("陈乐乐", "阳光校区", "中一班", "800", "张小米", "阳光校区", "小一班", "1200"),
                rows.stream().filter(t -> !t.contains(":")).collect(java.util.stream.Collectors.toList()));
        pays.pop();

        waitForTop(activity, AdminFragment.class).requireView().findViewById(R.id.mTvTeacherCheckMore).performClick();
        waitForTop(activity, AttendanceTeacherListFragment.class).pop();

        // Child 1 is the second class row, 中一班 in the order asserted in the first test, whose
        // class id is expected to be 2.
        View classes = waitForTop(activity, AdminFragment.class).requireView().findViewById(R.id.mRvStudentAttendanceList);
        ((android.view.ViewGroup) classes).getChildAt(1).performClick();
        BabyAttendanceDetailFragment detail = waitForTop(activity, BabyAttendanceDetailFragment.class);
        assertEquals(2, detail.getArguments().getInt("extra_clazz_id"));
    }
}
