/*
 * A centered XPopup dialog for editing one piece of text. Builder collects the initial text,
 * title, length limit and confirm callback, and show builds the dialog and hands it to XPopup. In
 * onCreate the layout's views are filled in: cancel only dismisses, while confirm dismisses first
 * and then passes the trimmed text to the callback.
 */
package com.dalnevia.teacher.view.dialog

import android.content.Context
import android.text.InputFilter
import android.widget.EditText
import android.widget.TextView
import com.dalnevia.teacher.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView

/** 输入一段文字的弹窗：标题、初始文字、最多 maxLength 字；确定后关闭并把文字交给 onConfirm */
class InputDialog(context: Context, private val text: String, private val title: String, private val maxLength: Int,
                  private val onConfirm: (String) -> Unit) : CenterPopupView(context) {

    override fun getImplLayoutId() = R.layout.teacher_dialog_input

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.mTvTitle).text = title
        val input = findViewById<EditText>(R.id.mEtInput)
        // The filter is set before setText because TextView filters apply to setText too, so an
        // initial text longer than maxLength is cut.
        input.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        input.setText(text)
        findViewById<TextView>(R.id.mTvCancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.mTvConfirm).setOnClickListener {
            dismiss()
            onConfirm(input.text.toString().trim())
        }
    }

    class Builder {
        private var text = ""
        private var title = ""
        private var maxLength = Int.MAX_VALUE
        private var onConfirm: (String) -> Unit = {}

        fun create(text: String, title: String, maxLength: Int) = apply {
            this.text = text
            this.title = title
            this.maxLength = maxLength
        }

        fun onConfirm(block: (String) -> Unit) = apply { onConfirm = block }

        fun show(context: Context) = XPopup.Builder(context).asCustom(InputDialog(context, text, title, maxLength, onConfirm)).show()
    }

    companion object {
        val builder get() = Builder()
    }
}
