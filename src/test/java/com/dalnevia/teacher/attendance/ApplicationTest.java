/*
 * Robolectric tests for leave and overtime applications: filling and checking the two forms, the
 * applicant's record list and detail, and deciding applications as an approver. Forms are filled
 * by setting EditText text and by pick(), which taps a time item and drives the date dialog. After
 * a submit, each test checks both the records screen and the entry stored in the SchoolServer
 * "attences" list, found by its explain text through application(). The last test calls the
 * attendance API directly and reads each reply through AttendanceTest.outcome.
 */
package com.dalnevia.teacher.attendance;

import static com.dalnevia.teacher.TestSupport.*;
import static com.dalnevia.teacher.attendance.AttendanceTest.outcome;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.dalnevia.teacher.R;
import com.dalnevia.teacher.core.router.Router;
import com.dalnevia.teacher.server.SchoolServer;
import com.dalnevia.teacher.service.api.IAttendanceApi;
import com.dalnevia.teacher.teacher.attendance.AttendanceApiKt;
import com.dalnevia.teacher.teacher.attendance.apply.applyreord.ApplyRecordFragment;
import com.dalnevia.teacher.teacher.attendance.apply.applyreord.detail.ApplyRecordDetailFragment;
import com.dalnevia.teacher.teacher.attendance.apply.approval.ApprovalFragment;
import com.dalnevia.teacher.teacher.attendance.apply.approval.detail.ApprovalDetailFragment;
import com.dalnevia.teacher.teacher.attendance.apply.approval.record.ApprovalRecordFragment;
import com.dalnevia.teacher.teacher.attendance.apply.leave.LeaveApplyFragment;
import com.dalnevia.teacher.teacher.attendance.apply.overtime.OvertimeApplyFragment;
import com.dalnevia.teacher.ui.base.ProxyActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

/** Leave and overtime requests, my applications and their approval (teacher 王丽 audits 李娜's; 赵园长 audits hers). */
@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {
    /**
     * Next year, so the picked dates always lie after today. Expected texts are built from it with
     * zero-padded month and day, for example YEAR + "-01-10 09:00" for January 10 at 09:00.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR) + 1;

    @After
    public void stop() {
        close();
    }

    private static JsonObject application(String explain) {
        // A linear scan that returns the first stored record whose explain matches, or null if
        // none does. Each record needs an explain field, because get() returns null for a missing
        // key.
        for (JsonElement e : SchoolServer.db().list("attences")) {
            if (e.getAsJsonObject().get("explain").getAsString().equals(explain)) return e.getAsJsonObject();
        }
        return null;
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static void pick(Fragment form, int item, int... values) {
        form.requireView().findViewById(item).performClick();
        // The values go to pickDate in the order given; the tests pass year, month, day, hour and
        // minute.
        pickDate(form.requireActivity(), values);
    }

    @Test
    public void overtimeRequestIsSubmittedAndListed() throws Exception {
        OvertimeApplyFragment form = openAsTeacher(OvertimeApplyFragment.class, "/attendance/OvertimeApplyFragment");
        View root = form.requireView();
        // The approver's role and name are filled in before anything is typed.
        assertTrue(texts(root).containsAll(Arrays.asList("园长", "赵园长")));
        pick(form, R.id.mStartTimeItem, YEAR, 1, 10, 9, 0);
        pick(form, R.id.mEndTimeItem, YEAR, 1, 10, 18, 30);
        assertTrue(texts(root).containsAll(Arrays.asList(YEAR + "-01-10 09:00", YEAR + "-01-10 18:30")));
        type(root, R.id.mEtLeaveDuration, "1");
        type(root, R.id.mEtOvertimeReason, "布置活动室");
        root.findViewById(R.id.mTvSubmit).performClick();
        // A successful submit replaces the form with the records list.
        ApplyRecordFragment records = waitForTop((ProxyActivity) form.requireActivity(), ApplyRecordFragment.class);
        waitUntil(() -> texts(records.requireView()).contains("加班申请"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("加班申请", "待审批", "开始时间：" + YEAR + "-01-10 09:00", "结束时间：" + YEAR + "-01-10 18:30"),
                texts(records.requireView()).subList(1, 5));
        JsonObject saved = application("布置活动室");
        // type and state are compared as ints, but the duration stays the string that was typed.
        assertEquals(Arrays.asList(2, 1, "1"), Arrays.asList(saved.get("type").getAsInt(), saved.get("state").getAsInt(),
                saved.get("timeInterval").getAsString()));
    }

    @Test
    public void overtimeFormChecksBeforeSubmitting() throws Exception {
        OvertimeApplyFragment form = openAsTeacher(OvertimeApplyFragment.class, "/attendance/OvertimeApplyFragment");
        View root = form.requireView();
        root.findViewById(R.id.mTvSubmit).performClick();
        // The checks run in a fixed order (days, start time, end time, reason), and each submit
        // reports only the first one that fails.
        assertEquals("请输入天数", ShadowToast.getTextOfLatestToast());
        type(root, R.id.mEtLeaveDuration, "0.5");
        root.findViewById(R.id.mTvSubmit).performClick();
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        // A lone "." counts as no number, so the days check fires again even after a start time
        // was asked for.
        type(root, R.id.mEtLeaveDuration, ".");
        root.findViewById(R.id.mTvSubmit).performClick();
        assertEquals("请输入天数", ShadowToast.getTextOfLatestToast());
        type(root, R.id.mEtLeaveDuration, "0.5");
        pick(form, R.id.mStartTimeItem, YEAR, 1, 10, 9, 0);
        // an end before the start is refused and not kept
        pick(form, R.id.mEndTimeItem, YEAR, 1, 10, 8, 0);
        assertEquals("结束时间必须晚于开始时间", ShadowToast.getTextOfLatestToast());
        root.findViewById(R.id.mTvSubmit).performClick();
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.mEndTimeItem, YEAR, 1, 10, 12, 0);
        root.findViewById(R.id.mTvSubmit).performClick();
        assertEquals("请输入加班原因", ShadowToast.getTextOfLatestToast());
        // None of the refused submits stored anything, so the store holds only its seeded records.
        assertEquals(4, SchoolServer.db().list("attences").size());
    }

    @Test
    public void leaveRequestNeedsItsTypeAndIsListed() throws Exception {
        LeaveApplyFragment form = openAsTeacher(LeaveApplyFragment.class, "/attendance/LeaveApplyFragment");
        View root = form.requireView();
        pick(form, R.id.mStartTimeItem, YEAR, 2, 3, 9, 0);
        pick(form, R.id.mEndTimeItem, YEAR, 2, 4, 18, 0);
        // The duration check runs before the type check, so "." is refused first.
        type(root, R.id.mEtTimeInterval, ".");
        root.findViewById(R.id.mTvSubmit).performClick();
        assertEquals("请输入请假时长", ShadowToast.getTextOfLatestToast());
        type(root, R.id.mEtTimeInterval, "2");
        type(root, R.id.mEtLeaveReason, "回老家");
        root.findViewById(R.id.mTvSubmit).performClick();
        // Once duration and reason pass, submit stops at the missing leave type.
        assertEquals("请选择请假类型", ShadowToast.getTextOfLatestToast());
        root.findViewById(R.id.mLeaveItem).performClick();
        View window = form.requireActivity().getWindow().getDecorView();
        // The type chooser is searched in the window's decor view, since its entries are not in
        // the form's own view.
        waitUntil(() -> find(window, "病假") != null);
        clickText(window, "病假");
        waitUntil(() -> texts(root).contains("病假"));
        root.findViewById(R.id.mTvSubmit).performClick();
        ApplyRecordFragment records = waitForTop((ProxyActivity) form.requireActivity(), ApplyRecordFragment.class);
        waitUntil(() -> texts(records.requireView()).contains("开始时间：" + YEAR + "-02-03 09:00"));
        JsonObject saved = application("回老家");
        // The chosen type is stored as leaveType next to type, and the duration is again kept as
        // the typed string.
        assertEquals(Arrays.asList(1, 2, "2"), Arrays.asList(saved.get("type").getAsInt(), saved.get("leaveType").getAsInt(),
                saved.get("timeInterval").getAsString()));
    }

    @Test
    public void myApplicationOpensItsDetail() throws Exception {
        ApplyRecordFragment records = openAsTeacher(ApplyRecordFragment.class, "/attendance/ApplyRecordFragment");
        View root = records.requireView();
        waitUntil(() -> texts(root).contains("请假申请"));
        // The seeded application is shown as already approved in the list.
        assertTrue(texts(root).contains("审批已通过"));
        clickItem(root, "请假申请");
        ApplyRecordDetailFragment detail = waitForTop((ProxyActivity) records.requireActivity(), ApplyRecordDetailFragment.class);
        waitUntil(() -> texts(detail.requireView()).contains("请假详情"));
        assertTrue(texts(detail.requireView()).containsAll(Arrays.asList("王老师的请假申请", "审批已通过", "时长(天)：2",
                "请假类型:病假", "请假原因：感冒发烧", "发起人", "王丽(王老师)", "审批人", "赵园长", "校长 已同意")));
    }

    @Test
    public void approvingMovesTheApplicationToTheRecords() throws Exception {
        ApprovalFragment pending = openAsTeacher(ApprovalFragment.class, "/attendance/ApprovalFragment");
        ProxyActivity activity = (ProxyActivity) pending.requireActivity();
        waitUntil(() -> texts(pending.requireView()).contains("李娜的请假申请"));
        // Only pending applications of teachers this approver audits are listed, so the other
        // application of the same teacher is missing.
        assertFalse(texts(pending.requireView()).contains("李娜的加班申请"));
        clickItem(pending.requireView(), "李娜的请假申请");
        ApprovalDetailFragment detail = waitForTop(activity, ApprovalDetailFragment.class);
        assertTrue(texts(detail.requireView()).containsAll(Arrays.asList("待审批", "请假类型：事假", "请假原因：家中有事")));
        clickText(detail.requireView(), "同意");
        // Deciding returns to the pending list, which must then drop the decided application.
        waitForTop(activity, ApprovalFragment.class);
        assertEquals("已同意", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> !texts(pending.requireView()).contains("李娜的请假申请"));
        // After agreeing, the stored state is 3, and checkTeacherId is set to the approver's id.
        assertEquals(Arrays.asList(3, 1), Arrays.asList(application("家中有事").get("state").getAsInt(),
                application("家中有事").get("checkTeacherId").getAsInt()));

        // The decided list is opened by route through the support delegate, on top of the pending
        // list.
        activity.getSupportDelegate().start(Router.RouteNavigator.buildFragment("/attendance/ApprovalRecordFragment"));
        ApprovalRecordFragment done = waitForTop(activity, ApprovalRecordFragment.class);
        waitUntil(() -> texts(done.requireView()).containsAll(Arrays.asList("李娜的请假申请", "李娜的加班申请")));
        clickItem(done.requireView(), "李娜的请假申请");
        ApprovalDetailFragment processed = waitForTop(activity, ApprovalDetailFragment.class);
        assertTrue(texts(processed.requireView()).contains("审批已通过"));
        // texts() gives whole strings, so this checks that no separate agree button remains;
        // longer texts that contain the word do not match.
        assertFalse(texts(processed.requireView()).contains("同意"));
    }

    @Test
    public void onlyThePendingApplicationsOfMyTeachersCanBeDecided() throws Exception {
        // The screen is opened only for its setup; the returned fragment is not used.
        openAsTeacher(ApprovalFragment.class, "/attendance/ApprovalFragment");
        IAttendanceApi api = AttendanceApiKt.attendanceApi();
        // Each reply is reduced by outcome() to "" on success or to the refusal message.
        assertEquals("无权审批该申请", outcome(api.approve(3, 3)));
        assertEquals("", outcome(api.approve(1, 2)));
        // The accepted call leaves the stored state at 2, its second argument; a later call for
        // the same application is refused as already decided.
        assertEquals(2, application("家中有事").get("state").getAsInt());
        assertEquals("该申请已审批", outcome(api.approve(1, 3)));
    }
}
