/*
 * Fades the whole layout, children included, to half opacity while it is pressed and back to full
 * on release.
 */
package com.dalnevia.teacher.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * 按下时半透明的 LinearLayout
 */
open class AlphaLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init {
        // Being clickable makes the layout take touches and receive pressed state even without a
        // click listener.
        isClickable = true
    }

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        alpha = if (pressed) 0.5f else 1f
    }
}
