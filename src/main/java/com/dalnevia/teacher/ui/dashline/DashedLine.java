/*
 * Draws one straight line through the middle of the view, across its full width or full height,
 * with the paint passed to drawDashes. The direction is kept as an int, 0 for horizontal and 1 for
 * vertical, and is set either from the layout attribute or from the enum setter.
 */
package com.dalnevia.teacher.ui.dashline;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.dalnevia.teacher.ui.R;
import com.dalnevia.teacher.ui.dashline.BaseDashedLine;

/**
 * <pre>
 *     desc   : 虚线，可水平或竖直绘制
 * </pre>
 */
public class DashedLine extends BaseDashedLine {
    public enum Orientation {
        HORIZONTAL,
        VERTICAL
    }
    /**
     * Reused on every draw and cleared with rewind rather than reallocated.
     */
    public Path path;
    // 0 为水平，1 为竖直
    public int orientation;

    public DashedLine(Context context) {
        super(context);
        initPath();
    }

    public DashedLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPath();
    }

    private void initPath() {
        path = new Path();
    }

    @Override
    public void applyAttributes(TypedArray typedArray) {
        // Defaults to 0 (horizontal) when the attribute is absent; drawDashes treats any value
        // other than 1 as horizontal.
        orientation = typedArray.getInt(R.styleable.BaseDashedLine_dashOrientation, 0);
    }

    public void setOrientation(Orientation orientation) {
        switch (orientation) {
            case VERTICAL:
                this.orientation = 1;
                break;
            case HORIZONTAL:
                this.orientation = 0;
                break;
        }
    }

    @Override
    public void drawDashes(Canvas canvas, Paint dashesPaint, float progress) {
        int canvasWidth = getWidth();
        int canvasHeight = getHeight();
        // 未设置粗细时，线宽铺满垂直于线的方向
        dashPaint.setStrokeWidth(dashThickness == 0 ? (orientation == 1 ? canvasWidth : canvasHeight) : dashThickness);
        // Without the rewind, each draw would add another segment to the ones drawn before.
        path.rewind();
        // Example: a vertical view 41 wide and 300 high draws from (20, 0) to (20, 300), because
        // integer division drops the half pixel.
        if (orientation == 1) {
            path.moveTo(canvasWidth / 2, 0);
            path.lineTo(canvasWidth / 2, canvasHeight);
        } else {
            path.moveTo(0, canvasHeight / 2);
            path.lineTo(canvasWidth, canvasHeight / 2);
        }
        canvas.drawPath(path, dashesPaint);
    }
}
