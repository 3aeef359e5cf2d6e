package com.dalnevia.teacher.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.dalnevia.teacher.R
import com.lxj.xpopup.core.CenterPopupView

/**
 * A centred dialog with an optional title, a message and cancel / confirm buttons. An empty
 * cancel text hides the cancel button. Confirm dismisses the dialog, then runs the confirm action;
 * given click callbacks take over a button (they dismiss the dialog themselves).
 */
class ConfirmDialog(context: Context) : CenterPopupView(context) {
    var title: String? = null
    var content: String = ""
    var cancelText: String? = null
    var confirmText: String? = null
    var titleColor = 0
    var contentColor = 0
    var titleSize = 0f
    var contentSize = 0f
    var cancelColor = 0
    var confirmColor = 0
    var contentGravity = 0
    var onCancelClick: ((ConfirmDialog) -> Unit)? = null
    var onConfirmClick: ((ConfirmDialog) -> Unit)? = null
    private var confirmAction: Runnable? = null

    /** Runs after the dialog is dismissed by the confirm button. */
    fun setOnConfirm(action: Runnable): ConfirmDialog {
        confirmAction = action
        return this
    }

    override fun getImplLayoutId() = R.layout.ui_dialog_confirm

    override fun onCreate() {
        super.onCreate()
        val tvTitle = findViewById<TextView>(R.id.mTvTitle)!!
        val tvContent = findViewById<TextView>(R.id.mTvContent)!!
        val tvCancel = findViewById<TextView>(R.id.mTvCancel)!!
        val tvConfirm = findViewById<TextView>(R.id.mTvConfirm)!!
        if (!title.isNullOrEmpty()) {
            tvTitle.text = title
            tvTitle.visibility = View.VISIBLE
        }
        tvContent.text = content
        cancelText?.let { tvCancel.text = it }
        confirmText?.let { tvConfirm.text = it }
        if (cancelText == "") {
            tvCancel.visibility = View.GONE
            findViewById<View>(R.id.mButtonDivider)!!.visibility = View.GONE
        }
        if (titleColor != 0) tvTitle.setTextColor(titleColor)
        if (contentColor != 0) tvContent.setTextColor(contentColor)
        if (titleSize != 0f) tvTitle.textSize = titleSize
        if (contentSize != 0f) tvContent.textSize = contentSize
        if (cancelColor != 0) tvCancel.setTextColor(cancelColor)
        if (confirmColor != 0) tvConfirm.setTextColor(confirmColor)
        if (contentGravity != 0) tvContent.gravity = contentGravity
        tvCancel.setOnClickListener { onCancelClick?.invoke(this) ?: dismiss() }
        tvConfirm.setOnClickListener { onConfirmClick?.invoke(this) ?: dismissWith(confirmAction) }
    }
}
