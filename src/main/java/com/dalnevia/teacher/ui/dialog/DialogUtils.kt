package com.dalnevia.teacher.ui.dialog

import android.content.Context
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

object DialogUtils {

    /**
     * Shows a [ConfirmDialog]. Null texts, 0 colours / sizes / gravity keep the dialog's own look;
     * an empty [cancelText] leaves only the confirm button. [config] sets the dialog up (e.g.
     * setOnConfirm) before it shows; [onCancel] / [onConfirm] take over the buttons.
     */
    @JvmStatic
    fun showConfirmDialog(
        context: Context,
        title: String? = null,
        content: String,
        cancelText: String? = null,
        confirmText: String? = null,
        titleColor: Int = 0,
        contentColor: Int = 0,
        titleSize: Float = 0f,
        contentSize: Float = 0f,
        cancelColor: Int = 0,
        confirmColor: Int = 0,
        contentGravity: Int = 0,
        config: ((ConfirmDialog) -> Unit)? = null,
        onCancel: ((ConfirmDialog) -> Unit)? = null,
        onConfirm: ((ConfirmDialog) -> Unit)? = null
    ): BasePopupView {
        val dialog = ConfirmDialog(context)
        dialog.title = title
        dialog.content = content
        dialog.cancelText = cancelText
        dialog.confirmText = confirmText
        dialog.titleColor = titleColor
        dialog.contentColor = contentColor
        dialog.titleSize = titleSize
        dialog.contentSize = contentSize
        dialog.cancelColor = cancelColor
        dialog.confirmColor = confirmColor
        dialog.contentGravity = contentGravity
        dialog.onCancelClick = onCancel
        dialog.onConfirmClick = onConfirm
        config?.invoke(dialog)
        return XPopup.Builder(context).asCustom(dialog).show()
    }
}
