/*
 * Hosts a Flutter screen on an engine supplied by TaskRewardFlutterManager and forwards native
 * signals into Dart through mPlanMethodChannel. A broadcast receiver and three FlowBus collectors
 * each end in an invokeMethod call on that channel, which only exists after configureFlutterEngine
 * runs. Disable events are not sent straight to Dart: they are posted back to FlowBus as
 * FlutterChannelEvents and reach the channel through the forwarding collector. The receiver is
 * registered in onCreate and removed in onDestroy.
 */
package com.xh.module.taskrewardstu.flutter.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.xh.module.taskrewardstu.event.DailyRecommendDisableEvents
import com.xh.module.taskrewardstu.event.DailyRecommendRefreshEvents
import com.xh.module.taskrewardstu.event.FlutterChannelEvents
import com.xh.module.taskrewardstu.flutter.TaskRewardFlutterManager
import com.xh.module.taskrewardstu.flutter.channel.PlanMethodChannel
import com.xh.module.taskrewardstu.flutter.channel.SignMethodChannel
import com.xh.response.libcommon.flowbus.FlowBus
import com.xh.response.libcommon.flowbus.postEvent
import com.xh.xhcore.common.http.strategy.LogUtils
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

class FlutterPlanAct constructor() : FlutterActivity() {

    companion object {
        const val TAG = "FlutterPlanAct"

        private const val ACTION_CORE_READ_CAMERA_FINISH = "com.xh.coreread.READ_CAMERA_FINISH"

    }

    /**
     * Null until configureFlutterEngine runs; every caller uses a safe call, so an event that
     * arrives earlier does nothing.
     */
    var mPlanMethodChannel: PlanMethodChannel? = null

    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context?,
            intent: Intent?
        ) {
            // A null intent or action returns early; only the camera-finish action is handled, and
            // it asks Flutter to run toReaderPlanPunchClock with no arguments.
            when (intent?.action ?: return) {
                ACTION_CORE_READ_CAMERA_FINISH -> {
                    mPlanMethodChannel?.invokeMethod("toReaderPlanPunchClock", null)
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val iFilter =  IntentFilter(ACTION_CORE_READ_CAMERA_FINISH)
        registerReceiver(receiver, iFilter)

        // launchWhenResumed suspends the collector whenever the activity is not resumed; the inner
        // launch runs the collection in its own child coroutine.
        lifecycleScope.launchWhenResumed {
            launch {
                // The one-second debounce collapses a burst into a single refresh: events posted
                // 200 ms apart lead to one call, made one second after the last event.
                FlowBus.get()
                    .observeEvent(DailyRecommendRefreshEvents::class.java.name, false)
                    .filterIsInstance<DailyRecommendRefreshEvents>()
                    .debounce(1_000L)
                    .collect {
                        LogUtils.i("收到 名师精选-刷新界面-调用 刷新")
                        mPlanMethodChannel?.invokeMethod("refreshDailyCommendListStuPage", null)
                    }
            }
        }

        lifecycleScope.launchWhenResumed {
            launch {
                // Forwards FlutterChannelEvents to the plan channel
                FlowBus.get()
                    .observeEvent(FlutterChannelEvents::class.java.name, false)
                    .filterIsInstance<FlutterChannelEvents>()
                    .debounce(0L)
                    .collect {
                        LogUtils.i("收到 FlutterChannelEvents事件通知")
                        // With a zero timeout, debounce lets every event through, so each event's
                        // method name and arguments reach Dart unchanged.
                        mPlanMethodChannel?.invokeMethod(it.method, it.arguments)
                    }
            }
        }
        lifecycleScope.launchWhenResumed {
            launch {
                // quitPlayingId becomes the argument of exitDailyCommendListDetailPage.
                FlowBus.get()
                    .observeEvent(DailyRecommendDisableEvents::class.java.name, false)
                    .filterIsInstance<DailyRecommendDisableEvents>()
                    .debounce(0L)
                    .collect {
                        LogUtils.i("FlutterPlanAct", "收到 名师精选-屏蔽视频-" + it.quitPlayingId)
                        // Disable events are re-posted as FlutterChannelEvents, so they reach
                        // Flutter through the forwarding collector.
                        postEvent(FlutterChannelEvents("exitDailyCommendListDetailPage", it.quitPlayingId))
                    }
            }
        }
    }


    override fun provideFlutterEngine(context: Context): FlutterEngine? {
        // The engine comes from the manager and is not built by FlutterActivity; the route passed
        // is initialRouteWarp.
        return TaskRewardFlutterManager.get()
            .provideEngine(context, dartEntrypointFunctionName, dartEntrypointArgs, initialRouteWarp)
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        // This is created here because the engine's binaryMessenger is only available once the
        // engine is configured; SignMethodChannel is not kept in a field.
        mPlanMethodChannel = PlanMethodChannel(this, flutterEngine.dartExecutor.binaryMessenger)
        //添加打卡相关的MethodChannel
        SignMethodChannel(this, flutterEngine.dartExecutor.binaryMessenger)
    }


    override fun getDartEntrypointFunctionName(): String {
        // A non-blank extEntryMethodName extra replaces the default Dart entrypoint; a missing or
        // blank one falls back to super.
        val extEntryMethodName = intent?.getStringExtra("extEntryMethodName")
        if (!extEntryMethodName.isNullOrBlank()) {
            return extEntryMethodName
        }
        return super.getDartEntrypointFunctionName()
    }

    private val initialRouteWarp: String
        get() = initialRoute ?: maybeGetInitialRouteFromIntent(intent) ?: "/"

    private fun maybeGetInitialRouteFromIntent(intent: Intent?): String? {
        // Builds the route from the intent's deep link path, query and fragment.
        if (intent != null && shouldHandleDeeplinking()) {
            val data = intent.data
            if (data != null) {
                // Example: path /plan, query id=3 and fragment top give "/plan?id=3#top"; a null
                // or empty path returns null even when a query is present.
                var initialRoute = data.path
                if (initialRoute != null && initialRoute.isNotEmpty()) {
                    val query = data.query
                    if (!query.isNullOrBlank()) {
                        initialRoute += "?" + data.query
                    }
                    val fragment = data.fragment
                    if (!fragment.isNullOrBlank()) {
                        initialRoute += "#" + data.fragment
                    }
                    return initialRoute
                }
            }
        }
        return null
    }


    override fun onDestroy() {
        super.onDestroy()
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(receiver)
    }

}
