package com.dalnevia.teacher.lib.ext

import android.content.Context
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

/** Helpers of a bottom input panel that sits on a Guideline inside [root]. */

/** Opens the soft keyboard for the focused field of [root]. */
fun ConstraintLayout.expandPanel(root: ConstraintLayout) {
    val focused = root.findFocus() ?: return
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(focused, 0)
}

/** Closes the soft keyboard and puts the panel's Guideline back at the bottom, so what lies under it leaves the screen. */
fun ConstraintLayout.shrinkPanel(root: ConstraintLayout) {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(root.windowToken, 0)
    for (i in 0 until root.childCount) (root.getChildAt(i) as? Guideline)?.setGuidelineEnd(0)
}

/** The send action of the keyboard hands the typed text (when not blank) to [block], clearing the field when [clearContent]. */
fun EditText.setHintWithListener(hint: String, clearContent: Boolean, block: (String) -> Unit) {
    this.hint = hint
    imeOptions = EditorInfo.IME_ACTION_SEND
    setOnEditorActionListener { _, actionId, _ ->
        if (actionId != EditorInfo.IME_ACTION_SEND) return@setOnEditorActionListener false
        val text = text.toString()
        if (text.isNotBlank()) {
            block(text)
            if (clearContent) setText("")
        }
        true
    }
}
