/*
 * Hosts an image crop view and a crop overlay and keeps their crop rectangle in step. The crop
 * view is found among this layout's children, and the overlay is drawn on top of them in
 * dispatchDraw. setImageBitmap fits the bitmap into the crop view, minus padding on each side, as
 * a centred rectangle. Touches that start inside the max crop rect go to the overlay, which calls
 * back through two listeners into applyCropRect and the crop view's out-of-bounds handling.
 * getOutput crops the region shown from the source file and saves it, so setSource and a bitmap
 * must be set first, and the crop view must already be laid out.
 */
package com.dalnevia.teacher.ui.crop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalnevia.teacher.model.picker.CropResult;

import com.dalnevia.teacher.ui.R;
import com.dalnevia.teacher.ui.crop.ImageCropOverlay;
import com.dalnevia.teacher.common.utils.ImageSizeUtils;
import com.dalnevia.teacher.common.utils.BitmapUtils;
import com.dalnevia.teacher.common.utils.DebugLogKt;
import com.dalnevia.teacher.common.utils.FileUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.util.HashMap;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImageCropLayout extends ConstraintLayout {
    public static final long ANIMATION_DURATION = 300;
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Lookup cache keyed by view id, created on first use; a null lookup is stored too, but
     * because get then returns null it is looked up again on every call.
     */
    public HashMap findViewCache;
    public Bitmap mBitmap;
    /**
     * Crop rectangle in this layout's pixel coordinates; it stays null until a bitmap is set, and
     * most operations do nothing while it is null.
     */
    public RectF mCropRect;
    /**
     * Each delegate is assigned in the constructor and computes its value on first access; later
     * accesses return that same object.
     */
    public final Lazy mCropView$delegate;
    public final Lazy mInitialCropPadding$delegate;
    public final Lazy mMaxCropRect$delegate;
    public final Lazy mOverlayView$delegate;
    /**
     * File URI that getOutput reads the full-resolution image from.
     */
    public Uri mSource;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public ImageCropLayout(@NotNull Context context) {
        this(context, (AttributeSet) null);
    }

    public ImageCropLayout(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The rect starts empty (all zeros) until setMaxCropHeight runs; while it is empty, contains()
     * returns false, so onInterceptTouchEvent never takes a touch.
     */
    private final RectF getMMaxCropRect() {
        Lazy lazy = this.mMaxCropRect$delegate;
        return (RectF) lazy.getValue();
    }

    private final ImageCropOverlay getMOverlayView() {
        Lazy lazy = this.mOverlayView$delegate;
        return (ImageCropOverlay) lazy.getValue();
    }

    private final ImageCropView getMCropView() {
        Lazy lazy = this.mCropView$delegate;
        return (ImageCropView) lazy.getValue();
    }

    private final int getMInitialCropPadding() {
        Lazy lazy = this.mInitialCropPadding$delegate;
        return ((Number) lazy.getValue()).intValue();
    }

    /**
     * Refits a rectangle with the current crop size (truncated to int), centres and clamps it,
     * then moves both the image and the overlay from the old rect to the new one.
     */
    private final void applyCropRect() {
        RectF rectF = this.mCropRect;
        if (rectF != null) {
            RectF checkCropRect = checkCropRect(buildCropRect((int) (rectF.right - rectF.left), (int) (rectF.bottom - rectF.top)));
            getMCropView().updateImageRect(rectF, checkCropRect);
            getMOverlayView().updateCropRect(rectF, checkCropRect);
        }
    }

    /**
     * Integer division, so an odd width such as 1001 gives 500.
     */
    private final int getOverlayViewCenterX() {
        ImageCropView imageCropView = getMCropView();
        Intrinsics.checkExpressionValueIsNotNull(imageCropView, "mCropView");
        return imageCropView.getWidth() / 2;
    }

    private final int getOverlayViewCenterY() {
        ImageCropView imageCropView = getMCropView();
        Intrinsics.checkExpressionValueIsNotNull(imageCropView, "mCropView");
        return imageCropView.getHeight() / 2;
    }

    @NotNull
    public final RectF getMaxCropRect() {
        return getMMaxCropRect();
    }

    public final int getInitialCropPadding() {
        return getMInitialCropPadding();
    }

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The overlay's resources are released when the layout leaves the window.
        getMOverlayView().release();
    }

    public boolean onInterceptTouchEvent(@Nullable MotionEvent motionEvent) {
        if (motionEvent != null) {
            // Only a down inside the max crop rect that the overlay also wants is taken; once this
            // returns true, the rest of the gesture goes to onTouchEvent instead of the children.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && getMMaxCropRect().contains(motionEvent.getX(), motionEvent.getY()) && getMOverlayView().shouldInterceptTouch(motionEvent)) {
                return true;
            }
            return super.onInterceptTouchEvent(motionEvent);
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(@Nullable MotionEvent motionEvent) {
        if (motionEvent == null) {
            return super.onTouchEvent(motionEvent);
        }
        // getAction keeps the pointer-index bits, so a second finger's pointer down or up matches
        // no branch and is consumed without reaching the overlay.
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                getMOverlayView().onTouchUp(motionEvent);
                return true;
            }
            if (action == MotionEvent.ACTION_MOVE) {
                getMOverlayView().onTouchMove(motionEvent);
                return true;
            }
        } else {
            getMOverlayView().onTouchDown(motionEvent);
        }
        // Every non-null event is consumed, so this layout keeps the whole gesture once it has the
        // down.
        return true;
    }

    public final void setImageBitmap(@NotNull Bitmap bitmap) {
        Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
        this.mBitmap = bitmap;
        // Reads the crop view's size, so the view must already be laid out; at size 0 the padded
        // bounds passed to fitSize are negative.
        RectF buildCropRect = buildCropRect(bitmap.getWidth(), bitmap.getHeight());
        this.mCropRect = buildCropRect;
        getMCropView().setImageBitmap(bitmap, buildCropRect);
        invalidate();
    }

    public final void setImageBitmapWithCropResult(@NotNull Bitmap bitmap, @NotNull CropResult cropResult) {
        Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
        Intrinsics.checkParameterIsNotNull(cropResult, "cropResult");
        this.mBitmap = bitmap;
        RectF cropRect = cropResult.getCropRect();
        RectF imageRect = cropResult.getImageRect();
        // If either saved rect is missing, the new bitmap is stored but nothing else changes, and
        // the old crop rect stays.
        if (!(cropRect == null || imageRect == null)) {
            // The fit of the whole bitmap is passed as the fourth argument alongside the saved
            // crop and image rects.
            RectF buildCropRect = buildCropRect(bitmap.getWidth(), bitmap.getHeight());
            this.mCropRect = cropRect;
            getMCropView().setImageBitmap(bitmap, cropRect, imageRect, buildCropRect);
            invalidate();
        }
    }

    public final void setMaxCropHeight(int height) {
        // Width comes from the current layout width, so this has effect only after layout; height
        // is in pixels.
        getMMaxCropRect().set(0.0f, 0.0f, (float) getWidth(), (float) height);
    }

    private final RectF buildCropRect(int cropWidth, int cropHeight) {
        ImageCropView imageCropView = getMCropView();
        Intrinsics.checkExpressionValueIsNotNull(imageCropView, "mCropView");
        int width = imageCropView.getWidth();
        int mInitialCropPadding = getMInitialCropPadding();
        int height = imageCropView.getHeight();
        // fitSize gets the crop view's size minus the padding on both sides as its bounds.
        int[] size = ImageSizeUtils.fitSize(cropWidth, cropHeight, width - (mInitialCropPadding * 2), height - (mInitialCropPadding * 2));
        int fittedWidth = size[0];
        int fittedHeight = size[1];
        int overlayViewCenterX = getOverlayViewCenterX();
        // The fitted size is centred on the crop view, e.g. view 1000x800 and fitted 600x400 give
        // left 500-300=200, top 400-200=200, so rect (200,200,800,600).
        float left = (float) (overlayViewCenterX - (fittedWidth / 2));
        int overlayViewCenterY = getOverlayViewCenterY();
        float top = (float) (overlayViewCenterY - (fittedHeight / 2));
        return new RectF(left, top, ((float) fittedWidth) + left, ((float) fittedHeight) + top);
    }

    public final void setSource(@Nullable String path) {
        if (path != null) {
            // A null path is ignored and the previous source is kept.
            this.mSource = Uri.fromFile(new File(path));
        }
    }

    public final void setAspectRatio(float aspectRatioX, float aspectRatioY) {
        RectF rectF = this.mCropRect;
        if (rectF != null) {
            ImageCropView imageCropView = getMCropView();
            Intrinsics.checkExpressionValueIsNotNull(imageCropView, "mCropView");
            int width = imageCropView.getWidth();
            // Target width is the full width less both paddings; e.g. width 1000 and padding 16
            // give 968, and ratio 4:3 gives height 968*3/4=726. An aspectRatioX of 0 makes the
            // height infinite, and the int cast turns that into Integer.MAX_VALUE.
            int mInitialCropPadding = getMInitialCropPadding() * 2;
            int aspectWidth = width - mInitialCropPadding;
            float aspectHeight = (((float) aspectWidth) * aspectRatioY) / aspectRatioX;
            DebugLogKt.log("aspectWidth = " + aspectWidth + " aspectHeight = " + aspectHeight);
            // The overlay's ratio is set before checkCropRect, because that method reads
            // isFixedAspectRatio and getAspectRatio to keep the clamped rect in proportion.
            getMOverlayView().setAspectRatio(aspectRatioX, aspectRatioY);
            RectF checkCropRect = checkCropRect(buildCropRect(aspectWidth, (int) aspectHeight));
            getMOverlayView().updateCropRect(rectF, checkCropRect);
            getMCropView().updateImageRectByAspectCropRect(checkCropRect);
        }
    }

    public final void clearFixAspectRatio() {
        // Only the overlay's ratio lock is cleared; the current crop rect is not rebuilt.
        getMOverlayView().clearFixAspectRatio();
    }

    public final boolean isCropViewAnimating() {
        return getMCropView().isAnimating();
    }

    public void dispatchDraw(@Nullable Canvas canvas) {
        // The overlay is drawn after the children so it sits on top; setClipChildren(false) in the
        // constructor lets the children draw outside their bounds.
        super.dispatchDraw(canvas);
        if (canvas != null) {
            RectF rectF = this.mCropRect;
            if (rectF != null) {
                getMOverlayView().drawOverlay(canvas, rectF);
            }
        }
    }

    // Clamps the crop rect to the crop view's max image size, keeping the fixed aspect ratio if one is set.
    private final RectF checkCropRect(RectF rectF) {
        boolean isFixedAspectRatio = getMOverlayView().isFixedAspectRatio();
        // The rect is changed in place and returned. E.g. max width 800, a rect 900 wide centred
        // at x=500 becomes left 100, right 900; with a fixed ratio of 2 its height becomes 400,
        // centred on the old centre. The height check below then runs on the adjusted rect.
        if (rectF.width() >= getMCropView().getMaxImageRectWidth()) {
            float left = rectF.centerX() - (getMCropView().getMaxImageRectWidth() / 2.0f);
            rectF.left = left;
            rectF.right = left + getMCropView().getMaxImageRectWidth();
            if (isFixedAspectRatio) {
                float height = rectF.width() / getMOverlayView().getAspectRatio();
                float top = rectF.centerY() - (height / 2.0f);
                rectF.top = top;
                rectF.bottom = top + height;
            }
        }
        if (rectF.height() >= getMCropView().getMaxImageRectHeight()) {
            float top = rectF.centerY() - (getMCropView().getMaxImageRectHeight() / 2.0f);
            rectF.top = top;
            rectF.bottom = top + getMCropView().getMaxImageRectHeight();
            if (isFixedAspectRatio) {
                // The ratio here is width over height, matching the division above, so the
                // narrowed width never goes past the max width.
                float width = rectF.height() * getMOverlayView().getAspectRatio();
                float left = rectF.centerX() - (width / 2.0f);
                rectF.left = left;
                rectF.right = left + width;
            }
        }
        return rectF;
    }

    @Nullable
    public final CropResult getOutput(@NotNull Context context, @NotNull String croppedName) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(croppedName, "croppedName");
        Bitmap bitmap = this.mBitmap;
        RectF rectF = this.mCropRect;
        Uri uri = this.mSource;
        if (bitmap != null && rectF != null && uri != null) {
            Rect regionRect = getMCropView().getRegionRect();
            if (regionRect != null) {
                Bitmap croppedBitmap = BitmapUtils.INSTANCE.cropRegion(context, uri, bitmap, regionRect);
                if (croppedBitmap != null) {
                    Uri saveUri = Uri.fromFile(FileUtils.Companion.getCroppedFile(context, croppedName));
                    // The result is saved at quality 50 to the cropped file named by croppedName;
                    // the save's outcome is not checked.
                    BitmapUtils.INSTANCE.saveBitmap(context, saveUri, croppedBitmap, 50);
                    Intrinsics.checkExpressionValueIsNotNull(saveUri, "saveUri");
                    // The returned crop and image rects are the ones setImageBitmapWithCropResult
                    // takes to restore this crop later.
                    return new CropResult(saveUri.getPath(), this.mCropRect, getMCropView().getImageRect());
                }
            }
        }
        return null;
    }

    static final class InitialCropPaddingInitializer extends Lambda<Integer> implements Function0<Integer> {
        final ImageCropLayout layout;

        InitialCropPaddingInitializer(ImageCropLayout imageCropLayout) {
            super(0);
            this.layout = imageCropLayout;
        }

        public final Integer invoke() {
            // Initial padding of 8 dp, converted to pixels by AutoSize.
            return AutoSizeUtils.dp2px(this.layout.getContext(), 8.0f);
        }
    }

    static final class CropViewInitializer extends Lambda<ImageCropView> implements Function0<ImageCropView> {
        final ImageCropLayout layout;

        CropViewInitializer(ImageCropLayout imageCropLayout) {
            super(0);
            this.layout = imageCropLayout;
        }

        public final ImageCropView invoke() {
            // Looks the view up by id among this layout's children at first access.
            return (ImageCropView) this.layout.findViewById(R.id.mCropView);
        }
    }

    static final class OverlayViewInitializer extends Lambda<ImageCropOverlay> implements Function0<ImageCropOverlay> {
        final ImageCropLayout layout;

        OverlayViewInitializer(ImageCropLayout imageCropLayout) {
            super(0);
            this.layout = imageCropLayout;
        }

        @NotNull
        public final ImageCropOverlay invoke() {
            Context context = this.layout.getContext();
            return new ImageCropOverlay(context, this.layout);
        }
    }

    static final class OverlayUpdateListener extends Lambda<Unit> implements Function1<ImageCropOverlay, Unit> {
        final ImageCropLayout layout;

        OverlayUpdateListener(ImageCropLayout imageCropLayout) {
            super(1);
            this.layout = imageCropLayout;
        }

        @NotNull
        public final Unit invoke(@NotNull ImageCropOverlay imageCropOverlay) {
            // Runs when the overlay reports a crop change: the crop rect is refitted and both
            // views are updated.
            this.layout.applyCropRect();
            return Unit.INSTANCE;
        }
    }

    static final class OverlayCropListener extends Lambda<Unit> implements Function1<ImageCropOverlay, Unit> {
        final ImageCropLayout layout;

        OverlayCropListener(ImageCropLayout imageCropLayout) {
            super(1);
            this.layout = imageCropLayout;
        }

        @NotNull
        public final Unit invoke(@NotNull ImageCropOverlay imageCropOverlay) {
            Intrinsics.checkParameterIsNotNull(imageCropOverlay, "it");
            RectF cropRect = this.layout.mCropRect;
            if (cropRect != null) {
                // Asks the crop view to bring the image back within bounds for the current crop
                // rect.
                this.layout.getMCropView().handleOutOfBounds(cropRect);
            }
            return Unit.INSTANCE;
        }
    }

    public ImageCropLayout(@NotNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // All four delegates must be assigned before getMOverlayView runs below; otherwise its
        // lazy field would still be null.
        this.mInitialCropPadding$delegate = LazyKt.lazy(new InitialCropPaddingInitializer(this));
        this.mCropView$delegate = LazyKt.lazy(new CropViewInitializer(this));
        this.mOverlayView$delegate = LazyKt.lazy(new OverlayViewInitializer(this));
        this.mMaxCropRect$delegate = LazyKt.lazy(RectFSupplier.INSTANCE);
        setClipChildren(false);
        // Calling getMOverlayView here creates the overlay during construction and registers both
        // listeners on it.
        getMOverlayView().setOnCropUpdateListener(new OverlayUpdateListener(this));
        getMOverlayView().setOnCropCheckListener(new OverlayCropListener(this));
    }

    public final void reduction() {
        Bitmap bitmap = this.mBitmap;
        RectF rectF = this.mCropRect;
        if (bitmap != null && rectF != null) {
            // Resets the overlay to the fit of the whole bitmap and resets the crop view; the
            // mCropRect field is not reassigned here.
            RectF buildCropRect = buildCropRect(bitmap.getWidth(), bitmap.getHeight());
            getMOverlayView().resetCropRect(buildCropRect);
            getMCropView().reduction();
        }
    }

    /**
     * Returns the cached view for the id, or looks it up with findViewById and stores the result.
     */
    public View findCachedViewById(int id) {
        if (this.findViewCache == null) {
            this.findViewCache = new HashMap();
        }
        View view = (View) this.findViewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this.findViewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    public void clearFindViewByIdCache() {
        HashMap hashMap = this.findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
