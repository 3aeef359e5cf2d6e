/*
 * Robolectric tests of the account pages for images: the full-screen viewer, the head viewer's
 * change flow through the media picker and cropper, and free cropping. Before each test a
 * MediaFixture caller fragment opens and provides the activity. Each test starts a page from that
 * caller and, where a result comes back, reads it from caller.result. The helper confirm waits for
 * the cropper to load, confirms, and decodes only the bounds of the returned file, so sizes and
 * type can be checked.
 */
package com.dalnevia.teacher.core;

import static com.dalnevia.teacher.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dalnevia.teacher.R;
import com.dalnevia.teacher.account.common.HeadViewerFragment;
import com.dalnevia.teacher.account.common.ImageCropFragment;
import com.dalnevia.teacher.account.common.ImageViewerFragment;
import com.dalnevia.teacher.core.router.Router;
import com.dalnevia.teacher.picker.ui.MediaPickerFragment;
import com.dalnevia.teacher.ui.crop.ImageCropLayout;
import com.dalnevia.teacher.ui.crop.ImageCropView;
import com.dalnevia.teacher.ui.base.ProxyActivity;
import com.lxj.xpopup.widget.HackyViewPager;
import java.io.FileInputStream;
import java.io.IOException;
import java.time.Duration;
import kotlin.Pair;
import me.panpf.sketch.SketchImageView;
import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountCommonTest {
    @After public void down() { close(); }

    private ProxyActivity activity;
    private MediaFixture.Caller caller;

    @Before
    public void open() throws Exception {
        caller = MediaFixture.Caller.open();
        activity = (ProxyActivity) caller.requireActivity();
    }

    /** The viewer opens at the given image, each page shows its image, a tap closes it. */
    @Test
    public void viewerShowsTheImages() {
        caller.start(Router.RouteNavigator.buildFragment("/account/common/ImageViewerFragment",
                new Pair<>("extra_images", new String[]{MediaFixture.PATHS.get(0), MediaFixture.PATHS.get(1)}), new Pair<>("extra_position", 1)));
        ImageViewerFragment viewer = waitForTop(activity, ImageViewerFragment.class);
        HackyViewPager pager = viewer.requireView().findViewById(R.id.mVpContent);
        waitUntil(() -> pager.getAdapter() != null && pager.getChildCount() == 2);
        assertEquals(1, pager.getCurrentItem());
        // page finds the child fragment whose extra_image argument is the second path. Its image
        // must have a drawable before the tap that closes the viewer.
        SketchImageView image = page(viewer, MediaFixture.PATHS.get(1));
        waitUntil(() -> image.getDrawable() != null);
        image.performClick();
        waitUntil(() -> top(activity) == caller);
    }

    /** Changing the head: pick one picture, crop it 1:1, and the cropped square comes back to the caller. */
    @Test
    public void changeHeadPicksCropsAndReturnsTheHead() throws IOException {
        caller.startForResult(Router.RouteNavigator.buildFragment("/account/head/HeadViewerFragment",
                new Pair<>("extra_head", MediaFixture.PATHS.get(0)), new Pair<>("extra_can_change_user_head", true)), 7);
        HeadViewerFragment head = waitForTop(activity, HeadViewerFragment.class);
        clickText(head.requireView(), "更换头像");
        MediaPickerFragment picker = waitForTop(activity, MediaPickerFragment.class);
        RecyclerView grid = picker.requireView().findViewById(R.id.mRvPicker);
        waitUntil(() -> grid.getChildCount() == 4);
        // Selecting adapter position 1 in the picker hands PATHS.get(1) to the cropper.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        clickText(picker.requireView().findViewById(R.id.mTitleBar), "继续");
        ImageCropFragment crop = waitForTop(activity, ImageCropFragment.class);
        assertEquals(MediaFixture.PATHS.get(1), crop.requireArguments().getString("extra_crop_image_path"));
        BitmapFactory.Options size = confirm(crop);
        waitUntil(() -> top(activity) == caller);
        assertEquals("image/jpeg", size.outMimeType);
        // A 1:1 crop yields a square; a 1 px difference is allowed for rounding.
        assertTrue(Math.abs(size.outWidth - size.outHeight) <= 1);
    }

    /** Free crop (no ratio): the whole loaded picture is written as a JPEG. */
    @Test
    public void freeCropWritesTheWholePicture() throws IOException {
        caller.startForResult(Router.RouteNavigator.buildFragment("/account/crop/ImageCropFragment",
                new Pair<>("extra_crop_image_path", MediaFixture.PATHS.get(0))), 8);
        BitmapFactory.Options size = confirm(waitForTop(activity, ImageCropFragment.class));
        assertEquals("image/jpeg", size.outMimeType);
        // A free crop with no ratio writes the whole 400 by 300 picture as a JPEG.
        assertEquals(400, size.outWidth);
        assertEquals(300, size.outHeight);
    }

    /** Free crop: the frame's corner dragged past the picture's corner leaves the picture under the whole frame. */
    @Test
    public void freeFrameDraggedPastThePictureStaysCovered() {
        caller.startForResult(Router.RouteNavigator.buildFragment("/account/crop/ImageCropFragment",
                new Pair<>("extra_crop_image_path", MediaFixture.PATHS.get(0))), 8);
        ImageCropFragment crop = waitForTop(activity, ImageCropFragment.class);
        View loading = crop.requireView().findViewById(R.id.mIvLoading);
        waitUntil(() -> loading.getVisibility() != View.VISIBLE);
        // Advancing the main looper a second lets posted work settle before the frame is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ImageCropLayout layout = crop.requireView().findViewById(R.id.mCropLayout);
        ImageCropView picture = crop.requireView().findViewById(R.id.mCropView);
        // frame is the layout's own RectF, so it reflects the moves below. After the gesture the
        // check reads layout.mCropRect again.
        RectF frame = layout.mCropRect;
        // one move 8 px left and 3 px up: the frame is then wider and taller than the picture
        long t = SystemClock.uptimeMillis();
        float x = frame.left, y = frame.top;
        // The drag starts on the frame's top-left corner and moves 8 px left and 3 px up. The
        // picture's rect must cover the frame both during the move and after the release has
        // settled.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x - 8, y - 3, 0));
        assertTrue(picture.getImageRect().contains(frame));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x - 8, y - 3, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(picture.getImageRect().contains(layout.mCropRect));
    }

    /** Cancel while the picture still loads closes the page; the load that ends later is dropped. */
    @Test
    public void cancelWhileLoadingCloses() {
        caller.startForResult(Router.RouteNavigator.buildFragment("/account/crop/ImageCropFragment",
                new Pair<>("extra_crop_image_path", MediaFixture.PATHS.get(0))), 8);
        // Cancel is clicked without waiting for the load, so the page closes while the picture is
        // still loading.
        clickRow(waitForTop(activity, ImageCropFragment.class).requireView(), "取消");
        waitUntil(() -> top(activity) == caller);
        // Advancing the clock lets the late load finish after the page has closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Waits for the picture and the frame to settle, confirms, and reads the size of the file that comes back. */
    private BitmapFactory.Options confirm(ImageCropFragment crop) throws IOException {
        // Confirming before the loading view hides would act on an unloaded picture.
        View loading = crop.requireView().findViewById(R.id.mIvLoading);
        waitUntil(() -> loading.getVisibility() != View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        clickRow(crop.requireView(), "确定");
        waitUntil(() -> caller.result != null);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // getString with a default reads extra_head for the head flow and falls back to
        // extra_crop_image_path for a free crop.
        try (FileInputStream in = new FileInputStream(caller.result.getString("extra_head", caller.result.getString("extra_crop_image_path")))) {
            // With inJustDecodeBounds set, only outWidth, outHeight and outMimeType are filled and
            // no pixels are decoded.
            BitmapFactory.decodeStream(in, null, options);
        }
        return options;
    }

    private static SketchImageView page(ImageViewerFragment viewer, String path) {
        for (Fragment page : viewer.getChildFragmentManager().getFragments()) {
            if (path.equals(page.requireArguments().getString("extra_image"))) return page.requireView().findViewById(R.id.mIvImage);
        }
        // If no page carries the path, the lookup fails with an AssertionError that names that
        // path.
        throw new AssertionError("no page for " + path);
    }
}
