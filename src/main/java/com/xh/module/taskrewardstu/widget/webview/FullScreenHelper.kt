/*
 * Switches an activity into landscape immersive mode and back, saving the prior requested
 * orientation and system UI flags in fullScreen so that exitFullScreen can restore them, while
 * onBack lets a back press leave full screen first.
 */
package com.xh.module.taskrewardstu.widget.webview

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.View

class FullScreenHelper(val activity: Activity) {
    private var mOriginalOrientation: Int = 0
    private var mSystemUiVisibility: Int = 0

    /**
     * True between fullScreen and exitFullScreen.
     */
    private var isFull: Boolean = false

    init {
        mSystemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE
    }

    /**
     * Returns true only when the press was used to leave full screen.
     */
    fun onBack(): Boolean {
        if (isFull) {
            exitFullScreen()
            return true
        }
        return false
    }

    /** 横屏 */
    fun fullScreen() {
        // These values are captured before anything changes, so a second call without
        // exitFullScreen in between would save the full-screen values instead.
        this.mOriginalOrientation = activity.requestedOrientation
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        isFull = true
        val decorView = activity.window.decorView
        this.mSystemUiVisibility = decorView.systemUiVisibility
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    /** 恢复原来的屏幕方向 */
    fun exitFullScreen() {
        this.activity.requestedOrientation = mOriginalOrientation
        this.activity.window.decorView.systemUiVisibility = mSystemUiVisibility
        isFull = false
    }
}
