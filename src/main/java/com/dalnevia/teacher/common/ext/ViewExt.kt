package com.dalnevia.teacher.common.ext

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/** Helpers for lists and views shared by the screens. */

/** Items change without the default change animation (a re-bound row does not flash). */
fun RecyclerView.disableItemAnimator() {
    itemAnimator = null
}

/** Scrolls to the last item the adapter holds. */
fun RecyclerView.scrollToBottom() {
    scrollToEnd(adapter?.itemCount ?: 0)
}

/** Scrolls to the last of [itemCount] items. */
fun RecyclerView.scrollToEnd(itemCount: Int) {
    if (itemCount > 0) scrollToPosition(itemCount - 1)
}

/** The x offset that centres a view [width] wide over an anchor [anchorWidth] wide. */
fun centerOffset(width: Int, anchorWidth: Int): Int = (anchorWidth - width) / 2

fun Context.copyToClipboard(label: String, text: CharSequence) {
    (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(label, text))
}
