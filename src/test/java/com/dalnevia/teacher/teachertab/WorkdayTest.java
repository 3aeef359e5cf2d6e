/*
 * Covers the daily work reports: adding one, listing it under mine, editing it, and the
 * all-reports view by role. addListEdit submits a report, goes from the hub it lands on to its own
 * list, and edits one field. It then checks the list and the server's stored record. allReports
 * checks the hub and the list as a principal, then sets role 3 in both the db and the saved
 * account. As a teacher, the entry is hidden, and opening its route directly is refused.
 */
package com.dalnevia.teacher.teachertab;

import static com.dalnevia.teacher.TestSupport.openAsTeacher;
import static com.dalnevia.teacher.TestSupport.waitUntil;
import static com.dalnevia.teacher.teachertab.Tab.*;
import static org.junit.Assert.*;

import android.view.View;
import com.dalnevia.teacher.R;
import com.dalnevia.teacher.server.SchoolServer;
import com.dalnevia.teacher.teacher.workday.AllWorkdayFragment;
import com.dalnevia.teacher.teacher.workday.MineWorkdayFragment;
import com.dalnevia.teacher.teacher.workday.WorkdayFragment;
import com.dalnevia.teacher.teacher.workday.add.AddWorkdayFragment;
import com.dalnevia.teacher.teacher.workday.edit.EditWorkdayFragment;
import com.dalnevia.teacher.TestSupport;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorkdayTest {
    @After public void down() { TestSupport.close(); }

    /** Add a report; it is listed under mine; editing it returns the edited report to the list and the server. */
    @Test
    public void addListEdit() throws Exception {
        AddWorkdayFragment a = openAsTeacher(AddWorkdayFragment.class, "/workday/AddWorkdayFragment");
        type(a, R.id.mEtTodayCompleteWork, "晨检与早操");
        type(a, R.id.mEtUnfinishedWork, "无");
        type(a, R.id.mEtTomorrowWorkPlan, "家长会");
        click(a, R.id.mTvAddWorkday);
        waitToast("提交成功!");
        // After a successful submit the add page gives way to the hub, which the test waits for as
        // the top page.
        WorkdayFragment hub = waitTop(a, WorkdayFragment.class);
        click(hub, R.id.mMineWorkday);
        MineWorkdayFragment mine = waitTop(hub, MineWorkdayFragment.class);
        // Each row shows a field with its label prefixed, so the list is matched on the labelled
        // text.
        assertTrue(rows(mine, R.id.mRvList, 1).contains("今日完成：晨检与早操"));
        row(mine, R.id.mRvList, 0).performClick();
        EditWorkdayFragment e = waitTop(mine, EditWorkdayFragment.class);
        assertEquals("家长会", text(e, R.id.mEtTomorrowWorkPlan));
        type(e, R.id.mEtTomorrowWorkPlan, "家长会与备课");
        click(e, R.id.mTvSubmit);
        waitToast("修改成功");
        waitTop(e, MineWorkdayFragment.class);
        // rows is retried inside waitUntil, because the list only shows the edited plan once it
        // has loaded again.
        waitUntil(() -> rows(mine, R.id.mRvList, 1).contains("明日计划：家长会与备课"));
        // The stored record with id 2 must hold the edited plan.
        assertEquals("家长会与备课", SchoolServer.db().find("workdays", "id", 2).get("tomorrowPlan").getAsString());
    }

    /** All reports: shown to a principal with every teacher's reports, paged; hidden from a teacher, whom the server refuses too. */
    @Test
    public void allReports() throws Exception {
        WorkdayFragment hub = openAsTeacher(WorkdayFragment.class, "/workday/WorkdayFragment");
        assertEquals(View.VISIBLE, hub.requireView().findViewById(R.id.mAllWorkday).getVisibility());
        click(hub, R.id.mAllWorkday);
        AllWorkdayFragment all = waitTop(hub, AllWorkdayFragment.class);
        // For the principal, the only row belongs to another teacher and starts with her name and
        // date.
        assertTrue(rows(all, R.id.mRvList, 1).get(0).startsWith("李娜 2024-04-01"));
        // Role 3 is set both in the server's db and, through open, on the saved account, so the
        // page and the server see the same role.
        SchoolServer.db().find("teachers", "teacherId", 1).addProperty("teacherRole", 3);
        WorkdayFragment teacherHub = open(all, WorkdayFragment.class, "/workday/WorkdayFragment", t -> t.setTeacherRole(3));
        assertEquals(View.GONE, teacherHub.requireView().findViewById(R.id.mAllWorkday).getVisibility());
        // Opening the all-reports route directly still ends in the refusal toast, so the server
        // refuses as well as the hub hiding the entry.
        open(teacherHub, AllWorkdayFragment.class, "/workday/AllWorkdayFragment", t -> {});
        waitToast("只有园长可以查看全部日报");
    }
}
