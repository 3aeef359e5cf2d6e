/*
 * Drives the teacher's address book and group chat against the local SchoolServer, reading what
 * was sent back from its "chats" list. One test walks the flow from the book page. It checks
 * section order, the dial button, and opening a single chat. It then checks multi-choice leading
 * to a group chat whose send ends the multi-choice. Another test round-trips an entry through a
 * Parcel. A third feeds a picked video straight into a group chat. sentTo() and videos() both scan
 * "chats" while holding the SchoolServer.class lock.
 */
package com.dalnevia.teacher.message;

import static com.dalnevia.teacher.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.dalnevia.teacher.message.chat.ChatFragment;
import com.dalnevia.teacher.message.chat.group.GroupChatFragment;
import com.dalnevia.teacher.message.widget.ChatInputPanel;
import com.dalnevia.teacher.server.SchoolServer;
import com.dalnevia.teacher.teacher.addressbook.AddressBookFragment;
import com.google.gson.JsonElement;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {
    @After public void down() { close(); }

    /**
     * Counts chat records whose message text equals the given text exactly. A group send to two
     * parents gives 2.
     */
    private static int sentTo(String text) {
        int count = 0;
        synchronized (SchoolServer.class) {
            for (JsonElement e : SchoolServer.db().list("chats")) count += e.getAsJsonObject().get("message").getAsString().equals(text) ? 1 : 0;
        }
        return count;
    }

    /** The videos' URLs sent in chats. */
    private static java.util.List<String> videos() {
        java.util.List<String> out = new java.util.ArrayList<>();
        synchronized (SchoolServer.class) {
            // Records with messageType 3 are the ones whose message is a video URL.
            for (JsonElement e : SchoolServer.db().list("chats")) {
                if (e.getAsJsonObject().get("messageType").getAsInt() == 3) out.add(e.getAsJsonObject().get("message").getAsString());
            }
        }
        return out;
    }

    @Test
    public void sectionsDialChatAndGroupSendEndsTheMultiChoice() throws Exception {
        AddressBookFragment book = openAsTeacher(AddressBookFragment.class, "/addressBook/AddressBookFragment");
        View root = book.requireView();
        waitUntil(() -> texts(root).contains("中一班"));
        java.util.List<String> shown = texts(root.findViewById(R.id.mRvList));
        // Each section header comes before its members: "小一班" precedes "张小米(妈妈)", and that
        // section's "刘果果(爸爸)" precedes the next header "中一班".
        assertTrue(shown.indexOf("小一班") < shown.indexOf("张小米(妈妈)") && shown.indexOf("刘果果(爸爸)") < shown.indexOf("中一班"));

        // Two steps up from the name's text view reach the row that holds the phone button mFlTel.
        View row = (View) find(root, "张小米(妈妈)").getParent().getParent();
        row.findViewById(R.id.mFlTel).performClick();
        Intent dial = shadowOf(book.getMContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only opens the dialer with the parent's number filled in.
        assertEquals("tel:13900000001", dial.getDataString());

        clickItem(root, "张小米(妈妈)");
        ChatFragment chat = waitForTop(book.getMContext(), ChatFragment.class);
        // The chat title drops the parentheses: "张小米(妈妈)" becomes "张小米妈妈".
        waitUntil(() -> chat.getTitleBar().getTitle().toString().equals("张小米妈妈"));
        chat.pop();
        waitForTop(book.getMContext(), AddressBookFragment.class);

        // performIdentifierAction runs the multi-choice menu item as a tap on it would.
        book.getTitleBar().getToolBar().getMenu().performIdentifierAction(R.id.action_multi_choose, 0);
        idle();
        assertTrue(texts(root).contains("下一步"));
        clickItem(root, "张小米(妈妈)");
        clickItem(root, "陈乐乐(妈妈)");
        // The button label counts the selected entries, here two.
        assertTrue(texts(root).contains("下一步(2)"));
        clickText(root, "下一步(2)");

        GroupChatFragment group = waitForTop(book.getMContext(), GroupChatFragment.class);
        View groupRoot = group.requireView();
        // The group page names its recipients, joined by "，".
        assertTrue(texts(groupRoot).containsAll(java.util.Arrays.asList("你将发送消息给2位朋友", "张小米(妈妈)，陈乐乐(妈妈)")));
        clickText(groupRoot, "+");
        waitUntil(() -> find(groupRoot, "相册") != null);
        // The group chat's "+" panel offers "相册" but not "每日点评".
        assertNull(find(groupRoot, "每日点评"));
        EditText input = ((ChatInputPanel) groupRoot.findViewById(R.id.mChatInputPanel)).getChatEditText();
        input.setText("明天开家长会");
        // Sending through the keyboard's send action closes the group chat back to the address
        // book.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitForTop(book.getMContext(), AddressBookFragment.class);
        // One chat record is stored per recipient, so the text appears twice.
        assertEquals(2, sentTo("明天开家长会"));
        assertFalse(texts(root).contains("下一步(2)"));
        // After the send the multi-choice bar is gone and the menu item is visible again.
        assertTrue(book.getTitleBar().getToolBar().getMenu().findItem(R.id.action_multi_choose).isVisible());
    }

    /** An entry handed to another page keeps its flags through a parcel (as when the page is restored). */
    @Test
    public void anEntryKeepsItsFlagsThroughAParcel() {
        com.dalnevia.teacher.model.mine.AddressBook book = new com.dalnevia.teacher.model.mine.AddressBook();
        book.setEvaluate(true);
        book.setOneSelect(2);
        android.os.Parcel parcel = android.os.Parcel.obtain();
        book.writeToParcel(parcel, 0);
        // The parcel is rewound to position 0 before reading, or createFromParcel would start at
        // its end.
        parcel.setDataPosition(0);
        com.dalnevia.teacher.model.mine.AddressBook back = com.dalnevia.teacher.model.mine.AddressBook.CREATOR.createFromParcel(parcel);
        assertTrue(back.isEvaluate());
        assertEquals(Integer.valueOf(2), back.getOneSelect());
    }

    @Test
    public void groupVideoGoesToEveryRecipient() throws Exception {
        java.util.ArrayList<com.dalnevia.teacher.model.mine.AddressBook> books = new java.util.ArrayList<>();
        // Two recipients, with parent ids 2 and 4.
        for (int id : new int[]{2, 4}) {
            com.dalnevia.teacher.model.mine.AddressBook b = new com.dalnevia.teacher.model.mine.AddressBook();
            b.setParentId(id);
            books.add(b);
        }
        GroupChatFragment group = openAsTeacher(GroupChatFragment.class, "/chat/GroupChatFragment", new kotlin.Pair<>("extra_address_books", books));
        android.os.Bundle picked = new android.os.Bundle();
        picked.putParcelableArrayList("extra_result_selected_items", new java.util.ArrayList<>(java.util.Collections.singletonList(
                new com.dalnevia.teacher.model.picker.FileBean(deviceFile(".mp4", "video"), 2, 0, null, null, 0))));
        // The picker's result is delivered directly with result code -1 (RESULT_OK), as if the
        // picker had returned this video.
        group.onFragmentResult(4, -1, picked);
        waitUntil(() -> videos().size() == 2);
        // Both recipients get the same URL. Fetching it returns "video", the content given to
        // deviceFile.
        assertEquals(videos().get(0), videos().get(1));
        assertEquals("video", fetch(videos().get(0)));
    }
}
