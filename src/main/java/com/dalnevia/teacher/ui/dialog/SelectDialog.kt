/*
 * Builds a bottom sheet from a string array when the sheet is created. onCreate adds one centred
 * text row per item to the mLlItems container. Each row dismisses the sheet and then passes its
 * own position to onSelect. The companion show stores the items and the callback before handing
 * the dialog to XPopup, so both are set by the time onCreate runs.
 */
package com.dalnevia.teacher.ui.dialog

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dalnevia.teacher.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView

/** A list of options sliding up from the bottom; a tap on an option dismisses it, then reports the option's index. */
class SelectDialog(context: Context) : BottomPopupView(context) {
    private var items: Array<String> = emptyArray()
    private var onSelect: ((Int) -> Unit)? = null

    override fun getImplLayoutId() = R.layout.ui_dialog_select

    override fun onCreate() {
        super.onCreate()
        val container = findViewById<LinearLayout>(R.id.mLlItems)!!
        // Rows have a fixed height of 50dp, converted with the screen density; at density 2 that
        // is 100 px.
        val rowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, resources.displayMetrics).toInt()
        items.forEachIndexed { index, item ->
            if (index > 0) {
                container.addView(View(context).apply { setBackgroundColor(0xFFE5E5E5.toInt()) },
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1))
            }
            val row = TextView(context)
            row.text = item
            row.gravity = Gravity.CENTER
            row.textSize = 16f
            row.setTextColor(0xFF333333.toInt())
            // Each listener captures its own index, and onSelect runs only after the dismiss has
            // finished.
            row.setOnClickListener { dismissWith(Runnable { onSelect?.invoke(index) }) }
            container.addView(row, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight))
        }
        // Cancel closes the sheet without calling onSelect.
        findViewById<View>(R.id.mTvCancel)!!.setOnClickListener { dismiss() }
    }

    companion object {
        /** Shows the options; [onSelect] gets the index of the tapped one. */
        @JvmStatic
        fun show(context: Context, items: Array<String>, onSelect: (Int) -> Unit): BasePopupView {
            val dialog = SelectDialog(context)
            dialog.items = items
            dialog.onSelect = onSelect
            return XPopup.Builder(context).asCustom(dialog).show()
        }
    }
}
