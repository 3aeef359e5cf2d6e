/*
 * Robolectric tests of the post detail page, opened by tapping a feed row. They check what it
 * shows for an own image post and for another teacher's video post. Praise toggles on the server,
 * and delete closes the page. The feed picks up the new praise count and the deletion while the
 * detail page is open or after it closes.
 */
package com.dalnevia.teacher.circle;

import static com.dalnevia.teacher.TestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dalnevia.teacher.R;
import com.dalnevia.teacher.circle.dynamic.DynamicFragment;
import com.dalnevia.teacher.circle.dynamic.detail.DynamicDetailFragment;
import com.dalnevia.teacher.server.SchoolServer;
import com.dalnevia.teacher.ui.base.ProxyActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DynamicDetailTest {
    @After public void down() { close(); }

    @Test public void showsPostPraisesAndDeletesThenFeedReloads() throws Exception {
        DynamicFragment feed = openAsTeacher(DynamicFragment.class, "/dynamic/DynamicFragment");
        ProxyActivity activity = (ProxyActivity) feed.requireActivity();
        waitUntil(() -> feed.getAdapter().getData().size() == 2);
        // Posted as teacher 1 after the two fixture posts, this three-image post gets id 3. The
        // "refresh" event reloads the feed, which puts the post at row 0.
        CircleFeedTest.addPost(1, "三张图", 1, "http://127.0.0.1:18080/a.jpg", "http://127.0.0.1:18080/b.jpg", "http://127.0.0.1:18080/c.jpg");
        LiveEventBus.get("refresh").post("refresh");
        waitUntil(() -> feed.getAdapter().getData().size() == 3);
        CircleFeedTest.row(feed, 0).performClick();
        DynamicDetailFragment f = waitForTop(activity, DynamicDetailFragment.class);
        View root = f.requireView();
        waitUntil(() -> texts(root).contains("三张图"));
        // The page shows a fixture name, the fixed createTime from addPost, a praise count of "0"
        // and the delete label, because this is the viewer's own post.
        assertTrue(texts(root).containsAll(java.util.Arrays.asList("王丽", "2024-04-03 09:00:00", "0", "删除")));
        RecyclerView images = root.findViewById(R.id.mRvList);
        waitUntil(() -> images.getChildCount() == 3);
        // A post with images hides the video icon and fills the image list, here with three items.
        assertEquals(View.GONE, root.findViewById(R.id.mIvVideoD).getVisibility());
        root.findViewById(R.id.mClGoodClick).performClick();
        waitUntil(() -> "1".contentEquals(((TextView) root.findViewById(R.id.mTvGoodCountsDetail)).getText()));
        // The praise is stored on the server as one entry in the post's praises.
        assertEquals(1, SchoolServer.db().find("dynamics", "id", 3).getAsJsonArray("praises").size());
        // The feed's row 0 count becomes 1 without a manual refresh from the test.
        waitUntil(() -> feed.getAdapter().getData().get(0).getPraiseCount() == 1);
        root.findViewById(R.id.mTvDeleteDetail).performClick();
        clickText(activity.getWindow().getDecorView(), "确定");
        // After the delete is confirmed, the page closes back to the feed, which reloads down to
        // the two fixture posts. The server no longer holds post id 3.
        waitUntil(() -> top(activity) == feed && feed.getAdapter().getData().size() == 2);
        assertNull(SchoolServer.db().find("dynamics", "id", 3));
    }

    @Test public void othersVideoPostHasNoDeleteAndASecondPraiseTakesItBack() throws Exception {
        DynamicFragment feed = openAsTeacher(DynamicFragment.class, "/dynamic/DynamicFragment");
        ProxyActivity activity = (ProxyActivity) feed.requireActivity();
        waitUntil(() -> feed.getAdapter().getData().size() == 2);
        // A post by teacher 2 is not the viewer's own, so the detail page hides delete. As a video
        // post (type 2) it shows the video icon and hides the image list.
        CircleFeedTest.addPost(2, "视频", 2, "http://127.0.0.1:18080/v.mp4");
        feed.getRefreshLayout().autoRefresh();
        waitUntil(() -> feed.getAdapter().getData().size() == 3);
        CircleFeedTest.row(feed, 0).performClick();
        View root = waitForTop(activity, DynamicDetailFragment.class).requireView();
        waitUntil(() -> texts(root).contains("李娜"));
        assertEquals(View.GONE, root.findViewById(R.id.mTvDelete).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.mIvVideoD).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.mRvList).getVisibility());
        TextView count = root.findViewById(R.id.mTvGoodCountsDetail);
        root.findViewById(R.id.mClGoodClick).performClick();
        waitUntil(() -> "1".contentEquals(count.getText()));
        // A second click withdraws the praise: the count returns from 1 to 0 and the server's
        // praises array is empty again.
        root.findViewById(R.id.mClGoodClick).performClick();
        waitUntil(() -> "0".contentEquals(count.getText()));
        assertEquals(0, SchoolServer.db().find("dynamics", "id", 3).getAsJsonArray("praises").size());
    }
}
