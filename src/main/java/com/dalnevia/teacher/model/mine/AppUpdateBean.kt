package com.dalnevia.teacher.model.mine

/**
 * 版本更新信息
 */
data class AppUpdateBean(
    val version: String = "",
    val downloadUrl: String = "",
    val updateEntry: String? = null,
    val isForce: Boolean = false
)
