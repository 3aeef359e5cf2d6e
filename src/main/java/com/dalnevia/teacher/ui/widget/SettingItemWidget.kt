/*
 * A settings row view that reads its icon, title, content, colors, sizes and margins from XML
 * attributes, inflates a child layout into itself, and then applies those values to the inflated
 * children. It paints its own background by filling the canvas with mBgColor in onDraw. It swaps
 * that color between the normal and pressed values on touch down, up and cancel, redrawing each
 * time. The public setters update the stored field and the matching child view.
 */
package com.dalnevia.teacher.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalnevia.teacher.ui.R
import com.dalnevia.teacher.common.utils.ResUtils
import com.dalnevia.teacher.common.utils.StringUtils
import com.dalnevia.teacher.common.utils.visible
import kotlinx.android.synthetic.main.common_layout_setting_item.view.*

class SettingItemWidget : ConstraintLayout {
    // -1 means no icon; initLayout shows the left icon only for ids above 0.
    private var mLeftIcon: Int = -1
    private var mRightCircleIcon: Int = -1
    // -1 keeps the layout's own margin; initLayout applies this and mArrowMarginEnd only when
    // positive.
    private var mTitleMarginStart: Int = -1
    private var mShowArrow: Boolean = true
    private var mArrowMarginEnd: Int = -1
    private var mTitle: CharSequence? = null
    private var mContent: CharSequence? = null
    private var mContentHint: CharSequence? = null
    private var mTitleColor: Int = 0
    private var mContentColor: Int = 0
    private var mContentHintColor: Int = 0
    private var mTitleSize: Float = 0F
    private var mContentSize: Float = 0F
    private var mTitleStyle: Int = 0
    private var mBackgroundColor: Int = 0
    private var mPressBgColor: Int = 0
    // The color actually painted: it starts as mBackgroundColor and holds mPressBgColor while a
    // touch is down.
    private var mBgColor: Int = 0

    companion object {
        const val STATE_NORMAL = 0
        const val STATE_PRESSED = 1
    }


    constructor(context: Context) : this(context, null) {
    }

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0) {
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int)
            : super(context, attributeSet, defStyleAttr) {

        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.SettingItemWidget)
        mLeftIcon = typedArray.getResourceId(R.styleable.SettingItemWidget_siw_left_icon, -1)
        mRightCircleIcon = typedArray.getResourceId(R.styleable.SettingItemWidget_siw_right_circle_icon, -1)
        mTitle = typedArray.getString(R.styleable.SettingItemWidget_siw_title)
        mContent = typedArray.getString(R.styleable.SettingItemWidget_siw_content)
        mContentHint = typedArray.getString(R.styleable.SettingItemWidget_siw_content_hint)
        mShowArrow = typedArray.getBoolean(R.styleable.SettingItemWidget_siw_show_arrow, true)
        mTitleColor = typedArray.getColor(R.styleable.SettingItemWidget_siw_title_color, Color.parseColor("#333333"))
        mContentColor = typedArray.getColor(R.styleable.SettingItemWidget_siw_content_color, Color.parseColor("#333333"))
        mContentHintColor = typedArray.getColor(
            R.styleable.SettingItemWidget_siw_content_hint_color,
            Color.parseColor("#999999")
        )
        // getDimension returns pixels, and the 15sp default is converted to pixels too, so
        // initLayout applies sizes with COMPLEX_UNIT_PX to avoid scaling twice.
        mTitleSize = typedArray.getDimension(R.styleable.SettingItemWidget_siw_title_size, ResUtils.applyDimension(context, TypedValue.COMPLEX_UNIT_SP, 15F))
        mTitleMarginStart = typedArray.getDimensionPixelSize(R.styleable.SettingItemWidget_siw_title_margin_start, -1)
        mArrowMarginEnd = typedArray.getDimensionPixelSize(R.styleable.SettingItemWidget_siw_arrow_margin_end, -1)
        mContentSize = typedArray.getDimension(R.styleable.SettingItemWidget_siw_content_size, ResUtils.applyDimension(context, TypedValue.COMPLEX_UNIT_SP, 14F))
        // 0 gives a normal title; any other value gives bold.
        mTitleStyle = typedArray.getInt(R.styleable.SettingItemWidget_siw_title_style, 0)
        mBackgroundColor = typedArray.getColor(
            R.styleable.SettingItemWidget_siw_bg_color, ResUtils.getAttrColor(this, R.attr.backgroundPanel)
        )
        mPressBgColor = typedArray.getColor(
            R.styleable.SettingItemWidget_siw_press_bg_color, ResUtils.getAttrColor(this, R.attr.background_f8)
        )
        // Every attribute is read before recycling, since the array must not be used afterwards.
        typedArray.recycle()

        // A ViewGroup skips onDraw by default; without this, the background fill would never be
        // painted.
        setWillNotDraw(false)
        mBgColor = mBackgroundColor
        // A clickable view consumes ACTION_DOWN in super.onTouchEvent, which is what lets it
        // receive the later UP or CANCEL that restores the normal color.
        isClickable = true

        initLayout()
    }

    private fun initLayout() {
        // Attaches the inflated children to this view; the m-prefixed child references below
        // resolve only after this call.
        LayoutInflater.from(context).inflate(R.layout.common_layout_setting_item, this)
        setShowArrow(mShowArrow)
        if (mLeftIcon > 0) {
            mIvLeftIcon.visibility = View.VISIBLE
            mIvLeftIcon.setImageResource(mLeftIcon)
        } else {
            mIvLeftIcon.visibility = View.GONE
        }
        if (StringUtils.isNotEmpty(mTitle)) {
            mTvSettingItemTitle.visibility = View.VISIBLE
            mTvSettingItemTitle.text = mTitle
            mTvSettingItemTitle.setTextColor(mTitleColor)
            mTvSettingItemTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleSize)
            mTvSettingItemTitle.typeface =
                if (mTitleStyle == 0) Typeface.defaultFromStyle(Typeface.NORMAL) else Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            // The color is still set while the title is hidden, so a later setTitle shows text in
            // the configured color.
            mTvSettingItemTitle.setTextColor(mTitleColor)
            mTvSettingItemTitle.visibility = View.GONE
        }
        // The content view appears if either the text or the hint is non-empty. For example, an
        // empty content with a hint shows the hint in mContentHintColor.
        if (StringUtils.isNotEmpty(mContent) || StringUtils.isNotEmpty(mContentHint)) {
            mTvSettingItemContent.visibility = View.VISIBLE
            mTvSettingItemContent.text = mContent
            mTvSettingItemContent.hint = this.mContentHint
            mTvSettingItemContent.setTextColor(mContentColor)
            mTvSettingItemContent.setHintTextColor(mContentHintColor)
            mTvSettingItemContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentSize)
        } else {
            mTvSettingItemContent.setTextColor(mContentColor)
            mTvSettingItemContent.visibility = View.GONE
        }

        // goneStartMargin is set too, so the same margin holds when the view the title's start is
        // constrained to is gone.
        if (mTitleMarginStart > 0) {
            mTvSettingItemTitle.apply {
                // Assigning layoutParams back requests a new layout so the margin takes effect.
                layoutParams = (layoutParams as LayoutParams).apply {
                    marginStart = mTitleMarginStart
                    goneStartMargin = mTitleMarginStart
                }
            }
        }

        if (mArrowMarginEnd > 0) {
            mIvArrow.apply {
                layoutParams = (layoutParams as LayoutParams).apply {
                    marginEnd = mArrowMarginEnd
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Children are drawn after onDraw, so this full-canvas fill sits behind them.
        canvas?.drawColor(mBgColor)
    }

    // Switches the drawn background between the pressed and the normal color.
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // ACTION_MOVE is not handled, so the pressed color stays even when the finger slides off,
        // until UP or CANCEL arrives.
        when (event!!.action) {
            MotionEvent.ACTION_DOWN -> {
                mBgColor = mPressBgColor
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                mBgColor = mBackgroundColor
                invalidate()
            }
        }
        // Delegating keeps the normal click and press handling.
        return super.onTouchEvent(event)
    }

    fun setShowArrow(showArrow: Boolean) {
        this.mShowArrow = showArrow
        mIvArrow.visibility = if (this.mShowArrow) View.VISIBLE else View.GONE
    }

    // Unlike initLayout, this shows the icon for any id without checking it is above 0.
    fun setLeftIcon(@DrawableRes resId: Int) {
        this.mLeftIcon = resId
        mIvLeftIcon.visible()
        mIvLeftIcon.setImageResource(resId)
    }

    // The url is currently ignored.
    fun setRightCircleIcon(url: CharSequence) {
    }

    // A null or empty title is ignored, and the previous title and visibility stay as they were.
    fun setTitle(title: CharSequence?) {
        if (StringUtils.isNotEmpty(title)) {
            this.mTitle = title
            mTvSettingItemTitle.visible()
            mTvSettingItemTitle.text = this.mTitle
        }
    }

    fun setContent(content: CharSequence?) {
        // null is stored as an empty string, and the view is made visible even then.
        this.mContent = content ?: ""
        mTvSettingItemContent.visible()
        mTvSettingItemContent.text = this.mContent
    }
}
