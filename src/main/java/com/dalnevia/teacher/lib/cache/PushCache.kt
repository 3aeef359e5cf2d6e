/*
 * Single lazily created holder of the push client id in the "push" preferences file; it reads null
 * until set and writes asynchronously.
 */
package com.dalnevia.teacher.lib.cache

import android.content.Context
import com.dalnevia.teacher.App

/**
 * 推送的客户端 id，存于 SharedPreferences
 */
class PushCache private constructor() {
    private val sp get() = App.instance.getSharedPreferences("push", Context.MODE_PRIVATE)

    var clientId: String?
        get() = sp.getString("client_id", null)
        set(value) = sp.edit().putString("client_id", value).apply()

    companion object {
        @JvmStatic
        val instance by lazy { PushCache() }
    }
}
