/*
 * Runs delayed commands and repeating Runnables on one dedicated HandlerThread. Integer commands
 * become empty messages handled by MyTaskHandler, and a new request for a code replaces any
 * pending one. Repeating tasks are kept in looperTasks, which maps the caller's Runnable to a
 * wrapper that reschedules itself after each run. removeTask and clearAll drop that mapping, which
 * ends the chain.
 */
package com.zalnerex.message.sdk.task

import android.annotation.SuppressLint
import android.os.Handler
import android.os.HandlerThread

import java.util.HashMap

/**
 * 在push_task_thread线程上执行的延迟任务
 * */
object PushTaskExecutor {

    /**
     * Maps the caller's Runnable to its current self-rescheduling wrapper and is guarded by the
     * object's monitor.
     */
    private val looperTasks = HashMap<Runnable, Runnable>()
    private val handlerThread: HandlerThread = HandlerThread("push_task_thread").apply {
        start()
    }

    //定时任务Handler
    @SuppressLint("HandlerLeak")
    private val handler: Handler = MyTaskHandler(handlerThread.looper)

    /**
     * 用于延迟做某件事情
     * @param command 表示某件事情，也可以表示一个复杂计算的开始
     * @param delayMillis 延迟时长
     * */
    fun execute(command: Int, delayMillis: Long) {
        removeMessages(command)
        handler.sendEmptyMessageDelayed(command, delayMillis)
    }

    /**
     * 取消某件事情
     * @param command 表示某件事情
     * */
    fun removeMessages(command: Int) {
        handler.removeMessages(command)
    }

    private fun execute(command: Runnable, delayMillis: Long) {
        handler.removeCallbacks(command)
        handler.postDelayed(command, delayMillis)
    }

    @Synchronized
    fun removeTask(command: Runnable) {
        if (looperTasks.containsKey(command)) {
            handler.removeCallbacks(looperTasks[command]!!)
            looperTasks.remove(command)
        }
        handler.removeCallbacks(command)
    }

    /**
     * 开启一个固定频率轮训任务
     * @param command 任务
     * @param initialDelay 首次任务开始的时间
     * @param period 下一次任务开始的间隔
     * */
    @Synchronized
    fun scheduleAtFixedRate(command: Runnable, initialDelay: Long, period: Long) {
        val runnable: Runnable = object : Runnable {
            override fun run() {
                command.run()
                synchronized(PushTaskExecutor) {
                    // Reschedules only while this wrapper is still the registered one, so a
                    // removed or replaced task stops after its current run. Later delays are
                    // measured from when command finishes: with period 5000, the next start is 5 s
                    // after the run ends.
                    if (looperTasks[command] === this) scheduleAtFixedRate(command, period, period)
                }
            }
        }
        // Cancels any earlier wrapper for the same command before the new one is registered.
        removeTask(command)
        looperTasks[command] = runnable
        execute(runnable, initialDelay)
    }

    /**
     * 清除所有任务消息
     * */
    @Synchronized
    fun clearAll() {
        handler.removeCallbacksAndMessages(null)
        looperTasks.clear()
    }
}
