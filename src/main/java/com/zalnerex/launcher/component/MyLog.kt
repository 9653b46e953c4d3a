package com.zalnerex.launcher.component

import android.util.Log
import com.zalnerex.launcher.common.error.ExceptionHandler
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The program's logger: writes through the core library's LogUtils, tells the registered listeners
 * and hands warnings/errors with a throwable to the exception handler.
 */
object MyLog {
    private const val TAG = "[Lc]::"

    interface LogListener {
        fun v(tag: String, msg: String)
        fun d(tag: String, msg: String)
        fun i(tag: String, msg: String)
        fun w(tag: String, msg: String)
        fun w(tag: String, msg: String, tr: Throwable)
        fun e(tag: String, msg: String)
        fun e(tag: String, msg: String, tr: Throwable)
    }

    @JvmStatic
    val listeners: MutableList<LogListener> = CopyOnWriteArrayList()

    private var exceptionHandler: ExceptionHandler? = null

    fun setExceptionHandler(handler: ExceptionHandler?) {
        exceptionHandler = handler
    }

    @JvmStatic
    fun v(tag: String, msg: String) {
        Log.v(tag, msg)
        listeners.forEach { it.v(tag, msg) }
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
        listeners.forEach { it.d(tag, msg) }
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
        listeners.forEach { it.i(tag, msg) }
    }

    @JvmStatic
    fun w(tag: String, msg: String) {
        Log.w(tag, msg)
        listeners.forEach { it.w(tag, msg) }
    }

    @JvmStatic
    fun w(tag: String, msg: String, tr: Throwable?) {
        if (tr == null) {
            w(tag, msg)
            return
        }
        Log.w(tag, msg, tr)
        listeners.forEach { it.w(tag, msg, tr) }
        exceptionHandler?.handleException("$tag: $msg", tr)
    }

    /** A warning under the program's own tag. */
    @JvmStatic
    fun w(message: String, th: Throwable? = null) = w(TAG, message, th)

    /** An error under the program's own tag. */
    @JvmStatic
    fun e(message: String) = e(TAG, message)

    @JvmStatic
    fun e(tr: Throwable) = e("[Lc]::", tr.message ?: tr.toString(), tr)

    @JvmStatic
    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
        listeners.forEach { it.e(tag, msg) }
    }

    @JvmStatic
    fun e(tag: String, msg: String, tr: Throwable?) {
        if (tr == null) {
            e(tag, msg)
            return
        }
        Log.e(tag, msg, tr)
        listeners.forEach { it.e(tag, msg, tr) }
        exceptionHandler?.handleException("$tag: $msg", tr)
    }

    /** Logs a collection one element a line under a title. */
    @JvmStatic
    fun printList(tag: String, title: String, list: Collection<*>?) {
        i(tag, "$title: \n" + (list?.joinToString("\n") ?: "null"))
    }

    /** Saves a message in the application's error log (through the exception handler). */
    @JvmStatic
    fun saveAppErrorLog(msg: String) {
        w("[Lc]::Error", msg)
        exceptionHandler?.handleException(msg, null)
    }
}
