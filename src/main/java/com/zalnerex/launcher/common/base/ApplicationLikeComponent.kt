/*
 * Composite ApplicationLike that forwards application lifecycle callbacks to each member of
 * applicationLikeSet. Every forwarded call is wrapped in its own try/catch on Throwable, so a
 * member that fails is logged through printError and the other members still run.
 * attachBaseContext first registers logging helper classes with LogUtils and ZLog.
 * onCreateOnMainProcess first starts app-usage monitoring and the battery and screen receivers,
 * then forwards the call inside a trace section.
 */
package com.zalnerex.launcher.common.base

import android.content.Context

import com.xh.xhcore.common.http.strategy.LogUtils
import com.zalnerex.launcher.common.util.TraceHelper
import com.zalnerex.launcher.component.MdmLog
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.ext.ViewExt
import com.zalnerex.launcher.component.receiver.BatteryReceiver
import com.zalnerex.launcher.component.receiver.ScreenReceiver
import com.zalnerex.launcher.component.utils.AppUsagesManager
import com.zalnerex.launcher.data.util.ApplicationUtil
import com.zalnerex.launcher.data.util.plugins.TaskPlugins
import com.zalnerex.launcher.router.ApplicationLike
import com.zalnerex.provider.log.ContentProviderLog
import com.zalnerex.service.log.ServiceLog
import com.zalnerex.service.log.ServiceLogClient
import com.zaze.utils.AppUtil
import com.zaze.utils.log.ZLog

import java.util.HashSet

class ApplicationLikeComponent : ApplicationLike() {

    /**
     * A HashSet, so members are called in no set order and equal members are kept only once; a
     * member added after a callback has run does not get that callback later.
     */
    val applicationLikeSet: MutableSet<ApplicationLike> = HashSet()

    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(context)

        // 注册日志调用类
        arrayOf(
                ViewExt::class.java,
                TaskPlugins::class.java,
                MyLog::class.java,
                MdmLog::class.java,
                ServiceLog::class.java,
                ServiceLogClient::class.java,
                ContentProviderLog::class.java
        ).forEach {
            // Registers the fully qualified name of each class listed above, as Class.name returns
            // it.
            LogUtils.registerLogClass(it.name)
        }
        arrayOf(
                AppUtil::class.java,
                ApplicationUtil::class.java
        ).forEach {
            ZLog.registerLogCaller(it.name)
        }

        // Each member gets the same context; a Throwable, including an Error, is logged and does
        // not stop the loop.
        applicationLikeSet.forEach {
            try {
                it.attachBaseContext(context)
            } catch (e: Throwable) {
                printError(it, "attachBaseContext", e)
            }
        }
    }

    override fun onCreateOnMainProcess() {
        // 开启应用使用时长检测
        AppUsagesManager.monitor()

        // 注册监听电量变化
        BatteryReceiver.register(context)

        // 注册监听屏幕变化
        ScreenReceiver().register(context)

        // The trace section covers only the forwarding loop; endSection is always reached, because
        // every throw inside the loop is caught.
        TraceHelper.beginSection("onCreateOnMainProcess")
        applicationLikeSet.forEach {
            try {
                it.onCreateOnMainProcess()
            } catch (e: Throwable) {
                printError(it, "onCreateOnMainProcess", e)
            }
        }
        TraceHelper.endSection("onCreateOnMainProcess")
    }

    override fun whenOnTop() {
        super.whenOnTop()
        // The composite's own super call runs before the members are told.
        applicationLikeSet.forEach {
            try {
                it.whenOnTop()
            } catch (e: Throwable) {
                printError(it, "whenOnTop", e)
            }
        }
    }

    override fun whenOnBackground() {
        super.whenOnBackground()
        applicationLikeSet.forEach {
            try {
                it.whenOnBackground()
            } catch (e: Throwable) {
                printError(it, "whenOnBackground", e)
            }
        }
    }

    /**
     * 打印异常
     *
     * @param applicationLike ApplicationLike
     * @param message         String
     * @param e               Throwable?
     */
    private fun printError(applicationLike: ApplicationLike, message: String, e: Throwable?) {
        // Logs the member's class name and the callback that failed, e.g. "ApplicationLike
        // com.example.Foo >> whenOnTop error ", along with the Throwable.
        MyLog.w("[Lc]::Error", "ApplicationLike ${applicationLike::class.java.name} >> $message error ", e)
    }
}
