/*
 * Provides window helpers for edge-to-edge and immersive layouts, plus screen-size queries.
 * getLayoutFullScreenFlag builds the system UI visibility bitmask that addLayoutFullScreen and
 * setImmersion apply. setImmersion is the one-shot setup of bar colors and flags.
 * setImmersionOnWindowFocusChanged re-ORs the layout and fullscreen flags each time the window
 * regains focus. The left/right checks compare a coordinate with half the real screen width from
 * getDefaultDisplay.
 */
package com.xh.lib.camera.util

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import kotlin.jvm.JvmStatic

//  Activity 适配全面屏 透明状态栏
object CameraUtils {

  /**
   * The two masks differ only in SYSTEM_UI_FLAG_FULLSCREEN. With false, content still lays out
   * behind the status bar, but the bar stays shown.
   */
  fun getLayoutFullScreenFlag(isAllFull: Boolean = false): Int {
    return if (isAllFull) {
      View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
              View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
              View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
              View.SYSTEM_UI_FLAG_FULLSCREEN or
              View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
              View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    } else {
      View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
              View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
              View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
              View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
              View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }
  }

  /**
   * ORs into the existing flags, so flags already set, such as a light status bar, are kept and
   * nothing is cleared.
   */
  fun addLayoutFullScreen(window: Window, isAllFull: Boolean = false) {
    window.decorView.systemUiVisibility =
      window.decorView.systemUiVisibility or getLayoutFullScreenFlag(isAllFull)
  }

  fun getScreenWidth(context: Context): Int {
    return getDefaultDisplay(context).widthPixels
  }

  fun getScreenHeight(context: Context): Int {
    return getDefaultDisplay(context).heightPixels
  }

  /**
   * On API 17+, getRealMetrics reports the full physical display, including system bars. Older
   * versions copy the app's resource metrics instead. A new DisplayMetrics is returned on each
   * call.
   */
  fun getDefaultDisplay(context: Context): DisplayMetrics {
    val metrics = DisplayMetrics()
    if (Build.VERSION.SDK_INT >= 17) {
      val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
      windowManager.defaultDisplay.getRealMetrics(metrics)
    } else {
      metrics.setTo(context.resources.displayMetrics)
    }
    return metrics
  }

  /**
   * 是否在屏幕左侧
   * @param mContext 上下文
   * @param xPos 坐标x
   * @return true 左侧
   */
  @JvmStatic
  fun isInLeft(mContext: Context, xPos: Int): Boolean {
    val screenWidth = getScreenWidth(mContext)
    // Integer halving: with width 1081, middle is 540, and x=540 counts as neither left nor right.
    val middle = screenWidth / 2
    return xPos < middle
  }

  /**
   * 是否在屏幕右侧
   * @param mContext 上下文
   * @param xPos 坐标x
   * @return true 右侧
   */
  @JvmStatic
  fun isInRight(mContext: Context, xPos: Int): Boolean {
    val screenWidth = getScreenWidth(mContext)
    val middle = screenWidth / 2
    return xPos > middle
  }

  // 沉浸式状态
  fun setImmersion(
    activity: AppCompatActivity,
    isFullScreen: Boolean = false,
    isLayoutFullScreen: Boolean = false,
    isLighting: Boolean = false,
    @ColorRes statusBarColor: Int,
    @ColorRes navBarColor: Int = -1
  ) {
    // Below KitKat the call does nothing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {  // 4.4
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {  // 5.0
        // Uses the default isAllFull=false, so the status bar is hidden only if isFullScreen adds
        // FULLSCREEN below.
        var visibility = if (isLayoutFullScreen) {
          getLayoutFullScreenFlag()
        } else {
          View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }

        if (!isLayoutFullScreen) {
          // Bar colors take effect only with this flag; it is added only when not laying out
          // fullscreen.
          activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }

        if (isFullScreen) {
          visibility = visibility or View.SYSTEM_UI_FLAG_FULLSCREEN
        }

        // Any value ≤0, including the default -1, means no nav color was given. Then the color
        // becomes transparent only in layout-fullscreen mode and is otherwise left untouched.
        if (navBarColor > 0) {
          activity.window.navigationBarColor = ContextCompat.getColor(activity, navBarColor)
        } else if (isLayoutFullScreen) { // 沉浸式导航栏，不设置的情况，默认沉浸式的时候为0
          activity.window.navigationBarColor = Color.TRANSPARENT
        }

        // Layout-fullscreen ignores statusBarColor. Lighting adds the dark-icon flag on M+; below
        // M that flag is unavailable, so a fixed color is used instead.
        val statusBarColorRes =
          if (isLayoutFullScreen) Color.TRANSPARENT else {
            if (isLighting) {
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                visibility = visibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR // 状态栏字体黑色 android 6.0以上
                ContextCompat.getColor(activity, statusBarColor)
              } else {
                Color.parseColor("#333333") // android 6.0以下
              }
            } else {
              ContextCompat.getColor(
                activity,
                statusBarColor
              ) // 状态栏字体默认白色
            }
          }
        activity.window.statusBarColor = statusBarColorRes
        // Assigns rather than ORs, replacing any visibility flags set earlier on the decor view.
        activity.window.decorView.systemUiVisibility = visibility
      } else {
        // KitKat only: a translucent status bar, and all color arguments are ignored.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) // 透明状态栏
      }
    }
  }

  // 重置
  fun setImmersionOnWindowFocusChanged(
    activity: AppCompatActivity,
    isFullScreen: Boolean = false,
    isLayoutFullScreen: Boolean = false,
    hasFocus: Boolean
  ) {
    // Does nothing on focus loss. Both branches only OR flags in and never clear any.
    if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      if (isLayoutFullScreen) { // 适配全面屏
        addLayoutFullScreen(activity.window)
      }
      if (isFullScreen) { // 隐藏状态栏
        activity.window.decorView.systemUiVisibility =
          activity.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_FULLSCREEN
      }
    }
  }
}
