package com.zalnerex.launcher.data.util.plugins

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * The program's thread pools: each kind of work (io, file, multi, request, install, log, firewall)
 * has its executor, seen as an Rx scheduler and as a coroutine dispatcher.
 */
object ThreadPlugins {

    /** One executor with its Rx scheduler and coroutine dispatcher. */
    class ExecutorStub(name: String, threads: Int) {
        val executor: ExecutorService = Executors.newFixedThreadPool(threads, NamedFactory(name))
        val scheduler: Scheduler = Schedulers.from(executor)
        val coroutineDispatcher: CoroutineDispatcher = executor.asCoroutineDispatcher()
    }

    private class NamedFactory(private val name: String) : ThreadFactory {
        private val count = AtomicInteger()
        override fun newThread(r: Runnable): Thread = Thread(r, "$name-${count.incrementAndGet()}").apply { isDaemon = true }
    }

    private val uiHandler by lazy { Handler(Looper.getMainLooper()) }
    private val workHandler by lazy { Handler(HandlerThread("work").apply { start() }.looper) }

    private val ioStub = ExecutorStub("io", 4)
    private val fileStub = ExecutorStub("file", 1)
    private val multiStub = ExecutorStub("multi", 4)
    private val requestStub = ExecutorStub("request", 4)
    private val installStub = ExecutorStub("install", 1)
    private val logStub = ExecutorStub("log", 1)

    @JvmStatic
    val firewallExecutorStub = ExecutorStub("firewall", 1)

    @get:JvmName("ioDispatcherValue")
    val ioDispatcher: CoroutineDispatcher = ioStub.coroutineDispatcher

    @get:JvmName("fileDispatcherValue")
    val fileDispatcher: CoroutineDispatcher = fileStub.coroutineDispatcher

    @get:JvmName("multiDispatcherValue")
    val multiDispatcher: CoroutineDispatcher = multiStub.coroutineDispatcher

    @get:JvmName("requestDispatcherValue")
    val requestDispatcher: CoroutineDispatcher = requestStub.coroutineDispatcher

    @JvmStatic
    fun getIoDispatcher(): CoroutineDispatcher = ioDispatcher

    @JvmStatic
    fun getFileDispatcher(): CoroutineDispatcher = fileDispatcher

    @JvmStatic
    fun getMultiDispatcher(): CoroutineDispatcher = multiDispatcher

    @JvmStatic
    fun getRequestDispatcher(): CoroutineDispatcher = requestDispatcher

    /** The program-wide scope, never cancelled, with a launcher for each pool. */
    class MyScope : CoroutineScope {
        override val coroutineContext = SupervisorJob() + ioDispatcher

        fun launchInIO(block: suspend CoroutineScope.() -> Unit): Job = launch(ioDispatcher, block = block)

        fun launchInMulti(block: suspend CoroutineScope.() -> Unit): Job = launch(multiDispatcher, block = block)

        fun launchInRequest(block: suspend CoroutineScope.() -> Unit): Job = launch(requestDispatcher, block = block)
    }

    @get:JvmName("myScopeValue")
    val myScope: MyScope = MyScope()

    @JvmStatic
    fun getMyScope(): MyScope = myScope

    @JvmStatic
    fun ioScheduler(): Scheduler = ioStub.scheduler

    @JvmStatic
    fun fileScheduler(): Scheduler = fileStub.scheduler

    @JvmStatic
    fun multiScheduler(): Scheduler = multiStub.scheduler

    @JvmStatic
    fun requestScheduler(): Scheduler = requestStub.scheduler

    @JvmStatic
    fun installScheduler(): Scheduler = installStub.scheduler

    @JvmStatic
    fun firewallScheduler(): Scheduler = firewallExecutorStub.scheduler

    @JvmStatic
    fun uiScheduler(): Scheduler = AndroidSchedulers.mainThread()

    @JvmStatic
    @JvmOverloads
    fun runInUIThread(runnable: Runnable, delay: Long = 0) {
        if (delay <= 0 && Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            uiHandler.postDelayed(runnable, delay)
        }
    }

    /** The trailing-lambda form that Kotlin callers use. */
    fun runInUIThread(block: () -> Unit) = runInUIThread(Runnable(block))

    @JvmStatic
    @JvmOverloads
    fun runInWorkThread(runnable: Runnable, delay: Long = 0) {
        workHandler.postDelayed(runnable, delay)
    }

    @JvmStatic
    fun removeFromWorkThread(runnable: Runnable) {
        workHandler.removeCallbacks(runnable)
    }

    @JvmStatic
    fun runInIoThread(runnable: Runnable) = ioStub.executor.execute(runnable)

    @JvmStatic
    fun runInFileThread(runnable: Runnable) = fileStub.executor.execute(runnable)

    @JvmStatic
    fun runInMultiThread(runnable: Runnable) = multiStub.executor.execute(runnable)

    @JvmStatic
    fun runInLogThread(runnable: Runnable) = logStub.executor.execute(runnable)

    @JvmStatic
    fun runInFirewallThread(runnable: Runnable) = firewallExecutorStub.executor.execute(runnable)
}
