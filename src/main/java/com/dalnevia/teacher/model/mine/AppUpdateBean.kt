package com.dalnevia.teacher.model.mine

/**
 * 版本更新信息
 */
data class AppUpdateBean(
    val version: String = "",
    val downloadUrl: String = "",
    val updateEntry: String? = null,
    /** 1：强制更新 */
    val isForce: Int = 0
)
