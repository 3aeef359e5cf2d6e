/*
 * Robolectric tests of the circle feed: paging, reloading on bus events, praising, deleting an own
 * post, and opening the image viewer, video player, detail page and editor from a row. Posts are
 * added with addPost, which writes straight into the server's "dynamics" list. The feed sees them
 * only after a reload, which is triggered by a refresh or an event. The helpers row and content
 * read a laid-out row view and the adapter's data, and the other circle tests use them too.
 */
package com.dalnevia.teacher.circle;

import static com.dalnevia.teacher.TestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import androidx.fragment.app.Fragment;
import com.dalnevia.teacher.R;
import com.dalnevia.teacher.circle.dynamic.DynamicFragment;
import com.dalnevia.teacher.circle.dynamic.add.AddDynamicCircleFragment;
import com.dalnevia.teacher.circle.dynamic.detail.DynamicDetailFragment;
import com.dalnevia.teacher.server.SchoolServer;
import com.dalnevia.teacher.ui.base.ProxyActivity;
import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CircleFeedTest {
    @After public void down() { close(); }

    /** A post written straight into the server's data. */
    static JsonObject addPost(long teacherId, String content, int type, String... urls) {
        // The id comes from nextId on "dynamics". urls becomes a JSON array, which is empty when
        // none are given, so a type 0 post has no media. classIds and praises start empty, so a
        // new post has no praise. createTime is fixed, and DynamicDetailTest reads it back on the
        // detail page.
        JsonObject d = new JsonObject();
        d.addProperty("id", SchoolServer.db().nextId("dynamics", "id"));
        d.addProperty("teacherId", teacherId);
        d.addProperty("content", content);
        d.addProperty("dynamicType", type);
        d.add("dynamicUrl", new com.google.gson.Gson().toJsonTree(urls));
        d.add("classIds", new com.google.gson.JsonArray());
        d.add("praises", new com.google.gson.JsonArray());
        d.addProperty("createTime", "2024-04-03 09:00:00");
        // Appending puts the post last in the list, which is where lastPost in
        // AddDynamicCircleTest looks.
        SchoolServer.db().list("dynamics").add(d);
        return d;
    }

    static View row(DynamicFragment f, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and
        // .itemView would then throw NullPointerException. Callers use only rows near the top.
        return f.getRecyclerView().findViewHolderForAdapterPosition(position).itemView;
    }

    static String content(DynamicFragment f, int position) {
        return f.getAdapter().getData().get(position).getContent();
    }

    @Test public void loadsPagesAndReloadsOnItsEvents() throws Exception {
        DynamicFragment f = openAsTeacher(DynamicFragment.class, "/dynamic/DynamicFragment");
        waitUntil(() -> f.getAdapter().getData().size() == 2);
        // The two fixture posts plus eleven new ones make 13 in all.
        for (int i = 1; i <= 11; i++) addPost(2, "动态" + i, 0);
        f.getRefreshLayout().autoRefresh();
        // The first page holds 10 posts, newest first, so the eleventh added post is at position
        // 0.
        waitUntil(() -> f.getAdapter().getData().size() == 10);
        assertEquals("动态11", content(f, 0));
        f.getRefreshLayout().autoLoadMore();
        // Loading more adds the remaining 3 posts, giving 13 rows. A fixture post is last, at
        // position 12.
        waitUntil(() -> f.getAdapter().getData().size() == 13);
        assertEquals("今天小朋友们在户外做游戏，玩得很开心", content(f, 12));
        addPost(1, "新的一条", 0);
        // A "refresh_circle" event reloads from the first page. With 14 posts stored, the list
        // shrinks back to 10 rows and the new post is on top.
        LiveEventBus.get("refresh_circle").post(19);
        waitUntil(() -> "新的一条".equals(content(f, 0)) && f.getAdapter().getData().size() == 10);
        View decor = f.requireActivity().getWindow().getDecorView();
        f.pop();
        waitUntil(() -> f.getView() == null);
        // The event is posted again after the feed's view is gone. settled is then called on the
        // decor view kept from before the pop.
        LiveEventBus.get("refresh_circle").post(19);
        settled(decor);
    }

    @Test public void praisesAndDeletesOwnPostAfterConfirming() throws Exception {
        DynamicFragment f = openAsTeacher(DynamicFragment.class, "/dynamic/DynamicFragment");
        waitUntil(() -> f.getAdapter().getData().size() == 2);
        // Only row 0 shows the delete button; row 1 hides it. The test later deletes row 0, which
        // removes post id 2 from the server.
        assertEquals(View.VISIBLE, row(f, 0).findViewById(R.id.mTvDelete).getVisibility());
        assertEquals(View.GONE, row(f, 1).findViewById(R.id.mTvDelete).getVisibility());
        row(f, 0).findViewById(R.id.mClGoodclick).performClick();
        // One click on the praise area raises the count from 0 to 1 and marks the row as praised.
        waitUntil(() -> f.getAdapter().getData().get(0).getPraiseCount() == 1);
        assertTrue(f.getAdapter().getData().get(0).isPraise());
        row(f, 0).findViewById(R.id.mTvDelete).performClick();
        View decor = f.requireActivity().getWindow().getDecorView();
        // Delete first asks for confirmation in a dialog. Only clicking its confirm button removes
        // the row, shows the success toast and drops the post from the server.
        assertTrue(texts(decor).contains("确定删除吗？"));
        clickText(decor, "确定");
        waitUntil(() -> f.getAdapter().getData().size() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(SchoolServer.db().find("dynamics", "id", 2));
    }

    @Test public void opensViewerPlayerDetailAndNewPost() throws Exception {
        DynamicFragment f = openAsTeacher(DynamicFragment.class, "/dynamic/DynamicFragment");
        ProxyActivity activity = (ProxyActivity) f.requireActivity();
        waitUntil(() -> f.getAdapter().getData().size() == 2);
        // The video post (type 2) and the two-image post (type 1) are added in that order. After
        // the "refresh" reload the image post is row 0, the video post row 1, and the rows number
        // four.
        addPost(1, "视频", 2, "http://127.0.0.1:18080/v.mp4");
        addPost(1, "两张图", 1, "http://127.0.0.1:18080/a.jpg", "http://127.0.0.1:18080/b.jpg");
        LiveEventBus.get("refresh").post("refresh");
        waitUntil(() -> f.getAdapter().getData().size() == 4);
        androidx.recyclerview.widget.RecyclerView images = row(f, 0).findViewById(R.id.mRvList);
        waitUntil(() -> images.getChildCount() == 2);
        // Tapping the second image opens the viewer with both URLs and a starting position of 1.
        images.getChildAt(1).performClick();
        waitUntil(() -> top(activity) != f);
        assertEquals("ImageViewerFragment", top(activity).getClass().getSimpleName());
        assertEquals(2, ((Fragment) top(activity)).getArguments().getStringArray("extra_images").length);
        assertEquals(1, ((Fragment) top(activity)).getArguments().getInt("extra_position"));
        activity.onBackPressed();
        waitUntil(() -> top(activity) == f);
        // The video row's play icon opens the player with the stored video URL.
        row(f, 1).findViewById(R.id.mIvVideo).performClick();
        waitUntil(() -> top(activity) != f);
        assertEquals("VideoPlayerFragment", top(activity).getClass().getSimpleName());
        assertEquals("http://127.0.0.1:18080/v.mp4", ((Fragment) top(activity)).getArguments().getString("extra_url"));
        activity.onBackPressed();
        waitUntil(() -> top(activity) == f);
        row(f, 0).performClick();
        DynamicDetailFragment detail = waitForTop(activity, DynamicDetailFragment.class);
        // extra_daily is the post id: two fixture posts plus two added make the image post id 4.
        assertEquals(4, detail.getArguments().getInt("extra_daily"));
        activity.onBackPressed();
        waitUntil(() -> top(activity) == f);
        f.requireView().findViewById(R.id.mIvDynamicEdit).performClick();
        waitForTop(activity, AddDynamicCircleFragment.class);
    }
}
