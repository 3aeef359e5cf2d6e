/*
 * A centered popup with one message and one button. Its chained setters must run before the popup
 * is created, because onCreate copies the message and listener into the views once.
 */
package com.dalnevia.teacher.view.dialog

import android.content.Context
import android.widget.TextView
import com.dalnevia.teacher.R
import com.lxj.xpopup.core.CenterPopupView

/** 一段文字和一个按钮的弹窗 */
class MessageDialog(context: Context) : CenterPopupView(context) {
    private var message = ""
    private var onButtonClick: () -> Unit = {}

    fun setMessage(message: String) = apply { this.message = message }

    fun setOnMessageButtonClickListener(l: () -> Unit) = apply { onButtonClick = l }

    override fun getImplLayoutId() = R.layout.teacher_dialog_message

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.mTvMessage).text = message
        findViewById<TextView>(R.id.mTvButton).setOnClickListener { onButtonClick() }
    }
}
