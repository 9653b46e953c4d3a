package com.xh.response.libcommon.base.core

import com.pribelio.http.exception.BusinessBean
import com.pribelio.http.exception.XhNetException
import com.xh.response.libcommon.base.FlowCollectorBusinessCode

/**
 * What a request does with its outcome: the value (success), a refused request's business codes
 * (onBusinessCode), and any other failure (error, then catch). A failure that none of them takes
 * is shown by the screen as a failure tip.
 */
class ViewModelReqBuilder<T> {
    internal var success: (suspend (T) -> Unit)? = null
    internal var error: (suspend (Throwable) -> Unit)? = null
    internal var catch: (suspend (Throwable) -> Unit)? = null
    internal var completion: (() -> Unit)? = null
    internal val businessCodes = LinkedHashMap<Long, FlowCollectorBusinessCode<T>>()

    fun success(block: suspend (T) -> Unit) {
        success = block
    }

    fun error(block: suspend (Throwable) -> Unit) {
        error = block
    }

    fun catch(block: suspend (Throwable) -> Unit) {
        catch = block
    }

    /** Runs once the request has ended, whichever way it ended. */
    fun completion(block: () -> Unit) {
        completion = block
    }

    fun onBusinessCode(code: Long, handler: FlowCollectorBusinessCode<T>) {
        businessCodes[code] = handler
    }

    fun onBusinessCode(code: Long, block: suspend (BusinessBean, XhNetException) -> Unit) {
        businessCodes[code] = { _, bean, e -> block(bean, e) }
    }
}
