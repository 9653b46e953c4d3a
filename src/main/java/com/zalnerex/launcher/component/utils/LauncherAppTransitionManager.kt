/*
 * Supplies the custom animations used when the launcher opens an app and when that app later
 * closes. The enter animation comes through ActivityOptionsCompat. The exit animation id is
 * carried in a Bundle under exit_anim_key, and overridePendingTransition reads it back from the
 * activity's intent extras.
 */
package com.zalnerex.launcher.component.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.app.ActivityOptionsCompat

import com.zalnerex.launcher.component.R

/**
 * 跳转到应用时的动画处理
 */
object LauncherAppTransitionManager {

    fun getActivityLaunchOptions(activity: Activity? = null, viewContext: Context): ActivityOptionsCompat {
        val options = ActivityOptionsCompat.makeCustomAnimation(
                viewContext,
                R.anim.task_open_enter_anim,
                R.anim.no_anim)
        return options
    }

    fun getActivityExitBundle() : Bundle {
        val bundle = Bundle()
        bundle.putInt(exit_anim_key, R.anim.task_close_exit_anim)
        return bundle
    }

    fun overridePendingTransition(activity: Activity) {
        // A missing intent, extras or key gives -1, and only a positive id is applied.
        val anim = activity.intent?.extras?.getInt(exit_anim_key, -1) ?: -1
        if (anim > 0) {
            activity.overridePendingTransition(R.anim.no_anim, anim)
        }
    }

    private const val exit_anim_key = "exit_anim"
}
