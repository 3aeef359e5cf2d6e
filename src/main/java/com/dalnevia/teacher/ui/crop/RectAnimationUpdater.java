/*
 * Moves the image rect during a changeImageRectWithAnim animation: each update places all four
 * edges at the same fraction between the start edges, captured before the animation, and the
 * target rect, then redraws the view. The target's right and bottom come from its left plus width
 * and top plus height.
 */
package com.dalnevia.teacher.ui.crop;

import android.graphics.RectF;
import android.view.View;

import com.github.florent37.viewanimator.AnimationListener;

public final class RectAnimationUpdater<V extends View> implements AnimationListener.Update<ImageCropView> {
    private final float startLeft;
    private final float startTop;
    private final float startRight;
    private final float startBottom;
    private final RectF imageRect;
    private final ImageCropView imageView;
    private final float newLeft;
    private final float newTop;
    private final float newWidth;
    private final float newHeight;

    @Override
    public final void update(ImageCropView target, float value) {
        float newRight = this.newLeft + this.newWidth;
        float newBottom = this.newTop + this.newHeight;
        // Linear step per edge: start left 0, target left 100, value 0.5 gives 50; value 0 is the
        // start and 1 lands exactly on the target.
        float newL = this.startLeft + (this.newLeft - this.startLeft) * value;
        float newT = this.startTop + (this.newTop - this.startTop) * value;
        float newR = this.startRight + (newRight - this.startRight) * value;
        float newB = this.startBottom + (newBottom - this.startBottom) * value;
        this.imageRect.set(newL, newT, newR, newB);
        this.imageView.invalidate();
    }

    RectAnimationUpdater(float startLeft, float startTop, float startRight, float startBottom, RectF imageRect, ImageCropView imageView, float newLeft, float newTop, float newWidth, float newHeight) {
        this.startLeft = startLeft;
        this.startTop = startTop;
        this.startRight = startRight;
        this.startBottom = startBottom;
        this.imageRect = imageRect;
        this.imageView = imageView;
        this.newLeft = newLeft;
        this.newTop = newTop;
        this.newWidth = newWidth;
        this.newHeight = newHeight;
    }
}
