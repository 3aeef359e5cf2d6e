/*
 * Tests media in the daily-process list. A step's picture opens the image viewer with its URL, and
 * its video opens the player with its URL. In the player a long press offers 保存视频, which either
 * writes the file to the download folder or shows a failure toast. The list must have loaded its
 * two rows before any row is used.
 */
package com.dalnevia.teacher.teachertab;

import static com.dalnevia.teacher.TestSupport.clickText;
import static com.dalnevia.teacher.TestSupport.openAsTeacher;
import static com.dalnevia.teacher.TestSupport.waitUntil;
import static com.dalnevia.teacher.teachertab.Tab.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.dalnevia.teacher.R;
import com.dalnevia.teacher.common.util.file.FileHelper;
import com.dalnevia.teacher.teacher.dailyprocess.DailyProcessFragment;
import com.dalnevia.teacher.teacher.video.VideoPlayerFragment;
import com.dalnevia.teacher.ui.widget.YuYaVideoPlayer;
import java.nio.file.Files;
import java.time.Duration;
import com.dalnevia.teacher.TestSupport;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    @After public void down() { TestSupport.close(); }

    private static VideoPlayerFragment openVideo(DailyProcessFragment f) {
        // Waits for the list's two rows before the second row's video icon is tapped.
        rows(f, R.id.mRvList, 2);
        row(f, R.id.mRvList, 1).findViewById(R.id.mIvVideo).performClick();
        return waitTop(f, VideoPlayerFragment.class);
    }

    /** The day's steps; a step's picture opens the viewer, its video the player. */
    @Test
    public void dailyProcess() throws Exception {
        DailyProcessFragment f = openAsTeacher(DailyProcessFragment.class, "/dailyProcess/DailyProcessFragment");
        assertTrue(rows(f, R.id.mRvList, 2).containsAll(java.util.Arrays.asList("08:00", "入园晨检", "09:30", "户外早操")));
        // The first step has no video, so its icon is gone.
        assertEquals(View.GONE, row(f, R.id.mRvList, 0).findViewById(R.id.mIvVideo).getVisibility());
        assertEquals(url("/teacher/files/exercise.mp4"), openVideo(f).requireArguments().getString("extra_url"));
        // Popping the player returns to the list before the picture is tapped.
        act(f).getSupportDelegate().pop();
        waitTop(f, DailyProcessFragment.class);
        row(f, R.id.mRvList, 0).findViewById(R.id.mIvImage).performClick();
        // The viewer is matched by its simple class name, and its arguments must hold exactly the
        // picture's URL.
        waitUntil(() -> act(f).getTopFragment().getClass().getSimpleName().equals("ImageViewerFragment"));
        assertArrayEquals(new String[]{url("/teacher/files/morning.png")},
                ((Fragment) act(f).getTopFragment()).requireArguments().getStringArray("extra_images"));
    }

    /** The video plays; a long press offers to save it, saving downloads it to the device, and a failed save is told. */
    @Test
    public void playAndSaveVideo() throws Exception {
        VideoPlayerFragment v = openVideo(openAsTeacher(DailyProcessFragment.class, "/dailyProcess/DailyProcessFragment"));
        YuYaVideoPlayer player = v.requireView().findViewById(R.id.mVideoPlayer);
        waitUntil(() -> player.getCurrentState() == 2);
        long now = SystemClock.uptimeMillis();
        // A down event with no up, followed by a second of main-looper time, is read as a long
        // press that shows the save option.
        player.findViewById(R.id.surface_container).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        clickText(decor(v), "保存视频");
        waitToast("视频已保存");
        // The saved file's bytes must equal the text served for the video.
        assertEquals("stand-in video\n", new String(Files.readAllBytes(FileHelper.getDownloadFile("exercise.mp4").toPath()), "UTF-8"));

        // saving again where the file cannot be written (a folder now stands in its place) is told as failed
        java.io.File saved = FileHelper.getDownloadFile("exercise.mp4");
        // A non-empty folder where the file goes cannot be removed with a plain delete, so the
        // second save cannot write it.
        assertTrue(saved.delete() && saved.mkdir() && new java.io.File(saved, "kept").createNewFile());
        // A new press needs a fresh down time, or it would count as the earlier gesture.
        now = SystemClock.uptimeMillis();
        player.findViewById(R.id.surface_container).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        clickText(decor(v), "保存视频");
        waitToast("视频保存失败");
    }
}
