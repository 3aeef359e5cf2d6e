/*
 * Resolves the server base URL, letting a system property override the string resource. Every
 * trailing slash is stripped, so a value ending in two slashes loses both.
 */
package com.dalnevia.teacher.common.config

import com.dalnevia.teacher.App
import com.dalnevia.teacher.R

/**
 * 服务端地址：设置 server_base_url（字符串资源，可由同名系统属性改写；指向本机的服务端），去掉末尾的 /，接口路径以 / 开头接在后面
 */
class ServerConfig {
    companion object {
        @JvmStatic
        fun getBaseUrl(): String =
            (System.getProperty("server_base_url") ?: App.instance.getString(R.string.server_base_url)).trimEnd('/')

        @JvmStatic
        fun getMessageBaseUrl(): String = getBaseUrl()
    }
}
