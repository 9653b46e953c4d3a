/*
 * Shows one banner at a time as an overlay window at the top of the screen, and removes it on
 * timeout, upward fling, tap or cancel. Public calls post to a main-looper Handler, so
 * mContentView, mDatas and the dismiss timer change only on the main thread. notify drops any
 * current banner, fills a newly inflated layout from a NotificationEntity, adds it and schedules
 * the dismiss runnable. Every removal path goes through removeContentView, which clears both
 * fields.
 */
package com.zalnerex.launcher.message.notification

import android.app.PendingIntent
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.xh.view.util.DisplayUtil
import com.xh.xhcore.common.base.XhBaseApplication
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.util.app.ApplicationManager
import com.zalnerex.launcher.data.util.bury.BuryDetail
import com.zalnerex.launcher.message.R

/**
 *
 *  描述：Banner展示状态栏通知
 *
 */
class BannerNotification {

    private val baseContext = BaseApplication.getInstance()
    private val windowManager: WindowManager = baseContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val handler = Handler(Looper.getMainLooper())
    /**
     * show removes this runnable before posting it again, so only the newest banner's timer can
     * fire.
     */
    private val runnable = Runnable { removeContentView() }
    private var mContentView: View? = null
    /**
     * Set by setContent and cleared by removeContentView. cancel and both gesture callbacks read
     * it to decide what to do.
     */
    private var mDatas: NotificationEntity? = null
    private val gd: GestureDetector = GestureDetector(baseContext, object : OnGestureListenerAdapter() {
        override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
            val ongoing = mDatas?.ongoing
            // Ongoing banners cannot be flung away. For the others, a negative velocityY is an
            // upward fling, which dismisses the banner; the event is never consumed.
            if (ongoing == true) {
                return false
            }
            if (velocityY < 0) {
                removeContentView()
            }
            return false
        }

        override fun onSingleTapUp(e: MotionEvent?): Boolean {
            val contentIntent = mDatas?.contentIntent
            try {
                contentIntent?.send()
            } catch (e: PendingIntent.CanceledException) {
                MyLog.w("[Lc]::Debug", "banner通知的intent已被取消", e)
            }
            val autoCancel = mDatas?.autoCancel
            // A null autoCancel, as when no entity is held, also passes this check, so the banner
            // closes unless autoCancel is explicitly false. The tap is always consumed.
            if (autoCancel != false) {
                removeContentView()
            }
            return true
        }
    }, handler)

    /**
     * 展示Banner通知
     */
    fun notify(context: Context, data: NotificationEntity) {
        // removeContentView runs first, so the previous window is detached and setContent inflates
        // a fresh layout. Any exception is logged rather than thrown.
        handler.post {
            MyLog.d("[Lc]::Debug", "展示banner通知：" + data.toString())
            try {
                removeContentView()
                setContent(context, data)
                show(data.duration)
            } catch (throwable: Throwable) {
                MyLog.w("[Lc]::Debug", "展示banner通知发生异常：$data", throwable)
            }
        }
    }

    /**
     * 移除banner通知
     * @param id Banner通知Id
     */
    fun cancel(id: Int) {
        handler.post {
            val datas = mDatas
            // Only the banner now on screen can be cancelled by its id; a different or absent
            // banner is left alone.
            if (datas != null && datas.id == id) {
                removeContentView()
            }
        }
    }

    /**
     * 移除所有banner通知
     */
    fun cancelAll() {
        handler.post {
            removeContentView()
        }
    }

    private fun show(showTime: Long) {
        showImmediately()
        BuryDetail.bannerNotificationTime(isAutoClose(showTime))
        // Example: a duration of 1500 is raised to 3000 ms by amendTime, and a duration of 0 also
        // closes after 3000 ms. Long.MAX_VALUE schedules nothing, so the banner stays until it is
        // dismissed.
        handler.removeCallbacks(runnable)
        if (isAutoClose(showTime)) {
            handler.postDelayed(runnable, amendTime(showTime))
        }
    }

    private fun showImmediately() {
        try {
            // A failed addView is only logged. show still schedules the dismiss, and mContentView
            // stays set without being attached.
            windowManager.addView(mContentView, getLayoutParams(windowManager, XhBaseApplication.mContext))
        } catch (e: Throwable) {
            MyLog.d("[Lc]::Debug", "添加view错误，可能没有悬浮窗权限：$e")
        }
    }

    private fun getLayoutParams(windowManager: WindowManager, context: Context): WindowManager.LayoutParams {
        val point = Point()
        windowManager.defaultDisplay.getSize(point)
        // The width is the display width minus twice dp2px(56), plus 46. For a display 1080 wide
        // where dp2px(56) returns 112, that is 1080 - 224 + 46 = 902. From Android O, app overlays
        // must use TYPE_APPLICATION_OVERLAY, so TYPE_SYSTEM_ALERT is kept only for older versions.
        val menuWidth = point.x - DisplayUtil.dp2px(context, 56f) * 2// 菜单的宽度
        val layoutParams = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, 40)
        } else {
            WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, 40)
        }
        layoutParams.width = menuWidth + 46
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.windowAnimations = R.style.windowAnimation
        layoutParams.format = PixelFormat.TRANSLUCENT
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
        return layoutParams
    }

    private fun removeContentView() {
        if (mContentView == null) {
            mDatas = null
            return
        }
        // The finally block clears both fields even when removeViewImmediate throws, for example
        // on a view that was never attached.
        try {
            windowManager.removeViewImmediate(mContentView)
        } catch (e: Exception) {
            MyLog.d("[Lc]::Debug", "view已被移除")
        } finally {
            mContentView = null
            mDatas = null
        }
    }

    private fun setContent(context: Context, data: NotificationEntity) {
        var contentView = mContentView
        if (contentView == null) {
            contentView = LayoutInflater.from(BaseApplication.getInstance()).inflate(
                R.layout.message_notification_banner_layout, null
            )
            mContentView = contentView
        }
        // Every touch goes to the gesture detector and is reported as consumed.
        contentView!!.setOnTouchListener { _, event ->
            gd.onTouchEvent(event)
            true
        }
        mDatas = data
        // The icon comes from smallIconBmp first, then from a resource id above 0, and otherwise
        // from the app icon for packageName. The default smallIcon of -1 therefore falls through
        // to the app icon.
        if (data.smallIconBmp != null) {
            contentView.findViewById<ImageView>(R.id.ivIcon).setImageBitmap(data.smallIconBmp)
        } else if (data.smallIcon > 0) {
            contentView.findViewById<ImageView>(R.id.ivIcon).setImageDrawable(
                ContextCompat.getDrawable(context, data.smallIcon)
            )
        } else {
            contentView.findViewById<ImageView>(R.id.ivIcon).setImageBitmap(ApplicationManager.getAppIcon(data.packageName))
        }
        contentView.findViewById<TextView>(R.id.tvAppName).text = data.appName
        contentView.findViewById<TextView>(R.id.tvTitle).text = data.title
        contentView.findViewById<TextView>(R.id.tvContent).text = data.content
    }

    /**
     * 修正time大小，当time < 3s时，time = 3s
     */
    private fun amendTime(showTime: Long): Long {
        return if (showTime < 3000L) 3000L else showTime
    }

    /**
     * 消息是否需要自动隐藏
     */
    private fun isAutoClose(showTime: Long): Boolean = showTime != Long.MAX_VALUE

    companion object {

        @Volatile
        private var mNotification: BannerNotification? = null

        @JvmStatic
        fun getInstance(): BannerNotification {
            // This is double-checked locking. The volatile field lets the unlocked check see a
            // published instance, and the second check inside the lock stops two threads from each
            // creating one.
            if (mNotification == null) {
                synchronized(BannerNotification::class.java) {
                    if (mNotification == null) {
                        mNotification = BannerNotification()
                    }
                }
            }
            return mNotification!!
        }
    }

    /**
     * A gesture listener whose callbacks do nothing and return false, so the banner overrides only
     * onFling and onSingleTapUp.
     */
    open class OnGestureListenerAdapter : GestureDetector.OnGestureListener {

        override fun onShowPress(e: MotionEvent?) {

        }

        override fun onDown(e: MotionEvent?): Boolean {
            return false
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
            return false
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
            return false
        }

        override fun onLongPress(e: MotionEvent?) {

        }

        override fun onSingleTapUp(e: MotionEvent?): Boolean {
            return false
        }
    }
}
