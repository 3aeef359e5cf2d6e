/*
 * An attach popup whose only content is a copy label built in code. Tapping the label passes the
 * popup itself to the listener, which can then dismiss it.
 */
package com.dalnevia.teacher.widget.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView
import com.lxj.xpopup.core.AttachPopupView
import me.jessyan.autosize.utils.AutoSizeUtils

/** A small "复制" bubble over a chat text; a tap hands the popup to the copy listener. */
class CopyPopupView(context: Context) : AttachPopupView(context) {
    private var onCopy: ((CopyPopupView) -> Unit)? = null

    fun setOnCopyListener(listener: (CopyPopupView) -> Unit): CopyPopupView {
        onCopy = listener
        return this
    }

    override fun onCreate() {
        super.onCreate()
        popupContentView.addView(TextView(context).apply {
            text = "复制"
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.parseColor("#CC333333"))
            // Sizes go through AutoSizeUtils.dp2px, so the 56 by 36 dp label follows the screen
            // adaptation.
            val size = AutoSizeUtils.dp2px(context, 56f)
            width = size
            height = AutoSizeUtils.dp2px(context, 36f)
            // With no listener set, a tap does nothing; the popup never dismisses itself here.
            setOnClickListener { onCopy?.invoke(this@CopyPopupView) }
        })
    }
}
