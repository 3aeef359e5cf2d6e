/*
 * Gives Java and Kotlin code one static entry point for posting update codes and data on the
 * global event bus.
 */
package com.dalnevia.teacher.core.event

import com.dalnevia.teacher.lib.event.BaseEvent
import com.dalnevia.teacher.lib.event.EventBusUtil

/**
 * 版本更新事件：以 BaseEvent(code, data) 发给 BaseFragment.baseEvent
 */
object UpdateEvents {
    @JvmStatic
    fun post(code: Int, data: Any?) {
        EventBusUtil.sendEvent(BaseEvent(code, data))
    }
}
