package com.zalnerex.launcher.common.sdk.proxy

import com.zalnerex.launcher.common.sdk.DefaultApi
import com.zalnerex.launcher.common.sdk.MdmHolder
import com.zalnerex.launcher.component.MdmLog
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Routes each LocalMdmInterface call to the bound MDM service. While the service is not bound it
 * asks for the binding and answers the call as DefaultApi (the device without MDM) does.
 */
class MdmPolicy : InvocationHandler {
    private val defaultApi by lazy { DefaultApi() }

    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        val service = MdmHolder.mdmService
        val target: Any = if (service != null) {
            service
        } else {
            MdmLog.w("[Lc]::MDM::", "MDM未连接: ${method.name}")
            MdmHolder.registerMdm()
            defaultApi
        }
        return invokeOn(target, method, args)
    }

    private fun invokeOn(target: Any, method: Method, args: Array<out Any?>?): Any? {
        return try {
            method.invoke(target, *(args ?: emptyArray()))
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }
}
