/*
 * Robolectric tests of the teacher app's home screen. Before each test, setUp starts the fake
 * school server, grants permissions, turns off the service agreement, logs in and launches
 * ProxyActivity; after each test, TestSupport.close runs. Each test first waits for MainFragment
 * to reach the top of the activity. The tests then drive the bottom tab bar (R.id.mTabs) by
 * clicking titles and posting EventBus events. They check which child tab fragment is visible, the
 * unread badge, the message reload, the double back-press exit, logout, and recreation.
 */
package com.dalnevia.teacher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.fragment.app.Fragment;
import com.dalnevia.teacher.R;
import com.dalnevia.teacher.TestSupport;
import com.dalnevia.teacher.lib.config.AppConfig;
import com.dalnevia.teacher.lib.event.BaseEvent;
import com.dalnevia.teacher.lib.event.EventBusUtil;
import com.dalnevia.teacher.server.SchoolServer;
import com.dalnevia.teacher.ui.base.ProxyActivity;
import com.dalnevia.teacher.ui.fragment.MainFragment;
import com.dalnevia.teacher.ui.widget.BottomTabLayout;
import com.dalnevia.teacher.widget.badge.unread.UnreadCountKt;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @After public void down() { TestSupport.close(); }

    private ActivityController<ProxyActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TestSupport.grantPermissions();
        AppConfig.Companion.getInstance().setShowServiceAgreement(false);
        TestSupport.login();
        TestSupport.launch();
        // Read only after launch(), so every test drives the activity that setup started.
        controller = TestSupport.launched;
    }

    /**
     * Looked up on each call rather than cached, so after controller.recreate() it returns the new
     * activity's fragment instead of the destroyed one.
     */
    private MainFragment home() {
        return TestSupport.waitForTop(controller.get(), MainFragment.class);
    }

    /**
     * Collects the simple class names of child fragments that are not hidden; the tests expect
     * exactly one entry, e.g. ["MessageFragment"] right after launch.
     */
    private static List<String> shownTabs(MainFragment home) {
        List<String> shown = new ArrayList<>();
        for (Fragment f : home.getChildFragmentManager().getFragments()) if (!f.isHidden()) shown.add(f.getClass().getSimpleName());
        return shown;
    }

    @Test
    public void tabsSwitchAndShowTheUnreadCount() {
        MainFragment home = home();
        // All five tab fragments must be added before titles and visibility are checked, matching
        // the five titles asserted next.
        TestSupport.waitUntil(() -> home.getChildFragmentManager().getFragments().size() == 5);
        List<String> titles = TestSupport.texts(home.requireView().findViewById(R.id.mTabs));
        assertTrue(titles.containsAll(java.util.Arrays.asList("消息", "园务", "我的学生", "一日生活", "教师")));
        assertEquals(java.util.Collections.singletonList("MessageFragment"), shownTabs(home));
        TestSupport.clickRow(home.requireView().findViewById(R.id.mTabs), "教师");
        assertEquals(java.util.Collections.singletonList("TeacherFragment"), shownTabs(home));

        // Stores 3 as the unread count, posts the event, then idles so queued main-thread work
        // runs; only then is "3" expected among the tab bar's texts.
        UnreadCountKt.updateMsgCount(3);
        EventBusUtil.sendEvent(new BaseEvent(9));
        TestSupport.idle();
        assertTrue(TestSupport.texts(home.requireView().findViewById(R.id.mTabs)).contains("3"));
    }

    @Test
    public void reselectingTheMessageTabReloadsIt() {
        MainFragment home = home();
        // This text comes from the server's seeded notices, so seeing it means the first message
        // load has finished.
        TestSupport.waitUntil(() -> TestSupport.texts(home.requireView()).contains("老师很用心"));
        // A copy of notice 1 with a new id and content is added only after that first load, so it
        // can appear only if reselecting the already-selected message tab fetches again.
        com.google.gson.JsonObject notice = SchoolServer.db().find("notices", "noticeId", 1).deepCopy();
        notice.addProperty("noticeId", 9);
        notice.addProperty("content", "明天带水杯");
        SchoolServer.db().list("notices").add(notice);
        TestSupport.clickRow(home.requireView().findViewById(R.id.mTabs), "消息");
        TestSupport.waitUntil(() -> TestSupport.texts(home.requireView()).contains("明天带水杯"));
    }

    @Test
    public void backTwiceExits() {
        home();
        // First press only shows the toast and keeps the activity open; the second press finishes
        // it.
        controller.get().onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(controller.get().isFinishing());
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void logoutReturnsToLoginOnTheFirstTab() {
        MainFragment home = home();
        // Moving off the first tab first makes the later check of selected tab 0 show that logout
        // reset the selection.
        TestSupport.clickRow(home.requireView().findViewById(R.id.mTabs), "教师");
        EventBusUtil.sendEvent(new BaseEvent(5));
        TestSupport.waitUntil(() -> controller.get().getTopFragment().getClass().getSimpleName().equals("LoginFragment"));
        // The fragment obtained before logout is queried here; its tab bar is expected back on
        // index 0.
        assertEquals(0, ((BottomTabLayout) home.requireView().findViewById(R.id.mTabs)).getSelectedTab());
    }

    @Test
    public void tabsAreFoundAgainAfterRecreation() {
        // home() runs inside the condition, so each poll looks the fragment up again.
        TestSupport.waitUntil(() -> home().getChildFragmentManager().getFragments().size() == 5);
        TestSupport.clickRow(home().requireView().findViewById(R.id.mTabs), "我的学生");
        // After recreation, the selected tab (index 2) must be restored, and there must still be
        // five child fragments rather than duplicates.
        controller.recreate();
        MainFragment home = home();
        TestSupport.waitUntil(() -> home.getChildFragmentManager().getFragments().size() == 5);
        assertEquals(2, ((BottomTabLayout) home.requireView().findViewById(R.id.mTabs)).getSelectedTab());
        TestSupport.clickRow(home.requireView().findViewById(R.id.mTabs), "消息");
        // Clicking a tab after recreation must leave exactly one visible fragment, so the restored
        // fragments are hidden and shown rather than added again.
        assertEquals(java.util.Collections.singletonList("MessageFragment"), shownTabs(home));
    }
}
