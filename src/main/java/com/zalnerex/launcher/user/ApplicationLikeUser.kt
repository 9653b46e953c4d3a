/*
 * Starts the User module on the main process by launching two coroutines. One watches screen-state
 * changes and checks whether the token needs refreshing only when the device is unlocked. The
 * other initialises the details of the theme in use. A separate debug list supplies labelled click
 * actions.
 */
package com.zalnerex.launcher.user

import android.view.View
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.receiver.ScreenReceiver
import com.zalnerex.launcher.component.receiver.ScreenState
import com.zalnerex.launcher.data.entity.MobileCodeRequest
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.router.ApplicationLike

class ApplicationLikeUser : ApplicationLike() {

    private val TAG = "ApplicationLikeUser"

    override fun onCreateOnMainProcess() {
        MyLog.i(TAG, "初始化 User 模块")
        // Collecting suspends this coroutine while it receives states, so the theme initialisation
        // below is launched separately and does not wait on it.
        ThreadPlugins.myScope.launchInMulti {
            ScreenReceiver.screenState.collect {
                // Screen on and screen off are deliberately ignored; only the user-present state
                // reaches the token check.
                if (it == ScreenState.ScreenOn) {
                } else if (it == ScreenState.ScreenOff) {
                } else if (it == ScreenState.UserPresent) {
                    MyLog.i(TAG, "设备解锁，检测并刷新token")
                    RefreshTokenUtil.checkTokenRefresh()
                }
            }
        }
        ThreadPlugins.myScope.launchInRequest {
            ModelFactory.getThemeModel().initUsingThemeDetails()
        }
    }

    /**
     * Each pair is a label and its click handler for a debug entry.
     */
    override fun getDebug(): List<Pair<String, (view: View) -> Unit>> {
        val list: ArrayList<Pair<String, (view: View) -> Unit>> = ArrayList()
        list.add(Pair("获取短信验证码") {
            MobileCodeRequest("1380013800", MobileCodeRequest.Usage.LOGIN)
            return@Pair
        })
        return list
    }
}
