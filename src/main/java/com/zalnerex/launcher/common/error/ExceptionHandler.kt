/*
 * Fans each reported error out to every registered ThrowableHandler in insertion order. The
 * constructor registers the first handler, and addHandler appends more, duplicates included.
 */
package com.zalnerex.launcher.common.error

/**
 * desc   : 异常处理管理
 */
class ExceptionHandler(handler: ThrowableHandler) {
    private val handlers = ArrayList<ThrowableHandler>()

    init {
        addHandler(handler)
    }

    fun addHandler(handler: ThrowableHandler) {
        this.handlers.add(handler)
    }

    fun handleException(message: String, tr: Throwable? = null){
        handlers.forEach {
            it.handleException(message, tr)
        }
    }
}
