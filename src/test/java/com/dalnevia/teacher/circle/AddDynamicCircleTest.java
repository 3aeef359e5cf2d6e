/*
 * Robolectric tests drive the post editor against the in-process school server and check its
 * validation toasts, class selection, media picking and the JSON it stores. Each test opens the
 * editor as a teacher, either straight through the router or from the feed's edit button, and
 * works through its views. It then reads the newest entry of the server's "dynamics" list through
 * lastPost. The helper open waits until the editor has loaded two class ids, so every test starts
 * from the class list [1, 2].
 */
package com.dalnevia.teacher.circle;

import static com.dalnevia.teacher.TestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dalnevia.teacher.R;
import com.dalnevia.teacher.circle.dynamic.DynamicFragment;
import com.dalnevia.teacher.circle.dynamic.add.AddDynamicCircleFragment;
import com.dalnevia.teacher.circle.dynamic.add.clazz.ChooseClazzFragment;
import com.dalnevia.teacher.server.SchoolServer;
import com.dalnevia.teacher.ui.base.ProxyActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddDynamicCircleTest {
    @After public void down() { close(); }

    /**
     * Reads the last element of "dynamics", which holds the newest post because posts are
     * appended. On an empty list, get(-1) throws IndexOutOfBoundsException.
     */
    static JsonObject lastPost() {
        JsonArray all = SchoolServer.db().list("dynamics");
        return all.get(all.size() - 1).getAsJsonObject();
    }

    static AddDynamicCircleFragment open() throws Exception {
        AddDynamicCircleFragment f = openAsTeacher(AddDynamicCircleFragment.class, "/add/AddDynamicCircleFragment");
        // Returning before both class ids arrive would let a publish go out with a partial
        // classIds list.
        waitUntil(() -> f.getMClazzList().size() == 2);
        return f;
    }

    @Test public void publishesTextToAllClassesAndTheFeedReloads() throws Exception {
        DynamicFragment feed = openAsTeacher(DynamicFragment.class, "/dynamic/DynamicFragment");
        ProxyActivity activity = (ProxyActivity) feed.requireActivity();
        // The feed starts with the two fixture posts; the edit button is clicked only after they
        // have loaded.
        waitUntil(() -> feed.getAdapter().getData().size() == 2);
        feed.requireView().findViewById(R.id.mIvDynamicEdit).performClick();
        AddDynamicCircleFragment f = waitForTop(activity, AddDynamicCircleFragment.class);
        waitUntil(() -> f.getMClazzList().size() == 2);
        View root = f.requireView();
        // Publishing with empty content must stop at the empty-content toast and store nothing.
        clickText(root, "发布");
        assertEquals("请填写动态内容!", ShadowToast.getTextOfLatestToast());
        EditText content = root.findViewById(R.id.mEtContent);
        // new char[501] is 501 '\0' characters; replace turns each into the same character, giving
        // a 501-character string, one over the limit. The counter then reads 500/500 and the
        // too-long toast appears.
        content.setText(new String(new char[501]).replace('\0', '好'));
        assertEquals("500/500", ((TextView) root.findViewById(R.id.mTvCounts)).getText().toString());
        assertEquals("字数最多为500字!", ShadowToast.getTextOfLatestToast());
        content.setText("今天学了新儿歌");
        // The seven-character text gives a counter of 7/500.
        assertEquals("7/500", ((TextView) root.findViewById(R.id.mTvCounts)).getText().toString());
        clickText(root, "发布");
        // Publishing closes the editor and the feed reloads, so the new text shows as row 0 of the
        // feed.
        waitUntil(() -> top(activity) == feed && "今天学了新儿歌".equals(CircleFeedTest.content(feed, 0)));
        // No class was picked, so the post goes to both loaded classes, [1,2]. A text-only post is
        // stored with dynamicType 0.
        assertEquals("[1,2]", lastPost().get("classIds").toString());
        assertEquals(0, lastPost().get("dynamicType").getAsInt());
        // This "dynamic" event is posted after the editor has closed. The assertion below shows
        // that its class list stays [1, 2] and does not become ["9"].
        com.jeremyliao.liveeventbus.LiveEventBus.get("dynamic").post(new ArrayList<>(Arrays.asList("9")));
        idle();
        assertEquals(Arrays.asList("1", "2"), f.getMClazzList());
    }

    @Test public void picksClassesOnTheCampusTree() throws Exception {
        // Clicking the campus row and then the first class leaves the campus box unchecked and the
        // second class checked. Confirming then hands back only class id 2, and the post is stored
        // with classIds [2].
        AddDynamicCircleFragment f = open();
        ProxyActivity activity = (ProxyActivity) f.requireActivity();
        f.requireView().findViewById(R.id.mClSelect).performClick();
        View tree = waitForTop(activity, ChooseClazzFragment.class).requireView();
        waitUntil(() -> texts(tree).containsAll(Arrays.asList("阳光校区", "小一班", "中一班")));
        clickText(tree, "阳光校区");
        clickText(tree, "小一班");
        assertFalse(((android.widget.CheckBox) find(tree, "阳光校区")).isChecked());
        assertTrue(((android.widget.CheckBox) find(tree, "中一班")).isChecked());
        clickText(tree, "确定");
        waitUntil(() -> top(activity) == f);
        assertEquals(Arrays.asList("2"), f.getMClazzList());
        ((EditText) f.requireView().findViewById(R.id.mEtContent)).setText("只给中一班看");
        clickText(f.requireView(), "发布");
        waitUntil(() -> "只给中一班看".equals(lastPost().get("content").getAsString()));
        assertEquals("[2]", lastPost().get("classIds").toString());
    }

    @Test public void publishesPhotosPickedInThePicker() throws Exception {
        AddDynamicCircleFragment f = open();
        View decor = f.requireActivity().getWindow().getDecorView();
        RecyclerView grid = f.requireView().findViewById(R.id.mRvImg);
        // Clearing the static listener lets the wait at 102 notice the moment the picker opens and
        // sets a new one.
        PictureSelectionConfig.listener = null;
        waitUntil(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        clickText(decor, "视频");
        waitUntil(() -> PictureSelectionConfig.listener != null);
        // Picking the video option opens the picker in video mode with a limit of one item. The
        // image option, tried next, allows nine.
        assertEquals(PictureMimeType.ofVideo(), PictureSelectionConfig.getInstance().chooseMode);
        assertEquals(1, PictureSelectionConfig.getInstance().maxSelectNum);
        PictureSelectionConfig.listener.onCancel();
        PictureSelectionConfig.listener = null;
        Thread.sleep(900); // the picker ignores a second opening within 800 ms
        grid.getChildAt(0).performClick();
        clickText(decor, "图片");
        waitUntil(() -> PictureSelectionConfig.listener != null);
        assertEquals(9, PictureSelectionConfig.getInstance().maxSelectNum);
        List<LocalMedia> picked = new ArrayList<>();
        // Each temporary file holds its own name as bytes, so a later download can show which
        // upload it was.
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            File file = File.createTempFile("pick", name);
            Files.write(file.toPath(), name.getBytes());
            LocalMedia media = new LocalMedia();
            media.setPath(file.getAbsolutePath());
            media.setMimeType("image/jpeg");
            picked.add(media);
        }
        // Hands the two files to the editor as if the user had picked them in the picker.
        PictureSelectionConfig.listener.onResult(picked);
        // Before the pick the grid had one cell; two photos bring it to three cells, one more than
        // the number of photos.
        waitUntil(() -> grid.getChildCount() == 3);
        clickText(f.requireView(), "发布");
        // Two fixture posts already exist, so this publish is the third post, with id 3. A post
        // with photos is stored with dynamicType 1.
        waitUntil(() -> lastPost().get("id").getAsInt() == 3);
        assertEquals(1, lastPost().get("dynamicType").getAsInt());
        JsonArray urls = lastPost().getAsJsonArray("dynamicUrl");
        assertEquals(2, urls.size());
        // Downloading the second stored URL returns the bytes of b.jpg, so the uploads kept both
        // their order and their content.
        try (InputStream in = new URL(urls.get(1).getAsString()).openStream()) {
            assertEquals("b.jpg", new String(in.readAllBytes()));
        }
    }
}
