/*
 * Writes a debug log line through MyLog for each Activity lifecycle callback, so any Activity that
 * extends this class gets the trace without extra code. Each override calls the superclass first
 * and only then logs, so a line appears only after the framework callback has returned without
 * throwing. showLifeCycle() is checked on every callback, so changing the shared globalLog flag
 * affects all live instances right away, while a subclass can override showLifeCycle() to ignore
 * that flag. Every message starts with a per-instance label built once at construction.
 */
package com.zalnerex.launcher.common.base

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.zalnerex.launcher.component.MyLog

/**
 * Activity生命周期打印
 */
abstract class AbsLogActivity : AppCompatActivity() {
    /**
     * Joins the simple class name and hashCode(), e.g. "MainActivity(123456)", so log lines from
     * two instances of the same subclass can usually be told apart.
     */
    private val activityName = "${this.javaClass.simpleName}(${hashCode()})"

    /**
     * 是否打印生命周期，默认取全局开关[globalLog]，子类可重写
     */
    open fun showLifeCycle(): Boolean = globalLog

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (showLifeCycle()) {
            MyLog.d(TAG, "$activityName onAttachedToWindow")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (showLifeCycle()) {
            MyLog.d(TAG, "$activityName onCreate")
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (showLifeCycle()) {
            MyLog.d(TAG, "$activityName onPostCreate")
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (showLifeCycle()) {
            MyLog.d(TAG, "$activityName onNewIntent")
        }
    }

    override fun onStart() {
        super.onStart()
        if (showLifeCycle()) {
            MyLog.d(TAG, "$activityName onStart")
        }
    }

    override fun onRestart() {
        super.onRestart()
        if (showLifeCycle()) {
            MyLog.d(TAG, "$activityName onRestart")
        }
    }

    override fun onResume() {
        super.onResume()
        if (showLifeCycle()) {
            MyLog.d(TAG, "$activityName onResume")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (showLifeCycle()) {
            MyLog.d(TAG, "$activityName onSaveInstanceState")
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (showLifeCycle()) {
            MyLog.d(TAG, "$activityName onRestoreInstanceState")
        }
    }

    override fun onPause() {
        super.onPause()
        if (showLifeCycle()) {
            MyLog.d(TAG, "$activityName onPause")
        }
    }

    override fun onStop() {
        super.onStop()
        if (showLifeCycle()) {
            MyLog.d(TAG, "$activityName onStop")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (showLifeCycle()) {
            MyLog.d(TAG, "$activityName onDestroy")
        }
    }

    /**
     * TAG is the one tag for every lifecycle line; globalLog is one mutable value shared by all
     * instances and starts false, so nothing is logged until it is set or showLifeCycle() is
     * overridden.
     */
    companion object {
        private const val TAG = "[Lc]::LifeCycle"
        // 全局开关
        var globalLog = false
    }
}
