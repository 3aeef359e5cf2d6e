package com.dalnevia.teacher.core;

import static com.dalnevia.teacher.TestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import com.dalnevia.teacher.server.SchoolServer;
import com.dalnevia.teacher.teacher.daylife.DayLifeFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DayLifeTest {
    @After
    public void stop() {
        close();
    }

    /** The class's children in the four tabs: the server's record shows, choices in three tabs are uploaded. */
    @Test
    public void recordsTheChildrenAndUploads() throws Exception {
        DayLifeFragment page = openAsTeacher(DayLifeFragment.class, "/daylife/DayLifeFragment");
        View root = page.getView();
        waitUntil(() -> texts(root).contains("刘果果"));
        assertTrue(texts(root).contains("阳光校区 小一班"));
        assertTrue(((android.widget.RadioButton) choice(root, "刘果果", "喝水")).isChecked());
        choice(root, "张小米", "喝奶").performClick();
        clickText(root, "吃饭");
        waitUntil(() -> find(root, "一半") != null);
        choice(root, "张小米", "一半").performClick();
        clickText(root, "睡眠");
        waitUntil(() -> find(root, "未睡") != null);
        choice(root, "刘果果", "未睡").performClick();
        clickText(root, "提交");
        waitUntil(() -> "提交成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(3, record(1, 2));
        assertEquals(2, record(1, 1));
        assertEquals(1, record(2, 3));
        assertEquals(1, record(2, 2));
    }

    /** A class whose records could not load (server gone) uploads nothing instead of failing on the tap. */
    @Test
    public void uploadBeforeTheRecordsLoaded() throws Exception {
        DayLifeFragment page = openAsTeacher(DayLifeFragment.class, "/daylife/DayLifeFragment");
        View root = page.getView();
        waitUntil(() -> texts(root).contains("张小米"));
        SchoolServer.stop();
        clickRow(root, "阳光校区 小一班");
        clickText(root.getRootView(), "阳光校区 中一班");
        settled(root);
        clickText(root, "提交");
        settled(root);
        assertNotEquals("提交成功", String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    /** The class picker loads the other class, its sleep shown; the choice is kept when the tab opens again. */
    @Test
    public void classPickerSwitchesClass() throws Exception {
        DayLifeFragment page = openAsTeacher(DayLifeFragment.class, "/daylife/DayLifeFragment");
        View root = page.getView();
        waitUntil(() -> texts(root).contains("张小米"));
        // 陈乐乐's sleep of no length: the server sends its hours as a plain "0"
        SchoolServer.db().list("dayLife").add(com.google.gson.JsonParser.parseString("{\"babyId\": 3, \"type\": 3, \"daysAgo\": 0, \"selectValue\": 2,"
                + " \"startSleepTime\": \"2024-04-01 12:00:00\", \"endSleepTime\": \"2024-04-01 12:00:00\", \"sleepHours\": \"0\", \"otherText\": \"\"}"));
        clickRow(root, "阳光校区 小一班");
        clickText(root.getRootView(), "阳光校区 中一班");
        waitUntil(() -> texts(root).contains("陈乐乐"));
        assertFalse(texts(root).contains("张小米"));
        clickText(root, "睡眠");
        waitUntil(() -> find(root, "未睡") != null);
        assertTrue(texts((View) find(root, "陈乐乐").getParent()).contains("时长"));
        page.pop();
        DayLifeFragment again = openAgain(page);
        waitUntil(() -> texts(again.getView()).contains("周朵朵"));
        assertTrue(texts(again.getView()).contains("阳光校区 中一班"));
    }

    /**
     * A nap that began earlier today is given an end already past: the end picker reaches back to the start. Its start
     * is then moved within the morning, bounded by its own start and not by the other child's later one.
     */
    @Test
    public void aNapEndsBeforeNowAndItsStartMoves() throws Exception {
        DayLifeFragment page = openAsTeacher(DayLifeFragment.class, "/daylife/DayLifeFragment");
        View root = page.getView();
        waitUntil(() -> texts(root).contains("刘果果"));
        java.util.Calendar now = java.util.Calendar.getInstance();
        nap(1, "00:00");
        nap(2, "23:59");
        clickText(root, "睡眠");
        com.jeremyliao.liveeventbus.LiveEventBus.get("refresh_daily_life").post("refresh");
        waitUntil(() -> find(root, " 00:00") != null);
        choice(root, "张小米", "结束时间").performClick();
        idle();
        pickDate(page.requireActivity(), now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1, now.get(java.util.Calendar.DAY_OF_MONTH), 0, 10);
        View row = (View) find(root, "张小米").getParent();
        assertTrue(texts(row).toString(), texts(row).containsAll(java.util.Arrays.asList(" 00:00", "00:10", "0.2h")));
        choice(root, "张小米", " 00:00").performClick();
        idle();
        pickDate(page.requireActivity(), now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1, now.get(java.util.Calendar.DAY_OF_MONTH), 0, 5);
        assertTrue(texts(row).toString(), texts(row).containsAll(java.util.Arrays.asList("00:05", "结束时间")));
    }

    /** The server's sleep record of today for the child, begun at the time ("HH:mm") and not yet ended. */
    private static void nap(int babyId, String start) {
        synchronized (SchoolServer.class) {
            SchoolServer.db().list("dayLife").add(com.google.gson.JsonParser.parseString("{\"babyId\":" + babyId + ",\"type\":3,\"daysAgo\":0,"
                    + "\"selectValue\":2,\"startSleepTime\":\"" + java.time.LocalDate.now() + " " + start + ":00\",\"endSleepTime\":\"\",\"sleepHours\":\"\",\"otherText\":\"\"}"));
        }
    }

    private static DayLifeFragment openAgain(DayLifeFragment page) {
        com.dalnevia.teacher.ui.base.ProxyActivity activity = (com.dalnevia.teacher.ui.base.ProxyActivity) page.getMContext();
        activity.getSupportDelegate().start(com.dalnevia.teacher.core.router.Router.RouteNavigator.buildFragment("/daylife/DayLifeFragment"));
        return waitForTop(activity, DayLifeFragment.class);
    }

    /** The option (radio button) with the given text in the row of the named child. */
    private static View choice(View root, String child, String option) {
        View row = (View) find(root, child).getParent();
        View found = find(row, option);
        assertNotNull(option + " in the row of " + child, found);
        return found;
    }

    private static int record(int babyId, int type) {
        for (JsonElement e : SchoolServer.db().list("dayLife")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("babyId").getAsInt() == babyId && o.get("type").getAsInt() == type) return o.get("selectValue").getAsInt();
        }
        return 0;
    }
}
