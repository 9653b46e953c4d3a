/*
 * Mirrors MyLog calls into a TextView as colored lines. Each call is buffered, and a posted
 * runnable flushes the buffer about a second after the latest call. bind registers this listener
 * and unBind removes it; while no view is bound, log calls are dropped. Verbose lines pass only
 * for the debug tag, and debug lines only for the debug and http tags; info, warning and error
 * lines pass for any tag.
 */
package com.zalnerex.launcher.debug

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import com.zalnerex.launcher.component.MyLog

import java.util.ArrayList

class DebugLog : MyLog.LogListener {

    private var textView: TextView? = null
    private val bufferCache = mutableListOf<SpannableString>()
    private val colorV = Color.BLACK
    private val colorD = Color.BLUE
    private val colorI = Color.parseColor("#008B38")
    private val colorW = Color.parseColor("#C58F02")
    private val colorE = Color.RED

    // Flushes buffered log lines into the bound TextView and scrolls to the bottom
    private val textRunnable = Runnable {
        textView?.run {
            synchronized(bufferCache) {
                if (lineCount > 500) {
                    text = ""
                }
                bufferCache.forEach {
                    append(it)
                    append("\n\n")
                }
                bufferCache.clear()
            }
            val h = lineCount * lineHeight
            if (h > height) {
                scrollTo(0, h - height)
            }
        }
    }

    fun bind(textView: TextView) {
        this.textView = textView
        MyLog.listeners.add(this)
    }

    fun unBind() {
        textView = null
        MyLog.listeners.remove(this)
    }

    fun clear() {
        textView?.run {
            text = ""
            scrollTo(0, 0)
        }
        // Cancelling the pending flush keeps lines buffered before clear from reappearing.
        textView?.removeCallbacks(textRunnable)
        synchronized(bufferCache) {
            bufferCache.clear()
        }
    }

    private fun log(tag: String, msg: String, colorInt: Int) {
        val newLog = SpannableString("$tag: $msg")
        log(newLog, colorInt)
    }

    /**
     * Each call removes and reposts the flush. A steady stream of calls therefore holds the flush
     * back until a second passes with no new line.
     */
    private fun log(text: SpannableString, colorInt: Int) {
        textView?.run {
            removeCallbacks(textRunnable)
            postDelayed(textRunnable, 1000)
            synchronized(bufferCache) {
                text.setSpan(ForegroundColorSpan(colorInt), 0, text.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                if (bufferCache.size > 100) {
                    // Once the buffer holds more than 100 entries, the oldest 50 are dropped: 101
                    // entries leave 51, and the new one makes 52.
                    val temp = ArrayList(bufferCache.subList(50, bufferCache.size))
                    bufferCache.clear()
                    bufferCache.addAll(temp)
                }
                bufferCache.add(text)
            }
        }
    }

    override fun v(tag: String, msg: String) {
        if ("[Lc]::Debug" == tag) {
            log(tag, msg, colorV)
        }
    }

    override fun d(tag: String, msg: String) {
        if ("[Lc]::Debug" == tag || "[Lc]::Http" == tag) {
            log(tag, msg, colorD)
        }
    }

    override fun i(tag: String, msg: String) {
        log(tag, msg, colorI)
    }

    override fun w(tag: String, msg: String) {
        log(tag, msg, colorW)
    }

    override fun w(tag: String, msg: String, tr: Throwable) {
        log(tag, msg + "\n >>> " + tr.message, colorW)
    }

    override fun e(tag: String, msg: String) {
        log(tag, msg, colorE)
    }

    override fun e(tag: String, msg: String, tr: Throwable) {
        log(tag, msg + "\n >>> " + tr.message, colorE)
    }

}
