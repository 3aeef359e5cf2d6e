package com.dalnevia.teacher.message;

import static com.dalnevia.teacher.TestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import com.dalnevia.teacher.message.bulletin.BulletinFragment;
import com.dalnevia.teacher.message.chat.ChatFragment;
import com.dalnevia.teacher.server.SchoolServer;
import com.dalnevia.teacher.widget.badge.unread.UnreadCountKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessagePageTest {
    @Test
    public void showsConversationsCountsUnreadAndDeletes() throws Exception {
        MessageFragment page = openAsTeacher(MessageFragment.class, "/msg/MessageFragment");
        View root = page.requireView();
        waitUntil(() -> texts(root).contains("张小米妈妈") && texts(root).contains("老师很用心"));
        assertTrue(texts(root).contains("陈乐乐妈妈"));
        assertEquals(2, UnreadCountKt.msgCount());

        // reading a dialog and leaving it refreshes the page (event 10)
        clickItem(root, "张小米妈妈");
        ChatFragment chat = waitForTop(page.getMContext(), ChatFragment.class);
        waitUntil(() -> texts(chat.requireView()).contains("好的，我会多注意"));
        chat.pop();
        waitUntil(() -> UnreadCountKt.msgCount() == 1);

        View row = find(root, "陈乐乐妈妈");
        while (!row.isLongClickable()) row = (View) row.getParent();
        row.performLongClick();
        clickText(page.getMContext().getWindow().getDecorView(), "确定");
        waitUntil(() -> !texts(root).contains("陈乐乐妈妈"));
        assertEquals(0, UnreadCountKt.msgCount());
        assertNull(SchoolServer.db().find("chats", "parentId", 3));

        clickText(root, "公告");
        waitForTop(page.getMContext(), BulletinFragment.class);
    }
}
