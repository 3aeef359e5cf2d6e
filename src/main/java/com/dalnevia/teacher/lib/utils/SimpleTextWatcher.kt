/*
 * TextWatcher that forwards only afterTextChanged to one stored block, which each
 * onAfterTextChanged call replaces; before and on-change events are ignored, and nothing runs
 * until a block is set.
 */
package com.dalnevia.teacher.lib.utils

import android.text.Editable
import android.text.TextWatcher

/** 只关心输入完成后的文字的 TextWatcher */
class SimpleTextWatcher : TextWatcher {
    private var afterChanged: ((Editable?) -> Unit)? = null

    fun onAfterTextChanged(block: (Editable?) -> Unit) {
        afterChanged = block
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        afterChanged?.invoke(s)
    }
}
