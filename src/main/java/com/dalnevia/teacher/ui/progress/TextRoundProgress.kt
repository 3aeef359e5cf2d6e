/*
 * Draws a ring behind its own centred text. A full grey track comes first, then an arc sweeping
 * clockwise from the top in proportion to mProgress, and the percentage text is drawn over both.
 * setProgress updates the value and the text together and requests a redraw.
 */
package com.dalnevia.teacher.ui.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * 圆环进度，中间显示百分比
 */
class TextRoundProgress @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 6 * resources.displayMetrics.density
    }
    private val mRect = RectF()
    private var mProgress = 0

    init {
        gravity = Gravity.CENTER
        // Shows "0%" from the start, before any progress is set.
        setProgress(0)
    }

    fun setProgress(progress: Int) {
        mProgress = progress
        text = "$progress%"
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // The rect is inset by half the stroke width so the stroke stays inside the view's bounds.
        val half = mPaint.strokeWidth / 2
        mRect.set(half, half, width - half, height - half)
        mPaint.color = Color.parseColor("#E5E5E5")
        canvas.drawArc(mRect, 0f, 360f, false, mPaint)
        mPaint.color = Color.parseColor("#36D7D6")
        // Starting at -90 degrees puts zero at the top. Each percent is 3.6 degrees, so 25 sweeps
        // 90 degrees round to the right-hand side.
        canvas.drawArc(mRect, -90f, mProgress * 3.6f, false, mPaint)
        // The text is drawn last so it sits on top of both arcs.
        super.onDraw(canvas)
    }
}
