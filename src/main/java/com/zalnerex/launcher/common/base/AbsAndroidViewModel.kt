/*
 * Gives a ViewModel the Application passed in and wraps string, color, dimension and bitmap
 * lookups through its resources; showProgress resolves the string first and passes the text on.
 */
package com.zalnerex.launcher.common.base

import android.app.Application
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/**
 * 描述: 依赖 Application 的 ViewModel
 */
abstract class AbsAndroidViewModel(private val mApplication: Application) : AbsViewModel() {

    /**
     * T is unchecked, so naming a subclass the application isn't fails with ClassCastException
     * where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Application> getApplication(): T {
        return mApplication as T
    }

    fun getString(@StringRes stringRes: Int): String {
        return getApplication<Application>().getString(stringRes)
    }

    fun getString(@StringRes stringRes: Int, vararg args: Any?): String {
        // Formats with the instance from BaseApplication.getInstance(), not the constructor's
        // application.
        return BaseApplication.getInstance().getString(stringRes, *args)
    }

    fun showProgress(@StringRes stringRes: Int) {
        showProgress(getString(stringRes))
    }

    fun getColor(@ColorRes colorRes: Int): Int {
        return ContextCompat.getColor(getApplication(), colorRes)
    }

    fun getDimen(dimen: Int): Int {
        // A pixel offset truncates the dimension, so 10.6px gives 10.
        return resource.getDimensionPixelOffset(dimen)
    }

    val screenWidth: Int
        get() = resource.displayMetrics.widthPixels
    val resource: Resources
        get() = mApplication.resources

    fun decodeResource(resId: Int): Bitmap {
        return BitmapFactory.decodeResource(resource, resId)
    }
}
