/*
 * Reads the shared dash attributes in the constructor and passes the same TypedArray to the
 * subclass through applyAttributes before recycling it. It then makes dashPaint a stroke with a
 * length/gap dash pattern. onDraw draws the whole line by calling drawDashes with a progress of 1.
 */
package com.dalnevia.teacher.ui.dashline;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dalnevia.teacher.ui.R;

/**
 * 虚线的基类：读取 BaseDashedLine 属性（颜色、粗细、线段长与间隔），子类决定线的走向并绘制
 */
public abstract class BaseDashedLine extends View {
    public final Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 0 表示未设置 */
    public float dashThickness;

    public BaseDashedLine(Context context) {
        this(context, null);
    }

    public BaseDashedLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseDashedLine);
        dashThickness = typedArray.getDimension(R.styleable.BaseDashedLine_dashThickness, 0f);
        // When the attributes are absent, the defaults 8 and 4 are taken as raw pixels, not dp.
        float length = typedArray.getDimension(R.styleable.BaseDashedLine_dashLength, 8f);
        float gap = typedArray.getDimension(R.styleable.BaseDashedLine_dashGap, 4f);
        dashPaint.setColor(typedArray.getColor(R.styleable.BaseDashedLine_dashColor, 0xFFE5E5E5));
        // Runs inside the base constructor, so the subclass's field initialisers have not run yet
        // when it executes.
        applyAttributes(typedArray);
        typedArray.recycle();
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{length, gap}, 0));
    }

    public abstract void applyAttributes(TypedArray typedArray);

    /** progress：画出的比例，0 到 1 */
    public abstract void drawDashes(Canvas canvas, Paint dashesPaint, float progress);

    @Override
    protected void onDraw(Canvas canvas) {
        drawDashes(canvas, dashPaint, 1f);
    }
}
