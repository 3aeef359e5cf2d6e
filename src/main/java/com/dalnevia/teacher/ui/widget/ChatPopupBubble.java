/*
 * Draws a tappable rounded bubble with a triangular arrow on its top or bottom edge and a fixed
 * centered label, and reports taps through a callback. The path, rectangle, paints, colors and
 * sizes are built lazily on first use. onDraw rebuilds the content rectangle from the measured
 * size and arrowLocation, and onTouchEvent reuses that same rectangle for hit testing while
 * switching the fill color between the normal and pressed values. Change the arrow side through
 * setArrowLocation so the view redraws. A tap can only register after at least one draw has set
 * the rectangle.
 */
package com.dalnevia.teacher.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.dalnevia.teacher.common.utils.ResUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 带箭头的弹出气泡，点击内容区域时回调点击事件
 */
public final class ChatPopupBubble extends View {

    public static final int ARROW_TOP = 0;// 箭头在顶部
    public static final int ARROW_BOTTOM = 1;// 箭头在底部
    public static final Companion COMPANION = new Companion(null);
    /**
     * Holds ARROW_TOP or ARROW_BOTTOM. Any other value leaves the content rectangle as last set
     * and draws no arrow. Writing the field directly does not trigger a redraw.
     */
    public int arrowLocation;// 箭头位置状态
    /**
     * Invoked from onTouchEvent on ACTION_UP inside the content rectangle. Null means taps are
     * ignored.
     */
    public Function0<Unit> clickListener;// 点击事件
    public final Lazy pathLazy = LazyKt.lazy((Function0<Path>) PathFactory.INSTANCE);
    /**
     * Shared by onDraw, which sets it, and onTouchEvent, which reads it. Until the first draw it
     * stays empty, so contains() rejects every touch.
     */
    public final Lazy contentRectLazy = LazyKt.lazy((Function0<RectF>) ContentRectFactory.INSTANCE);
    public final Lazy paintLazy = LazyKt.lazy((Function0<Paint>) PaintFactory.INSTANCE);
    public final Lazy backgroundColorLazy = LazyKt.lazy((Function0<Integer>) DefaultBackgroundColorFactory.INSTANCE);
    public final Lazy pressedBackgroundColorLazy = LazyKt.lazy((Function0<Integer>) DefaultPressedBackgroundColorFactory.INSTANCE);
    /**
     * Built in the constructor rather than from a static factory because converting dp to px needs
     * the view's Context.
     */
    public final Lazy cornerRadiusLazy;
    public final Lazy arrowSizeLazy;
    /**
     * The label drawn in the center of the content rectangle. It is always the same string.
     */
    public final String text;
    public final Lazy textPaintLazy;
    public HashMap viewCache;

    private final RectF getMContentRect() {
        Lazy lazy = this.contentRectLazy;
        return (RectF) lazy.getValue();
    }

    private final Paint getMPaint() {
        Lazy lazy = this.paintLazy;
        return (Paint) lazy.getValue();
    }

    private final Path getMPath() {
        Lazy lazy = this.pathLazy;
        return (Path) lazy.getValue();
    }

    private final int getMBackgroundColor() {
        Lazy lazy = this.backgroundColorLazy;
        return ((Number) lazy.getValue()).intValue();
    }

    private final int getMPressedBackgroundColor() {
        Lazy lazy = this.pressedBackgroundColorLazy;
        return ((Number) lazy.getValue()).intValue();
    }

    private final float getMCornerRadius() {
        Lazy lazy = this.cornerRadiusLazy;
        return ((Number) lazy.getValue()).floatValue();
    }

    private final float getMArrowSize() {
        Lazy lazy = this.arrowSizeLazy;
        return ((Number) lazy.getValue()).floatValue();
    }

    private final Paint getMTextPaint() {
        Lazy lazy = this.textPaintLazy;
        return (Paint) lazy.getValue();
    }

    public ChatPopupBubble(@NotNull Context context) {
        this(context, null);
    }

    public ChatPopupBubble(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ChatPopupBubble(@NotNull Context context, @Nullable AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        // Converts 8dp to pixels on first access. The result is used for all eight corner radii.
        final class CornerRadiusFactory extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return this.getCornerRadius();
            }

            public final float getCornerRadius() {
                return AutoSizeUtils.dp2px(ChatPopupBubble.this.getContext(), 8.0F);
            }

            public CornerRadiusFactory() {
                super(0);
            }
        }
        this.cornerRadiusLazy = LazyKt.lazy((Function0<Float>) new CornerRadiusFactory());
        // Converts 10dp to pixels. This is the arrow's height, and 1.6 times it is the arrow's
        // base width.
        final class ArrowSizeFactory extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return this.getArrowSize();
            }

            public final float getArrowSize() {
                return AutoSizeUtils.dp2px(ChatPopupBubble.this.getContext(), 10.0F);
            }

            public ArrowSizeFactory() {
                super(0);
            }
        }
        this.arrowSizeLazy = LazyKt.lazy((Function0<Float>) new ArrowSizeFactory());
        this.text = "复制";
        // White, anti-aliased, 13sp text with CENTER alignment, so the x passed to drawText is the
        // horizontal middle of the label.
        final class TextPaintFactory extends Lambda<Paint> implements Function0<Paint> {
            @Override
            @NotNull
            public final Paint invoke() {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setColor(Color.WHITE);
                Context context = ChatPopupBubble.this.getContext();
                paint.setTextSize(ResUtils.applyDimension(context, TypedValue.COMPLEX_UNIT_SP, 13.0F));
                return paint;
            }

            public TextPaintFactory() {
                super(0);
            }
        }
        this.textPaintLazy = LazyKt.lazy(new TextPaintFactory());
        // Sets the normal fill before the first draw. Otherwise the fill paint would keep its
        // default color until a touch event changes it.
        this.getMPaint().setColor(this.getMBackgroundColor());
        // Makes super.onTouchEvent consume ACTION_DOWN, so the view keeps receiving the gesture
        // and its ACTION_UP and ACTION_CANCEL reach the switch below.
        this.setClickable(true);
    }

    // 让文字在矩形内垂直居中的基线位置
    private final float computeTextBaseline(RectF rectF) {
        Paint.FontMetrics fontMetrics = this.getMTextPaint().getFontMetrics();
        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;
        // top is negative and bottom is positive, so subtracting their average moves the baseline
        // so the glyph box straddles centerY. Example: centerY 30, top -14, bottom 4 gives 30 + 7
        // - 2 = 35.
        return rectF.centerY() - top / (float)2 - bottom / (float)2;
    }

    @Override
    public void onDraw(@Nullable Canvas canvas) {
        if (canvas != null) {
            super.onDraw(canvas);
            // The path is reused on every frame, so it is cleared before the rounded rectangle is
            // added.
            this.getMPath().reset();
            int measuredWidth = this.getMeasuredWidth();
            int measuredHeight = this.getMeasuredHeight();
            // The arrowSize strip is kept free on the arrow's side. Example: arrowSize 20px,
            // height 80 with ARROW_TOP gives a rectangle from y = 20 to 80.
            switch (this.arrowLocation) {
                case ARROW_TOP:
                    this.getMContentRect().set(0.0F, this.getMArrowSize(), (float) measuredWidth, (float) measuredHeight);
                    break;
                case ARROW_BOTTOM:
                    this.getMContentRect().set(0.0F, 0.0F, (float) measuredWidth, (float) measuredHeight - this.getMArrowSize());
                    break;
            }
            float[] corner = {this.getMCornerRadius(), this.getMCornerRadius(), this.getMCornerRadius(), this.getMCornerRadius(), this.getMCornerRadius(), this.getMCornerRadius(), this.getMCornerRadius(), this.getMCornerRadius()};
            this.getMPath().addRoundRect(this.getMContentRect(), corner, Path.Direction.CW);
            canvas.drawPath(this.getMPath(), this.getMPaint());
            // Cleared again so the arrow triangle is drawn as a separate fill with the same paint,
            // overlapping the rectangle's edge.
            this.getMPath().reset();
            switch (this.arrowLocation) {
                case ARROW_TOP:
                    // The triangle is centered horizontally with its tip at the outer edge.
                    // Example: width 100, arrowSize 20 gives a base from x = 34 to 66 and the tip
                    // at x = 50.
                    this.getMPath().moveTo((float) measuredWidth * 0.5F - this.getMArrowSize() * 0.8F, this.getMArrowSize());
                    this.getMPath().lineTo((float) measuredWidth * 0.5F, 0.0F);
                    this.getMPath().lineTo((float) measuredWidth * 0.5F + this.getMArrowSize() * 0.8F, this.getMArrowSize());
                    break;
                case ARROW_BOTTOM:
                    this.getMPath().moveTo((float) measuredWidth * 0.5F - this.getMArrowSize() * 0.8F, (float) measuredHeight - this.getMArrowSize());
                    this.getMPath().lineTo((float) measuredWidth * 0.5F, (float) measuredHeight);
                    this.getMPath().lineTo((float) measuredWidth * 0.5F + this.getMArrowSize() * 0.8F, (float) measuredHeight - this.getMArrowSize());
                    break;
            }
            this.getMPath().close();
            canvas.drawPath(this.getMPath(), this.getMPaint());
            // The text x is the view's middle and its baseline is centered in the content
            // rectangle only, so the arrow strip does not shift the label.
            canvas.drawText(this.text, (float)measuredWidth * 0.5F, this.computeTextBaseline(this.getMContentRect()), this.getMTextPaint());
        }
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(@Nullable MotionEvent event) {
        // A null event is rejected with NullPointerException instead of being passed on.
        if(event == null) {
            throw new NullPointerException();
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The pressed color only shows after the invalidate triggers a redraw.
                this.getMPaint().setColor(this.getMPressedBackgroundColor());
                this.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // The hit test uses the content rectangle, so releasing over the arrow or after
                // dragging out of the body does not fire the callback.
                if (this.getMContentRect().contains(event.getX(), event.getY())) {
                    Function0<Unit> listener = this.clickListener;
                    if (listener != null) {
                        listener.invoke();
                    }
                }

                // The normal color is restored whether or not the callback ran, and the same
                // happens on ACTION_CANCEL below.
                this.getMPaint().setColor(this.getMBackgroundColor());
                this.invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                this.getMPaint().setColor(this.getMBackgroundColor());
                this.invalidate();
        }

        return super.onTouchEvent(event);
    }

    public final void setArrowLocation(int arrowLocation) {
        this.arrowLocation = arrowLocation;
        this.invalidate();
    }

    /**
     * Replaces any previous callback. This takes a Kotlin function, so it is separate from View's
     * own setOnClickListener(OnClickListener).
     */
    public final void setOnClickListener(@NotNull Function0<Unit> l) {
        this.clickListener = l;
    }

    public static final class PathFactory extends Lambda<Path> implements Function0<Path> {
        public static final PathFactory INSTANCE = new PathFactory();

        @Override
        @NotNull
        public final Path invoke() {
            return new Path();
        }

        public PathFactory() {
            super(0);
        }
    }

    public static final class ContentRectFactory extends Lambda<RectF> implements Function0<RectF> {
        public static final ContentRectFactory INSTANCE = new ContentRectFactory();

        @Override
        @NotNull
        public final RectF invoke() {
            return new RectF();
        }

        public ContentRectFactory() {
            super(0);
        }
    }

    public static final class PaintFactory extends Lambda<Paint> implements Function0<Paint> {
        public static final PaintFactory INSTANCE = new PaintFactory();

        @Override
        @NotNull
        public final Paint invoke() {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            return paint;
        }

        public PaintFactory() {
            super(0);
        }
    }

    public static final class DefaultBackgroundColorFactory extends Lambda implements Function0 {
        public static final DefaultBackgroundColorFactory INSTANCE = new DefaultBackgroundColorFactory();

        @Override
        public Object invoke() {
            return getDefaultBackgroundColor();
        }

        public final int getDefaultBackgroundColor() {
            return Color.parseColor("#d9000000");
        }

        public DefaultBackgroundColorFactory() {
            super(0);
        }
    }

    public static final class DefaultPressedBackgroundColorFactory extends Lambda implements Function0 {
        public static final DefaultPressedBackgroundColorFactory INSTANCE = new DefaultPressedBackgroundColorFactory();

        @Override
        public Object invoke() {
            return getDefaultPressedBackgroundColor();
        }

        public final int getDefaultPressedBackgroundColor() {
            return Color.parseColor("#bf000000");
        }

        public DefaultPressedBackgroundColorFactory() {
            super(0);
        }
    }

    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * The map is created on first use. Each id is looked up with findViewById once and cached, and
     * a null result is stored but fetched again on the next call.
     */
    public View findCachedViewById(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    /**
     * Empties the cache so later lookups call findViewById again. It does nothing if the cache was
     * never created.
     */
    public void clearViewCache() {
        if (viewCache != null) viewCache.clear();
    }
}
