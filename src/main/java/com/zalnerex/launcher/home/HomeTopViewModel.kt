package com.zalnerex.launcher.home

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color

import androidx.lifecycle.viewModelScope

import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.network.NetworkType
import com.zalnerex.launcher.component.receiver.BatteryReceiver
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.NetworkUtil
import com.zalnerex.launcher.data.util.app.SpecialApp
import com.zalnerex.launcher.data.util.plugins.LooperTask
import com.zalnerex.launcher.data.util.plugins.TaskPlugins
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver
import com.zalnerex.launcher.platform.R
import com.zalnerex.launcher.user.utils.LogoWidget

import com.zaze.utils.date.DateUtil

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map

/**
 * 最顶部需要更新的数据
 */
class HomeTopViewModel(application: Application) : AbsAndroidViewModel(application) {
    /**
     * No replay by default, so a collector that subscribes after an emit misses that value.
     */
    val userInfo = MutableSharedFlow<HomeViewData.UserInfo>()
    val logo = MutableSharedFlow<Bitmap?>()

    val clockTime = MutableSharedFlow<HomeViewData.ClockTime>()
    val batteryStatus = BatteryReceiver.batteryStatus.map {
        // Charging shows the low icon at 20% or below. Not charging gives three levels: above 50,
        // 21 to 50, and 20 or below.
        val pery = it.percent
        val icon = if (it.isCharging) {
            // 充电中
            if (pery <= 20) {
                // 低电量
                R.drawable.ic_battery_lesscharging
            } else {
                // 正常电量
                R.drawable.ic_battery_charging
            }
        } else {
            // 未充电
            if (pery > 50) {
                // 满电量
                R.drawable.ic_battery_more
            } else if (pery > 20) {
                // 正常电量
                R.drawable.ic_battery_normal
            } else {
                // 低电量
                R.drawable.ic_battery_less
            }
        }
        HomeViewData.Battery("${pery}%", icon)
    }
    val networkState = NetworkUtil.networkType.map { networkType ->
        var icon = R.drawable.ic_network_break
        var color = Color.WHITE
        var description = Color.WHITE
        // Only an enabled and authenticated network gets the wifi or mobile icon. Anything else
        // shows the broken icon.
        if (!networkType.isDisable && networkType.authState) {
            when (networkType) {
                is NetworkType.Wifi -> {
                    color = Color.WHITE
                    description = Color.WHITE
                    icon = R.drawable.ic_network_wifi
                }
                is NetworkType.Mobile -> {
                    color = Color.WHITE
                    description = Color.WHITE
                    icon = R.drawable.ic_network_phone
                }
                is NetworkType.Null -> {
                    color = R.color.red
                    description = R.color.white
                    icon = R.drawable.ic_network_break
                }
            }
        } else {
            color = R.color.red
            description = R.color.white
            icon = R.drawable.ic_network_break
        }
        HomeViewData.Network(networkType, icon, color, description)
    }

    private val dateTimeTask = object : LooperTask() {
        override fun run() {
            viewModelScope.launch {
                val millis = System.currentTimeMillis()
                clockTime.emit(
                    HomeViewData.ClockTime(DateUtil.timeMillisToString(millis, "MM月dd日") + " " + DateUtil.getWeek(millis).cn_s,
                        DateUtil.timeMillisToString(millis, "HH:mm"))
                )
            }
        }

        override fun calculateNextDelay(): Long {
            // Delay to the next whole minute so the clock changes right at the minute boundary,
            // e.g. at 45,300 ms into a minute the delay is 60,000 - 45,300 = 14,700 ms.
            return 60 * 1000L - System.currentTimeMillis() % (60 * 1000L)
        }

        override fun initialDelay(): Long {
            // Run at once so the date and time appear as soon as the task is added.
            return 0L
        }
    }

    val messageCount = MutableSharedFlow<Int>()

    fun load() {
        viewModelScope.launch(ThreadPlugins.ioDispatcher) {
            val userInfo = SessionData.reloadAccountInfo()
            val userType: Int = userInfo.userType
            val schoolName: String = userInfo.uiSchoolName ?: ""
            this@HomeTopViewModel.userInfo.emit(HomeViewData.UserInfo(userInfo.userName,
                userType,
                schoolName,
                userInfo.platformEdition))
            // 消息加载
            ModelFactory.getMessageModel().getMessageRedCount().collect {
                messageCount.emit(it)
            }
        }
        // 资源配置请求结束后加载logo
        val schoolId = SessionData.getSchoolId()
        val requestResourceUpdate = ModelFactory.getResourceUpdateModel().reqConfig(schoolId)
        // doFinally runs on both success and error, so the logo is loaded even when the config
        // request fails.
        requestResourceUpdate.doFinally {
            loadLogo()
        }.subscribe(MyObserver(compositeDisposable))
    }

    /**
     * 加载logo
     */
    private fun loadLogo() {
        return LogoWidget.loadLogo(getApplication(), R.drawable.zty_logo).map<Any> {
            // emit suspends, so it is launched in viewModelScope from the Rx callback.
            viewModelScope.launch {
                logo.emit(it.orElse(null))
            }
        }.subscribe(MyObserver(compositeDisposable))
    }

    fun onResume() {
        TaskPlugins.addLooperTask(dateTimeTask)
    }

    override fun onCleared() {
        super.onCleared()
        TaskPlugins.removeLooperTask(dateTimeTask)
    }

    /**
     * 选择网络：未启用或已认证时打开Wifi，否则进行网络认证
     */
    fun selectWifi() {
        // Open the wifi screen when the network is disabled, or enabled and authenticated.
        // Otherwise start network authentication.
        val networkType = SessionData.getNetworkType()
        if (networkType.isDisable) {
            openWifi()
        } else {
            if (networkType.isEnable && networkType.authState) {
                // 已启用且已认证
                openWifi()
            } else {
                SpecialApp.authenticationNetwork(getApplication())
            }
        }
    }

    /**
     * 打开Wifi
     */
    private fun openWifi() {
        // Progress shows while connecting and is hidden in the completion callback.
        SpecialApp.startConnectWifi(getApplication(), { showProgress(it) }) { hideProgress() }
    }
}
