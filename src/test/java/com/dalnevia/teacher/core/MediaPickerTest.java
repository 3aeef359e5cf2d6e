/*
 * Tests the media picker started from a MediaFixture.Caller page that sits over the login page,
 * with the four pictures seeded by MediaFixture. Each test starts the picker with a limit of two,
 * taps grid cells, and checks four things: the order badges, the limit toast, the preview and the
 * list handed back in caller.picked. grid() waits until the picker is on top with all four cells
 * bound. toolbar() reads the title bar of whichever picker is on top. cell() idles the looper
 * before looking up a holder, so pending rebinds have run.
 */
package com.dalnevia.teacher.core;

import static com.dalnevia.teacher.TestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dalnevia.teacher.R;
import com.dalnevia.teacher.account.common.ImageViewerFragment;
import com.dalnevia.teacher.picker.MediaPicker;
import com.dalnevia.teacher.picker.ui.MediaPickerFragment;
import com.dalnevia.teacher.ui.base.ProxyActivity;
import java.io.File;
import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaPickerTest {
    /**
     * close() after every test ends the launched app and server, so each test starts from a fresh
     * Caller.
     */
    @After public void down() { close(); }

    private ProxyActivity activity;
    private MediaFixture.Caller caller;

    @Before
    public void open() throws Exception {
        caller = MediaFixture.Caller.open();
        // The caller runs inside the ProxyActivity, which the helpers top() and waitForTop()
        // inspect.
        activity = (ProxyActivity) caller.requireActivity();
    }

    /** Picks are numbered in order up to the limit; a deselect renumbers; preview shows them; continue returns them. */
    @Test
    public void picksInOrderUpToTheLimit() {
        MediaPicker.Companion.with(caller).maxCount(2).maxCountHint("最多选择2张图片").start(3);
        RecyclerView grid = grid();
        // Continuing with nothing picked does nothing, so the picker stays on top.
        clickText(toolbar(), "继续");
        assertTrue(top(activity) instanceof MediaPickerFragment);
        cell(grid, 0).performClick();
        cell(grid, 2).performClick();
        // Cells 0 and 2 already use both slots, so this third pick is refused with the
        // maxCountHint text as a toast, and cell 2 keeps badge "2".
        cell(grid, 3).performClick();
        assertEquals("最多选择2张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("2", order(grid, 2));
        // Deselecting the first pick renumbers the rest: cell 2 goes from "2" to "1" once idle()
        // lets the rebind run.
        cell(grid, 0).performClick();
        idle();
        assertEquals("1", order(grid, 2));
        cell(grid, 1).performClick();
        idle();
        assertEquals("2", order(grid, 1));
        clickText(toolbar(), "预览");
        ImageViewerFragment viewer = waitForTop(activity, ImageViewerFragment.class);
        // The preview receives paths in pick order, not grid order: cell 2 first, then cell 1.
        assertArrayEquals(new String[]{MediaFixture.PATHS.get(2), MediaFixture.PATHS.get(1)}, viewer.requireArguments().getStringArray("extra_images"));
        activity.onBackPressed();
        waitForTop(activity, MediaPickerFragment.class);
        clickText(toolbar(), "继续");
        waitUntil(() -> caller.picked != null && top(activity) == caller);
        assertEquals(MediaFixture.PATHS.get(2), caller.picked.get(0).getPath());
        assertEquals(MediaFixture.PATHS.get(1), caller.picked.get(1).getPath());
        // compress was not requested here, so no compressed copy is made.
        assertNull(caller.picked.get(0).getCompressPath());
    }

    /** A folder shows only its files, earlier picks stay picked and count against the limit; compression on the way out. */
    @Test
    public void folderSwitchKeepsThePicks() {
        MediaPicker.Companion.with(caller).maxCount(2).compress(true).spanCount(4).start(3);
        RecyclerView grid = grid();
        // spanCount(4) sizes each cell so that four of them fit across the grid's width.
        assertTrue(4 * cell(grid, 0).findViewById(R.id.mIvImg).getLayoutParams().width <= grid.getWidth());
        cell(grid, 0).performClick();
        View decor = activity.getWindow().getDecorView();
        clickRow(decor, "全部图片");
        clickText(decor, "Screenshots（1）");
        // Waiting on both the adapter count and the laid-out children makes cell 0 the single
        // Screenshots picture, not a stale cell.
        waitUntil(() -> grid.getAdapter().getItemCount() == 1 && grid.getChildCount() == 1);
        assertTrue(texts(toolbar()).contains("Screenshots"));
        cell(grid, 0).performClick();
        idle();
        // The pick made in the full folder still counts, so this one is numbered 2 and the limit
        // of two is now reached.
        assertEquals("2", order(grid, 0));
        clickRow(decor, "Screenshots");
        clickText(decor, "全部图片（4）");
        waitUntil(() -> grid.getAdapter().getItemCount() == 4 && grid.getChildCount() == 4);
        // Back in the full folder both picks keep their numbers: cell 0 first, and cell 3, the
        // Screenshots picture, second.
        assertEquals("1", order(grid, 0));
        assertEquals("2", order(grid, 3));
        clickText(toolbar(), "继续");
        waitUntil(() -> caller.picked != null);
        assertEquals(MediaFixture.PATHS.get(3), caller.picked.get(1).getPath());
        // With compress(true) the returned item carries a compressed file that exists and is not
        // empty.
        assertTrue(new File(caller.picked.get(1).getCompressPath()).length() > 0);
    }

    private RecyclerView grid() {
        MediaPickerFragment picker = waitForTop(activity, MediaPickerFragment.class);
        RecyclerView grid = picker.requireView().findViewById(R.id.mRvPicker);
        // Four children means every seeded picture has a bound cell.
        waitUntil(() -> grid.getChildCount() == 4);
        return grid;
    }

    private View toolbar() {
        return ((MediaPickerFragment) top(activity)).requireView().findViewById(R.id.mTitleBar);
    }

    private static View cell(RecyclerView grid, int position) {
        idle();
        // findViewHolderForAdapterPosition returns null for a position with no bound holder, hence
        // the idle() before it.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String order(RecyclerView grid, int position) {
        return ((TextView) cell(grid, position).findViewById(R.id.mTvSelection)).getText().toString();
    }
}
