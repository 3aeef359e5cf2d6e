/*
 * Shows a bitmap under a crop frame and lets the user drag, pinch, fling and double-tap it, then
 * moves it back so the frame stays covered. The drawn position is imageRect, which gesture
 * callbacks change directly and changeImageRectWithAnim changes over 300 ms through
 * RectAnimationUpdater and RectAnimationEndListener. mRealImageRect is the scale-1 reference that
 * every zoom limit divides by, and mCropRect is the frame. setImageBitmap must run first: until
 * then imageRect is null and most methods do nothing. After a tap-up or a finished fling,
 * animateCropToBounds resizes and shifts the image to cover the frame, and getRegionRect maps the
 * frame to bitmap pixels.
 */
package com.dalnevia.teacher.ui.crop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import com.dalnevia.teacher.lib.utils.CustomScroller;
import com.dalnevia.teacher.lib.utils.gesture.GestureDetectorFactory;
import com.dalnevia.teacher.lib.utils.gesture.IGestureDetector;
import com.dalnevia.teacher.lib.utils.gesture.OnGestureListener;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 自定义裁剪控件
 */
public final class ImageCropView extends View implements OnGestureListener {

	public static final class Companion {
		private Companion() {
		}
	}

	public static final Companion companion = new Companion();

	/**
	 * Scale limits as multiples of mRealImageRect's size: 0.5 is half the reference, 10 is ten
	 * times; the constructor copies them into minScale and maxScale.
	 */
	public static final float defaultMinScale = 0.5f;
	public static final float defaultMaxScale = 10f;


	/**
	 * Backup of imageRect: set from it before each animation and again by RectAnimationEndListener
	 * when one stops.
	 */
	@NotNull
	private final Lazy mCopyOfImageRect$delegate = LazyKt.lazy(CopyOfImageRectProvider.INSTANCE);


	/**
	 * The rect that counts as scale 1: zoom code divides imageRect's width by its width, and
	 * reduction animates back to it. Only setImageBitmap sets it.
	 */
	@NotNull
	private final Lazy mRealImageRect$delegate = LazyKt.lazy(RealImageRectProvider.INSTANCE);


	/**
	 * The crop frame in view coordinates; the image is kept around it, and getRegionRect maps it
	 * to bitmap pixels.
	 */
	@NotNull
	private final Lazy mCropRect$delegate = LazyKt.lazy(CropRectProvider.INSTANCE);
	/**
	 * Zoom limits as multiples of mRealImageRect's width; midScale is the first double-tap step.
	 */
	private float maxScale;
	private float midScale;
	private float minScale;


	/**
	 * Drag, pinch and fling detector built with this view as its listener, so it calls back
	 * onDrag, onScale, onFling and onTapUp here; created on first use.
	 */
	@NotNull
	private final Lazy mDragScaleDetector$delegate = LazyKt.lazy(new Function0<IGestureDetector>() {
		@Override
		public final IGestureDetector invoke() {
			return GestureDetectorFactory.create(ImageCropView.this.getContext(), (OnGestureListener) ImageCropView.this);
		}
	});


	@NotNull
	private final Lazy mGestureDetector$delegate = LazyKt.lazy(new Function0<GestureDetectorCompat>() {
		@Override
		@NotNull
		public final GestureDetectorCompat invoke() {
			// The SimpleOnGestureListener does nothing, so only the double-tap listener set next
			// acts; releaseListeners removes it on detach.
			GestureDetectorCompat detector = new GestureDetectorCompat(ImageCropView.this.getContext(), new GestureDetector.SimpleOnGestureListener());
			detector.setOnDoubleTapListener((GestureDetector.OnDoubleTapListener) new CustomOnDoubleTapListener());
			return detector;
		}
	});
	private Bitmap bitmap;
	/**
	 * Where the bitmap is drawn, in view coordinates. Null until setImageBitmap; drag, pinch,
	 * fling and the animation updater all change this same object in place.
	 */
	private RectF imageRect;
	/**
	 * True from an animation's start until RectAnimationEndListener clears it.
	 */
	private boolean isAnimating;
	/**
	 * Last animation started with scaleAnim false; onTouchEvent cancels it on any touch.
	 * Double-tap zooms pass true and are not kept here.
	 */
	private ViewAnimator animator;
	/**
	 * The latest fling; onFling replaces it each time, and cancelFling stops only the one
	 * referenced here.
	 */
	private ImageCropView.FlingRunnable mFlingRunnable;
	private HashMap viewCache;

	
	@Nullable
	public final RectF getImageRect() {
		return this.imageRect;
	}

	/**
	 * Double-tap zoom that steps by the image's scale to the reference: below midScale it goes to
	 * midScale, below maxScale to maxScale, else back to 1. With the defaults that is 1 to 5, 5 to
	 * 10, 10 to 1. The tapped point keeps its fraction of the image, and the result is pushed so
	 * no image edge lies inside the crop frame.
	 */
	private final void zoomToPoint(float x, float y) {
		RectF imageRect = this.imageRect;
		if (imageRect != null) {
			float relativeScale = imageRect.width() / this.getMRealImageRect().width();
			// 依次切换到中等倍数、最大倍数，最后还原
			float targetScale;
			if (relativeScale < midScale) {
				targetScale = midScale;
			} else if (relativeScale < maxScale) {
				targetScale = maxScale;
			} else {
				targetScale = 1.0F;
			}

			float widthNew = this.getMRealImageRect().width() * targetScale;
			float heightNew = this.getMRealImageRect().height() * targetScale;
			float leftNew = this.getMRealImageRect().left;
			float topNew = this.getMRealImageRect().top;
			// Tap position as a fraction of the image, clamped to 0..1 so a tap outside zooms
			// about the nearest edge. Example: image left 100, width 400, tap x 200 gives 0.25.
			float pointRatioX = (x - imageRect.left) / imageRect.width();
			float pointRatioY = (y - imageRect.top) / imageRect.height();
			if (pointRatioX < 0.0F) {
				pointRatioX = 0.0F;
			} else if (pointRatioX > 1.0F) {
				pointRatioX = 1.0F;
			}
			if (pointRatioY < 0.0F) {
				pointRatioY = 0.0F;
			} else if (pointRatioY > 1.0F) {
				pointRatioY = 1.0F;
			}

			// Returning to scale 1 while the frame differs from the reference size: the image is
			// sized to cover the frame instead. Example: frame 300×400, reference 300×200: fitting
			// the width gives height 200, less than 400, so height becomes 400 and width 600, and
			// the other axis keeps the tap fraction.
			if (targetScale == 1.0F && (this.getMCropRect().width() != this.getMRealImageRect().width() || this.getMCropRect().height() != this.getMRealImageRect().height())) {
				if (this.getMCropRect().width() * this.getMRealImageRect().height() / this.getMRealImageRect().width() < this.getMCropRect().height()) {
					heightNew = this.getMCropRect().height();
					widthNew = heightNew * this.getMRealImageRect().width() / this.getMRealImageRect().height();
					leftNew = imageRect.left + (imageRect.width() - widthNew) * pointRatioX;
					topNew = this.getMCropRect().top;
				} else {
					widthNew = this.getMCropRect().width();
					heightNew = widthNew * this.getMRealImageRect().height() / this.getMRealImageRect().width();
					leftNew = this.getMCropRect().left;
					topNew = imageRect.top + (imageRect.height() - heightNew) * pointRatioY;
				}
			} else if (targetScale != 1.0F) {
				leftNew = imageRect.left + (imageRect.width() - widthNew) * pointRatioX;
				topNew = imageRect.top + (imageRect.height() - heightNew) * pointRatioY;
			}

			// Keep the frame covered: the image's left and top may not lie right of or below the
			// frame's. The right and bottom checks run last, so they win when the image is smaller
			// than the frame.
			if (leftNew > this.getMCropRect().left) {
				leftNew = this.getMCropRect().left;
			}

			if (topNew > this.getMCropRect().top) {
				topNew = this.getMCropRect().top;
			}

			if (leftNew + widthNew < this.getMCropRect().right) {
				leftNew = this.getMCropRect().right - widthNew;
			}

			if (topNew + heightNew < this.getMCropRect().bottom) {
				topNew = this.getMCropRect().bottom - heightNew;
			}

			// scaleAnim true, so this zoom is not stored and a touch does not cancel it.
			this.changeImageRectWithAnim(leftNew, topNew, widthNew, heightNew, true);
		}

	}

	public final boolean isAnimating() {
		return this.isAnimating;
	}

	/**
	 * Stops the current fling's scroller, if a fling was ever started.
	 */
	private final void cancelFling() {
		if (this.mFlingRunnable != null) {
			this.mFlingRunnable.cancelFling();
		}

	}

	// 动画的移动 开始
	private final void animateCropToBounds() {
		//如果图片的位置没有初始化，就不执行以下操作
		RectF imageRect = this.imageRect;
		// Example: image (0,0,100,50), frame (0,0,200,200). Width grows to 200, giving height 100,
		// still short, so height 200 and width 400; right 100 < 200 gives left -200, bottom 50 <
		// 200 gives top 0, ending at (-200,0,200,200).
		if (imageRect != null) {
			//备份图片的位置
			this.getMCopyOfImageRect().set(imageRect);
			//如果当前图片的位置再图片剪裁框的区间就不要进行调整了 直接返回
			if (imageRect.contains(this.getMCropRect())) {
				return;
			}
			//获取图片的 左边
			float leftNew = imageRect.left;
			float topNew;
			//如果图片的左边不大于图片剪裁框的左边
			if (imageRect.left <= this.getMCropRect().left) {
				//直接赋值
				leftNew = imageRect.left;
			} else {
				//否则 将图片剪裁框的左边 定位为新的图片的左边
				leftNew = this.getMCropRect().left;
			}
			//同理 将图片剪裁框的 顶边 定位为新的图片的 顶边
			if (imageRect.top <= this.getMCropRect().top) {
				topNew = imageRect.top;
			} else {
				topNew = this.getMCropRect().top;
			}

			float widthNew;
			//如果图片的 宽度 不小于 图片剪裁框 的宽度
			if (imageRect.width() >= this.getMCropRect().width()) {
				//直接使用图片的宽度值
				widthNew = imageRect.width();
			} else {
				//否则 将剪裁框的宽度值作为图片的新宽度
				widthNew = this.getMCropRect().width();
			}

			//图片按比例缩放 后的 高度值
			float heightNew = imageRect.height() * widthNew / imageRect.width();
			float finalWidth;
			float finalHeight;
			// If matching the frame width still leaves the image shorter than the frame, size by
			// height instead so both sides reach the frame.
			if (heightNew < this.getMCropRect().height()) {
				finalHeight = this.getMCropRect().height();
				finalWidth = finalHeight * imageRect.width() / imageRect.height();
			} else {
				finalWidth = widthNew;
				finalHeight = heightNew;
			}
			//如果 图片的右边 小于 方框的右边
			if (imageRect.right < this.getMCropRect().right) {
				// These tests use the image's old right and bottom, so the image is anchored to
				// the frame's far edge only when it stopped short of it.
				leftNew = this.getMCropRect().right - finalWidth;
			}
			//如果图片的 下边 小于 方框的下边
			if (imageRect.bottom < this.getMCropRect().bottom) {
				topNew = this.getMCropRect().bottom - finalHeight;
			}

			// scaleAnim false: kept in animator, so the next touch cancels it.
			this.changeImageRectWithAnim(leftNew, topNew, finalWidth, finalHeight, false);
		}

	}

	// 动画的移动 结束

	// 动画的放大 开始
	private final void changeImageRectWithAnim(final float newLeft, final float newTop, final float newImageRectWidth, final float newImageRectHeight, boolean scaleAnim) {
		// Animates imageRect from its current edges to the given left, top, width and height over
		// 300 ms. RectAnimationUpdater writes each frame into this same imageRect object; without
		// an image rect nothing runs.
		final RectF imageRect = this.imageRect;
		ViewAnimator newAnimator;
		if (imageRect != null) {
			// The animation starts from where the image is now, also after a direct change.
			this.getMCopyOfImageRect().set(imageRect);
			final float tempLeft = this.getMCopyOfImageRect().left;
			final float tempTop = this.getMCopyOfImageRect().top;
			final float tempRight = this.getMCopyOfImageRect().right;
			final float tempBottom = this.getMCopyOfImageRect().bottom;
			newAnimator = ViewAnimator.animate((View) this)
					.custom(new RectAnimationUpdater<ImageCropView>(tempLeft, tempTop, tempRight, tempBottom, imageRect, this, newLeft, newTop, newImageRectWidth, newImageRectHeight), new float[]{0.0F, 1.0F})
					.duration(300L)
					.onStart(new AnimationListener.Start() {
						@Override
						public final void onStart() {
							ImageCropView.this.isAnimating = true;
						}
					})
					.onStop(new RectAnimationEndListener(imageRect, this, newLeft, newTop, newImageRectWidth, newImageRectHeight))
					.start();
		} else {
			newAnimator = null;
		}

		// Only non-zoom animations are kept for onTouchEvent to cancel; with no image rect and
		// scaleAnim false the field is set to null.
		if (!scaleAnim) {
			this.animator = newAnimator;
		}

	}

	// mask 的第 5 位表示 scaleAnim 取默认值 false
	public static void changeImageRectWithAnim(ImageCropView view, float newLeft, float newTop, float newImageRectWidth, float newImageRectHeight, boolean scaleAnim, int mask, Object marker) {
		// Bit value 16 forces scaleAnim to false whatever was passed; other bits leave the passed
		// flag as it is.
		if ((mask & 16) != 0) {
			scaleAnim = false;
		}

		view.changeImageRectWithAnim(newLeft, newTop, newImageRectWidth, newImageRectHeight, scaleAnim);
	}
	// 动画的放大 结束

	public static final RectF copyImageRectOf(ImageCropView view) {
		return view.getMCopyOfImageRect();
	}

	public static final void setAnimatingOf(ImageCropView view, boolean animating) {
		view.isAnimating = animating;
	}


	@Nullable
	public final Rect getRegionRect() {
		RectF imageRect = this.imageRect;
		Bitmap bitmap = this.bitmap;
		if (imageRect != null && bitmap != null) {
			int bw = bitmap.getWidth();
			int bh = bitmap.getHeight();
			float w = imageRect.width();
			float h = imageRect.height();
			float l = (this.getMCropRect().left - imageRect.left) / w * (float) bw;
			float t = (this.getMCropRect().top - imageRect.top) / h * (float) bh;
			float r = l + this.getMCropRect().width() / imageRect.width() * (float) bw;
			float b = t + this.getMCropRect().height() / imageRect.height() * (float) bh;
			return new Rect((int) l, (int) t, (int) r, (int) b);
		} else {
			return null;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stop any fling and drop the double-tap listener once the view leaves the window.
		this.releaseListeners();
	}

	@Override
	protected void onDraw(@Nullable Canvas canvas) {
		super.onDraw(canvas);
		if (canvas != null) {
			Bitmap bitmap = this.bitmap;
			RectF imageRect = this.imageRect;
			if (bitmap != null && imageRect != null) {
				// A null source rect draws the whole bitmap scaled into imageRect, so changing
				// imageRect alone pans or zooms the picture.
				canvas.drawBitmap(bitmap, (Rect) null, imageRect, null);
			}
		}

	}



	@Override
	@SuppressLint({"ClickableViewAccessibility"})
	public boolean onTouchEvent(@Nullable MotionEvent event) {
		if (event != null) {
			boolean handled = false;
			Bitmap bitmap = this.bitmap;
			RectF imageRect = this.imageRect;
			// Any touch event stops a stored animation where it is; imageRect keeps the partly
			// moved value.
			ViewAnimator currentAnimator = this.animator;
			if (currentAnimator != null) {
				currentAnimator.cancel();
			}

			// A new finger stops the current fling.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				this.cancelFling();
			}

			boolean dragScaleHandled;
			// Drag and pinch are tracked only once an image is set; the double-tap detector sees
			// every event, and the event counts as handled if either detector took it.
			if (bitmap != null && imageRect != null) {
				dragScaleHandled = this.getMDragScaleDetector().onTouchEvent(event);
			} else {
				dragScaleHandled = handled;
			}

			return this.getMGestureDetector().onTouchEvent(event) ? true : dragScaleHandled;
		} else {
			return super.onTouchEvent((MotionEvent) null);
		}
	}

	private final void releaseListeners() {
		this.cancelFling();
		this.getMGestureDetector().setOnDoubleTapListener((GestureDetector.OnDoubleTapListener) null);
	}

	@Override
	public void onTapUp(float x, float y) {
		// On the detector's tap-up callback, animate the image back so it covers the crop frame.
		animateCropToBounds();
	}



	// 自定义双击事件的监听  开始
	public final class CustomOnDoubleTapListener implements GestureDetector.OnDoubleTapListener {
		@Override
		public boolean onDoubleTap(@Nullable MotionEvent event) {
			// Zooms about the tapped point; true is returned even for a null event, so the double
			// tap always counts as consumed.
			if (event != null) {
				float x = event.getX();
				float y = event.getY();
				ImageCropView.this.zoomToPoint(x, y);
			}

			return true;
		}

		@Override
		public boolean onDoubleTapEvent(@Nullable MotionEvent event) {
			return false;
		}

		@Override
		public boolean onSingleTapConfirmed(@Nullable MotionEvent event) {
			return false;
		}
	}
	// 自定义双击事件的监听  结束




	public ImageCropView(@NotNull Context context) {
		this(context, (AttributeSet) null);
	}

	public ImageCropView(@NotNull Context context, @Nullable AttributeSet attributeSet) {
		this(context, attributeSet, 0);
	}


	public ImageCropView(@NotNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
		super(context, attributeSet, defStyleAttr);
		this.maxScale = defaultMaxScale;
		// midScale is half of maxScale, 5 with the default 10.
		this.midScale = this.maxScale / (float) 2;
		this.minScale = defaultMinScale;
	}

	/**
	 * Drives a fling frame by frame: fling sets up the scroller in crop-frame offset coordinates,
	 * and run, posted by onFling and reposting itself, moves imageRect by each step.
	 */
	public final class FlingRunnable implements Runnable {

		// 拿到滚动者
		@NotNull
		private final Lazy mScroller$delegate = LazyKt.lazy(new Function0<CustomScroller>() {
			@Override
			@NotNull
			public final CustomScroller invoke() {
				Context context = ImageCropView.this.getContext();
				return new CustomScroller(context);
			}
		});


		/**
		 * Overscroll allowed past each end, 64 dp converted to pixels on first use.
		 */
		@NotNull
		private final Lazy mOverDistance$delegate = LazyKt.lazy(new Function0<Integer>(){
			public final int overDistancePx() {
				return AutoSizeUtils.dp2px(ImageCropView.this.getContext(), 64.0F);
			}

			@Override
			public Integer invoke() {
				return overDistancePx();
			}
		});
		/**
		 * Last scroller position already applied to imageRect, so run can move by the difference
		 * only.
		 */
		private int mCurrentX;// 当前位置x
		private int mCurrentY;


		// 拿到滚动者
		private final CustomScroller getMScroller() {
			return (CustomScroller) this.mScroller$delegate.getValue();
		}

		private final int getMOverDistance() {
			return ((Number) this.mOverDistance$delegate.getValue()).intValue();
		}

		public final void cancelFling() {
			this.getMScroller().forceFinished(true);
		}

		@Override
		public void run() {
			// Scroller x is the frame's offset into the image, so imageRect moves by minus each
			// step. Example: mCurrentX 50, new x 60 shifts the image 10 px left. Once the scroller
			// is finished the image is animated back over the frame; with no image rect nothing is
			// reposted and the loop ends.
			RectF imageRect = ImageCropView.this.imageRect;
			if (imageRect != null) {
				if (this.getMScroller().isFinished()) {
					ImageCropView.this.animateCropToBounds();
				} else if (this.getMScroller().computeScrollOffset()) {
					int newX = this.getMScroller().getCurrX();
					int newY = this.getMScroller().getCurrY();
					imageRect.offset((float) (this.mCurrentX - newX), (float) (this.mCurrentY - newY));
					ImageCropView.this.invalidate();
					this.mCurrentX = newX;
					this.mCurrentY = newY;
					ImageCropView.this.postOnAnimation((Runnable) this);
				}
			}

		}

		public final void fling(int velocityX, int velocityY) {
			RectF imageRect = ImageCropView.this.imageRect;
			if (imageRect != null) {
				// Scroll range runs from 0 (image left at frame left) to image width minus frame
				// width (image right at frame right). Example: image left -100, width 600, frame
				// left 0, width 300 gives start 100 and max 300.
				int startX = Math.round(ImageCropView.this.getMCropRect().left - imageRect.left);
				int startY = Math.round(ImageCropView.this.getMCropRect().top - imageRect.top);
				int maxX = Math.round(imageRect.width() - ImageCropView.this.getMCropRect().width());
				int maxY = Math.round(imageRect.height() - ImageCropView.this.getMCropRect().height());
				//记录x 轴上的 座标
				this.mCurrentX = startX;
				//记录y 轴上的 座标
				this.mCurrentY = startY;
				this.getMScroller().fling(startX, startY, velocityX, velocityY, 0, maxX, 0, maxY, this.getMOverDistance(), this.getMOverDistance());
			}

		}

		public FlingRunnable() {
		}
	}

	/**
	 * Caches findViewById results by id; a null result is stored but looked up again next time,
	 * since get cannot tell it from an absent key.
	 */
	public View findCachedViewById(int i) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}
		View view = (View) this.viewCache.get(i);
		if (view == null) {
			view = this.findViewById(i);
			this.viewCache.put(i, view);
		}
		return view;
	}

	public void clearCachedViews() {
		HashMap cache = this.viewCache;
		if (cache != null) {
			cache.clear();
		}

	}

	@NotNull
	private final RectF getMCopyOfImageRect() {
		return (RectF) this.mCopyOfImageRect$delegate.getValue();
	}

	@NotNull
	private final RectF getMRealImageRect() {
		return (RectF) this.mRealImageRect$delegate.getValue();
	}

	@NotNull
	private final RectF getMCropRect() {
		return (RectF) this.mCropRect$delegate.getValue();
	}

	@NotNull
	private final IGestureDetector getMDragScaleDetector() {
		return (IGestureDetector) this.mDragScaleDetector$delegate.getValue();
	}

	@NotNull
	private final GestureDetectorCompat getMGestureDetector() {
		return (GestureDetectorCompat) this.mGestureDetector$delegate.getValue();
	}




	/**
	 * Largest image size onScale allows: reference size times maxScale.
	 */
	public final float getMaxImageRectWidth() {
		return (float) this.getMRealImageRect().width() * this.maxScale;
	}

	public final float getMaxImageRectHeight() {
		return (float) this.getMRealImageRect().height() * this.maxScale;
	}

	@Override
	public void onScale(float scaleFactor, float focusX, float focusY, float distanceX, float distanceY, float centerX, float centerY) {
		RectF imageRect = this.imageRect;
		if (imageRect != null) {
			// Size becomes current times scaleFactor, clamped to minScale..maxScale of the
			// reference using the reference's aspect; the focus point then keeps its fraction of
			// the image and distanceX/Y pans. Example: image left 0, width 200, reference 200,
			// factor 2, focus x 50: width 400, ratio 0.25, left 0 + (200 − 400)·0.25 = −50, so x
			// 50 stays at a quarter of the image.
			float newWidth = imageRect.width() * scaleFactor;
			float newHeight = imageRect.height() * scaleFactor;
			float newScale = newWidth / this.getMRealImageRect().width();
			if (newScale > this.maxScale) {
				newWidth = (float) this.maxScale * this.getMRealImageRect().width();
				newHeight = (float) this.maxScale * this.getMRealImageRect().height();
			} else if (newScale < this.minScale) {
				newWidth = this.minScale * this.getMRealImageRect().width();
				newHeight = this.minScale * this.getMRealImageRect().height();
			}

			float pointRatioX = (focusX - imageRect.left) / imageRect.width();
			float pointRatioY = (focusY - imageRect.top) / imageRect.height();
			if (pointRatioX < 0.0F) {
				pointRatioX = 0.0F;
			} else if (pointRatioX > 1.0F) {
				pointRatioX = 1.0F;
			}
			if (pointRatioY < 0.0F) {
				pointRatioY = 0.0F;
			} else if (pointRatioY > 1.0F) {
				pointRatioY = 1.0F;
			}

			float leftNew = imageRect.left + (imageRect.width() - newWidth) * pointRatioX + distanceX;
			float topNew = imageRect.top + (imageRect.height() - newHeight) * pointRatioY + distanceY;
			imageRect.set(leftNew, topNew, leftNew + newWidth, topNew + newHeight);
			this.invalidate();
		}

	}

	@Override
	public void onDrag(float distanceX, float distanceY) {
		IGestureDetector dragScaleDetector = this.getMDragScaleDetector();
		//如果正在缩放中 直接返回
		if (dragScaleDetector.isScaling()) {
			return;
		}
		//图片的当前位置
		RectF imageRect = this.imageRect;
		if (imageRect != null) {
			//记录图片移动后的位置
			imageRect.offset(distanceX, distanceY);
			//调用重绘
			this.invalidate();
		}

	}

	@Override
	public void onFling(float startX, float startY, float velocityX, float velocityY) {
		if(this.imageRect != null) {
			// Each fling builds a new runnable and posts its first run.
			mFlingRunnable = new FlingRunnable();
			mFlingRunnable.fling((int) velocityX, (int) velocityY);
			post(this.mFlingRunnable);
		}
	}


	/*******************************图片放大剪裁后回到边界动画   开始*******************************************************************************************/
	/**
	 * 自由剪裁  剪裁框在图片外时 图片回到边界
	 */
	public final void handleOutOfBounds(@NotNull RectF cropRect) {
		// Moves the image at once, without animation, so a freely moved frame lies inside it
		// again: first horizontally, then vertically on the size the first step left. Nothing
		// happens at maxScale or above. Where the frame is wider or taller than the image, the
		// image scales up with its aspect kept, holding the frame centre's relative place;
		// otherwise it only shifts so the overhanging edge lines up.
		RectF imageRect = this.imageRect;
		if (imageRect != null) {
			float cropWidth = cropRect.width();
			float cropHeight = cropRect.height();
			float imageWidth = imageRect.width();
			float imageHeight = imageRect.height();
			if (imageWidth / this.getMRealImageRect().width() >= this.maxScale) {
				return;
			}
			//剪裁框的左边 与 图片的左边 相比
			boolean outLeft;
			if (cropRect.left < imageRect.left) {
				outLeft = true;
			} else {
				outLeft = false;
			}
			//剪裁框的右边 与 图片的右边 相比
			boolean outRight;
			if (cropRect.right > imageRect.right) {
				outRight = true;
			} else {
				outRight = false;
			}
			//剪裁框的上边 与 图片的上边 相比
			boolean outTop;
			if (cropRect.top < imageRect.top) {
				outTop = true;
			} else {
				outTop = false;
			}
			//剪裁框的下边 与 图片的下边 相比
			boolean outBottom;
			if (cropRect.bottom > imageRect.bottom) {
				outBottom = true;
			} else {
				outBottom = false;
			}
			//图片放大后的 高度
			float newHeight;
			if (!outLeft && !outRight) {
				newHeight = imageHeight;//图片的高度 (原始高度)
			} else {
				//如果 剪裁框的宽度 大于 图片的宽度
				if (cropWidth > imageWidth) {
					//放大后的 图片高度
					newHeight = imageHeight * cropWidth / imageWidth;
					//剪裁框的中心点的 y 值（垂直方向）
					float centerY = cropRect.top + cropHeight / (float) 2;
					//centerY - imageRect.top 中心点位与图片顶部边框的距离   (centerY - imageRect.top) / imageHeight) 距离与图片高度的占比
					float centerScaleY = (centerY - imageRect.top) / imageHeight;
					//图片的左边对准剪裁框的左边
					imageRect.left = cropRect.left;
					//图片的右边对准剪裁框的右边
					imageRect.right = cropRect.right;
					//保持中心点在图片中的相对位置不变
					imageRect.top = centerY - centerScaleY * newHeight;
					//适配 高度值后 同步下边 平移
					imageRect.bottom = imageRect.top + newHeight;
					this.invalidate();// 移动后重绘
				} else {
					// The frame fits within the image width, so only one side can overhang; shift
					// the image to line that side up.
					if (outLeft) {
						imageRect.left = cropRect.left;
						imageRect.right = imageRect.left + imageWidth;
						this.invalidate();
					} else {
						imageRect.right = cropRect.right;
						imageRect.left = imageRect.right - imageWidth;
						this.invalidate();
					}

					newHeight = imageRect.height();
				}
			}

			// The vertical step works on the size the horizontal step left.
			if (outTop || outBottom) {
				// Frame taller than the image: scale up to the frame height, keeping the frame
				// centre's horizontal fraction. Example: image 200×100, frame height 150 gives
				// width 150·200/100 = 300.
				if (cropHeight > newHeight) {
					float newWidth = cropHeight * imageRect.width() / newHeight;
					float centerX = cropRect.left + cropWidth / (float) 2;
					float centerScaleX = (centerX - imageRect.left) / imageRect.width();
					imageRect.top = cropRect.top;
					imageRect.bottom = cropRect.bottom;
					imageRect.left = centerX - centerScaleX * newWidth;
					imageRect.right = imageRect.left + newWidth;
					this.invalidate();
				} else if (outTop) {
					imageRect.top = cropRect.top;
					imageRect.bottom = imageRect.top + newHeight;
					this.invalidate();
				} else {
					imageRect.bottom = cropRect.bottom;
					imageRect.top = imageRect.bottom - newHeight;
					this.invalidate();
				}
			}

		}
	}

	/**
	 * 自由剪裁  剪裁框移动后 按新的剪裁框以动画更新图片的位置
	 */
	public final void updateImageRect(@NotNull RectF afterMovingCropRect, @NotNull RectF newCropRect) {
		// Animates the image to follow a frame moved and resized from afterMovingCropRect to
		// newCropRect, scaling the image by the frame's growth. The new frame is stored first, so
		// the snap at maxScale or above already uses it.
		RectF imageRect = this.imageRect;
		if (imageRect != null) {
			this.getMCropRect().set(newCropRect);
			float scale = imageRect.width() / this.getMRealImageRect().width();
			if (scale >= this.maxScale) {
				this.animateCropToBounds();
				return;
			}

			// True when the image's right edge reaches at least the moved frame's right, within
			// 0.5; it picks whether the frame's scaled offset into the image is subtracted or
			// added below.
			boolean directionX = imageRect.right - (afterMovingCropRect.right - 0.5F) >= 0.0F;
			boolean directionY = imageRect.bottom - (afterMovingCropRect.bottom - 0.5F) >= 0.0F;
			float imageWidth = imageRect.width();
			float imageHeight = imageRect.height();
			float cropWidth = afterMovingCropRect.width();
			float cropHeight = afterMovingCropRect.height();
			// Example: image width 400, moved frame width 200, new frame width 300 gives
			// 300·(400/200) = 600. Each axis is then capped at maxScale of the reference on its
			// own.
			float widthNew = newCropRect.width() * (imageWidth / cropWidth);
			float heightNew = newCropRect.height() * (imageHeight / cropHeight);
			if (widthNew / this.getMRealImageRect().width() >= this.maxScale) {
				widthNew = (float) this.maxScale * this.getMRealImageRect().width();
			}

			if (heightNew / this.getMRealImageRect().height() >= this.maxScale) {
				heightNew = (float) this.maxScale * this.getMRealImageRect().height();
			}

			float scaledValueX = newCropRect.left + (afterMovingCropRect.left - imageRect.left) / imageWidth * widthNew * (float) (directionX ? -1 : 1);
			float scaledValueY = newCropRect.top + (afterMovingCropRect.top - imageRect.top) / imageHeight * heightNew * (float) (directionY ? -1 : 1);
			float right = newCropRect.right;
			float bottom = newCropRect.bottom;
			// Push the image so its right and bottom reach at least the new frame's right and
			// bottom.
			if (scaledValueX + widthNew < right) {
				scaledValueX = right - widthNew;
			}

			if (scaledValueY + heightNew < bottom) {
				scaledValueY = bottom - heightNew;
			}

			this.getMCopyOfImageRect().set(imageRect);
			changeImageRectWithAnim((float) scaledValueX, (float)scaledValueY, (float) widthNew, (float) heightNew, false);
		}

	}

	/**
	 * 设置 不自由剪裁时 图片的 边界动画
	 */
	public final void updateImageRectByAspectCropRect(@NotNull RectF aspectCropRect){
		// Stores a fixed-aspect frame and, if the image no longer contains it, animates the image
		// to the smallest aspect-kept size that spans the frame on both axes. Example: frame
		// 300×200, image 200×100: width first gives 300×150, still short of 200, so height gives
		// 400×200.
		RectF imageRect = this.imageRect;
		if (imageRect != null) {
			this.getMCropRect().set(aspectCropRect);
			if (imageRect.contains(aspectCropRect)) {
				return;
			}
			//剪裁框的宽度
			float cropWidth = aspectCropRect.width();
			//剪裁框的高度
			float cropHeight = aspectCropRect.height();
			//图片的宽度
			float imageWidth = imageRect.width();
			//图片的高度
            float imageHeight = imageRect.height();
            //图片按比例放大到能覆盖剪裁框后的宽高
			float widthNew;//新宽度
			float heightNew;//新高度
            if (cropWidth > imageWidth) {
                heightNew = cropWidth * imageHeight / imageWidth; //剪裁框比图片宽时 高度 = 剪裁框宽度 * imageHeight / imageWidth
                widthNew = cropWidth;//新宽度 为剪裁框宽度
            } else {
                heightNew = imageHeight;//否则 保持图片原来的宽高
                widthNew = imageWidth;
            }

            if (cropHeight > heightNew) {
                widthNew = cropHeight * imageWidth / imageHeight;//如果 剪裁框的高度 仍大于上面得出的新高度 那么 新宽度 = cropHeight * imageWidth / imageHeight;
                heightNew = cropHeight;
            }

			//剪裁框的左边超出图片
			boolean outLeft = aspectCropRect.left < imageRect.left;
			//剪裁框的右边超出图片
			boolean outRight = aspectCropRect.right > imageRect.right;
			//剪裁框的上边超出图片
			boolean outTop = aspectCropRect.top < imageRect.top;
			//剪裁框的下边超出图片
			boolean outBottom = aspectCropRect.bottom > imageRect.bottom;

			//默认让图片以剪裁框的中心定位
			float left = aspectCropRect.centerX() - widthNew / (float) 2;
			float top = aspectCropRect.centerY() - heightNew / (float) 2;

			// When one axis overhangs on both sides, the other axis is centred on the frame too,
			// even if it fitted.
			if (outLeft && outRight || outTop && outBottom) {
				//两侧同时超出时 以剪裁框的中心定位
				left = aspectCropRect.centerX() - widthNew / (float) 2;
				top = aspectCropRect.centerY() - heightNew / (float) 2;
			} else {
				// Each direction aligns the side that sticks out, or keeps the image's own edge.
				left = imageRect.left;
				top = imageRect.top;
				if (outLeft) { //左边超出
					left = aspectCropRect.left;
				} else if (outRight) { //右边超出
					left = aspectCropRect.right - widthNew;
				}
				if (outTop) { //上边超出
					top = aspectCropRect.top;
				} else if (outBottom) {
					top = aspectCropRect.bottom - heightNew;
				}
			}

			// Mask 16 forces scaleAnim false, so this animation is stored and a touch cancels it.
			changeImageRectWithAnim(this, left, top, widthNew, heightNew, false, 16, null);
		}

	}



	/*******************************图片放大剪裁后回到边界动画   结束*******************************************************************************************/



	public final void setImageBitmap(@NotNull Bitmap bitmap, @NotNull RectF initialCropRect) {
		// Starts at scale 1: frame, image, backup and reference rects all take initialCropRect, so
		// the bitmap fills the frame. imageRect is a new object, so moving the image leaves the
		// frame unchanged.
		this.bitmap = bitmap;
		this.getMCropRect().set(initialCropRect);
		this.imageRect = new RectF(initialCropRect);
		this.getMCopyOfImageRect().set(initialCropRect);
		this.getMRealImageRect().set(initialCropRect);
		this.invalidate();
	}

	public final void setImageBitmap(@NotNull Bitmap bitmap, @NotNull RectF cropRect, @NotNull RectF imageRect, @NotNull RectF initialCropRect) {
		this.bitmap = bitmap;
		// Restores a saved layout: frame and image position come from cropRect and imageRect,
		// while initialCropRect only sets the scale-1 reference.
		this.getMCropRect().set(cropRect);
		this.imageRect = new RectF(imageRect);
		this.getMCopyOfImageRect().set(imageRect);
		this.getMRealImageRect().set(initialCropRect);
		this.invalidate();
	}

	public final void reduction() {
		// The crop rect goes back to the reference rect and the image animates from its current
		// place to scale 1.
		this.getMCropRect().set(this.getMRealImageRect());
		// The static overload with mask 16 passes scaleAnim false, so a touch can cancel this
		// animation.
		changeImageRectWithAnim(this, this.getMRealImageRect().left, this.getMRealImageRect().top, this.getMRealImageRect().width(), this.getMRealImageRect().height(), false, 16, (Object) null);
	}
}
