/*
 * Reads and removes string settings in the preferences file named after the package plus
 * "_preferences", opened in private mode; remove writes asynchronously through apply.
 */
package com.dalnevia.teacher.common.utils

import android.content.Context

/** 默认 SharedPreferences 里的文字设置 */
object SpHelper {
    /** 没有时为空文本 */
    @JvmStatic
    fun get(context: Context, key: String): String = prefs(context).getString(key, "") ?: ""

    @JvmStatic
    fun remove(context: Context, key: String) = prefs(context).edit().remove(key).apply()

    private fun prefs(context: Context) = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
}
