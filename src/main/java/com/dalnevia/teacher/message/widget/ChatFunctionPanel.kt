/*
 * Lays out three centred text buttons side by side, in declaration order, and exposes each as a
 * view so callers can attach their own click handlers.
 */
package com.dalnevia.teacher.message.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/** The panel under the chat input: album, camera and daily comment buttons. */
class ChatFunctionPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val photoButton: View = button("相册")
    val takePhotoButton: View = button("拍摄")
    val dailyCommentGroup: View = button("每日点评")

    private fun button(text: String) = TextView(context).also {
        it.text = text
        it.gravity = Gravity.CENTER
        // Width 0 with weight 1 splits the horizontal row evenly among the buttons, and each fills
        // the panel's height.
        addView(it, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
    }
}
