/*
 * Works as a helper object, not a View: the layout forwards touches and drawing to it.
 * shouldInterceptTouch claims a touch near the frame, and onTouchDown records which edges it hit
 * as LEFT, TOP, RIGHT and BOTTOM bits. onTouchMove applies the finger's travel to those edges of
 * the layout's mCropRect, and onTouchUp reports the finished drag. Changes made from outside go
 * through animateTo, which interpolates a rect in place and first cancels any earlier animation.
 */
package com.dalnevia.teacher.ui.crop;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * The crop frame drawn over ImageCropLayout: dims what lies outside the layout's crop rect, draws
 * its border and corners, and lets a finger drag an edge or corner (keeping a fixed aspect ratio
 * when one is set). While dragging, the check listener keeps the image under the frame; on release
 * the update listener fits the frame back into the layout.
 */
public final class ImageCropOverlay {
    /**
     * Bit flags let a corner be two edges at once; for example, LEFT | TOP is 3.
     */
    private static final int LEFT = 1;
    private static final int TOP = 2;
    private static final int RIGHT = 4;
    private static final int BOTTOM = 8;

    private final ImageCropLayout layout;
    /**
     * Distance in pixels from an edge that still counts as touching it; it is also the length of
     * the corner marks.
     */
    private final float touchRadius;
    /**
     * Smallest width and height that a drag may leave the frame.
     */
    private final float minSize;
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path shadowPath = new Path();
    private float aspectRatio;
    private boolean fixedAspectRatio;
    /**
     * Edges held by the current drag. A value of 0 means no drag, which makes onTouchMove and
     * onTouchUp do nothing.
     */
    private int dragEdges;
    /**
     * Finger position at the last accepted move. A rejected move leaves it unchanged, so later
     * moves are measured from where the frame last followed.
     */
    private float lastX;
    private float lastY;
    private ValueAnimator animator;
    private Function1<? super ImageCropOverlay, Unit> onCropUpdate;
    private Function1<? super ImageCropOverlay, Unit> onCropCheck;

    public ImageCropOverlay(Context context, ImageCropLayout layout) {
        this.layout = layout;
        touchRadius = AutoSizeUtils.dp2px(context, 24f);
        minSize = AutoSizeUtils.dp2px(context, 48f);
        // Alpha 0x99 is about 60% black, laid over everything outside the frame.
        shadowPaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(AutoSizeUtils.dp2px(context, 1f));
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(AutoSizeUtils.dp2px(context, 3f));
    }

    public void setOnCropUpdateListener(Function1<? super ImageCropOverlay, Unit> listener) {
        onCropUpdate = listener;
    }

    public void setOnCropCheckListener(Function1<? super ImageCropOverlay, Unit> listener) {
        onCropCheck = listener;
    }

    /** Width over height of the fixed frame. */
    public float getAspectRatio() {
        return aspectRatio;
    }

    public boolean isFixedAspectRatio() {
        return fixedAspectRatio;
    }

    public void setAspectRatio(float aspectRatioX, float aspectRatioY) {
        // For example, 16 and 9 store about 1.78; only the quotient is kept.
        aspectRatio = aspectRatioX / aspectRatioY;
        fixedAspectRatio = true;
    }

    public void clearFixAspectRatio() {
        // aspectRatio keeps its value, and only setAspectRatio turns the fixing back on.
        fixedAspectRatio = false;
    }

    /** A touch on the frame's edge or corner belongs to the overlay; any other moves the image. */
    public boolean shouldInterceptTouch(MotionEvent event) {
        // Touches are not claimed while the layout reports that its crop view is animating.
        return !layout.isCropViewAnimating() && edgesAt(event.getX(), event.getY()) != 0;
    }

    public void onTouchDown(MotionEvent event) {
        // Can be 0 if the layout calls this for a touch the overlay did not claim; the moves and
        // release that follow then do nothing.
        dragEdges = edgesAt(event.getX(), event.getY());
        lastX = event.getX();
        lastY = event.getY();
    }

    public void onTouchMove(MotionEvent event) {
        RectF rect = layout.mCropRect;
        if (dragEdges == 0 || rect == null) {
            return;
        }
        // Works on a copy, so the real rect changes only if the result passes the checks below.
        RectF moved = new RectF(rect);
        float dx = event.getX() - lastX;
        float dy = event.getY() - lastY;
        if ((dragEdges & LEFT) != 0) moved.left += dx;
        if ((dragEdges & RIGHT) != 0) moved.right += dx;
        if ((dragEdges & TOP) != 0) moved.top += dy;
        if ((dragEdges & BOTTOM) != 0) moved.bottom += dy;
        // The ratio is fixed before the size and bounds test, so that test sees the final shape.
        if (fixedAspectRatio) {
            keepAspectRatio(moved);
        }
        // A move that would leave the allowed area or make the frame too small is skipped.
        if (moved.width() >= minSize && moved.height() >= minSize && layout.getMaxCropRect().contains(moved)) {
            // This is the layout's own mCropRect, changed in place, so the layout draws the new
            // frame after invalidate.
            rect.set(moved);
            lastX = event.getX();
            lastY = event.getY();
            layout.invalidate();
            if (onCropCheck != null) {
                onCropCheck.invoke(this);
            }
        }
    }

    public void onTouchUp(MotionEvent event) {
        // Only a drag that began on an edge reports, and it reports even if none of its moves were
        // accepted.
        if (dragEdges != 0 && onCropUpdate != null) {
            onCropUpdate.invoke(this);
        }
        dragEdges = 0;
    }

    /** Animates the layout's crop rect (which is old) to the new one. */
    public void updateCropRect(RectF old, RectF target) {
        // target is copied so later changes to the caller's rect do not move the goal, while old
        // itself is animated in place.
        animateTo(old, new RectF(target));
    }

    public void resetCropRect(RectF rect) {
        RectF current = layout.mCropRect;
        // Does nothing until the layout has a crop rect.
        if (current != null) {
            animateTo(current, new RectF(rect));
        }
    }

    public void release() {
        if (animator != null) {
            animator.cancel();
        }
    }

    public void drawOverlay(Canvas canvas, RectF rect) {
        // rewind clears the path but keeps its storage for the next frame.
        shadowPath.rewind();
        // With even-odd fill, the view rectangle minus the frame is filled, which leaves the frame
        // clear.
        shadowPath.setFillType(Path.FillType.EVEN_ODD);
        shadowPath.addRect(0, 0, layout.getWidth(), layout.getHeight(), Path.Direction.CW);
        shadowPath.addRect(rect, Path.Direction.CW);
        canvas.drawPath(shadowPath, shadowPaint);
        canvas.drawRect(rect, borderPaint);
        float length = touchRadius;
        // Four corners, each given as x, y and the directions its two marks run. Top-left is (1,
        // 1), so its lines go right and down by touchRadius; bottom-right is (-1, -1), so its
        // lines go left and up.
        float[] corners = {rect.left, rect.top, 1, 1, rect.right, rect.top, -1, 1, rect.left, rect.bottom, 1, -1, rect.right, rect.bottom, -1, -1};
        for (int i = 0; i < corners.length; i += 4) {
            canvas.drawLine(corners[i], corners[i + 1], corners[i] + corners[i + 2] * length, corners[i + 1], cornerPaint);
            canvas.drawLine(corners[i], corners[i + 1], corners[i], corners[i + 1] + corners[i + 3] * length, cornerPaint);
        }
    }

    private int edgesAt(float x, float y) {
        RectF rect = layout.mCropRect;
        // A touch more than touchRadius outside the frame hits nothing, and a touch deep inside
        // the frame also ends up as 0 below.
        if (rect == null || x < rect.left - touchRadius || x > rect.right + touchRadius
                || y < rect.top - touchRadius || y > rect.bottom + touchRadius) {
            return 0;
        }
        int edges = 0;
        // Left is tested first, so a touch in range of both sides takes the left edge, and top
        // beats bottom the same way. For example, with a 24 px radius, a touch 10 px from the left
        // edge and 5 px from the top gives LEFT | TOP.
        if (Math.abs(x - rect.left) <= touchRadius) edges |= LEFT;
        else if (Math.abs(x - rect.right) <= touchRadius) edges |= RIGHT;
        if (Math.abs(y - rect.top) <= touchRadius) edges |= TOP;
        else if (Math.abs(y - rect.bottom) <= touchRadius) edges |= BOTTOM;
        return edges;
    }

    /** Fits the other side to the dragged one: a corner keeps its opposite corner, an edge stays centred. */
    private void keepAspectRatio(RectF rect) {
        boolean horizontal = (dragEdges & (LEFT | RIGHT)) != 0;
        boolean vertical = (dragEdges & (TOP | BOTTOM)) != 0;
        if (horizontal) {
            // When a horizontal edge is held, width leads and height follows as width divided by
            // the ratio; a 300 px wide frame at 3:2 becomes 200 px tall.
            float height = rect.width() / aspectRatio;
            if (vertical) {
                // For a corner, the edge opposite the held one stays put: with TOP held the bottom
                // stays, otherwise the top stays.
                if ((dragEdges & TOP) != 0) rect.top = rect.bottom - height;
                else rect.bottom = rect.top + height;
            } else {
                // A left or right edge held alone keeps the frame's vertical centre.
                float centerY = rect.centerY();
                rect.top = centerY - height / 2;
                rect.bottom = centerY + height / 2;
            }
        } else {
            // Only a top or bottom edge can be held here, so height leads and the new width is
            // centred on the old middle.
            float width = rect.height() * aspectRatio;
            float centerX = rect.centerX();
            rect.left = centerX - width / 2;
            rect.right = centerX + width / 2;
        }
    }

    private void animateTo(final RectF rect, final RectF target) {
        // Cancels the running animation first, so two animators from this overlay never write to a
        // rect at once.
        release();
        // The start is copied because rect itself is overwritten on every frame.
        final RectF start = new RectF(rect);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ImageCropLayout.ANIMATION_DURATION);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            // Each side is blended linearly: at a value of 0.5, a left edge going from 100 to 200
            // sits at 150.
            rect.set(start.left + (target.left - start.left) * value, start.top + (target.top - start.top) * value,
                    start.right + (target.right - start.right) * value, start.bottom + (target.bottom - start.bottom) * value);
            layout.invalidate();
        });
        animator.start();
    }
}
