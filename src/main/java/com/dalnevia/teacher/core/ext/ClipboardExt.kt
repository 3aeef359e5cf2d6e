package com.dalnevia.teacher.core.ext

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/** 把文字放到剪贴板 */
fun copy(context: Context, label: String, text: String) =
    (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(label, text))
