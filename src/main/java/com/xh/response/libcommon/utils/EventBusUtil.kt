package com.xh.response.libcommon.utils

import org.greenrobot.eventbus.EventBus

/** Registers subscribers on the default EventBus once, and posts events to it. */
object EventBusUtil {
    @JvmStatic
    fun register(subscriber: Any) {
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber)
    }

    @JvmStatic
    fun unregister(subscriber: Any) {
        if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber)
    }

    @JvmStatic
    fun send(event: Any) {
        EventBus.getDefault().post(event)
    }
}
