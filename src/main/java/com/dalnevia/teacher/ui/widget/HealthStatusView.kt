/*
 * Draws a vertical three-position slider: a grey rounded track, a gradient bar from the vertical
 * centre to a knob, and a white disc inside the knob. onDraw derives all geometry from the
 * measured size and records the knob's travel bounds, which onTouchEvent then reads. Dragging
 * moves the knob directly; on release doAnim animates it to the top, centre or bottom. When that
 * animation ends, the status (1, 2 or 3) is recomputed from the final position and reported
 * through the registered callback. A knob position of 0 means "unplaced", and the next draw moves
 * the knob to the position of the current status.
 */
package com.dalnevia.teacher.ui.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.dalnevia.teacher.lib.animator.SimpleAnimatorListener

class HealthStatusView : View {

    /**
     * Each path, paint and rect is built once on first access and reused on every draw instead of
     * being allocated per frame.
     */
    private val mPathLazy = lazy {
        Path()
    }

    private val mPath: Path
        get() = mPathLazy.value

    private val mBgPaintLazy = lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }

    private val mBgPaint: Paint
        get() = mBgPaintLazy.value

    private val mInnerCirclePaintLazy = lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }

    private val mInnerCirclePaint: Paint
        get() = mInnerCirclePaintLazy.value

    private val mTopProgressPaintLazy = lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }

    private val mTopProgressPaint: Paint
        get() = mTopProgressPaintLazy.value

    private val mBottomProgressPaintLazy = lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }

    private val mBottomProgressPaint: Paint
        get() = mBottomProgressPaintLazy.value

    private val mRectFLazy = lazy {
        RectF()
    }

    private val mRectF: RectF
        get() = mRectFLazy.value

    /**
     * 当前总体状态（1 上方，2 中间，3 下方）
     */
    private var mCurrentHealthStatus = 2

    /**
     * 当前状态圆心的Y轴坐标
     */
    private var mCurrentY = 0f

    /**
     * 圆心Y轴可移动的上下限
     */
    private var mMaxY = 0f
    /**
     * mMinY and mMaxY are assigned only in onDraw, so touches before the first draw compare
     * against 0.
     */
    private var mMinY = 0f
    /**
     * Holds the latest snap animation so that a new DOWN or MOVE can cancel it before taking over
     * the knob.
     */
    private var mAnimator: ValueAnimator? = null

    /**
     * Called from setHealthStatus and at the end of every snap animation.
     */
    private var mHealthStatusChanged: ((healthStatus: Int) -> Unit)? = null

    companion object {
        const val STATUS_COUNT = 3
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Only colours and fill styles are set here; the two progress paints get their gradient
     * shaders lazily in onDraw.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        mBgPaint.color = Color.parseColor("#E1E6E6")
        mBgPaint.style = Paint.Style.FILL
        mTopProgressPaint.style = Paint.Style.FILL
        mBottomProgressPaint.style = Paint.Style.FILL
        mInnerCirclePaint.color = Color.WHITE
        mInnerCirclePaint.style = Paint.Style.FILL
    }

    /**
     * Tracks the finger's Y as the knob centre and snaps the knob on release. Returning true for
     * every non-null event keeps MOVE and UP coming to this view.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return super.onTouchEvent(event)
        }

        // A touch past a bound pins the knob there; on ACTION_UP it still goes on to the snap
        // below, which sets the status of that end.
        if (event.y < mMinY) {
            mCurrentY = mMinY
            invalidate()
            if (event.action != MotionEvent.ACTION_UP) return super.onTouchEvent(event)
        }

        if (event.y > mMaxY) {
            mCurrentY = mMaxY
            invalidate()
            if (event.action != MotionEvent.ACTION_UP) return super.onTouchEvent(event)
        }

        when (event.action) {
            MotionEvent.ACTION_UP -> {
                // Example: height 300 and width 90 give centre 150 and bounds 45 to 255. Releasing
                // at 80 gives percent 35/105 ≈ 0.33, so the knob goes to the top in about 667 ms.
                // Releasing at 120 gives percent ≈ 0.71, so it goes to the centre in about 571 ms.
                val centerValue = measuredHeight.toFloat() / 2
                // If mCurrentY lies outside both ranges, no animation starts and the status is
                // left unchanged.
                if (mCurrentY >= mMinY && mCurrentY <= centerValue) {
                    // 上半段
                    val diff = mCurrentY - mMinY
                    val percent = diff / (centerValue - mMinY)
                    // The second argument is the remaining fraction of the half to travel, which
                    // scales the animation duration.
                    if (percent < 0.5f) {
                        // 小于0.5位移至最上方
                        doAnim(floatArrayOf(mCurrentY, mMinY), percent)
                    } else {
                        // 大于0.5位移至中间
                        doAnim(floatArrayOf(mCurrentY, centerValue), 1 - percent)
                    }
                } else if (mCurrentY > centerValue && mCurrentY <= mMaxY) {
                    // 下半段
                    val diff = mCurrentY - centerValue
                    val percent = diff / (mMaxY - centerValue)
                    if (percent < 0.5f) {
                        // 小于0.5位移至中间
                        doAnim(floatArrayOf(mCurrentY, centerValue), percent)
                    } else {
                        // 大于0.5位移至底部
                        doAnim(floatArrayOf(mCurrentY, mMaxY), 1 - percent)
                    }
                }
            }
            // Dragging cancels any running snap so that its update listener stops overwriting
            // mCurrentY.
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_DOWN -> {
                mAnimator?.cancel()
                mCurrentY = event.y
                invalidate()
            }
        }
        return true
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Keeps a scrolling parent from taking over the vertical drag.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(event)
    }

    /**
     * Setting mCurrentY to 0 makes the next onDraw place the knob at this status's position. The
     * callback fires at once, not after any animation.
     */
    fun setHealthStatus(healthStatus: Int) {
        mCurrentHealthStatus = healthStatus
        mCurrentY = 0f
        mHealthStatusChanged?.invoke(mCurrentHealthStatus)
        invalidate()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) {
            return
        }

        mPath.reset()
        // The track is 0.5555556 of the view width and centred. For a width of 90, the track is 50
        // wide and has a 20 margin on each side.
        val itemWidth = measuredWidth * 0.5555556f
        val leftMargin = (measuredWidth - itemWidth) / 2
        val centerValue = measuredHeight / 2f

        // The knob's diameter equals the view width, so its centre is kept half a width from the
        // top and bottom edges.
        mMaxY = measuredHeight - measuredWidth / 2f
        mMinY = measuredWidth / 2f

        // Only a knob position of 0 or below is replaced here. An in-progress drag or animation
        // position is kept.
        if (mCurrentY <= 0f) {
            when (mCurrentHealthStatus) {
                2 -> {
                    mCurrentY = centerValue
                }
                1 -> {
                    mCurrentY = mMinY
                }
                3 -> {
                    mCurrentY = mMaxY
                }
            }
        }

        mRectF.set(
                leftMargin.toFloat(),
                0f,
                leftMargin.toFloat() + itemWidth,
                measuredHeight.toFloat()
        )

        // All four corners use the side margin as both x and y radius.
        val radius = floatArrayOf(
                leftMargin.toFloat(),
                leftMargin.toFloat(),
                leftMargin.toFloat(),
                leftMargin.toFloat(),
                leftMargin.toFloat(),
                leftMargin.toFloat(),
                leftMargin.toFloat(),
                leftMargin.toFloat()
        )
        mPath.addRoundRect(mRectF, radius, Path.Direction.CW)
        canvas.drawPath(mPath, mBgPaint)

        // A status other than 1, 2 or 3 leaves mCurrentY at 0, so only the track is drawn.
        if (mCurrentY <= 0f) {
            return
        }

        // 画进度条
        mPath.reset()
        var progressPaint: Paint? = null
        // In the top half, the bar runs from half a track width above the knob centre down to the
        // view centre.
        if (mCurrentY >= mMinY && mCurrentY <= centerValue) {
            mRectF.set(
                    leftMargin.toFloat(),
                    mCurrentY - itemWidth / 2,
                    leftMargin.toFloat() + itemWidth,
                    centerValue
            )
            mPath.addRoundRect(mRectF, radius, Path.Direction.CW)
            progressPaint = mTopProgressPaint
            // The gradient is created on the first draw that needs it and then kept, so it uses
            // the sizes from that draw.
            if (progressPaint.shader == null) {
                progressPaint.shader = LinearGradient(
                        0f,
                        0f,
                        measuredWidth.toFloat(),
                        centerValue,
                        intArrayOf(Color.parseColor("#FDB054"), Color.parseColor("#20CC99")),
                        null,
                        Shader.TileMode.CLAMP
                )
            }
        } else if (mCurrentY > centerValue && mCurrentY <= mMaxY) {
            // In the bottom half, the bar runs from the view centre to half a track width below
            // the knob centre.
            mRectF.set(
                    leftMargin.toFloat(),
                    centerValue,
                    leftMargin.toFloat() + itemWidth,
                    mCurrentY + itemWidth / 2
            )
            mPath.addRoundRect(mRectF, radius, Path.Direction.CW)
            progressPaint = mBottomProgressPaint
            if (progressPaint.shader == null) {
                progressPaint.shader = LinearGradient(
                        0f,
                        centerValue,
                        measuredWidth.toFloat(),
                        measuredHeight.toFloat(),
                        intArrayOf(Color.parseColor("#20CC99"), Color.parseColor("#FDB054")),
                        null,
                        Shader.TileMode.CLAMP
                )
            }
        }
        // A full-width circle around the knob is added to the same path, so the bar and the knob
        // ring are filled in one draw with the same gradient.
        mRectF.set(
                0f,
                mCurrentY - measuredWidth / 2f,
                measuredWidth.toFloat(),
                mCurrentY + measuredWidth / 2f
        )
        mPath.addArc(mRectF, 0f, 360f)
        // The paint stays null when the knob is outside both halves; then only the white disc is
        // drawn.
        if (progressPaint != null) {
            canvas.drawPath(mPath, progressPaint)
        }
        mPath.reset()
        // The disc's diameter equals the track width, leaving a gradient ring of half the
        // margin-plus-track difference around it.
        mPath.addCircle(
                measuredWidth / 2f,
                mCurrentY,
                itemWidth / 2,
                Path.Direction.CW
        )
        canvas.drawPath(mPath, mInnerCirclePaint)
    }

    fun getHealthStatus() = mCurrentHealthStatus

    fun onHealthStatusChanged(l: (healthStatus: Int) -> Unit) {
        mHealthStatusChanged = l
    }

    /**
     * Animates mCurrentY between the given values and redraws on each frame. When the animation
     * ends, it reclassifies the final position into a status and notifies the callback. The
     * duration is 2000 ms times percent, so a knob already close to its target snaps quickly.
     */
    private fun doAnim(values: FloatArray, percent: Float) {
        mAnimator = ValueAnimator.ofFloat(*values)
        mAnimator?.let {
            it.addUpdateListener { animation ->
                mCurrentY = animation.animatedValue as Float
                invalidate()
            }
            val listener = SimpleAnimatorListener()
            // The final position is classified with strict bounds at the centre: exactly
            // centerValue, or anything outside both ranges, becomes status 2.
            listener.onEnd { _: Animator? ->
                val centerValue = measuredHeight.toFloat() / 2
                val healthStatus = when {
                    mCurrentY >= mMinY && mCurrentY < centerValue -> {
                        1
                    }
                    mCurrentY > centerValue && mCurrentY <= mMaxY -> {
                        3
                    }
                    else -> {
                        2
                    }
                }
                mCurrentHealthStatus = healthStatus
                mHealthStatusChanged?.invoke(mCurrentHealthStatus)
            }
            it.addListener(listener)
            it.duration = (2000 * percent).toLong()
            it.start()
        }
    }
}
