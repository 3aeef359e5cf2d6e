/*
 * These tests cover face recognition: picked photos are sent for recognition, the history of
 * records is paged, and photos that could not be recognised are sent to a parent by hand. Picker
 * results are injected by calling onFragmentResult with a Bundle of FileBeans backed by files from
 * deviceFile. The server's "faceRecords" and "chats" arrays are then checked, and uploads are
 * verified by fetching their content. Screens are reached through real clicks and menu actions,
 * and waitForTop confirms which fragment is on top.
 */
package com.dalnevia.teacher.message;

import static com.dalnevia.teacher.TestSupport.*;
import static org.junit.Assert.*;

import android.os.Bundle;
import android.view.View;
import com.dalnevia.teacher.message.identify.IntelligentIdentifyFragment;
import com.dalnevia.teacher.message.identify.detail.IntelligentIdentifyDetailFragment;
import com.dalnevia.teacher.message.identify.history.HistoryRecordFragment;
import com.dalnevia.teacher.message.identify.send.IntelligentIdentifySendFragment;
import com.dalnevia.teacher.model.picker.FileBean;
import com.dalnevia.teacher.picker.PickerOptions;
import com.dalnevia.teacher.server.SchoolServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IdentifyTest {
    @After public void down() { close(); }

    @Test
    public void pickedPhotosAreSentForRecognitionAndTheHistoryShowsThem() throws Exception {
        IntelligentIdentifyFragment page = openAsTeacher(IntelligentIdentifyFragment.class, "/identify/IntelligentIdentifyFragment");
        View root = page.requireView();
        Bundle picked = new Bundle();
        // Two picked files, one and two, are packed under the key the picker result uses.
        picked.putParcelableArrayList("extra_result_selected_items", new ArrayList<>(Arrays.asList(
                new FileBean(deviceFile(".jpg", "one"), 1, 0, null, null, 0), new FileBean(deviceFile(".jpg", "two"), 1, 0, null, null, 0))));
        // Request code 3 with result -1, the value of Activity.RESULT_OK.
        page.onFragmentResult(3, -1, picked);
        idle();
        // The send button's label carries the picked count, here 2.
        assertTrue(texts(root).contains("识别发送（2）"));

        clickText(root, "+");
        // Opening the picker sets its limit to 48 photos; it is popped straight away without
        // choosing anything.
        assertEquals(48, PickerOptions.Companion.getInstance().getMaxSelectable());
        page.getMContext().pop();

        waitForTop(page.getMContext(), IntelligentIdentifyFragment.class);
        clickText(root, "识别发送（2）");
        HistoryRecordFragment history = waitForTop(page.getMContext(), HistoryRecordFragment.class);
        waitUntil(() -> texts(history.requireView()).contains("共2张，2张未识别"));
        // The new record gets id 2 because the seeded record has id 1; its pics hold the uploads
        // in the order picked.
        JsonObject record = SchoolServer.db().find("faceRecords", "id", 2);
        assertEquals("one", fetch(record.getAsJsonArray("pics").get(0).getAsString()));
        assertEquals("two", fetch(record.getAsJsonArray("pics").get(1).getAsString()));
        history.pop();
        waitForTop(page.getMContext(), IntelligentIdentifyFragment.class);
        // On return the page has cleared its picked photos and shows the add state again.
        assertTrue(texts(root).contains("添加照片"));
        page.getTitleBar().getToolBar().getMenu().performIdentifierAction(R.id.action_history_record, 0);
        HistoryRecordFragment again = waitForTop(page.getMContext(), HistoryRecordFragment.class);
        waitUntil(() -> texts(again.requireView()).contains("共2张，2张未识别"));
    }

    @Test
    public void historyPagesAndOpensADetail() throws Exception {
        HistoryRecordFragment history = openAsTeacher(HistoryRecordFragment.class, "/identify/HistoryRecordFragment");
        waitUntil(() -> history.getAdapter().getData().size() == 1);
        synchronized (SchoolServer.class) {
            for (int i = 2; i <= 12; i++) {
                // i % 9 + 1 stays between 1 and 9, so it always fits as a single digit after the
                // "0" of the day; i = 9 gives day 1.
                SchoolServer.db().list("faceRecords").add(JsonParser.parseString("{\"id\":" + i
                        + ",\"teacherId\":1,\"createTime\":\"2024-04-0" + (i % 9 + 1) + " 10:00:00\",\"pics\":[\"/a.jpg\"],\"unrecognised\":[]}"));
            }
        }
        history.getRefreshLayout().autoRefresh();
        // Ten rows on the first page, two more after load-more, as in the bulletin list.
        waitUntil(() -> history.getAdapter().getData().size() == 10);
        history.getRefreshLayout().autoLoadMore();
        waitUntil(() -> history.getAdapter().getData().size() == 12);
        // The seeded record, id 1, ends up last, at index 11.
        assertEquals(1, history.getAdapter().getItem(11).getId());

        // Scrolls and idles so that row 11 has a view before it is clicked.
        history.getRecyclerView().scrollToPosition(11);
        idle();
        history.getRecyclerView().getLayoutManager().findViewByPosition(11).performClick();
        IntelligentIdentifyDetailFragment detail = waitForTop(history.getMContext(), IntelligentIdentifyDetailFragment.class);
        waitUntil(() -> texts(detail.requireView()).contains("以下1张照片无法识别，请手动选择发送对象！"));
    }

    @Test
    public void anUnrecognisedPhotoIsSentToAParentByHand() throws Exception {
        IntelligentIdentifyDetailFragment detail = openAsTeacher(IntelligentIdentifyDetailFragment.class,
                "/identify/IntelligentIdentifyDetailFragment", new kotlin.Pair<>("extra_id", 1));
        View root = detail.requireView();
        // The seeded detail shows a failed send, and the send-to button is not shown until a photo
        // is checked.
        waitUntil(() -> texts(root).contains("发送失败"));
        assertFalse(texts(root).contains("发送给（1）"));
        detail.getRecyclerView().getLayoutManager().findViewByPosition(0).findViewById(R.id.mCbCheck).performClick();
        clickText(root, "发送给（1）");

        IntelligentIdentifySendFragment send = waitForTop(detail.getMContext(), IntelligentIdentifySendFragment.class);
        waitUntil(() -> texts(send.requireView()).contains("张小米(妈妈)"));
        clickItem(send.requireView(), "张小米(妈妈)");
        // The confirm button sits in a dialog, so it is searched from the window's decor view.
        clickText(detail.getMContext().getWindow().getDecorView(), "确定");

        waitForTop(detail.getMContext(), IntelligentIdentifyDetailFragment.class);
        // After the send the unrecognised count drops to 0 and the status reads as sent.
        waitUntil(() -> texts(root).contains("发送成功") && texts(root).contains("以下0张照片无法识别，请手动选择发送对象！"));
        // The sent photo is stored in chats with its path as the message.
        assertNotNull(SchoolServer.db().find("chats", "message", "/sdcard/b.jpg"));
    }
}
