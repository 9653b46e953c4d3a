/*
 * Bootstraps the task reward module as a single lazily created instance. Creating it turns off the
 * XXPermissions check mode once. init() does work only in the main process: it records platform,
 * initializes ARouter and MMKV, enables HTTP and ARouter logging when debug is set, registers the
 * push receiver, and finally initializes the Flutter manager. WeChat sharing is set up separately
 * through initWXShare.
 */
package com.xh.module.taskrewardstu

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.hjq.permissions.XXPermissions
import com.xh.lib.camera.util.VirtualKeyUtil
import com.xh.module.taskrewardstu.flutter.TaskRewardFlutterManager
import com.xh.module.taskrewardstu.manager.TaskRewardWXShareManager
import com.xh.module.taskrewardstu.mmkv.MMKVHelper
import com.xh.module.taskrewardstu.modules.reciver.PlatformPushReceiverEventImpl
import com.xh.module.taskrewardstu.utils.isMainProcess
import com.xh.xhcore.common.http.XHMicroServer
import com.pribelio.http.HttpRequestHelper
import com.pribelio.push.receive.PlatformPushBroadcastReceiver

/**
 * description: 任务商城 - 初始化类
 */
class TaskRewardStuManager private constructor() {

  init {
    // 关闭权限加强模式
    XXPermissions.setCheckMode(false)
  }

  /**
   * Set only by init() in the main process; it reads false elsewhere and before init.
   */
  var platform = false
    private set
  var errorToast = false

  fun init(application: Application, debug: Boolean, platform: Boolean = true) {

    // In other processes none of the later setup runs.
    if (!application.isMainProcess()) return

    VirtualKeyUtil.getNavigationBarHeight(application)
    this.platform = platform
    ARouter.init(application)
    MMKVHelper.init()
    if (debug) {
      HttpRequestHelper.setPrintLog(true)
      ARouter.openDebug()
      ARouter.openLog()
      ARouter.printStackTrace()
    }
    initPush(application)
    TaskRewardFlutterManager.get().init(application)
  }

  fun initWXShare(context: Context, appId: String = "YOUR_WX_APP_ID") {
    TaskRewardWXShareManager.get().init(context, appId)
  }

  fun getBaseUrl(): String {
    return XHMicroServer.getInstance().getActualIp("SA101021", 0)
  }

  /**
   * Each main-process init() call reaches this with a new PlatformPushReceiverEventImpl under the
   * same action string.
   */
  private fun initPush(application : Application) {
    PlatformPushBroadcastReceiver.registerPushReceiver(
      application,
      "com.xh.push.message.trans.com.xh.taskrewardstu",
      PlatformPushReceiverEventImpl()
    )
  }

  companion object {

    /**
     * Kotlin's default lazy is synchronized, so concurrent get() calls share one instance.
     */
    private val instance by lazy { TaskRewardStuManager() }

    @JvmStatic
    fun get() = instance
  }

}
