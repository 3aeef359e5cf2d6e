/*
 * Reports the soft keyboard's height from changes in this layout's height. The tallest height seen
 * is taken as the height without a keyboard, and each later change sends every listener that
 * maximum minus the current height.
 */
package com.dalnevia.teacher.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * 软键盘弹出或收起（布局高度变化）时通知监听者，参数为软键盘高度（收起时为 0）
 */
class SoftInputConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    private val listeners = mutableListOf<(Int) -> Unit>()
    private var maxHeight = 0

    fun addOnSoftInputChangedListener(listener: (Int) -> Unit) {
        listeners.add(listener)
    }

    /** 软键盘收起时调用 listener */
    fun setOnSoftInputClearFocusListener(listener: () -> Unit) = addOnSoftInputChangedListener { if (it == 0) listener() }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        maxHeight = maxOf(maxHeight, h)
        // The first layout, where oldh is 0, is skipped; e.g. a max of 1800 shrinking to 1100
        // reports 700, and growing back reports 0.
        if (oldh != 0 && h != oldh) listeners.forEach { it(maxHeight - h) }
    }
}
