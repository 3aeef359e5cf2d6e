package com.dalnevia.teacher.circle.adapter

import android.view.ViewTreeObserver
import com.noober.background.view.BLTextView
import com.dalnevia.teacher.common.utils.gone
import com.dalnevia.teacher.common.utils.visible

// Shows the expand view only when the content runs past five lines.
class LineCountListener(
    private val contentView: BLTextView,
    private val expandView: BLTextView?
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Only six or more lines show the expand view; exactly five hides it.
        if (contentView.lineCount > 5) {
            expandView?.visible()
        } else {
            expandView?.gone()
        }
    }
}
