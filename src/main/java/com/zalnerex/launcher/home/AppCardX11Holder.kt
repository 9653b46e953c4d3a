/*
 * Fills a card view from HomeAppCardItem1x1Binding with a HomeItem.AppCard. setup styles the
 * download progress view, hides the update host, and then writes the name, a program-type label
 * and the icon. The other overrides show or hide the lock icon and the message tip, and
 * appUpdateHost gives AppCardHolder the binding's update host.
 */
package com.zalnerex.launcher.home

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable

import com.zalnerex.launcher.common.constants.anno.ProgramType
import com.zalnerex.launcher.component.ext.gone
import com.zalnerex.launcher.component.ext.visible
import com.zalnerex.launcher.data.cache.IconCache
import com.zalnerex.launcher.platform.databinding.HomeAppCardItem1x1Binding

class AppCardX11Holder(private val binding: HomeAppCardItem1x1Binding) : AppCardHolder(binding.root) {

    /**
     * These values are built lazily on first use and then shared by every instance of this class,
     * so the 40-size transparent bitmap is made only once.
     */
    companion object {
        private val downloadProgressColor by lazy {
            Color.parseColor("#FFFFFF")
        }
        /**
         * In "#aa666666" the aa byte is the alpha over a gray.
         */
        private val downloadBgColor by lazy {
            Color.parseColor("#aa666666")
        }
        private val progressBitmap: Bitmap? by lazy {
            IconCache.makeIconBitmap(ColorDrawable(Color.TRANSPARENT), 40)
        }
    }

    /**
     * The progress view is reset and the host hidden for any item. For a non-AppCard item, the
     * name, label and icon keep their old values. Other program types get empty, gone text.
     */
    override fun setup(homeItem: HomeItem) {
        binding.appCardUpdateHost.appCardProgressView.also {
            it.setProgressColor(downloadProgressColor)
            it.setDefaultColor(downloadBgColor)
            it.setImageBitmap(progressBitmap)
        }
        binding.appCardUpdateHost.gone()
        if (homeItem is HomeItem.AppCard) {
            binding.appCardNameTv.text = homeItem.appName
            if (homeItem.appInfo.programType == ProgramType.THIRD_PARTY_APP) {
                binding.appCardTypeTv.text = "三方应用"
                binding.appCardTypeTv.visible()
            } else if (homeItem.appInfo.programType == ProgramType.PERSONAL_APP) {
                binding.appCardTypeTv.text = "个人应用"
                binding.appCardTypeTv.visible()
            } else {
                binding.appCardTypeTv.text = ""
                binding.appCardTypeTv.gone()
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

    override fun showMessageCountTip(messageTip: String) {
        binding.appCardMessageTv.text = messageTip
        binding.appCardMessageTv.visible()
    }

    override fun hideMessageCountTip() {
        binding.appCardMessageTv.gone()
    }
}
