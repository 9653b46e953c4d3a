/*
 * Binds each AppLockBean to a list row showing a rounded app icon, name, version hint and colored
 * lock description, and turns a tap on a row into a lock-type choice. The callback of
 * showConfirmDialog either clears the package from both lock lists, or, once getVersionCode and
 * verifyVersionCode find the installed app new enough, puts it in the normal or always-verify list
 * and removes it from the other. The bean's status is written and the row redrawn only after the
 * model changes, so a failed check leaves the row untouched.
 */
package com.zalnerex.launcher.application.applock.locklist

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.zalnerex.launcher.application.R
import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.widget.dialog.DialogProvider
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.data.util.DialogUtil
import com.zalnerex.launcher.data.util.app.ApplicationManager
import com.zalnerex.launcher.data.util.bury.BuryDetail
import com.zalnerex.launcher.widget.ConfirmAppLockDialogViewHolder

class AppLockListAdapter(
    context: Context,
    data: Collection<AppLockBean>
) : BaseRecyclerAdapter<AppLockBean, AppLockListAdapter.AppLockListViewHolder>(context, data) {

    private val appLockModel by lazy { ModelFactory.getAppLockModel() }

    override fun getViewLayoutId(): Int {
        return R.layout.item_lock_list
    }

    override fun createViewHolder(convertView: View): AppLockListViewHolder {
        return AppLockListViewHolder(convertView)
    }

    /**
     * Gate for enabling a lock. The -1 that getVersionCode returns for a missing package fails
     * first; otherwise the code must reach the minimum. For example, installed 120 with minimum
     * 150 shows a dialog and returns false, while 150 passes.
     */
    private fun verifyVersionCode(versionCode: Int, minCanLockVersion: Int): Boolean {
        if (versionCode == -1) {
            DialogUtil.showNoCallBackDialog(context, "应用暂未安装")
            return false
        }
        if (versionCode < minCanLockVersion) {
            DialogUtil.showNoCallBackDialog(context, "当前应用版本暂不支持应用锁")
            return false
        }
        return true
    }

    /**
     * NameNotFoundException maps to -1, so verifyVersionCode can report the app as not installed
     * instead of crashing.
     */
    private fun getVersionCode(packageName: String): Int {
        return try {
            context.packageManager.getPackageInfo(packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            -1
        }
    }

    /**
     * The click listener is reset on every bind so it captures this row's current bean and
     * position.
     */
    override fun onBindView(holder: AppLockListViewHolder, value: AppLockBean, position: Int) {
        val packageName = value.packageName

        holder.run {
            ivAppIcon.setImageBitmap(
                roundCrop(
                    ApplicationManager.getAppIconHasDefault(
                        packageName
                    )
                )
            )
            tvAppName.text = value.appName
            tvVersionHint.text = "仅${value.minCanLockVersionName}及以上版本支持该功能"
            tvAppLockDesc.run {
                text = value.getLockDesc()
                setTextColor(if (value.isLocked()) COLOR_LOCKED else COLOR_DEF)
            }

            itemView.onClick {
                showConfirmDialog(value, position)
            }
        }
    }

    /*
    显示弹框
     */
    private fun showConfirmDialog(
        value: AppLockBean,
        position: Int
    ) {
        // Context is cast to FragmentActivity to get its fragment manager, so any other context
        // throws ClassCastException here.
        DialogProvider.Builder()
            .tag("confirmAppLock")
            .applicationOverlay(true)
            .let { builder ->
                val alwaysLockNow =
                    value.minCanLockAlwaysVersion != 0 && value.appVersionCode!! >= value.minCanLockAlwaysVersion!!
                val callback: (Int) -> Unit = callback@{ lockStatus -> //应用锁类型
                    val packageName = value.packageName ?: ""
                    // A missing minimum becomes Int.MAX_VALUE, so the version check refuses to
                    // lock.
                    val minCanLockVersion = value.minCanLockVersion ?: Int.MAX_VALUE
                    // Unlocking skips the version check, so it works even for an uninstalled or
                    // outdated app.
                    if (lockStatus == AppLockBean.LOCK_STATUS_NO) {
                        appLockModel.removeAppLockList(packageName)
                        appLockModel.removeAlwaysVerifyAppLockList(packageName)
                    } else {
                        //校验当前app的版本号是否支持应用锁
                        if (verifyVersionCode(getVersionCode(packageName), minCanLockVersion)) {
                            BuryDetail.lockApp(1)
                            when (lockStatus) {
                                AppLockBean.LOCK_STATUS_DEF -> {
                                    appLockModel.addAppLockList(packageName)
                                    appLockModel.removeAlwaysVerifyAppLockList(packageName)
                                }
                                AppLockBean.LOCK_STATUS_ALWAYS -> {
                                    appLockModel.addAlwaysVerifyAppLockList(packageName)
                                    appLockModel.removeAppLockList(packageName)
                                }
                                else -> {
                                    MyLog.w("[Lc]::App", "未知应用锁类型 >>> $lockStatus")
                                }
                            }
                        } else {
                            BuryDetail.lockApp(0)
                            // Returning early skips the status write and the redraw.
                            return@callback
                        }
                    }
                    // The bean is changed in place, and notifyItemChanged rebinds the row with the
                    // new description and color.
                    value.lockStatus = lockStatus
                    notifyItemChanged(position)
                }
                builder.build(ConfirmAppLockDialogViewHolder(builder, alwaysLockNow) { callback(it) })
            }.show((context as FragmentActivity).supportFragmentManager)
    }

    private fun roundCrop(source: Bitmap?): Bitmap? {
        if (source == null) return null

        val width = source.width
        val height = source.height
        // Corner radius is a fifth of the shorter side; a 100x80 icon gives 80 / 5 = 16. The
        // integer division runs before toFloat, so a 12px side gives 2, not 2.4.
        val border = (minOf(width, height) / 5).toFloat()

        val target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(target)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isFilterBitmap = true
            shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            isAntiAlias = true
        }
        // The 1px inset keeps the 2px stroke, which is centered on this edge, inside the bitmap.
        val rectF = RectF(1F, 1F, (width - 1).toFloat(), (height - 1).toFloat())
        canvas.drawRoundRect(rectF, border, border, paint)
        // 绘制外边框
        val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#EEEEEE")
            strokeWidth = 2F
            style = Paint.Style.STROKE
        }
        canvas.drawRoundRect(rectF, border, border, strokePaint)
        return target
    }

    class AppLockListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivAppIcon: ImageView = itemView.findViewById(R.id.ivAppIcon)
        val tvAppName: TextView = itemView.findViewById(R.id.tvAppName)
        val tvVersionHint: TextView = itemView.findViewById(R.id.tvVersionHint)
        val tvAppLockDesc: TextView = itemView.findViewById(R.id.tvAppLockDesc)
    }

    /**
     * Text colors for the lock description, chosen in onBindView by isLocked().
     */
    companion object {
        /**
         * 默认字体颜色
         */
        val COLOR_DEF = Color.parseColor("#999999")

        /**
         * 已加锁的字体颜色
         */
        val COLOR_LOCKED = Color.parseColor("#666666")
    }
}
