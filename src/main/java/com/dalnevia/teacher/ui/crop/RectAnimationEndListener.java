/*
 * Runs when a changeImageRectWithAnim animation stops: it copies the image rect, already moved by
 * the updater, into the view's backup copy and clears the view's animating flag, so isAnimating
 * reads false again.
 */
package com.dalnevia.teacher.ui.crop;

import android.graphics.RectF;

import com.github.florent37.viewanimator.AnimationListener;

public final class RectAnimationEndListener implements AnimationListener.Stop {
	@Override
	public final void onStop() {
		ImageCropView.copyImageRectOf(imageView).set(imageRect);
		ImageCropView.setAnimatingOf(imageView, false);
	}

	final RectF imageRect;
	final ImageCropView imageView;
	private final float newLeft;
	private final float newTop;
	private final float newWidth;
	private final float newHeight;


	RectAnimationEndListener(RectF imageRect, ImageCropView imageView, float newLeft, float newTop, float newWidth, float newHeight) {
		this.imageRect = imageRect;
		this.imageView = imageView;
		this.newLeft = newLeft;
		this.newTop = newTop;
		this.newWidth = newWidth;
		this.newHeight = newHeight;
	}
}
