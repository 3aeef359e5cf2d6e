/*
 * Builds a RecyclerView decoration that reserves space under each row and paints a coloured bar in
 * it, inset from the left.
 */
package com.dalnevia.teacher.common.ext

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

object DividerUtils {
    /** 行下的分隔线：高 heightDp、颜色 colorRes，左边空出 marginDp */
    fun create(context: Context, heightDp: Float, @ColorRes colorRes: Int, marginDp: Float): RecyclerView.ItemDecoration {
        val density = context.resources.displayMetrics.density
        // The height is converted to px and clamped to at least 1. For example, 0.3dp at density 2
        // is 0.6, which truncates to 0 and is raised to one pixel.
        val height = maxOf(1, (heightDp * density).toInt())
        val paint = Paint().apply { color = ContextCompat.getColor(context, colorRes) }
        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Only the bottom offset is set, so each row gets exactly the strip that onDraw
                // fills.
                outRect.bottom = height
            }

            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                // Only attached children are painted. Each bar starts at the row's bottom edge and
                // runs from the left margin in px to the full list width.
                for (i in 0 until parent.childCount) {
                    val bottom = parent.getChildAt(i).bottom.toFloat()
                    c.drawRect(marginDp * density, bottom, parent.width.toFloat(), bottom + height, paint)
                }
            }
        }
    }
}
