/*
 * An EditText that keeps vertical drags for itself while its text can scroll either way: each
 * touch event asks the parent not to intercept, and UP or CANCEL lifts that request.
 */
package com.dalnevia.teacher.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * 多行输入框：内容能滚动时，在它上面的滑动滚动它自己，不交给外层的滚动容器
 */
class ScrollEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            parent.requestDisallowInterceptTouchEvent(event.action != MotionEvent.ACTION_UP && event.action != MotionEvent.ACTION_CANCEL)
        }
        return super.onTouchEvent(event)
    }
}
