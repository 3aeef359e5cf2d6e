/*
 * Single lazily created store over the "app_cache" preferences file; the preferences are looked up
 * on each access and every setter writes asynchronously through apply.
 */
package com.dalnevia.teacher.lib.cache

import android.content.Context
import com.dalnevia.teacher.App

/**
 * 本机缓存，存于 SharedPreferences：版本更新信息（JSON，含 isForce）与教师测评未提交的各题分数（JSON 列表）
 */
class AppCache private constructor() {
    private val sp get() = App.instance.getSharedPreferences("app_cache", Context.MODE_PRIVATE)

    fun getUpdateInfoJson(): String = sp.getString("update_info", "") ?: ""

    fun setUpdateInfoJson(json: String) = sp.edit().putString("update_info", json).apply()

    /**
     * Reads null when never set; assigning null removes the entry.
     */
    var topicScores: String?
        get() = sp.getString("topic_scores", null)
        set(value) = sp.edit().putString("topic_scores", value).apply()

    companion object {
        @JvmStatic
        val instance by lazy { AppCache() }
    }
}
