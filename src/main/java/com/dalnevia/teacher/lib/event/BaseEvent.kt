package com.dalnevia.teacher.lib.event

/**
 * 全局事件：code 见 BaseFragment.baseEvent，data 为附带数据
 */
class BaseEvent @JvmOverloads constructor(val code: Int, val data: Any? = null)
