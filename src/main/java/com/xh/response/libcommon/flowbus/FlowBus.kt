/*
 * Exposes a process-wide event bus that hands posting, observing and logger binding to one
 * FlowBusCore taken from the application-scoped provider, so every caller shares the same core.
 * Events are keyed by a name, which defaults to the class name, and the typed observers narrow the
 * raw Flow<Any?> to T.
 */
package com.xh.response.libcommon.flowbus

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.mapNotNull

class FlowBus private constructor() {
    companion object {
        private val instance by lazy { FlowBus() }

        @JvmStatic
        fun get(): FlowBus = instance
    }


    //拿到ViewModel
    private fun getFlowBusCore(): FlowBusCore =
        ApplicationViewModelProvider.getScopeViewModel(FlowBusCore::class.java)

    /**
     * 绑定日志
     *
     * @param log
     */
    fun bindLogger(log: (msg: String) -> Unit) {
        getFlowBusCore().bindLogger(log)
    }
    /**
     * 发送事件
     *
     * @param event
     */
    fun postEvent(
        event: Any,
        eventName: String = event.javaClass.name
    ) {
        // The default name comes from the runtime class, so a Child instance is posted under
        // Child's name and observeWith<Parent>() with its default name never receives it.
        getFlowBusCore().postEvent(eventName, event)
    }

    /**
     * 观察名为[eventName]的事件，内部使用，请不要使用
     *
     * @param isSticky
     */
    fun observeEvent(
        eventName: String,isSticky: Boolean = false
    ): Flow<Any?> = getFlowBusCore().observeEvent(eventName, isSticky)

    /**
     * 观察事件，只收到类型为T（含子类）的事件
     */
    inline fun <reified T> observeWith(eventName:String = T::class.java.name,isSticky: Boolean = false
    ): Flow<T> =
        observeEvent(eventName,isSticky).filterIsInstance()


    /**
     * 观察事件，只收到T::class.java.isInstance为真的事件（含子类）
     */
    inline fun <reified T> observeWithSub(eventName:String = T::class.java.name,isSticky: Boolean = false): Flow<T> =
        observeEvent(eventName,isSticky).mapNotNull {
            if (T::class.java.isInstance(it))
                it as T
            else
                null
        }

}
