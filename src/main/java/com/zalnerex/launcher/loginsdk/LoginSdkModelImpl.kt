/*
 * Connects the LoginSdkModel interface to two login flows. toLogin opens the EduOauth H5 login and
 * passes the reply's data field to the callback. toLoginTY hands the activity and callback
 * straight to the TYLogin singleton.
 */
package com.zalnerex.launcher.loginsdk

import android.app.Activity
import com.iflytek.oauth.EduOauth
import com.iflytek.oauth.IUIListener
import com.zalnerex.launcher.common.model.LoginSdkModel
import com.zalnerex.launcher.component.MyLog
import org.json.JSONObject

class LoginSdkModelImpl : LoginSdkModel {
    private val TAG: String = "LoginSdkModelImpl"

    override fun toLogin(activity: Activity, callback: LoginSdkModel.OnLoginCallback?) {
        EduOauth.getInstance().loginH5(activity, object : IUIListener {
            override fun onLoginComplete(data: String) {
                // Reaching onSuccess needs valid JSON whose code is "1". Anything else, including
                // a parse exception caught here, ends silently without any callback.
                runCatching {
                    val jsonObject = JSONObject(data)
                    if (jsonObject.optString("code") == "1") {
                        val json = jsonObject.optString("data")
                        callback?.onSuccess(json)
                    }
                }
            }

            // Failures are only logged, and the callback is never told.
            override fun onLoginFailed(data: String) {
                MyLog.e(TAG, "登录失败:$data")
            }
        })
    }

    override fun toLoginTY(activity: Activity?, callback: LoginSdkModel.OnTYLoginCallback?) {
        TYLogin.getInstance().startLogin(activity, callback)
    }
}
