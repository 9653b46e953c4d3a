package com.xh.response.libcommon.flowbus

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform

/**
 * 发送事件
 * @param eventName 不传默认使用事件的类名作为唯一key
 * @param event 发送的事件
 *
 */
fun postEvent(event: Any, eventName: String = event.javaClass.name) {
    // The default key is the event's runtime class name, so observers keyed by a supertype's
    // default name never receive it.
    FlowBus.get().postEvent(event, eventName)
}


/**
 * 普通订阅事件(严格模式)
 * @param eventName 从业务侧传入进来订阅事件, 也代表后续发送事件也使用某业务侧唯一KEY
 * @param isSticky 是否为粘性的(1个tip)
 */
fun observeEvent(eventName: String, isSticky: Boolean = false) =
    FlowBus.get().observeEvent(eventName, isSticky)


/**
 * 订阅事件(宽松模式),eventName取事件类型本身的包名
 * @param eventName 从业务侧传入进来订阅事件, 也代表后续发送事件也使用某业务侧唯一KEY
 * @param isSticky 是否为粘性的(1个tip)
 */
inline fun <reified T : Any> observeEventWith(
    eventName: String = T::class.java.name,
    isSticky: Boolean = false
): Flow<T> {
    return FlowBus.get().observeEvent(eventName, isSticky).transform {
        // Other types posted under the same name are skipped instead of failing a cast.
        if (it is T) emit(it)
    }
}

/**
 * 订阅事件(宽松模式),eventName取事件类型本身的包名
 * @param eventName 从业务侧传入进来订阅事件, 也代表后续发送事件也使用某业务侧唯一KEY
 * @param isSticky 是否为粘性的(1个tip)
 */
inline fun <reified T : Any> observeEventWithSub(
    eventName: String = T::class.java.name,
    isSticky: Boolean = false
): Flow<T> {
    val bus = FlowBus.get()
    val clazz = T::class.java
    // 通过 Class.isInstance 过滤, 只发出该类型的事件
    return bus.observeEvent(eventName, isSticky).transform {
        // Flow items are non-null Any, so null here only means the item was not a T.
        val value = if (clazz.isInstance(it)) it as T else null
        if (value != null) emit(value)
    }
}
