/*
 * Single lazily created settings object: the agreement flag lives in the "app_config" preferences
 * file and defaults to true, while token is read from AccountManager on every access rather than
 * stored here.
 */
package com.dalnevia.teacher.lib.config

import android.content.Context
import com.dalnevia.teacher.App
import com.dalnevia.teacher.common.account.AccountManager

/**
 * 应用设置，存于 SharedPreferences
 */
class AppConfig private constructor() {
    private val sp get() = App.instance.getSharedPreferences("app_config", Context.MODE_PRIVATE)

    /** 启动页是否要先显示服务协议（同意后不再显示） */
    var isShowServiceAgreement: Boolean
        get() = sp.getBoolean("show_service_agreement", true)
        set(value) = sp.edit().putBoolean("show_service_agreement", value).apply()

    /** 当前登录的 token */
    val token: String
        get() = AccountManager.instance.getToken()

    companion object {
        @JvmStatic
        val instance by lazy { AppConfig() }
    }
}
