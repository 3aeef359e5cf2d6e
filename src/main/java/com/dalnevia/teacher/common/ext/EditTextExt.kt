package com.dalnevia.teacher.common.ext

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Shared helpers for lists and fragment results. */

/** Runs [block] with the collection when it is neither null nor empty. */
fun <C : Collection<*>> C?.ifNotEmpty(block: (C) -> Unit) {
    if (this != null && isNotEmpty()) block(this)
}

/** forEach that does nothing on a null list. */
fun <T> Iterable<T>?.forEachItem(action: (T) -> Unit) {
    this?.forEach(action)
}

/** Runs [block] when a result for [expectedCode] came back with RESULT_OK. */
fun onResultOk(expectedCode: Int, requestCode: Int, resultCode: Int, block: () -> Unit) {
    if (requestCode == expectedCode && resultCode == Activity.RESULT_OK) block()
}

/** Like the one above, handing [block] the result data (a result without data gives none). */
fun onResultOk(expectedCode: Int, requestCode: Int, resultCode: Int, data: Bundle?, block: (Bundle) -> Unit) {
    if (requestCode == expectedCode && resultCode == Activity.RESULT_OK && data != null) block(data)
}

/** Prepares a list that sits inside a scrolling page: the page scrolls it, it takes no focus and shows no over-scroll glow. */
fun RecyclerView.setupList() {
    isNestedScrollingEnabled = false
    isFocusable = false
    overScrollMode = View.OVER_SCROLL_NEVER
}

/** 四个值都不为 null 时把它们交给 block */
inline fun <A : Any, B : Any, C : Any, D : Any, R> safeLet(a: A?, b: B?, c: C?, d: D?, block: (A, B, C, D) -> R): R? =
    if (a != null && b != null && c != null && d != null) block(a, b, c, d) else null
