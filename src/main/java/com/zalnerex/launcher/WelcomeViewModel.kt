/*
 * Runs app startup work and then chooses the first screen. welcome() first prepares the local
 * database on the IO dispatcher, then starts four independent startup jobs at once and waits for
 * all of them. After that it sets up the input method and starts location. router() runs from the
 * finally block whether startup succeeded or failed. It places a login or home route, flagged to
 * finish the current screen, into postcard.
 */
package com.zalnerex.launcher

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.config.ClientConfig
import com.zalnerex.launcher.common.config.Configuration
import com.zalnerex.launcher.common.device.DeviceManager
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.network.NetworkType
import com.zalnerex.launcher.common.sdk.proxy.PolicyManager
import com.zalnerex.launcher.common.util.TraceHelper
import com.zalnerex.launcher.component.location.LocationHelper
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.db.BaseLocalDataSource
import com.zalnerex.launcher.data.entity.NetworkLineConfig
import com.zalnerex.launcher.data.util.CheckDataUtil
import com.zalnerex.launcher.data.util.LauncherUtil
import com.zalnerex.launcher.data.util.ProviderUtil
import com.zalnerex.launcher.data.util.app.ApplicationManager
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.router.ZRouter
import com.zaze.utils.AppUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class WelcomeViewModel(application: Application) : AbsAndroidViewModel(application) {

  fun welcome() {
    viewModelScope.launch(Dispatchers.Default) {
      TraceHelper.beginSection("welcome")
      try {
        // withContext suspends until preInitDb returns, so the database is prepared before any of
        // the parallel jobs below start.
        withContext(ThreadPlugins.ioDispatcher) {
          BaseLocalDataSource.preInitDb()
        }
        // Each async job starts as soon as the list is built, and forEach awaits them in list
        // order. If any job throws, the input method and location steps are skipped and the catch
        // block logs the error.
        listOf(
                async(ThreadPlugins.multiDispatcher) {
                  ApplicationManager.init()
                },
                async(ThreadPlugins.fileDispatcher) {
                  TraceHelper.beginSection("检测历史数据")
                  CheckDataUtil.clearDeprecatedData()
                  // 加载网络线路
                  loadHistoryNetworkLine()
                  TraceHelper.endSection("检测历史数据")
                },
                async {
                  // 等待mdm服务连接，最多2秒
                  TraceHelper.beginSection("检测mdm连接")
                  // Checks testBinderLink about every 200 ms. On timeout withTimeoutOrNull returns
                  // null instead of throwing, so a link that never comes up delays startup by at
                  // most 2000 ms.
                  withTimeoutOrNull(2000) {
                    while (true) {
                      if (PolicyManager.testBinderLink()) {
                        break
                      }
                      delay(200)
                    }
                  }
                  TraceHelper.endSection("检测mdm连接")
                },
                async {
                  // 初始化防火墙策略
                  ModelFactory.getFirewallModel().initFirewall()
                },
        ).forEach { it.await() }

        // 初始化输入法
        LauncherUtil.initInputMethod()
        // 定位初始化
        LocationHelper.start()

      } catch (e: Throwable) {
        // Failures are only printed here, and the finally block still routes the user.
        e.printStackTrace()
      } finally {
        // Routing sits in finally so the welcome screen always moves on, even after an exception.
        router()
        TraceHelper.endSection("welcome")
      }
    }
  }

  /**
   * A saved line overrides Configuration only when it is non-empty, so an empty value keeps
   * whatever Configuration already holds.
   */
  fun loadHistoryNetworkLine() {
    // 加载上一次自定义的线路
    val lineUrl: String = NetworkLineConfig.getCustomLauncherUrl()
    if (!lineUrl.isNullOrEmpty()) {
      Configuration.setHttpUrlArray(arrayOf(lineUrl))
    }
    // 加载上一次自定义的微服务线路
    val baseUrl: String = NetworkLineConfig.getCustomMicroUrl()
    if (!baseUrl.isNullOrEmpty()) {
      Configuration.setMicroUrl(baseUrl)
    }
  }

  fun router() {
    // Home needs all six checks to pass. For example, a valid session on a non-Wifi network goes
    // to login. The && chain short-circuits, so loadUser runs only when every earlier check
    // passes.
    if (SessionData.canAutoLogin()
            && SessionData.enableNetwork is NetworkType.Wifi
            && !ModelFactory.getSignatureModel().getSignatureStatus().isNotSignature
            && AppUtil.isInstalled(getApplication<Application>(), ClientConfig.mdmPackageName)
            && DeviceManager.isAdminActive()
            && ProviderUtil.loadUser(BaseApplication.instance) != null) {
      toHome()
    } else {
      toLogin()
    }
  }

  private fun toLogin() {
    // isFinish is set on the route before it is published, so the current screen is closed after
    // navigating.
    postcard.set(ZRouter.build("/user/login").apply {
      isFinish = true
    })
  }

  private fun toHome() {
    postcard.set(ZRouter.build("/app/home").apply {
      isFinish = true
    })
  }
}
