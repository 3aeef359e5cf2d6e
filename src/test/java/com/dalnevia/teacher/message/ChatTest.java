/*
 * These tests exercise the chat screen against the in-process server: paging of history, reloads
 * triggered by LiveEventBus "message_type" code 5, sending text, taking back a refused message,
 * and media. The media test covers gallery photo and video, camera capture through the crop
 * screen, copying text and the image viewer. The helpers open a chat with a MessageItem built from
 * a nickname and a parent id. They read sent rows back from the server's "chats" array under the
 * SchoolServer lock, and type and send text through the input panel's editor action. Uploaded
 * files are checked by fetching their stored URL and comparing the content with what deviceFile
 * wrote.
 */
package com.dalnevia.teacher.message;

import static com.dalnevia.teacher.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import com.dalnevia.teacher.message.chat.ChatFragment;
import com.dalnevia.teacher.message.widget.ChatInputPanel;
import com.dalnevia.teacher.model.message.ChatItem;
import com.dalnevia.teacher.model.message.MessageItem;
import com.dalnevia.teacher.server.SchoolServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.Pair;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    @After public void down() { close(); }

    /**
     * The chat target is the MessageItem built from the nickname and parent id; the screen's title
     * is loaded separately and ends with the nickname.
     */
    private static ChatFragment open(int parentId, String nickName) throws Exception {
        return openAsTeacher(ChatFragment.class, "/chat/ChatFragment", new Pair<>("extra_chat_item", MessageItem.buildMessageItem(nickName, parentId)));
    }

    /** The last message the server holds, with the given text, type and parent. */
    private static JsonObject sent(String text, int type, int parentId) {
        synchronized (SchoolServer.class) {
            for (JsonElement e : SchoolServer.db().list("chats")) {
                JsonObject m = e.getAsJsonObject();
                // Scans the chats array from the start and returns the first row matching text,
                // type and parent, or null when none does.
                if (m.get("message").getAsString().equals(text) && m.get("messageType").getAsInt() == type
                        && m.get("parentId").getAsInt() == parentId) return m;
            }
        }
        return null;
    }

    /** The photos (type 2) or videos (type 3) the teacher sent to parent 1, in order. */
    private static List<JsonObject> media(int type) {
        // Keeps the server's list order, so index 0 is the earliest stored row of that type for
        // parent 1.
        List<JsonObject> out = new ArrayList<>();
        synchronized (SchoolServer.class) {
            for (JsonElement e : SchoolServer.db().list("chats")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("messageType").getAsInt() == type && m.get("parentId").getAsInt() == 1) out.add(m);
            }
        }
        return out;
    }

    private static void send(ChatFragment chat, String text) {
        EditText input = ((ChatInputPanel) chat.requireView().findViewById(R.id.mChatInputPanel)).getChatEditText();
        input.setText(text);
        // Sending goes through the editor's send action, as the keyboard's send key would trigger
        // it, not through a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    private static String last(ChatFragment chat) {
        // Reads the adapter's final item; it throws on an empty list, so callers wait for data
        // first.
        return chat.getAdapter().getData().get(chat.getAdapter().getData().size() - 1).getMessage();
    }

    @Test
    public void pushReloadsPullPagesHistoryAndTextIsSent() throws Exception {
        ChatFragment chat = open(2, "爸爸");
        waitUntil(() -> chat.getTitleBar().getTitle().toString().equals("刘果果爸爸"));
        synchronized (SchoolServer.class) {
            // Adds 23 messages with ids 101 to 123 for parent 2, more than two pages of ten.
            for (int i = 1; i <= 23; i++) {
                JsonObject m = new JsonObject();
                m.addProperty("id", 100 + i);
                m.addProperty("teacherId", 1);
                m.addProperty("parentId", 2);
                m.addProperty("direction", 2);
                m.addProperty("messageType", 1);
                m.addProperty("message", "消息" + i);
                m.addProperty("createTime", "2024-04-02 08:00:00");
                m.addProperty("read", false);
                SchoolServer.db().list("chats").add(m);
            }
        }
        // Event code 5 reloads the chat, which then shows only the newest page: ten rows ending
        // with the 23rd message.
        LiveEventBus.get("message_type").post(5);
        waitUntil(() -> chat.getAdapter().getData().size() == 10 && last(chat).equals("消息23"));
        // Each pull-to-refresh prepends an older page: 10, then 20, then 23 = 10 + 10 + 3, with
        // the first message at the top.
        chat.getRefreshLayout().autoRefresh();
        waitUntil(() -> chat.getAdapter().getData().size() == 20);
        chat.getRefreshLayout().autoRefresh();
        waitUntil(() -> chat.getAdapter().getData().size() == 23);
        assertEquals("消息1", chat.getAdapter().getData().get(0).getMessage());

        send(chat, "收到");
        send(chat, "收到");
        // Read without waiting: sent text is added to the adapter at once, at indices 23 and 24,
        // before the server answers.
        ChatItem shown = chat.getAdapter().getData().get(23);
        assertEquals("收到", shown.getMessage());
        // Each item stays marked as sending until its own request returns, so both flags are
        // checked.
        waitUntil(() -> !chat.getAdapter().getData().get(23).isSending() && !chat.getAdapter().getData().get(24).isSending());
        assertNotNull(sent("收到", 1, 2));
    }

    @Test
    public void aRefusedMessageIsTakenOff() throws Exception {
        // Parent 99 is not in the server database, so the load is refused with a toast.
        ChatFragment chat = open(99, "妈妈");
        waitUntil(() -> "家长不存在".equals(ShadowToast.getTextOfLatestToast()));
        send(chat, "你好");
        // The message is shown at once, then removed when the server refuses it.
        assertEquals(1, chat.getAdapter().getData().size());
        waitUntil(() -> chat.getAdapter().getData().isEmpty());
        View decor = chat.getMContext().getWindow().getDecorView();
        chat.pop();
        waitUntil(() -> chat.getView() == null);
        // Posts a reload after the fragment's view is gone, then waits on settled(decor) so the
        // late event is handled without a view.
        LiveEventBus.get("message_type").post(5);
        settled(decor);
    }

    @Test
    public void mediaCameraCopyAndImageViewer() throws Exception {
        ChatFragment chat = open(1, "妈妈");
        View root = chat.requireView();
        View decor = chat.getMContext().getWindow().getDecorView();
        // Parent 1 has two seeded messages.
        waitUntil(() -> chat.getAdapter().getData().size() == 2);
        find(root, "好的，我会多注意").performLongClick();
        // The copy menu opens in a popup outside the fragment's view, so it is searched from the
        // window's decor view.
        clickText(decor, "复制");
        ClipboardManager clipboard = (ClipboardManager) chat.getMContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("好的，我会多注意", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        clickText(root, "+");
        clickText(root, "相册");
        clickText(decor, "图片");
        LocalMedia photo = new LocalMedia();
        photo.setRealPath(deviceFile(".jpg", "photo"));
        photo.setMimeType("image/jpeg");
        // Stands in for the picker by calling its static result listener directly with one local
        // file.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(photo));
        waitUntil(() -> media(2).size() == 1);
        // The stored message is the uploaded file's URL; fetching it returns the content
        // deviceFile wrote.
        assertEquals("photo", fetch(media(2).get(0).get("message").getAsString()));

        clickText(root, "相册");
        clickText(decor, "视频");
        LocalMedia video = new LocalMedia();
        video.setRealPath(deviceFile(".mp4", "video"));
        video.setMimeType("video/mp4");
        PictureSelectionConfig.listener.onResult(Collections.singletonList(video));
        waitUntil(() -> media(3).size() == 1);
        // For videos the uploaded URL is stored in "videoUrl", not in "message".
        assertEquals("video", fetch(media(3).get(0).get("videoUrl").getAsString()));

        clickText(root, "拍摄");
        // The shadow records the camera intent instead of starting it; onActivityResult with
        // request code 12 then plays the capture's return.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(chat.getMContext()).getNextStartedActivityForResult().intent.getAction());
        chat.onActivityResult(12, Activity.RESULT_OK, null);
        waitUntil(() -> chat.getMContext().getTopFragment().getClass().getSimpleName().equals("ImageCropFragment"));
        Bundle cropped = new Bundle();
        cropped.putString("extra_crop_image_path", deviceFile(".jpg", "camera"));
        com.dalnevia.teacher.ui.base.SupportFragment crop = (com.dalnevia.teacher.ui.base.SupportFragment) chat.getMContext().getTopFragment();
        // The result is set only after the crop screen's loading indicator is gone, so the crop
        // screen has finished loading first.
        waitUntil(() -> crop.requireView().findViewById(R.id.mIvLoading).getVisibility() != View.VISIBLE);
        crop.setFragmentResult(Activity.RESULT_OK, cropped);
        crop.pop();
        // The cropped camera image is sent as a second photo (type 2) after the gallery photo.
        waitUntil(() -> media(2).size() == 2);
        assertEquals("camera", fetch(media(2).get(1).get("message").getAsString()));

        // Five items: two seeded messages plus the photo, the video and the camera photo.
        waitUntil(() -> chat.getAdapter().getData().size() == 5 && !chat.getAdapter().getData().get(4).isSending());
        // The reference is kept so the identity check below proves the reload replaced the adapter
        // items with new objects.
        ChatItem beforeReload = chat.getAdapter().getData().get(2);
        LiveEventBus.get("message_type").post(5);
        String url = media(2).get(0).get("message").getAsString();
        waitUntil(() -> chat.getAdapter().getData().size() == 5 && chat.getAdapter().getData().get(2) != beforeReload);
        // After the reload the image item carries the server URL of the uploaded photo.
        assertEquals(url, chat.getAdapter().getData().get(2).getMessage());
        int image = 2;
        // Scrolls first so that position 2 is bound to a view before it is clicked.
        chat.getRecyclerView().scrollToPosition(image);
        idle();
        chat.getRecyclerView().getLayoutManager().findViewByPosition(image).findViewById(R.id.mIvChatImg).performClick();
        waitUntil(() -> chat.getMContext().getTopFragment().getClass().getSimpleName().equals("ImageViewerFragment"));
        // The viewer receives a one-element array holding only the clicked image's URL.
        assertArrayEquals(new String[]{url}, ((androidx.fragment.app.Fragment) chat.getMContext().getTopFragment()).getArguments().getStringArray("extra_images"));
    }
}
