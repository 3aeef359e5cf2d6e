/*
 * A ConstraintLayout that turns half transparent while pressed: setPressed sets alpha to 0.5 on
 * press and back to 1 on release.
 */
package com.dalnevia.teacher.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * 按下时半透明的 ConstraintLayout
 */
class PressedConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        alpha = if (pressed) 0.5f else 1f
    }
}
