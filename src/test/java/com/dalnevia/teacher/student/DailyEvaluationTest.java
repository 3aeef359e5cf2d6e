/*
 * Drives the daily-evaluation list page, its add page and its detail page against the in-process
 * school server, and checks one model's parcel round trip. Tests put rows into the server with
 * seed, open the list through open with the child under one of two argument keys, then act through
 * Ui's helpers. After each action they wait until the page's adapter, its shown text or the
 * server's list reflects the change, because loads and saves finish asynchronously. TestSupport's
 * close runs after every test.
 */
package com.dalnevia.teacher.student;

import static com.dalnevia.teacher.TestSupport.*;
import static com.dalnevia.teacher.student.Ui.*;
import static org.junit.Assert.*;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnevia.teacher.R;
import com.dalnevia.teacher.teacher.evaluation.add.AddDailyEvaluationFragment;
import com.dalnevia.teacher.teacher.evaluation.daily.DailyEvaluationFragment;
import com.dalnevia.teacher.teacher.evaluation.daily.detail.DailyEvaluationDetailFragment;
import com.google.gson.JsonObject;

import kotlin.TuplesKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DailyEvaluationTest {
    @After public void down() { close(); }

    /**
     * Appends one evaluation for babyId 1 and teacherId 1 to the server's dailyEvaluations list,
     * with no replies and a read count of 0. The page sees it only on its next load.
     */
    private static void seed(int evaluateId, String content, String createTime) {
        JsonObject o = new JsonObject();
        o.addProperty("evaluateId", evaluateId);
        o.addProperty("babyId", 1);
        o.addProperty("teacherId", 1);
        o.addProperty("content", content);
        o.addProperty("createTime", createTime);
        o.addProperty("readCount", 0);
        o.add("replies", new com.google.gson.JsonArray());
        serverAdd("dailyEvaluations", o);
    }

    /** Opens the page with the child 张小米 under the key (extra_address_book or extra_baby_id). */
    private static DailyEvaluationFragment open(String key) throws Exception {
        // The test does not go on until the evaluation the server already holds is on screen, so
        // later clicks never land on an empty list.
        DailyEvaluationFragment page = openAsTeacher(DailyEvaluationFragment.class, "/evaluation/daily/DailyEvaluationFragment",
                TuplesKt.to(key, baby(1, "张小米")));
        waitUntil(() -> texts(page.getView()).contains("今天积极举手回答问题。"));
        return page;
    }

    /**
     * Counts the rows the adapter holds, including rows from later pages, not the rows laid out on
     * screen.
     */
    private static int rows(DailyEvaluationFragment page) {
        return page.getAdapter().getData().size();
    }

    @Test public void pagesLoadMoreRefreshAndAnItemOpensItsDetail() throws Exception {
        DailyEvaluationFragment page = open("extra_address_book");
        // Eleven rows with ids 2 to 12, dated March 2 to March 12, join the one row the server
        // already had, for twelve in all.
        for (int i = 2; i <= 12; i++) seed(i, "第" + i + "条", String.format("2024-03-%02d 16:00:00", i));
        // autoRefresh reloads from the first page, and the wait for exactly 10 rows shows that a
        // page holds ten.
        page.getRefreshLayout().autoRefresh();
        waitUntil(() -> rows(page) == 10);
        RecyclerView list = view(page, R.id.mRvList);
        // Scrolling to the tenth row asks for the next page, and its two rows bring the count to
        // 12.
        list.scrollToPosition(9);
        waitUntil(() -> rows(page) == 12);
        // The twelfth row holds the oldest seeded date, so a later page appends rows after the
        // ones already loaded.
        assertEquals("第2条", page.getAdapter().getData().get(11).getContent());

        list.scrollToPosition(0);
        // Lets the scroll back to the top lay out, so the row showing 第12条 exists before clickRow
        // looks for it.
        idle();
        clickRow(page.getView(), "第12条");
        DailyEvaluationDetailFragment detail = waitTop(page, DailyEvaluationDetailFragment.class);
        // The detail page shows the tapped row's text, so the evaluation reached it.
        waitUntil(() -> texts(detail.getView()).contains("第12条"));
    }

    @Test public void theEditIconAddsAnEvaluationAndTheListRefreshes() throws Exception {
        DailyEvaluationFragment page = open("extra_address_book");
        click(page, R.id.mIvDailyEdit);
        AddDailyEvaluationFragment add = waitTop(page, AddDailyEvaluationFragment.class);
        // Completing with empty content must only show a toast and keep the add page on top.
        menu(add, R.id.action_complete);
        waitToast("请输入评价内容");
        type(add, R.id.mEtContent, "今天午睡很安静");
        menu(add, R.id.action_complete);
        waitTop(page, DailyEvaluationFragment.class);
        // The new text at index 0 shows that the list reloaded after the save and puts the newest
        // row first.
        waitUntil(() -> "今天午睡很安静".equals(page.getAdapter().getData().get(0).getContent()));
    }

    /** Opened with the child under extra_baby_id, the page adds to and reloads that child's list. */
    @Test public void openedByBabyIdTheEditIconAddsToThatChild() throws Exception {
        DailyEvaluationFragment page = open("extra_baby_id");
        click(page, R.id.mIvDailyEdit);
        AddDailyEvaluationFragment add = waitTop(page, AddDailyEvaluationFragment.class);
        type(add, R.id.mEtContent, "今天午睡很安静");
        menu(add, R.id.action_complete);
        waitTop(page, DailyEvaluationFragment.class);
        // Two rows are expected: the server's existing row and the new one, with the new one
        // first.
        waitUntil(() -> rows(page) == 2 && "今天午睡很安静".equals(page.getAdapter().getData().get(0).getContent()));
        // Index 1 is the row appended after the existing one for babyId 1, so the add page saved
        // under the id that came in extra_baby_id.
        assertEquals("今天午睡很安静", server("dailyEvaluations", 1).get(1).get("content").getAsString());
    }

    /** An evaluation handed to the detail page survives being parcelled (as when the page is restored). */
    @Test public void anEvaluationKeepsItsIdsThroughAParcel() {
        com.dalnevia.teacher.model.mine.DailyEvaluation evaluation = new com.dalnevia.teacher.model.mine.DailyEvaluation();
        evaluation.setEvaluateId(7);
        evaluation.setTeacherId(3);
        // The media list is set to an empty list before the write.
        evaluation.setMediaItems(new java.util.ArrayList<>());
        android.os.Parcel parcel = android.os.Parcel.obtain();
        evaluation.writeToParcel(parcel, 0);
        // The parcel must be rewound to position 0 before reading, or createFromParcel would start
        // at the end of the written data.
        parcel.setDataPosition(0);
        com.dalnevia.teacher.model.mine.DailyEvaluation back = com.dalnevia.teacher.model.mine.DailyEvaluation.CREATOR.createFromParcel(parcel);
        assertEquals(7, back.getEvaluateId());
        assertEquals(3, back.getTeacherId());
    }
}
