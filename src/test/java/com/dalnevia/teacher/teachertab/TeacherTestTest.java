/*
 * Walks the teacher self-test: taking it page by page, row numbering in a long recycled list, a
 * page with no topics, and the history views for a principal and a plain teacher. Scores go in
 * through answer, which waits for a page's title and its two rows and then clicks one score button
 * per row. Several tests edit the server's db after the first page is open, so only later requests
 * see the change. teacherHistory reopens its page through Tab.open with a no-op change so it loads
 * again.
 */
package com.dalnevia.teacher.teachertab;

import static com.dalnevia.teacher.TestSupport.clickText;
import static com.dalnevia.teacher.TestSupport.openAsTeacher;
import static com.dalnevia.teacher.TestSupport.texts;
import static com.dalnevia.teacher.TestSupport.waitUntil;
import static com.dalnevia.teacher.teachertab.Tab.*;
import static org.junit.Assert.*;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.dalnevia.teacher.R;
import com.dalnevia.teacher.lib.cache.AppCache;
import com.dalnevia.teacher.server.SchoolServer;
import com.dalnevia.teacher.teacher.teachertest.TeacherTestFragment;
import com.dalnevia.teacher.teacher.teachertest.result.TeacherTestResultFragment;
import com.dalnevia.teacher.teacher.teachertest.test.TeacherTestTopicFragment;
import com.dalnevia.teacher.teacher.teachertest.test.histroy.TeacherTestHistroyFragment;
import com.dalnevia.teacher.teacher.teachertest.test.histroy.principal.PrincipalHistroyFragment;
import com.dalnevia.teacher.TestSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeacherTestTest {
    @After public void down() { TestSupport.close(); }

    /** Scores each row of the page: row i gets score i + 3. */
    private static void answer(TeacherTestTopicFragment t, String title) {
        waitUntil(() -> title.equals(text(t, R.id.mTvTopicTitle)));
        // rows is called only for its wait: the adapter and the attached children must both number
        // 2 before any row is touched.
        rows(t, R.id.mRvList, 2);
        int[] buttons = {R.id.mRbScore4, R.id.mRbScore5};
        // Row 0 gets the mRbScore4 button and row 1 the mRbScore5 button. Once both rows hold a
        // score, the next button must be visible.
        for (int i = 0; i < 2; i++) row(t, R.id.mRvList, i).findViewById(buttons[i]).performClick();
        assertEquals(View.VISIBLE, t.requireView().findViewById(R.id.mTvNextTopic).getVisibility());
    }

    /** Start, two pages of topics with their scores kept on the device, submit; the result shows the scores. */
    @Test
    public void takeTest() throws Exception {
        TeacherTestFragment f = openAsTeacher(TeacherTestFragment.class, "/teachertest/TeacherTestFragment");
        click(f, R.id.mIvStartTest);
        TeacherTestTopicFragment t = waitTop(f, TeacherTestTopicFragment.class);
        waitUntil(() -> "师德师风".equals(text(t, R.id.mTvTopicTitle)));
        // Before any score the no-next button is the one shown, and tapping it only raises the
        // unanswered-topics toast.
        assertEquals(View.VISIBLE, t.requireView().findViewById(R.id.mTvNoNextTopic).getVisibility());
        click(t, R.id.mTvNoNextTopic);
        waitToast("还有题没选！");
        answer(t, "师德师风");
        // The scores are written to AppCache as JSON text as soon as they are chosen, before any
        // submit, with topic 2 holding 5.
        assertTrue(AppCache.getInstance().getTopicScores().contains("\"topicId\":2,\"score\":5"));
        click(t, R.id.mTvNextTopic);
        answer(t, "保教能力");
        assertFalse(texts(t.requireView()).toString().contains("关爱每一名幼儿"));
        // On the last page the same next button carries the submit label, so the following click
        // submits.
        assertEquals("提交", text(t, R.id.mTvNextTopic));
        click(t, R.id.mTvNextTopic);
        TeacherTestResultFragment r = waitTop(f, TeacherTestResultFragment.class);
        // Each page has two rows scored 4 and 5, so each type totals 9 and the two types total 18.
        // The total label, and the per-type lines checked next, must match those sums.
        waitUntil(() -> text(r, R.id.mTvScore).equals("总分：18"));
        assertEquals("师德师风：9分\n保教能力：9分", text(r, R.id.mTvTypeScores));
        // A successful submit empties the cached scores.
        assertEquals("", AppCache.getInstance().getTopicScores());
        assertEquals(2, SchoolServer.db().list("testResults").size());
    }

    /** Scrolled to the last of many topics and back, each row keeps its number. */
    @Test
    public void rowsKeepTheirNumbers() throws Exception {
        TeacherTestFragment f = openAsTeacher(TeacherTestFragment.class, "/teachertest/TeacherTestFragment");
        JsonArray topics = SchoolServer.db().list("testTypes").get(0).getAsJsonObject().getAsJsonArray("topics");
        // Twelve topics, ids 10 to 21, are added to the first type in the server's db before the
        // start click, so the list holds enough rows to scroll and recycle views.
        for (int id = 10; id < 22; id++) topics.add(JsonParser.parseString("{\"id\": " + id + ", \"content\": \"题" + id + "\"}"));
        click(f, R.id.mIvStartTest);
        TeacherTestTopicFragment t = waitTop(f, TeacherTestTopicFragment.class);
        RecyclerView list = t.requireView().findViewById(R.id.mRvList);
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Scrolling to position 13 and back makes the list bind views again for other positions.
        // Every attached child's first text must then start with its adapter position plus one and
        // a dot; the child at position 0 shows "1.".
        list.scrollToPosition(13);
        waitUntil(() -> list.findViewHolderForAdapterPosition(13) != null);
        list.scrollToPosition(0);
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        for (int i = 0; i < list.getChildCount(); i++) {
            String title = texts(list.getChildAt(i)).get(0);
            assertTrue(title, title.startsWith((list.getChildAdapterPosition(list.getChildAt(i)) + 1) + "."));
        }
    }

    /** A page the server sends without topics shows its title, and its button goes on. */
    @Test
    public void pageWithoutTopics() throws Exception {
        TeacherTestFragment f = openAsTeacher(TeacherTestFragment.class, "/teachertest/TeacherTestFragment");
        // With the topics field removed from the first type, the server sends that page without
        // topics.
        SchoolServer.db().list("testTypes").get(0).getAsJsonObject().remove("topics");
        click(f, R.id.mIvStartTest);
        TeacherTestTopicFragment t = waitTop(f, TeacherTestTopicFragment.class);
        waitUntil(() -> "师德师风".equals(text(t, R.id.mTvTopicTitle)));
        // With no topics there is nothing to answer, so the next button is visible at once.
        assertEquals(View.VISIBLE, t.requireView().findViewById(R.id.mTvNextTopic).getVisibility());
    }

    /** A principal's history lists the tests; a test lists the teachers; one who took it opens the result, one who did not, nothing. */
    @Test
    public void principalHistory() throws Exception {
        TeacherTestHistroyFragment h = openAsTeacher(TeacherTestHistroyFragment.class, "/histroy/TeacherTestHistroyFragment");
        assertTrue(rows(h, R.id.mRvList, 1).contains("2024年03月教师测评"));
        row(h, R.id.mRvList, 0).performClick();
        PrincipalHistroyFragment p = waitTop(h, PrincipalHistroyFragment.class);
        // The report texts are flattened row by row, a name and then a status. The first teacher
        // has no result, and the second scored 16.
        assertEquals("[王丽, 未测评, 李娜, 16分]", rows(p, R.id.mRvReportList, 2).toString());
        row(p, R.id.mRvReportList, 0).performClick();
        com.dalnevia.teacher.TestSupport.idle();
        // Tapping the teacher without a result opens nothing: after idling, the same history page
        // is still on top.
        assertSame(p, act(p).getTopFragment());
        row(p, R.id.mRvReportList, 1).performClick();
        TeacherTestResultFragment r = waitTop(p, TeacherTestResultFragment.class);
        waitUntil(() -> text(r, R.id.mTvTeacher).equals("李娜"));
        assertEquals("总分：16", text(r, R.id.mTvScore));
    }

    /** A teacher's own history shows this year and opens the result directly. */
    @Test
    public void teacherHistory() throws Exception {
        TeacherTestHistroyFragment first = openAsTeacher(TeacherTestHistroyFragment.class, "/histroy/TeacherTestHistroyFragment");
        // The signed-in teacher is given role 3 in the db, and the first stored result is
        // reassigned to teacher 1. The page is then reopened so it loads with both changes.
        SchoolServer.db().find("teachers", "teacherId", 1).addProperty("teacherRole", 3);
        SchoolServer.db().list("testResults").get(0).getAsJsonObject().addProperty("teacherId", 1);
        TeacherTestHistroyFragment h = open(first, TeacherTestHistroyFragment.class, "/histroy/TeacherTestHistroyFragment", a -> {});
        // The expected year is taken from the device calendar, the same clock the label is checked
        // against.
        assertEquals(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)), text(h, R.id.mTvYear));
        assertTrue(rows(h, R.id.mRvList, 1).contains("03-01"));
        // The tap waits until the page reports role 3. With that role the row opens the result
        // directly, not a list of teachers as it does for the principal.
        waitUntil(() -> h.getTeacherRole() == 3);
        row(h, R.id.mRvList, 0).performClick();
        TeacherTestResultFragment r = waitTop(h, TeacherTestResultFragment.class);
        waitUntil(() -> text(r, R.id.mTvTeacher).equals("王丽"));
    }
}
