package com.zalnerex.launcher.data.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import androidx.fragment.app.Fragment

/** Starting and closing activities from any context. */
object ActivityUtil {

    @JvmStatic
    fun startActivity(context: Context, intent: Intent) {
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    @JvmStatic
    @JvmOverloads
    fun startActivity(context: Context?, cls: Class<*>, isFinish: Boolean = false) {
        context ?: return
        startActivity(context, Intent(context, cls))
        if (isFinish) {
            finish(context)
        }
    }

    @JvmStatic
    fun startActivityForResult(activity: Activity, intent: Intent, requestCode: Int) {
        activity.startActivityForResult(intent, requestCode)
    }

    @JvmStatic
    fun startActivityForResult(fragment: Fragment, intent: Intent, requestCode: Int) {
        fragment.startActivityForResult(intent, requestCode)
    }

    /** Finishes the activity behind the context, if there is one. */
    @JvmStatic
    fun finish(context: Context?) {
        var ctx = context
        while (ctx is ContextWrapper) {
            if (ctx is Activity) {
                ctx.finish()
                return
            }
            ctx = ctx.baseContext
        }
    }

    /** The application's private files directory. */
    @JvmStatic
    fun getPrivateDir(context: Context): String = context.filesDir.absolutePath
}
