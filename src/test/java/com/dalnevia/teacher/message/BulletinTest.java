/*
 * These tests drive the bulletin list, the publish form and the bulletin detail under Robolectric
 * against the in-process SchoolServer, whose database rows they edit and read directly. Each test
 * opens a fragment as a teacher through TestSupport. It then polls with waitUntil until the
 * asynchronous loads show in the adapter or the view texts. Server-side effects such as read
 * markers and published class ids are checked against the database. close() runs after every test
 * to tear down what the opening helper set up.
 */
package com.dalnevia.teacher.message;

import static com.dalnevia.teacher.TestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.dalnevia.teacher.message.bulletin.BulletinFragment;
import com.dalnevia.teacher.message.bulletin.add.AddBulletinFragment;
import com.dalnevia.teacher.message.bulletin.detail.BulletinDetailFragment;
import com.dalnevia.teacher.message.bulletin.readcount.BulletinReadCountFragment;
import com.dalnevia.teacher.server.SchoolServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BulletinTest {
    @After public void down() { close(); }

    /**
     * Returns the live "bulletins" array of the server database, so adding to it changes what the
     * next list request returns.
     */
    private static JsonArray bulletins() {
        return SchoolServer.db().list("bulletins");
    }

    @Test
    public void listRefreshesPagesAndAnItemOpensReadItsDetail() throws Exception {
        BulletinFragment list = openAsTeacher(BulletinFragment.class, "/bulletin/BulletinFragment");
        // The seeded database starts with exactly one bulletin for this teacher, so this waits for
        // the first load to finish.
        waitUntil(() -> list.getAdapter().getData().size() == 1);
        // The shared database array is changed only while holding the SchoolServer class monitor,
        // as the other tests here do.
        synchronized (SchoolServer.class) {
            // Ids 2 to 12 add eleven rows, which with the seeded one makes twelve, enough to need
            // a second page.
            for (int i = 2; i <= 12; i++) {
                bulletins().add(JsonParser.parseString("{\"bulletinId\":" + i + ",\"teacherId\":2,\"title\":\"通知" + i
                        + "\",\"content\":\"内容\",\"createTime\":\"2024-04-02 09:00:00\",\"classIds\":[2]}"));
            }
        }
        list.getRefreshLayout().autoRefresh();
        // A refresh fetches only the first page, so 10 rows here shows the page size is ten.
        waitUntil(() -> list.getAdapter().getData().size() == 10);
        list.getRefreshLayout().autoLoadMore();
        // Load-more appends the remaining rows: 10 + 2 = 12.
        waitUntil(() -> list.getAdapter().getData().size() == 12);
        // The list must be newest first by id: bulletin 12 heads it even though all the added rows
        // share one create time.
        assertEquals("通知12", list.getAdapter().getItem(0).getTitle());

        RecyclerView rv = list.getRecyclerView();
        View first = rv.getLayoutManager().findViewByPosition(0);
        // The unread marker must show before the item is opened, so the status change checked
        // below is caused by the click.
        assertEquals(View.VISIBLE, first.findViewById(R.id.mVUnread).getVisibility());
        first.findViewById(R.id.mBulletinPanel).performClick();
        BulletinDetailFragment detail = waitForTop(list.getMContext(), BulletinDetailFragment.class);
        waitUntil(() -> texts(detail.requireView()).contains("通知12"));
        // Opening the detail marks the row read in the local adapter (status 1) and records
        // teacher id 1 in the server's readTeacherIds.
        assertEquals(1, list.getAdapter().getItem(0).getStatus());
        assertTrue(SchoolServer.db().find("bulletins", "bulletinId", 12).getAsJsonArray("readTeacherIds").contains(new com.google.gson.JsonPrimitive(1)));
    }

    @Test
    public void publishChecksThenSendsToPickedClassAndTheListReloads() throws Exception {
        BulletinFragment list = openAsTeacher(BulletinFragment.class, "/bulletin/BulletinFragment");
        waitUntil(() -> list.getAdapter().getData().size() == 1);
        // Fires the toolbar's add action through the menu, without needing the toolbar's item view
        // to be laid out.
        list.getTitleBar().getToolBar().getMenu().performIdentifierAction(R.id.action_add, 0);
        AddBulletinFragment add = waitForTop(list.getMContext(), AddBulletinFragment.class);
        View root = add.requireView();
        RecyclerView classes = root.findViewById(R.id.mRvClassList);
        // Two classes are loaded, but the class list stays hidden until the select-all box is
        // toggled.
        waitUntil(() -> classes.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, classes.getVisibility());

        ((EditText) root.findViewById(R.id.mEtContent)).setText("明天带水杯");
        // The counter shows the content length against a 500-character limit; the content typed
        // above is five characters long.
        assertTrue(texts(root).contains("5/500"));
        clickText(root, "发布");
        // Read at once, without waiting, so the missing-title check happens before any request is
        // sent.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());

        ((EditText) root.findViewById(R.id.mEtTitle)).setText("带水杯");
        // Toggling select-all here only reveals the class list; the next publish still reports
        // that no class is picked.
        root.findViewById(R.id.mCbAllSelected).performClick();
        waitUntil(() -> root.findViewById(R.id.mRvClassList).getVisibility() == View.VISIBLE && texts(root).contains("中一班"));
        clickText(root, "发布");
        waitUntil(() -> "请选择班级".equals(ShadowToast.getTextOfLatestToast()));

        clickItem(root, "中一班");
        clickText(root, "发布");
        waitForTop(list.getMContext(), BulletinFragment.class);
        waitUntil(() -> list.getAdapter().getData().size() == 2 && list.getAdapter().getItem(0).getTitle().equals("带水杯"));
        JsonObject sent = SchoolServer.db().find("bulletins", "title", "带水杯");
        // Only the one class picked by hand is sent, as a one-element id array.
        assertEquals("[2]", sent.get("classIds").toString());
    }

    @Test
    public void detailShowsCountsAndWhoHasAndHasNotRead() throws Exception {
        // Opens the detail straight from its route, passing bulletin id 1 as "extra_id".
        BulletinDetailFragment detail = openAsTeacher(BulletinDetailFragment.class, "/bulletin/BulletinDetailFragment",
                new kotlin.Pair<>("extra_id", 1));
        View root = detail.requireView();
        waitUntil(() -> texts(root).contains("春游通知"));
        assertTrue(texts(root).containsAll(java.util.Arrays.asList("王老师", "2024-04-01 09:00:00", "2人未读", "2人已读",
                "本周五去植物园春游，请穿运动鞋。")));

        // The unread-count item opens the reader list filtered to parents who have not read it.
        clickItem(root, "2人未读");
        BulletinReadCountFragment readers = waitForTop(detail.getMContext(), BulletinReadCountFragment.class);
        View list = readers.requireView();
        waitUntil(() -> texts(list).contains("刘果果(爸爸)"));
        assertTrue(texts(list).contains("周朵朵(爸爸)"));
        assertFalse(texts(list).contains("张小米(妈妈)"));
        // Switching to the read tab replaces the rows: the readers appear and the unread parent
        // from before is gone.
        clickText(list, "已读");
        waitUntil(() -> texts(list).contains("张小米(妈妈)") && texts(list).contains("陈乐乐(妈妈)") && !texts(list).contains("刘果果(爸爸)"));
    }
}
