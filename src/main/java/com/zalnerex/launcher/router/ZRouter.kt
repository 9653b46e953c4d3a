package com.zalnerex.launcher.router

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.util.Log
import com.zalnerex.launcher.router.interceptor.IInterceptor
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The program's router: opens the activity that the route table binds to a path, after the
 * registered interceptors, and hands out the models of the model registry.
 */
object ZRouter {
    private const val TAG = "[Lc]::Router"

    private var application: Application? = null
    private var debug = false
    private val interceptors = CopyOnWriteArrayList<IInterceptor>()
    private val models = ConcurrentHashMap<String, Any>()

    @JvmStatic
    fun init(application: Application, packageName: String) {
        this.application = application
        if (debug) {
            Log.i(TAG, "init $packageName: ${RouteTable.routes.size} routes, ${RouteTable.models.size} models")
        }
    }

    @JvmStatic
    fun openDebug() {
        debug = true
    }

    @JvmStatic
    fun registerInterceptor(interceptor: IInterceptor) {
        interceptors.add(interceptor)
    }

    @JvmStatic
    fun build(path: String): Postcard = Postcard(path)

    @JvmStatic
    fun build(cls: Class<out Activity>): Postcard = Postcard(cls)

    /**
     * The single instance of the model registered for cls (and key, when given), made on first
     * use from its class name.
     */
    @JvmStatic
    @JvmOverloads
    fun <T> getModel(cls: Class<T>, key: String? = null): T {
        val id = if (key == null) cls.name else "${cls.name}#$key"
        val model = models.getOrPut(id) {
            val implName = RouteTable.models[id] ?: throw IllegalArgumentException("no model registered for $id")
            Class.forName(implName).getDeclaredConstructor().newInstance()!!
        }
        return cls.cast(model)!!
    }

    /**
     * Runs the interceptors, then starts the activity. With an activity to start from, a request
     * code asks for a result and isFinish closes that activity.
     */
    @JvmStatic
    fun navigate(context: Context?, postcard: Postcard): Boolean {
        for (interceptor in interceptors) {
            if (!interceptor.interceptor(postcard)) {
                if (debug) Log.i(TAG, "interrupted: $postcard")
                return false
            }
        }
        val className = postcard.className
        if (className == null) {
            Log.w(TAG, "no route for ${postcard.path}")
            return false
        }
        val ctx: Context = context ?: application ?: return false
        val intent = Intent().setClassName(ctx, className)
        postcard.extras?.let { intent.putExtras(it) }
        postcard.action?.let { intent.action = it }
        if (postcard.flags != 0) {
            intent.addFlags(postcard.flags)
        }
        if (ctx !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        if (debug) Log.i(TAG, "navigate: $postcard")
        if (ctx is Activity && postcard.requestCode >= 0) {
            ctx.startActivityForResult(intent, postcard.requestCode)
        } else {
            ctx.startActivity(intent)
        }
        if (ctx is Activity && postcard.isFinish) {
            ctx.finish()
        }
        return true
    }
}
