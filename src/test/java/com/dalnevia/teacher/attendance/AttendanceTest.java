/*
 * Robolectric tests for the teacher's attendance host and the screens it reaches: tab switching,
 * clocking in a child with a temperature, the apply menu, the clocked and not-clocked statistics
 * pages, a child's month calendar and the health detail. Rows are read from rendered text: row()
 * climbs from a text to its RecyclerView item, names() takes each item's first text, and page()
 * finds a statistics page by its state argument. outcome() turns an RxJava Observable reply into
 * "" or the error message, and ApplicationTest also uses it.
 */
package com.dalnevia.teacher.attendance;

import static com.dalnevia.teacher.TestSupport.*;
import static org.junit.Assert.*;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalnevia.teacher.R;
import com.dalnevia.teacher.teacher.attendance.AttendanceFragment;
import com.dalnevia.teacher.teacher.attendance.AttendanceApiKt;
import com.dalnevia.teacher.teacher.attendance.apply.applyreord.ApplyRecordFragment;
import com.dalnevia.teacher.teacher.attendance.apply.applyreord.detail.ApplyRecordDetailFragment;
import com.dalnevia.teacher.teacher.attendance.apply.approval.ApprovalFragment;
import com.dalnevia.teacher.teacher.attendance.apply.approval.record.ApprovalRecordFragment;
import com.dalnevia.teacher.teacher.attendance.apply.leave.LeaveApplyFragment;
import com.dalnevia.teacher.teacher.attendance.apply.overtime.OvertimeApplyFragment;
import com.dalnevia.teacher.teacher.attendance.healthy.HealthyDetailFragment;
import com.dalnevia.teacher.teacher.attendance.statistics.StatisticsFragment;
import com.dalnevia.teacher.teacher.attendance.statistics.detail.TimeCardStatisticsDetailFragment;
import com.dalnevia.teacher.teacher.attendance.statistics.timecard.TimeCardStatisticsFragment;
import com.dalnevia.teacher.ui.base.ProxyActivity;
import com.dalnevia.teacher.ui.calendar.CalendarPainter;
import com.dalnevia.teacher.ui.widget.BottomTabLayout;
import com.dalnevia.teacher.ui.widget.TitleBar;
import com.necer.calendar.Miui10Calendar;
import com.necer.enumeration.CalendarState;

import kotlin.Pair;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

/** The attendance host: clock-in, the apply menu, statistics and a child's calendar (teacher 王丽, classes 1 and 2). */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {
    @After
    public void stop() {
        close();
    }

    /** The row (item view) of a list that shows the text. */
    private static View row(View root, String text) {
        View view = find(root, text);
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** "" when the server takes the request, else why it refused (the reply comes on the main looper). */
    static String outcome(io.reactivex.Observable<?> request) {
        // The reference stays null until either callback runs. Success stores "", so null means
        // only that no reply has come yet.
        java.util.concurrent.atomic.AtomicReference<String> out = new java.util.concurrent.atomic.AtomicReference<>();
        // A failure stores its message. A failure without a message stores null, so the wait would
        // go on.
        request.subscribe(r -> out.set(""), e -> out.set(e.getMessage()));
        waitUntil(() -> out.get() != null);
        return out.get();
    }

    @Test
    public void tabsSwitchPageAndTitle() throws Exception {
        AttendanceFragment host = openAsTeacher(AttendanceFragment.class, "/attendance/AttendanceFragment");
        View root = host.requireView();
        TitleBar title = root.findViewById(R.id.mTitleBar);
        BottomTabLayout tabs = root.findViewById(R.id.mTabs);
        // The child list must load before the titles are checked, so the first tab's content is
        // known to be on screen.
        waitUntil(() -> texts(root).contains("刘果果"));
        assertEquals("打卡", title.getTitle().toString());
        tabs.selectTab(1);
        // Selecting the tab is not enough; idle() runs queued work so the page and title switch
        // before the checks.
        idle();
        assertEquals("申请", title.getTitle().toString());
        assertTrue(texts(root).contains("审批记录"));
        // The clock-in list belongs to the first tab, so its child names are gone on the apply
        // tab.
        assertFalse(texts(root).contains("刘果果"));
        tabs.selectTab(2);
        waitUntil(() -> texts(root).contains("周朵朵"));
        assertEquals("统计", title.getTitle().toString());
        assertTrue(texts(root).containsAll(Arrays.asList("已打卡", "未打卡")));
    }

    @Test
    public void clockInRecordsTheChildWithTemperature() throws Exception {
        View root = openAsTeacher(AttendanceFragment.class, "/attendance/AttendanceFragment").requireView();
        waitUntil(() -> texts(root).contains("未打卡"));
        assertTrue(texts(root).contains("08:05:00  36.5℃"));
        // An already clocked child has its clock-in button hidden.
        assertEquals(View.GONE, row(root, "张小米").findViewById(R.id.mTvClockIn).getVisibility());
        row(root, "刘果果").findViewById(R.id.mTvClockIn).performClick();
        // Clicking without a temperature stops with a prompt and sends nothing.
        assertEquals("请输入体温", ShadowToast.getTextOfLatestToast());
        ((EditText) root.findViewById(R.id.mEtTemperature)).setText("36.9");
        row(root, "刘果果").findViewById(R.id.mTvClockIn).performClick();
        waitUntil(() -> !texts(root).contains("未打卡"));
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
        // The third text of the row is the time and temperature. Only the temperature suffix is
        // checked because the time is the moment of the click.
        assertTrue(texts(row(root, "刘果果")).get(2).endsWith("  36.9℃"));
        // a second clock-in the same day is refused
        assertEquals("今天已打卡", outcome(AttendanceApiKt.attendanceApi().clockIn(2, 37f)));
    }

    @Test
    public void applyMenuOpensEachScreen() throws Exception {
        AttendanceFragment host = openAsTeacher(AttendanceFragment.class, "/attendance/AttendanceFragment");
        ProxyActivity activity = (ProxyActivity) host.requireActivity();
        ((BottomTabLayout) host.requireView().findViewById(R.id.mTabs)).selectTab(1);
        idle();
        Object[][] entries = {{"加班申请", OvertimeApplyFragment.class}, {"请假申请", LeaveApplyFragment.class},
                {"申请记录", ApplyRecordFragment.class}, {"审批", ApprovalFragment.class}, {"审批记录", ApprovalRecordFragment.class}};
        for (Object[] entry : entries) {
            clickItem(host.requireView(), (String) entry[0]);
            // Each entry must open its own screen, and the back press must bring the host back to
            // the top before the next entry is tapped.
            waitForTop(activity, (Class<?>) entry[1]);
            activity.onBackPressed();
            waitForTop(activity, AttendanceFragment.class);
        }
    }

    @Test
    public void statisticsPagesListADaysChildren() throws Exception {
        AttendanceFragment host = openAsTeacher(AttendanceFragment.class, "/attendance/AttendanceFragment");
        ProxyActivity activity = (ProxyActivity) host.requireActivity();
        ((BottomTabLayout) host.requireView().findViewById(R.id.mTabs)).selectTab(2);
        // page(host, 2) is null until that page has a view, so the wait checks for null before
        // reading its texts.
        waitUntil(() -> page(host, 2) != null && texts(page(host, 2).requireView()).contains("刘果果"));
        Fragment clocked = page(host, 1);
        waitUntil(() -> texts(clocked.requireView()).contains("周朵朵"));
        // names() reads only the child views the RecyclerView has laid out, which holds here
        // because the lists are short.
        assertEquals(Arrays.asList("张小米", "陈乐乐", "周朵朵"), names(clocked));
        assertEquals(Arrays.asList("刘果果"), names(page(host, 2)));
        clickText(host.requireView(), "未打卡");
        // Tapping the not-clocked label moves the pager to index 1.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) host.requireView().findViewById(R.id.mVpContent)).getCurrentItem());
        // yesterday: children 1 and 2 clocked in
        LocalDate day = LocalDate.now().minusDays(1);
        clocked.requireView().findViewById(R.id.mLlTime).performClick();
        // pickDate gets the month as 1 to 12 from LocalDate.getMonthValue().
        pickDate(activity, day.getYear(), day.getMonthValue(), day.getDayOfMonth());
        waitUntil(() -> names(clocked).equals(Arrays.asList("张小米", "刘果果")));
        // The date label uses LocalDate's ISO form, for example 2024-03-05.
        assertEquals(day.toString(), ((TextView) clocked.requireView().findViewById(R.id.mTvTime)).getText().toString());
        assertTrue(texts(clocked.requireView()).contains("08:30:00  36.7℃"));
        clickItem(clocked.requireView(), "刘果果");
        TimeCardStatisticsDetailFragment detail = waitForTop(activity, TimeCardStatisticsDetailFragment.class);
        // The tapped row passes that child's id as extra_id to the detail screen.
        assertEquals(2, detail.requireArguments().getInt("extra_id"));
    }

    /** The day's list of one state opens by its route. */
    @Test
    public void statisticsListOpensByItsRoute() throws Exception {
        TimeCardStatisticsFragment list = openAsTeacher(TimeCardStatisticsFragment.class, "/statistics/TimeCardStatisticsFragment",
                new Pair<>("extra_time_card_state", 2));
        waitUntil(() -> names(list).equals(Arrays.asList("刘果果")));
    }

    /** The statistics page for state 1 (已打卡) or 2 (未打卡). */
    private static Fragment page(AttendanceFragment host, int state) {
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (!(f instanceof StatisticsFragment)) continue;
            for (Fragment p : f.getChildFragmentManager().getFragments()) {
                // Only pages whose view exists are returned, so a page without a view is skipped.
                if (p instanceof TimeCardStatisticsFragment && p.requireArguments().getInt("extra_time_card_state") == state && p.getView() != null) return p;
            }
        }
        return null;
    }

    private static List<String> names(Fragment page) {
        List<String> names = new java.util.ArrayList<>();
        ViewGroup list = page.requireView().findViewById(R.id.mRvList);
        // Each child's first text is taken as the name.
        for (int i = 0; i < list.getChildCount(); i++) names.add(texts(list.getChildAt(i)).get(0));
        return names;
    }

    @Test
    public void calendarShowsTheDaysClockAndLeave() throws Exception {
        TimeCardStatisticsDetailFragment detail = openAsTeacher(TimeCardStatisticsDetailFragment.class,
                "/attendance/TimeCardStatisticsDetailFragment", new Pair<>("extra_baby_id", 2));
        ProxyActivity activity = (ProxyActivity) detail.requireActivity();
        View root = detail.requireView();
        LocalDate today = LocalDate.now();
        // On the first day of a month, yesterday belongs to the previous month. Then the month's
        // attendance count is 0 and yesterday's color is not checked.
        boolean yesterdayThisMonth = today.minusDays(1).getMonth() == today.getMonth();
        // child 2 clocked in yesterday and is on approved leave today
        waitUntil(() -> texts(root).contains("本月出勤" + (yesterdayThisMonth ? 1 : 0) + "天"));
        // With no clock record today, the temperature and time show placeholders.
        assertTrue(texts(root).containsAll(Arrays.asList("入园:--℃", "打卡时间:----")));
        Miui10Calendar calendar = root.findViewById(R.id.mCalendarView);
        // colorOf stays null until the painter has colored today, so the colors are read only
        // after that.
        waitUntil(() -> ((CalendarPainter) calendar.getCalendarPainter()).colorOf(new org.joda.time.LocalDate()) != null);
        CalendarPainter painter = (CalendarPainter) calendar.getCalendarPainter();
        assertEquals(Integer.valueOf(Color.parseColor("#FFBA3C")), painter.colorOf(new org.joda.time.LocalDate()));
        // Yesterday's clock-in is painted in a different color from today's leave, but only when
        // yesterday is in the shown month.
        if (yesterdayThisMonth) assertEquals(Integer.valueOf(Color.parseColor("#31D6D6")), painter.colorOf(new org.joda.time.LocalDate().minusDays(1)));

        // folded to a week the day's applications show below; previous and next turn a week
        assertEquals(CalendarState.MONTH, calendar.getCalendarState());
        // Tapping the sticky layout folds the month view into a week.
        root.findViewById(R.id.mStickyLayout).performClick();
        assertEquals(CalendarState.WEEK, calendar.getCalendarState());
        waitUntil(() -> texts(root).containsAll(Arrays.asList("爸爸提交的请假", "审批已通过")));
        root.findViewById(R.id.mFlPrePage).performClick();
        // Previous shows the date a week back, and today's application drops out of the list
        // below.
        waitUntil(() -> texts(root).contains(today.minusWeeks(1).toString()) && !texts(root).contains("爸爸提交的请假"));
        root.findViewById(R.id.mFlNextPage).performClick();
        // Next returns to today's week, and the application shows again.
        waitUntil(() -> texts(root).contains(today.toString()) && texts(root).contains("爸爸提交的请假"));

        clickItem(root, "爸爸提交的请假");
        ApplyRecordDetailFragment record = waitForTop(activity, ApplyRecordDetailFragment.class);
        waitUntil(() -> texts(record.requireView()).contains("刘果果爸爸的请假申请"));
        assertTrue(texts(record.requireView()).containsAll(Arrays.asList("请假详情", "刘强(刘果果爸爸)", "请假原因：孩子发烧")));
    }

    @Test
    public void healthLinkShowsTheDaysTemperatures() throws Exception {
        // This screen is opened with extra_id, not extra_baby_id, and then shows the day's clock
        // record instead of the calendar counts.
        TimeCardStatisticsDetailFragment detail = openAsTeacher(TimeCardStatisticsDetailFragment.class,
                "/attendance/TimeCardStatisticsDetailFragment", new Pair<>("extra_id", 1));
        View root = detail.requireView();
        waitUntil(() -> texts(root).contains("入园体温:36.5℃"));
        assertTrue(texts(root).contains("打卡时间:08:05:00"));
        // The link is matched by its full text, spaces and trailing arrows included.
        clickText(root, "今日健康考勤状况        >>");
        HealthyDetailFragment health = waitForTop((ProxyActivity) detail.requireActivity(), HealthyDetailFragment.class);
        waitUntil(() -> texts(health.requireView()).contains("36.5℃"));
        // The whole text list is compared in screen order, so any extra or reordered text fails
        // the test.
        assertEquals(Arrays.asList("健康详情", "张小米  " + LocalDate.now() + "  测温1次", "入园:", " 08:05:00", "36.5℃"),
                texts(health.requireView()));
    }
}
