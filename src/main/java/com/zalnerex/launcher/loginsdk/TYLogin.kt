/*
 * Runs a broadcast-driven login. startLogin stores the callback in the process-wide singleton,
 * registers LoginReceiver on the calling activity for ACTION_LOGIN_TY_COMPLETE, and routes to
 * /ty/webview with source 1. When that broadcast arrives, the receiver passes its code and state
 * extras to the stored callback and unregisters itself. If the activity is destroyed first, a
 * one-shot lifecycle callback unregisters the receiver and drops the callback instead.
 */
package com.zalnerex.launcher.loginsdk

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import com.zalnerex.launcher.common.model.LoginSdkModel
import com.zalnerex.launcher.router.Postcard
import com.zalnerex.launcher.router.ZRouter

class TYLogin  {
    private var tYLoginCallback: LoginSdkModel.OnTYLoginCallback? = null
    /**
     * One receiver instance is shared by every login, so each registration has to be undone before
     * it is registered again.
     */
    private val loginReceiver = LoginReceiver()

    companion object {
        @get:JvmName("instanceValue")
        private val instance: TYLogin by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            TYLogin()
        }

        fun getInstance(): TYLogin {
            return instance
        }
    }

    class LoginReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val code = intent?.getStringExtra("code")
            val state = intent?.getStringExtra("state")

            // LoginReceiver is a nested class, not an inner one, so it reaches the callback
            // through the singleton. Missing extras arrive as null.
            getInstance().tYLoginCallback?.onSuccess(code, state)
            // Unregistering here means at most one result is delivered per registration.
            context?.unregisterReceiver(this)
        }
    }

    /**
     * 启动 TY 登录流程
     */
    fun startLogin(activity: Activity?, onTYLoginCallback: LoginSdkModel.OnTYLoginCallback?) {
        // Unregistering a receiver that is not registered throws, for example on the first login,
        // so the error is caught and ignored.
        runCatching {
            activity?.unregisterReceiver(loginReceiver)
        }
        tYLoginCallback = onTYLoginCallback
        val filter = IntentFilter("ACTION_LOGIN_TY_COMPLETE")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity?.registerReceiver(loginReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            // Below 33 the app's own signature permission does the same.
            activity?.registerReceiver(
                loginReceiver, filter, "${activity.packageName}.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null
            )
        }
        activity?.let { releaseOnDestroy(it, onTYLoginCallback) }
        val postcard: Postcard = ZRouter.build("/ty/webview")
        val bundle = Bundle()
        bundle.putInt("source", 1)
        postcard.extras = bundle
        postcard.navigate()
    }

    private fun releaseOnDestroy(target: Activity, callback: LoginSdkModel.OnTYLoginCallback?) {
        val app = target.application
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityDestroyed(activity: Activity) {
                if (activity !== target) return
                runCatching { activity.unregisterReceiver(loginReceiver) }
                // Clears the shared callback only if no later startLogin has replaced it, so a
                // newer login keeps its listener.
                if (tYLoginCallback === callback) tYLoginCallback = null
                // Removes itself so this cleanup runs once, for the first destruction of the
                // target activity.
                app.unregisterActivityLifecycleCallbacks(this)
            }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }
}
