/*
 * Fills a card view from HomeAppCardItem1x2Binding in the same way as the 1x1 holder. setup styles
 * the download progress view, hides the update host, and then writes the name, the type label and
 * the icon, while the other overrides toggle the lock and message views.
 */
package com.zalnerex.launcher.home

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable

import com.zalnerex.launcher.component.ext.gone
import com.zalnerex.launcher.component.ext.visible
import com.zalnerex.launcher.data.cache.IconCache
import com.zalnerex.launcher.platform.databinding.HomeAppCardItem1x2Binding

class AppCardX12Holder(
        val binding: HomeAppCardItem1x2Binding
) : AppCardHolder(binding.root) {

    /**
     * Each lazy value is created once, on first access, and shared by all instances of this class.
     */
    companion object {
        private val downloadProgressColor by lazy {
            Color.parseColor("#FFFFFF")
        }
        private val downloadBgColor by lazy {
            Color.parseColor("#aa666666")
        }
        private val progressBitmap: Bitmap? by lazy {
            IconCache.makeIconBitmap(ColorDrawable(Color.TRANSPARENT), 40)
        }
    }

    override fun setup(homeItem: HomeItem) {
        binding.appCardUpdateHost.appCardProgressView.also {
            it.setProgressColor(downloadProgressColor)
            it.setDefaultColor(downloadBgColor)
            it.setImageBitmap(progressBitmap)
        }
        binding.appCardUpdateHost.gone()
        if (homeItem is HomeItem.AppCard) {
            binding.appCardNameTv.text = homeItem.appName
            // The label comes from the raw programType values 2 and 4, and any other value gives
            // empty text. This method never changes the label's visibility.
            binding.appCardTypeTv.text = when (homeItem.appInfo.programType) {
                2 -> {
                    "三方应用"
                }
                4 -> {
                    "个人应用"
                }
                else -> {
                    ""
                }
            }
            setIcon(binding.appCardLogoIv, homeItem)
        }
    }

    override val appUpdateHost: AppUpdateHost
        get() = binding.appCardUpdateHost

    override fun lockApp() {
        binding.appCardLockIv.visible()
    }

    override fun unlockApp() {
        binding.appCardLockIv.gone()
    }

    /**
     * The tip stays visible until hideMessageCountTip is called.
     */
    override fun showMessageCountTip(messageTip: String) {
        binding.appCardMessageTv.text = messageTip
        binding.appCardMessageTv.visible()
    }

    override fun hideMessageCountTip() {
        binding.appCardMessageTv.gone()
    }

}
