/*
 * Thin wrapper over the default EventBus; register checks isRegistered first, so registering the
 * same subscriber twice does not throw.
 */
package com.dalnevia.teacher.lib.event

import org.greenrobot.eventbus.EventBus

object EventBusUtil {
    @JvmStatic
    fun register(subscriber: Any) {
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber)
    }

    @JvmStatic
    fun unregister(subscriber: Any) {
        EventBus.getDefault().unregister(subscriber)
    }

    @JvmStatic
    fun sendEvent(event: BaseEvent) {
        EventBus.getDefault().post(event)
    }
}
