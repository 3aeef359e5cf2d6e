/*
 * Robolectric tests for the admin attendance screens: the per-campus teacher summary, its
 * per-teacher detail, paging through campuses, and a class's children split into clocked and
 * not-clocked tabs. A date is changed by opening the screen's date dialog and letting pickDay turn
 * its NumberPicker wheels and confirm. Results are read through rows(), which returns the texts of
 * the screen's mRvList while that list is shown. Some tests add records straight to the
 * SchoolServer store, then refresh the screen and wait for the change.
 */
package com.dalnevia.teacher.admin;

import static com.dalnevia.teacher.TestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;

import com.dalnevia.teacher.R;
import com.dalnevia.teacher.admin.babymore.detail.BabyAttendanceDetailFragment;
import com.dalnevia.teacher.admin.babymore.detail.notimecard.BabyAttendanceNoStatusFragment;
import com.dalnevia.teacher.admin.babymore.detail.timecard.BabyAttendanceStatusFragment;
import com.dalnevia.teacher.admin.teachermore.AttendanceTeacherListFragment;
import com.dalnevia.teacher.admin.teachermore.detail.AttendanceTeacherDetailFragment;
import com.dalnevia.teacher.common.utils.DateUtils;
import com.dalnevia.teacher.server.SchoolServer;
import com.dalnevia.teacher.ui.base.ProxyActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import kotlin.Pair;

@RunWith(RobolectricTestRunner.class)
public class AttendanceScreensTest {
    @After
    public void stop() {
        close();
    }

    /** Turns the open date picker's wheels to the given day and confirms. */
    private static void pickDay(ProxyActivity activity, Calendar day) {
        // Wheels are used in the order collectWheels finds them: first year, then month, then day.
        List<NumberPicker> wheels = new ArrayList<>();
        collectWheels(activity.findViewById(android.R.id.content), wheels);
        wheels.get(0).setValue(day.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based while the month wheel counts from one. March is 2 in
        // Calendar and is set as 3 here.
        wheels.get(1).setValue(day.get(Calendar.MONTH) + 1);
        // setValue keeps a value inside the wheel's range, so the day wheel's maximum is raised to
        // 31 first. Otherwise a day such as 31 would be altered while the wheel still has a
        // shorter month's maximum.
        wheels.get(2).setMaxValue(31);
        wheels.get(2).setValue(day.get(Calendar.DAY_OF_MONTH));
        // The dialog is confirmed by clicking the view that shows the confirm text anywhere under
        // the content view.
        clickText(activity.findViewById(android.R.id.content), "确定");
    }

    /**
     * Depth-first in child-index order, so the wheels come out in layout order. A NumberPicker's
     * own children are not searched.
     */
    private static void collectWheels(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) out.add((NumberPicker) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectWheels(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * Each call builds a fresh Calendar at the current time minus one day. Callers that call it
     * twice get the same date unless midnight passes between the calls.
     */
    private static Calendar yesterday() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        return day;
    }

    /** The rows a list shows; none while its empty view stands in for it. */
    private static List<String> rows(Fragment f) {
        View list = f.requireView().findViewById(R.id.mRvList);
        // isShown() is false when the list or any ancestor is hidden, so old row texts are not
        // returned while the empty view stands in.
        return list.isShown() ? texts(list) : new java.util.ArrayList<>();
    }

    @Test
    public void teacherAttendanceOfAPickedDayAndItsDetail() throws Exception {
        AttendanceTeacherListFragment list = openAsTeacher(AttendanceTeacherListFragment.class, "/admin/AttendanceTeacherListFragment");
        ProxyActivity activity = (ProxyActivity) list.requireActivity();
        // The exact row list is asserted only after the campus row appears, so a half-loaded list
        // does not fail the comparison.
        waitUntil(() -> rows(list).contains("校区:阳光校区"));
        assertEquals(Arrays.asList("100%", "校区:阳光校区", "出勤", "2人", "迟到", "1人", "请假", "0人", "缺勤", "0人"), rows(list));

        list.requireView().findViewById(R.id.mClAttendanceTimeLayout).performClick();
        pickDay(activity, yesterday());
        // The expected header uses the same pattern and the same day that pickDay set.
        String shown = DateUtils.format(yesterday().getTime(), "yyyy年MM月dd日");
        assertTrue(texts(list.requireView()).contains(shown));
        // yesterday teacher 1 has no clock record (absent) and teacher 2 was on leave
        waitUntil(() -> rows(list).contains("0%"));
        assertEquals(Arrays.asList("0%", "校区:阳光校区", "出勤", "0人", "迟到", "0人", "请假", "1人", "缺勤", "1人"), rows(list));

        ((ViewGroup) list.requireView().findViewById(R.id.mRvList)).getChildAt(0).performClick();
        AttendanceTeacherDetailFragment detail = waitForTop(activity, AttendanceTeacherDetailFragment.class);
        waitUntil(() -> rows(detail).contains("王丽"));
        assertEquals(Arrays.asList("王丽", "缺勤", "李娜", "请假"), rows(detail));
        // The detail header joins the campus name, one space and the date string from the list
        // screen.
        assertTrue(texts(detail.requireView()).contains("阳光校区 " + shown));

        // an approved leave covering the day turns the absence into leave
        JsonObject leave = new JsonObject();
        String day = DateUtils.format(yesterday().getTime(), "yyyy-MM-dd");
        // addProperty with strings stores every field, the ids included, as a JSON string. The
        // leave spans 09:00 to 18:00 of the picked day.
        for (String[] kv : new String[][]{{"teacherId", "1"}, {"type", "1"}, {"state", "3"}, {"startTime", day + " 09:00:00"}, {"endTime", day + " 18:00:00"}}) {
            leave.addProperty(kv[0], kv[1]);
        }
        // The record goes straight into the server's store, so the open detail does not see it
        // until the refresh on the next line.
        SchoolServer.db().list("attences").add(leave);
        detail.refreshLayout.autoRefresh();
        // The wait uses equals rather than contains because the teacher's name is already on
        // screen before the refresh.
        waitUntil(() -> rows(detail).equals(Arrays.asList("王丽", "请假", "李娜", "请假")));
    }

    @Test
    public void teacherAttendanceRefreshesAndPagesThroughCampuses() throws Exception {
        AttendanceTeacherListFragment list = openAsTeacher(AttendanceTeacherListFragment.class, "/admin/AttendanceTeacherListFragment");
        waitUntil(() -> rows(list).contains("校区:阳光校区"));
        JsonObject campus = new JsonObject();
        campus.addProperty("campusId", 2);
        campus.addProperty("campusName", "星光校区");
        // The second campus is added before the page size drops to 1. The refresh then serves one
        // campus per page: the first page, then the added one, then an empty page.
        SchoolServer.db().list("campuses").add(campus);
        list.getPageStrategy().setPageSize(1);

        list.refreshLayout.autoRefresh();
        waitUntil(() -> !list.refreshLayout.isRefreshing());
        // After the refresh, only the first page of one campus is in the adapter.
        assertEquals(1, list.getAdapter().getData().size());
        list.refreshLayout.autoLoadMore();
        // Loading more appends the second page instead of replacing the first, so the count grows
        // to 2.
        waitUntil(() -> list.getAdapter().getData().size() == 2);
        assertTrue(rows(list).contains("校区:星光校区"));
        // the third page is empty: nothing is added and paging stops
        list.refreshLayout.autoLoadMore();
        waitUntil(() -> !list.refreshLayout.isLoading());
        assertEquals(2, list.getAdapter().getData().size());
        // Once the empty page has come back, autoLoadMore() can no longer start a load and returns
        // false.
        assertFalse(list.refreshLayout.autoLoadMore());
    }

    private static <T extends Fragment> T tab(BabyAttendanceDetailFragment detail, Class<T> type) {
        // Only the first child fragment of the given type is returned. A missing tab fails the
        // test with the tab's class name, not with a null.
        for (Fragment f : detail.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    @Test
    public void babyAttendanceOfAClassInTwoTabs() throws Exception {
        BabyAttendanceDetailFragment detail = openAsTeacher(BabyAttendanceDetailFragment.class,
                "/admin/BabyAttendanceDetailFragment", new Pair<>("extra_clazz_id", 1));
        ProxyActivity activity = (ProxyActivity) detail.requireActivity();
        // Both tabs must be attached before they can be looked up.
        waitUntil(() -> detail.getChildFragmentManager().getFragments().size() == 2);
        BabyAttendanceStatusFragment clocked = tab(detail, BabyAttendanceStatusFragment.class);
        BabyAttendanceNoStatusFragment notClocked = tab(detail, BabyAttendanceNoStatusFragment.class);
        // the tabs may first show the last lists posted; wait for this class's
        waitUntil(() -> rows(clocked).equals(Arrays.asList("张小米", "08:05")));
        assertEquals(Arrays.asList("刘果果", "未打卡"), rows(notClocked));

        // yesterday both children of the class clocked in: the 未打卡 tab empties
        detail.requireView().findViewById(R.id.mLlTime).performClick();
        pickDay(activity, yesterday());
        waitUntil(() -> rows(clocked).contains("刘果果"));
        assertEquals(Arrays.asList("张小米", "08:01", "刘果果", "08:30"), rows(clocked));
        assertEquals(Arrays.asList(), rows(notClocked));

        ((ViewGroup) clocked.requireView().findViewById(R.id.mRvList)).getChildAt(1).performClick();
        waitUntil(() -> activity.getTopFragment().getClass().getSimpleName().equals("TimeCardStatisticsDetailFragment"));
        assertEquals(2, ((Fragment) activity.getTopFragment()).getArguments().getInt("extra_id"));
    }

    @Test
    public void aDayWithoutClocksShowsTheEmptyTextUntilADayWithClocks() throws Exception {
        // Class 2 is used here; its children have clock records today and none yesterday.
        BabyAttendanceDetailFragment detail = openAsTeacher(BabyAttendanceDetailFragment.class,
                "/admin/BabyAttendanceDetailFragment", new Pair<>("extra_clazz_id", 2));
        ProxyActivity activity = (ProxyActivity) detail.requireActivity();
        waitUntil(() -> detail.getChildFragmentManager().getFragments().size() == 2);
        BabyAttendanceStatusFragment clocked = tab(detail, BabyAttendanceStatusFragment.class);
        waitUntil(() -> rows(clocked).equals(Arrays.asList("陈乐乐", "08:12", "周朵朵", "08:20")));

        detail.requireView().findViewById(R.id.mLlTime).performClick();
        pickDay(activity, yesterday());
        waitUntil(() -> texts(clocked.requireView()).contains("暂无宝宝打卡~"));
        // With no clock records that day, every child of the class moves to the not-clocked tab,
        // marked as not clocked.
        assertEquals(Arrays.asList("陈乐乐", "未打卡", "周朵朵", "未打卡"), rows(tab(detail, BabyAttendanceNoStatusFragment.class)));

        detail.requireView().findViewById(R.id.mLlTime).performClick();
        // Picking today again must bring the clocked rows back and remove the empty text.
        pickDay(activity, Calendar.getInstance());
        waitUntil(() -> !texts(clocked.requireView()).contains("暂无宝宝打卡~"));
        assertEquals(Arrays.asList("陈乐乐", "08:12", "周朵朵", "08:20"), rows(clocked));
    }
}
