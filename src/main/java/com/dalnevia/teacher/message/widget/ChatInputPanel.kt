package com.dalnevia.teacher.message.widget

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The chat input bar: a text field (the keyboard's send action sends) and a "+" that opens or closes the function
 * panel; a long press on "+" while the keyboard is open swaps the keyboard for the panel.
 */
class ChatInputPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val chatEditText = EditText(context).apply {
        setSingleLine()
        imeOptions = EditorInfo.IME_ACTION_SEND
    }
    private val addButton = TextView(context).apply { text = "+"; textSize = 24f }
    private var keyboardOpened = false
    private var panelOpened = false

    init {
        addView(chatEditText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(addButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /** [listener] gets (open the panel, long press). */
    fun setOnAddButtonClickListener(listener: (Boolean, Boolean) -> Unit) {
        addButton.setOnClickListener {
            panelOpened = !panelOpened
            listener(panelOpened, false)
        }
        addButton.setOnLongClickListener {
            panelOpened = keyboardOpened
            listener(keyboardOpened, true)
            true
        }
    }

    fun isInputExpanded() = chatEditText.hasFocus()

    /** Closes the keyboard (and forgets the open panel); true when the keyboard or the panel was open. */
    fun hideKeyboard(): Boolean {
        val wasOpen = keyboardOpened || panelOpened
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
        panelOpened = false
        return wasOpen
    }

    fun onKeyboardOpened() {
        keyboardOpened = true
    }

    fun onKeyboardClosed() {
        keyboardOpened = false
    }
}
