/*
 * Wires the control module into app startup. A receiver is registered on every main-process start,
 * but the rest of setup runs only for a student client that holds the control permission. That
 * setup initialises scene and exam-mode tracking, can drive the eye-protection timer from a
 * one-second tick, and listens to screen state so that unlocking triggers fresh checks. Control
 * mode is started at creation and again whenever the app comes to the top, both times only when
 * logged in; getDebug exposes manual triggers for these features.
 */
package com.zalnerex.launcher.control

import android.content.Intent
import android.os.SystemClock
import android.view.View
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.config.ClientConfig
import com.zalnerex.launcher.common.config.Permission
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.receiver.ScreenReceiver
import com.zalnerex.launcher.component.receiver.ScreenState
import com.zalnerex.launcher.control.data.ControlRepository
import com.zalnerex.launcher.control.eyeshield.EyeShieldManager
import com.zalnerex.launcher.control.receiver.ControlReceiver
import com.zalnerex.launcher.control.scene.ExamModeStatus
import com.zalnerex.launcher.control.scene.SceneControlManager
import com.zalnerex.launcher.control.scene.SceneControlStatus
import com.zalnerex.launcher.control.v2.ui.CurfewTimeActivity
import com.zalnerex.launcher.control.v2.ui.PersonalAppControlTimeActivity
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.ActivityUtil
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver
import com.zalnerex.launcher.router.ApplicationLike
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ApplicationLikeControl : ApplicationLike() {

    /**
     * Offset between wall-clock time and uptime, captured at screen-off; it stays zero until the
     * first ScreenOff event arrives.
     */
    private var screenOffDisparity: Long = 0
    private val TAG = "ApplicationLikeControl"
    /**
     * Built on first use; it ticks once per second on a new thread and delivers each tick on the
     * main thread.
     */
    private val timeObservable by lazy {
        Observable.interval(1, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }
    override fun onCreateOnMainProcess() {
        // Registered before the permission gate, so it is in place even when the rest of the
        // module is skipped.
        ControlReceiver.register(context)
        val initControlModule = ClientConfig.isStudentClient && Permission.checkPermission(Permission.CONTROL)
        MyLog.i("[Lc]::Control", "初始化 Control 模块 >>> $initControlModule")
        if (!initControlModule) return

        //注册广播
        SceneControlManager.registerSceneBroadCast(context)

        //初始化场景切换管控监听
        SceneControlStatus.init()

        //初始化考试模式
        ExamModeStatus.initExamModeStatus(context)

        if (SessionData.sysAuthority.isEyeShieldEnable) {
            //天天护眼检测
            timeObservable.subscribe(object : MyObserver<Long>() {
                override fun onNext(t: Long) {
                    super.onNext(t)
                    EyeShieldManager.increaseElapsedTime()
                }
            })
            EyeShieldManager.checkEyeShield()
        }
        // Runs on the main thread for as long as the scope lives, reacting to each screen state
        // the receiver emits.
        ThreadPlugins.myScope.launch(Dispatchers.Main) {
            ScreenReceiver.screenState.collect {
                when (it) {
                    ScreenState.ScreenOff -> {
                        screenOffDisparity = System.currentTimeMillis() - SystemClock.uptimeMillis()
                        //设备熄屏重新检查护眼
                        EyeShieldManager.screenOff()
                    }
                    ScreenState.UserPresent -> {
                        MyLog.i(TAG, "设备解锁，重新检查情景管控和护眼")
                        //设备解锁重新检查情景管控状态和考试模式
                        if ((abs((System.currentTimeMillis() - SystemClock.uptimeMillis()) - screenOffDisparity) > 100L)) {
                            SceneControlStatus.checkSceneControlStatus()
                            ExamModeStatus.postNextCheck()
                        }

                        // Runs on every unlock, whatever the offset test above decided.
                        EyeShieldManager.userPresent()
                    }
                    else -> {
                    }
                }
            }
        }

        // Login is read once here; if the user is not logged in yet, whenOnTop is the later path
        // that starts control mode.
        if (SessionData.isLogin) {
            MyLog.w("[Lc]::Control","ApplicationLikeControl==>startControlMode")
            //开启控制模式
            ControlRepository().apply {
                startControlMode()
            }
        }
    }

    override fun whenOnTop() {
        super.whenOnTop()
        MyLog.w("[Lc]::Control","ApplicationLikeControl isLogin=${SessionData.isLogin},isMainProcess=${BaseApplication.getInstance().isMainProcess}")
        // Unlike onCreateOnMainProcess, this path checks the process itself before starting
        // control mode on a fresh ControlRepository.
        if (SessionData.isLogin && BaseApplication.getInstance().isMainProcess) {
            MyLog.w("[Lc]::Control","ApplicationLikeControl==>startControlMode")
            //开启控制模式
            ControlRepository().apply {
                startControlMode()
            }
        }
    }

    /**
     * Each entry pairs a button label with an action that receives the clicked view, whose context
     * is used to launch screens.
     */
    override fun getDebug(): MutableList<Pair<String, (view: View) -> Unit>> {
        val debugList = arrayListOf<Pair<String, (view: View) -> Unit>>()

        debugList.add(Pair("护眼") {
            EyeShieldManager.checkEyeShield()
        })
        debugList.add(Pair("个体管控页面") {
            ActivityUtil.startActivity(it.context, PersonalAppControlTimeActivity::class.java)
        })
        debugList.add(Pair("夜禁时段页面") {
            ActivityUtil.startActivity(it.context, CurfewTimeActivity::class.java)
        })
        debugList.add(Pair("发送开启考试模式广播") {
            // Requests exam mode for this app's own package with a duration of 3,600,000 ms, which
            // is one hour.
            val sendIntent = Intent("com.xh.zhitongyun.action.start_exam_mode")
            sendIntent.putExtra("packageName", BaseApplication.getInstance().applicationContext.packageName)
            sendIntent.putExtra("duration", 3600000L)
            BaseApplication.getInstance().applicationContext.sendBroadcast(sendIntent)
        })
        debugList.add(Pair("发送关闭考试模式广播") {
            // The stop request carries only the package name and no duration.
            val sendIntent = Intent("com.xh.zhitongyun.action.stop_exam_mode")
            sendIntent.putExtra("packageName", BaseApplication.getInstance().applicationContext.packageName)
            BaseApplication.getInstance().applicationContext.sendBroadcast(sendIntent)
        })

        return debugList
    }

}
