/*
 * Shows the download and install state of one app card as a compound view built from
 * app_update_layout, with a background, a ProgressLoadingView and a shade ImageView. Callers push
 * states through onProgress, which records the status and sets this view's visibility. It then
 * shows a static shade icon, drives the progress percentage, or runs an animated loading drawable
 * in the shade view. setAnimationType and loadingAnim persist between calls, so the progress
 * animation type is chosen once and a running loading animation keeps going.
 */
package com.zalnerex.launcher.home

import android.content.Context
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat

import com.zalnerex.launcher.application.R
import com.zalnerex.launcher.common.http.download.BoxDownload
import com.zalnerex.launcher.common.widget.ProgressLoadingView
import com.zalnerex.launcher.component.ext.gone
import com.zalnerex.launcher.component.ext.invisible
import com.zalnerex.launcher.component.ext.visible

/**
 * 应用商店下载动画进度动画
 *
 * AnimatedVectorDrawable
 */
class AppUpdateHost @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val appCardProgressBg: View
    val appCardProgressView: ProgressLoadingView
    private val appCardShadeIv: ImageView
    var loadingAnim: AnimatedVectorDrawable? = null
    var updateStatus: Int = 0
    /**
     * When false, onProgress calls gone() and ignores every status, leaving updateStatus
     * unchanged.
     */
    var progressEnable: Boolean = true

    /**
     * Starts at -1 and only loadProgressAnim sets it, to 0 or 1, so status 13 treats a negative
     * value as no animation type chosen yet.
     */
    var setAnimationType = -1

    init {
        val inflate = LinearLayout.inflate(context, R.layout.app_update_layout, this)
        appCardProgressBg = inflate.findViewById(R.id.appCardProgressBg)
        appCardProgressView = inflate.findViewById(R.id.appCardProgressView)
        appCardShadeIv = inflate.findViewById(R.id.appCardShadeIv)
    }

    fun updateBackground(drawable: Drawable?) {
        appCardProgressBg.background = drawable
    }

    /**
     * 根据下载/安装状态更新进度与遮罩
     */
    fun onProgress(url: String?, updateStatus: Int, progress: Int) {
        if (!progressEnable) {
            gone()
            return
        }
        this.updateStatus = updateStatus
        if (updateStatus == 0
                || updateStatus == 101) {
            gone()
        } else {
            visible()
        }

        // Example: status 13 with progress 40 hides the shade, picks an animation type if none was
        // chosen, shows the progress view and sets 40 percent; status 15 instead shows
        // ic_download_fail and sets progress to 0. Unlisted statuses are handled like 0 and 101.
        when (updateStatus) {
            0, 101 -> {
                finished()
            }
            1 ->  {
                updateShadeState(R.drawable.ic_download_wait)
            }
            11 -> {
                updateShadeState(R.drawable.ic_download_default)
            }
            12 -> {
                loadProgressAnim(url)
                appCardShadeIv.gone()
                setPercent(0)
            }
            13 -> {
                appCardShadeIv.gone()

                //如果已经加载过了，就不再加载
                if (setAnimationType < 0) {
                    loadProgressAnim(url)
                }

                appCardProgressView.visible()
                setPercent(progress)

            }
            14 -> {
                setPercent(0)
            }
            15 -> {
                updateShadeState(R.drawable.ic_download_fail)
            }
            16 -> {
                updateShadeState(R.drawable.ic_download_pause)
            }
            21 -> {
                installing()
            }
            23 -> {
                updateShadeState(R.drawable.ic_installation)
            }
            24, 25 ->  {
                updateShadeState(R.drawable.ic_download_fail)
            }

            else -> {
                finished()
            }
        }
    }

    //来自平台的下载使用另一种进度动画
    private fun loadProgressAnim(loadUrl: String?) {

        // Type 1 when BoxDownload.isFromBox accepts the URL, otherwise 0; the choice is passed on
        // to the progress view.
        setAnimationType = if (BoxDownload.isFromBox(loadUrl)) 1 else 0
        appCardProgressView.setAnimationType(setAnimationType)
    }

    /**
     * Every static shade state goes through here, so the progress view is made invisible and reset
     * to 0 whenever an icon is shown.
     */
    private fun updateShadeState(@DrawableRes shadeId: Int) {
        appCardShadeIv.apply {
            setImageResource(shadeId)
            visible()
        }
        appCardProgressView.invisible()
        setPercent(0)
    }

    private fun installing() {
        setPercent(0)
        startLoadingAnim()
    }

    private fun finished() {
        setPercent(100)
        stopLoadingAnim()
        gone()
    }

    private fun setPercent(percent: Int) {
        appCardProgressView.setPercent(percent)
    }

    /**
     * Loads the drawable lazily, puts it into the shade view only if it is not already there, and
     * starts it only when it is not running, so repeated install updates keep one animation going.
     */
    private fun startLoadingAnim() {
        if (loadingAnim == null) {
            loadingAnim = getAnimatedVectorDrawable(R.drawable.download_loading_img)
        }
        loadingAnim?.let {
            if (appCardShadeIv.drawable !== it) {
                appCardShadeIv.visible()
                appCardShadeIv.setImageDrawable(it)
            }
            if (!it.isRunning) {
                it.start()
            }
        }
    }

    private fun getAnimatedVectorDrawable(@DrawableRes drawableId: Int): AnimatedVectorDrawable? {
        val drawable = ResourcesCompat.getDrawable(context.resources, drawableId, context.theme)
        // Returns null when the resource is not an AnimatedVectorDrawable, and startLoadingAnim
        // then shows nothing.
        return drawable as? AnimatedVectorDrawable
    }

    private fun stopLoadingAnim() {
        loadingAnim?.run {
            stop()
            // Clearing the field makes the next startLoadingAnim load a fresh drawable.
            loadingAnim = null
            appCardShadeIv.setImageDrawable(null)
        }
    }
}
