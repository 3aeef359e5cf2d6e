/*
 * Draws a vertical thermometer scale from 35 at the bottom to 40 at the top and lets the user drag
 * the level along it. Each onDraw pass recomputes the geometry from the measured size, paints a
 * gradient tube and bulb, covers the tube above the current level, adds a pointer arrow and six
 * labels, and stores the y of the two end marks. onTouchEvent reads those stored marks to turn a
 * touch y into a value, then notifies the listener and redraws. setTemperature clamps the value
 * and redraws without notifying.
 */
package com.dalnevia.teacher.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.dalnevia.teacher.common.utils.ResUtils;

import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

import java.util.HashMap;
import java.util.Iterator;

public final class TemperatureView extends View {
    /**
     * Starts at the minimum; setTemperature and onTouchEvent both keep it within 35 to 40.
     */
    public float mCurrentTemperature = MIN_TEMPERATURE;
    /**
     * Each Lazy runs its factory once, on the first getValue. The constructor forces the four
     * paints, so only the path, rect and bounds wait for the first draw.
     */
    public final kotlin.Lazy mBgPaint$delegate = LazyKt.lazy(TemperatureView$BgPaintFactory.INSTANCE);
    public final kotlin.Lazy mArrowPaint$delegate = LazyKt.lazy(TemperatureView$ArrowPaintFactory.INSTANCE);
    public final kotlin.Lazy mTemperaturePaint$delegate = LazyKt.lazy(TemperatureView$TemperaturePaintFactory.INSTANCE);
    public final kotlin.Lazy mTextPaint$delegate = LazyKt.lazy(TemperatureView$TextPaintFactory.INSTANCE);
    public final kotlin.Lazy mPath$delegate = LazyKt.lazy(TemperatureView$PathFactory.INSTANCE);
    public final kotlin.Lazy mRectF$delegate = LazyKt.lazy(TemperatureView$RectFFactory.INSTANCE);
    public final kotlin.Lazy mTextBounds$delegate = LazyKt.lazy(TemperatureView$TextBoundsFactory.INSTANCE);
    /**
     * Y of the 40 mark and of the 35 mark. Only onDraw writes them and onTouchEvent reads them, so
     * both stay 0 until the first draw.
     */
    public float mMaxTemperatureY;
    public float mMinTemperatureY;
    /**
     * Only one listener is kept, and setTemperature does not call it.
     */
    public kotlin.jvm.functions.Function1<? super java.lang.Float, kotlin.Unit> mOnTemperatureChanged;
    /**
     * The 5.0F spans in onDraw and onTouchEvent equal MAX minus MIN, but they are separate
     * literals.
     */
    public static final float MIN_TEMPERATURE = 35.0f;
    public static final float MAX_TEMPERATURE = 40.0f;
    public static final com.dalnevia.teacher.ui.widget.TemperatureView.Companion COMPANION = new com.dalnevia.teacher.ui.widget.TemperatureView.Companion();
    public java.util.HashMap mViewCache;
    
    /**
     * 温度改变监听器
     * @param l Function1<Float, Unit>
     */
    public final void onTemperatureChanged(@org.jetbrains.annotations.NotNull()
    kotlin.jvm.functions.Function1<? super java.lang.Float, kotlin.Unit> l) {
        this.mOnTemperatureChanged = l;
    }
    
    @java.lang.Override()
    public boolean dispatchTouchEvent(@org.jetbrains.annotations.Nullable()
    android.view.MotionEvent event) {
        // Requested on every event so that ancestors such as scrolling containers cannot take over
        // a vertical drag on the scale.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }
    
    /**
     * 用户设置的温度
     */
    public final float getTemperature() {
        return mCurrentTemperature;
    }
    
    @android.annotation.SuppressLint(value = {"DrawAllocation"})
    @java.lang.Override()
    public void onDraw(@org.jetbrains.annotations.Nullable()
    android.graphics.Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            getMPath().reset();
            // The width fractions are 4/9 for the tube, 2/9 for the arrow and 7/9 for the bulb.
            // With width 90 the tube spans 15 to 55, centered on the bulb's center at 35, and the
            // arrow runs from 70 to the right edge at 90.
            float tubeWidth = getMeasuredWidth() * 0.44444445F;
            float arrowWidth = getMeasuredWidth() * 0.22222222F;
            float spareWidth = getMeasuredWidth() - arrowWidth - tubeWidth;
            float divider = 2;
            float tubeLeft = spareWidth / divider;
            float bulbSize = getMeasuredWidth() * 0.7777778F;
            RectF rectF = getMRectF();
            float tubeRight = tubeLeft + tubeWidth;
            // 背景：管身加底部圆球
            rectF.set(tubeLeft, 0.0F, tubeRight, getMeasuredHeight() - bulbSize * 0.5F);
            float[] tubeRadii = {tubeWidth, tubeWidth, tubeWidth, tubeWidth, tubeWidth, tubeWidth, tubeWidth, tubeWidth};
            getMPath().addRoundRect(getMRectF(), tubeRadii, Path.Direction.CW);
            getMRectF().set(0.0F, getMeasuredHeight() - bulbSize, bulbSize, getMeasuredHeight());
            getMPath().addArc(getMRectF(), 0.0F, 360.0F);
            // The gradient is built only on the first draw, from that draw's size, and is kept
            // through later size changes.
            if (getMBgPaint().getShader() == null) {
                int[] colors = {Color.parseColor("#FD5454"), Color.parseColor("#FDB054"), Color.parseColor("#20CC99"),
                        Color.parseColor("#31D6D6")};
                getMBgPaint()
                        .setShader(new LinearGradient(0.0F, 0.0F, bulbSize, getMeasuredHeight(), colors, null,
                        Shader.TileMode.CLAMP));
            }
            canvas.drawPath(getMPath(), getMBgPaint());
            getMPath().reset();
            // Example: the 40 mark is at 0.7 × 40 = 28 and the 35 mark at 300 − 1.2 × 70 = 216, so
            // a value of 37.5 gives 216 − 2.5/5 × 188 = 122.
            mMaxTemperatureY = 0.7F * tubeWidth;
            this.mMinTemperatureY = getMeasuredHeight() - bulbSize * 1.2F;
            float minTemperatureY = this.mMinTemperatureY;
            float levelY = minTemperatureY - (mCurrentTemperature - MIN_TEMPERATURE) / 5.0F * (minTemperatureY - mMaxTemperatureY);
            // 当前温度以上的部分用灰色遮住
            getMRectF().set(tubeLeft, 0.0F, tubeRight, levelY);
            // Radii go top-left, top-right, bottom-right, bottom-left, so only the top is rounded
            // and the cover ends flat at the level.
            float[] coverRadii = {tubeWidth, tubeWidth, tubeWidth, tubeWidth, 0.0F, 0.0F, 0.0F, 0.0F};
            getMPath().addRoundRect(getMRectF(), coverRadii, Path.Direction.CW);
            canvas.drawPath(getMPath(), getMTemperaturePaint());
            // 指向当前温度的箭头
            getMPath().reset();
            // The tip sits at the bulb's right edge on the level line and points left. The base is
            // at the view's right edge and is 1.2 arrow widths tall.
            getMPath().moveTo(bulbSize, levelY);
            Path path = getMPath();
            float arrowBaseX = bulbSize + arrowWidth;
            float arrowHalfHeight = arrowWidth * 1.2F * 0.5F;
            path.lineTo(arrowBaseX, levelY - arrowHalfHeight);
            getMPath().lineTo(arrowBaseX, levelY + arrowHalfHeight);
            getMPath().close();
            canvas.drawPath(getMPath(), getMArrowPaint());
            // 刻度文字，从上到下依次为 40 到 35
            float step = (this.mMinTemperatureY - mMaxTemperatureY) / 5.0F;
            Iterator iterator = RangesKt.downTo((int) MAX_TEMPERATURE, (int) MIN_TEMPERATURE).iterator();
            int index = 0;
            while (iterator.hasNext()) {
                String label = String.valueOf(((IntIterator) iterator).nextInt());
                getMTextPaint().getTextBounds(label, 0, label.length(), getMTextBounds());
                // x is the tube center because the paint is center-aligned, and adding half the
                // text height centers the glyphs vertically on each mark.
                canvas.drawText(label, bulbSize / divider, mMaxTemperatureY + index * step + getMTextBounds().height() / 2, getMTextPaint());
                index++;
            }
            getMTextPaint().getTextBounds("\u2103", 0, 1, getMTextBounds());
            // The label's own height is used as its baseline, so its top sits at the view's top.
            canvas.drawText("\u2103", bulbSize * 1.05F, getMTextBounds().height(), getMTextPaint());
        }
    }
    
    @android.annotation.SuppressLint(value = {"ClickableViewAccessibility"})
    @java.lang.Override()
    public boolean onTouchEvent(@org.jetbrains.annotations.Nullable()
    android.view.MotionEvent event) {
        if (event != null) {
            float y = event.getY();
            // Beyond either end mark the value clamps for any action, up included, and the
            // superclass result is returned instead of true.
            if (y < this.mMaxTemperatureY) {
                mCurrentTemperature = MAX_TEMPERATURE;
                Function1<? super Float, Unit> listener = this.mOnTemperatureChanged;
                if (listener != null) {
                    listener.invoke(mCurrentTemperature);
                }
                invalidate();
                return super.onTouchEvent(event);
            }
            if (y > mMinTemperatureY) {
                mCurrentTemperature = MIN_TEMPERATURE;
                Function1<? super Float, Unit> listener = this.mOnTemperatureChanged;
                if (listener != null) {
                    listener.invoke(mCurrentTemperature);
                }
                invalidate();
                return super.onTouchEvent(event);
            }
            int action = event.getAction();
            // In range, only down and move change the value. Returning true for other actions as
            // well keeps the gesture's later events coming here.
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                float maxTemperatureY = this.mMaxTemperatureY;
                // Inverse of the onDraw level formula: y 122 between marks 28 and 216 gives 40 −
                // 94/188 × 5 = 37.5.
                mCurrentTemperature = MAX_TEMPERATURE - (y - maxTemperatureY) / (mMinTemperatureY - maxTemperatureY) * 5.0F;
                // Fires on each in-range down or move, so the listener can get the same value
                // repeatedly during a drag.
                Function1<? super Float, Unit> listener = this.mOnTemperatureChanged;
                if (listener != null) {
                    listener.invoke(mCurrentTemperature);
                }
                invalidate();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
    
    public final void setTemperature(float temperature) {
        // 42 becomes 40 and 30 becomes 35.
        mCurrentTemperature = temperature > MAX_TEMPERATURE ? MAX_TEMPERATURE : temperature < MIN_TEMPERATURE ? MIN_TEMPERATURE : temperature;
        invalidate();
    }
    
    /**
     * Each getter returns the same object every time; it is created on the first call.
     */
    private final android.graphics.Paint getMBgPaint() {
        return (Paint) mBgPaint$delegate.getValue();
    }
    
    private final android.graphics.Paint getMArrowPaint() {
        return (Paint) mArrowPaint$delegate.getValue();
    }
    
    private final android.graphics.Paint getMTemperaturePaint() {
        return (Paint) mTemperaturePaint$delegate.getValue();
    }
    
    private final android.graphics.Paint getMTextPaint() {
        return (Paint) mTextPaint$delegate.getValue();
    }
    
    private final android.graphics.Path getMPath() {
        return (Path) mPath$delegate.getValue();
    }
    
    private final android.graphics.RectF getMRectF() {
        return (RectF) mRectF$delegate.getValue();
    }
    
    private final android.graphics.Rect getMTextBounds() {
        return (android.graphics.Rect) mTextBounds$delegate.getValue();
    }
    
    public TemperatureView(@org.jetbrains.annotations.NotNull()
    android.content.Context context, @org.jetbrains.annotations.Nullable()
    android.util.AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // The background paint's shader is added in onDraw, since it needs the measured size.
        getMTemperaturePaint().setColor(Color.parseColor("#E1E6E6"));
        getMTemperaturePaint().setStyle(Paint.Style.FILL);
        getMArrowPaint().setColor(Color.parseColor("#31D6D6"));
        getMArrowPaint().setStyle(Paint.Style.FILL);
        getMBgPaint().setStyle(Paint.Style.FILL);
        Paint textPaint = getMTextPaint();
        Context viewContext = getContext();
        // The text size is whatever ResUtils.applyDimension returns for 11 in the SP unit.
        textPaint.setTextSize(ResUtils.applyDimension(viewContext, TypedValue.COMPLEX_UNIT_SP, 11.0F));
        getMTextPaint().setColor(Color.parseColor("#111111"));
        // Center alignment lets drawText take each label's middle x.
        getMTextPaint().setTextAlign(Paint.Align.CENTER);
    }
    
    public TemperatureView(@org.jetbrains.annotations.NotNull()
    android.content.Context context) {
        // Chains with no attributes to the two-argument form, which passes default style 0 to the
        // full constructor.
        this(context, null);
    }
    
    public TemperatureView(@org.jetbrains.annotations.NotNull()
    android.content.Context context, @org.jetbrains.annotations.Nullable()
    android.util.AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }
    
    /**
     * Empties the cache only if it was created, so later lookups search the view tree again.
     */
    public void _$_clearFindViewByIdCache() {
        java.util.HashMap viewCache = mViewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }
    
    /**
     * On a miss the result of findViewById is stored, even when it is null, and a stored null
     * reads as a miss again.
     */
    public android.view.View _$_findCachedViewById(int id) {
        if (mViewCache == null) {
            mViewCache = new HashMap();
        }
        View view = (View) mViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            mViewCache.put(id, view);
        }
        return view;
    }
    
    /**
     * Holds no members; its one instance is kept in COMPANION.
     */
    public static final class Companion {
        
        public Companion() {
            super();
        }
    }
}
