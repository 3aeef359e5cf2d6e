/*
 * These tests check the message tab: conversations with unread counts, deleting a conversation,
 * the bulletin entry, and the notice rows for each type with their click targets. They also check
 * that a second login reloads the tab. UnreadCountKt.msgCount() is read as the shared unread total
 * the tab maintains. The notice-row test scrolls the list both ways so that rows are also drawn
 * into recycled holders. Rows are compared as their joined texts.
 */
package com.dalnevia.teacher.message;

import static com.dalnevia.teacher.TestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.dalnevia.teacher.R;
import com.dalnevia.teacher.lib.event.BaseEvent;
import com.dalnevia.teacher.lib.event.EventBusUtil;
import com.dalnevia.teacher.task.home.TaskDetailFragment;
import com.dalnevia.teacher.teacher.attendance.apply.applyreord.detail.ApplyRecordDetailFragment;
import com.dalnevia.teacher.ui.base.ProxyActivity;
import com.dalnevia.teacher.ui.fragment.MainFragment;
import java.util.List;
import com.dalnevia.teacher.message.bulletin.BulletinFragment;
import com.dalnevia.teacher.message.chat.ChatFragment;
import com.dalnevia.teacher.server.SchoolServer;
import com.dalnevia.teacher.widget.badge.unread.UnreadCountKt;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessagePageTest {
    @After public void down() { close(); }

    @Test
    public void showsConversationsCountsUnreadAndDeletes() throws Exception {
        MessageFragment page = openAsTeacher(MessageFragment.class, "/msg/MessageFragment");
        View root = page.requireView();
        waitUntil(() -> texts(root).contains("张小米妈妈") && texts(root).contains("老师很用心"));
        assertTrue(texts(root).contains("陈乐乐妈妈"));
        // Two unread messages across the seeded conversations.
        assertEquals(2, UnreadCountKt.msgCount());

        // reading a dialog and leaving it refreshes the page (event 10)
        clickItem(root, "张小米妈妈");
        ChatFragment chat = waitForTop(page.getMContext(), ChatFragment.class);
        waitUntil(() -> texts(chat.requireView()).contains("好的，我会多注意"));
        chat.pop();
        // Leaving the chat refreshes the tab, and the count drops by the one conversation just
        // read.
        waitUntil(() -> UnreadCountKt.msgCount() == 1);

        View row = find(root, "陈乐乐妈妈");
        while (!row.isLongClickable()) row = (View) row.getParent();
        row.performLongClick();
        clickText(page.getMContext().getWindow().getDecorView(), "确定");
        waitUntil(() -> !texts(root).contains("陈乐乐妈妈"));
        assertEquals(0, UnreadCountKt.msgCount());
        // Deleting removes the conversation on the server too: no chat row for parent 3 remains.
        assertNull(SchoolServer.db().find("chats", "parentId", 3));

        clickText(root, "公告");
        waitForTop(page.getMContext(), BulletinFragment.class);
    }

    /** Each notice type drawn with its own texts (rows are recycled while scrolling), and opening what it is about. */
    @Test
    public void drawsEachNoticeTypeAndOpensItsTaskOrApplication() throws Exception {
        MessageFragment page = openAsTeacher(MessageFragment.class, "/msg/MessageFragment");
        RecyclerView list = page.requireView().findViewById(R.id.mRvList);
        // Eight notice rows, shown at adapter positions 1 to 8, hence the i + 1 below.
        waitUntil(() -> page.getAdapter().getData().size() == 8);
        String[] expected = {
            "10:00 家长评价|老师很用心",
            "刘强请假申请|已通过|请假类型:病假|开始时间:2024-04-01 07:30:00|结束时间:2024-04-01 18:00:00|请假原因:孩子发烧",
            "李娜加班申请|已通过|开始时间:2024-03-29 17:00:00|结束时间:2024-03-29 20:00:00|加班原因:布置元旦活动场地",
            "08:10 刘强 的任务提醒|已取消|任务接收人:刘果果|任务截止时间:2024-04-01 15:00:00",
            "08:00 张小米 的任务提醒|未完成|任务创建人:张小米|任务截止时间:2024-04-01 12:30:00",
            "入园申请|申请人:李娜|04月01日",
            "08:00 王丽 的请假结果|已通过|请假类型:病假|开始时间:2024-03-22 08:00:00|结束时间:2024-03-23 18:00:00|请假原因:感冒发烧",
            "08:30 李娜 的请假申请|待审核|请假类型:事假|开始时间:2024-04-01 08:30:00|结束时间:2024-04-02 18:00:00|请假原因:家中有事"};
        // Pass 0 goes down and pass 1 comes back up; for example pass 1 with k = 0 gives i = 7 and
        // position 8.
        for (int pass = 0; pass < 2; pass++) { // down and back up, so that rows are drawn into recycled holders
            for (int k = 0; k < expected.length; k++) {
                int i = pass == 0 ? k : expected.length - 1 - k;
                list.scrollToPosition(i + 1);
                idle();
                List<String> shown = texts(list.getLayoutManager().findViewByPosition(i + 1));
                // The first text of each row is dropped before joining the rest with "|" for
                // comparison.
                assertEquals(expected[i], String.join("|", shown.subList(1, shown.size())));
            }
        }
        // Position 5 holds expected[4], the task reminder whose creator line is clicked.
        list.scrollToPosition(5);
        idle();
        clickItem(list.getLayoutManager().findViewByPosition(5), "任务创建人:张小米");
        TaskDetailFragment task = waitForTop(page.getMContext(), TaskDetailFragment.class);
        waitUntil(() -> texts(task.requireView()).contains("午饭后给小米吃一次止咳药"));
        task.pop();
        // Position 8 holds expected[7], the pending leave application.
        list.scrollToPosition(8);
        idle();
        clickItem(list.getLayoutManager().findViewByPosition(8), "请假原因:家中有事");
        ApplyRecordDetailFragment apply = waitForTop(page.getMContext(), ApplyRecordDetailFragment.class);
        waitUntil(() -> texts(apply.requireView()).contains("请假原因：家中有事"));
    }

    /** After logout, a login as another teacher reloads the tab with that teacher's conversations and count. */
    @Test
    public void anotherLoginReloadsTheTab() throws Exception {
        startServer();
        // Teacher 2's pwdState is set to 1 before any login, so the server returns it when that
        // teacher logs in.
        SchoolServer.db().find("teachers", "teacherId", 2).addProperty("pwdState", 1);
        ProxyActivity activity = launchToLogin();
        MainFragment home = logIn(activity, "13800000001", "abc123");
        waitUntil(() -> texts(home.requireView()).contains("张小米妈妈") && UnreadCountKt.msgCount() == 2);
        // Event code 5 is posted between the two logins.
        EventBusUtil.sendEvent(new BaseEvent(5));
        logIn(activity, "13800000002", "123456");
        // The second teacher has none of the first teacher's conversations and no unread messages.
        waitUntil(() -> !texts(home.requireView()).contains("张小米妈妈")
                && UnreadCountKt.msgCount() == 0);
    }
}
