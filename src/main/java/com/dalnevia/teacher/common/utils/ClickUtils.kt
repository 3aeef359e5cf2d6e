@file:JvmName("ClickUtils")

package com.dalnevia.teacher.common.utils

import android.view.View
import android.view.ViewGroup

/** View helpers shared by every screen: clicks, visibility, size, padding and margins. */

/** Runs [block] with the clicked view on each click. */
fun <T : View> T.onClick(block: (T) -> Unit) {
    setOnClickListener { block(this) }
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

/** Hides the view: GONE by default, INVISIBLE (keeping its space) when [gone] is false. */
@JvmOverloads
fun View.hide(gone: Boolean = true) {
    visibility = if (gone) View.GONE else View.INVISIBLE
}

/** VISIBLE when [visible], else GONE. */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Switches between VISIBLE and GONE. */
fun View.toggleVisibility() {
    visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
}

fun View.setEnable(enable: Boolean) {
    isEnabled = enable
}

/** Sets the layout width and height in px. */
fun View.setSize(width: Int, height: Int) {
    val params = layoutParams ?: ViewGroup.LayoutParams(width, height)
    params.width = width
    params.height = height
    layoutParams = params
}

/** Sets the padding in px; a side not given keeps its current value. */
@JvmOverloads
fun View.padding(left: Int = paddingLeft, top: Int = paddingTop, right: Int = paddingRight, bottom: Int = paddingBottom) {
    setPadding(left, top, right, bottom)
}

/** Sets the margins in px (the view must sit in a layout with margins); a side not given keeps its current value. */
@JvmOverloads
fun View.margin(
    left: Int = (layoutParams as ViewGroup.MarginLayoutParams).leftMargin,
    top: Int = (layoutParams as ViewGroup.MarginLayoutParams).topMargin,
    right: Int = (layoutParams as ViewGroup.MarginLayoutParams).rightMargin,
    bottom: Int = (layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
) {
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(left, top, right, bottom)
    layoutParams = params
}
