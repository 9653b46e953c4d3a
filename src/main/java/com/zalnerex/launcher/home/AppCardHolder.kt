package com.zalnerex.launcher.home

import android.view.View
import android.widget.ImageView
import com.zalnerex.launcher.application.util.AppProgressHandler
import com.zalnerex.launcher.data.util.ProviderUtil
import com.zalnerex.launcher.data.util.app.ApplicationManager

/**
 * An app card of the home grid: shows its download/install state, its lock and its message count,
 * and hands taps and long presses to the card's callbacks.
 */
abstract class AppCardHolder(itemView: View) : HomeViewHolder(itemView) {

    abstract val appUpdateHost: AppUpdateHost

    abstract fun lockApp()

    abstract fun unlockApp()

    abstract fun showMessageCountTip(messageTip: String)

    abstract fun hideMessageCountTip()

    fun updateAppStatus(
        appCard: HomeItem.AppCard,
        updateDetail: AppProgressHandler.UpdateDetail,
        isControlLoadComplete: Boolean
    ) {
        val pkg = appCard.packageName
        appUpdateHost.onProgress(appCard.downloadUrl, updateDetail.updateStatus, updateDetail.progress)
        itemView.setOnClickListener {
            appCard.onClick(it, appCard, AppProgressHandler.getUpdateDetail(pkg))
        }
        itemView.setOnLongClickListener {
            if (appCard.canDoMore && AppProgressHandler.getUpdateDetail(pkg).canLongClickApps()) {
                appCard.onLongClick(appCard)
                true
            } else {
                false
            }
        }
        val count = ProviderUtil.getMessageUnReadCount(itemView.context, pkg)
        if (count > 0) {
            showMessageCountTip(if (count > 99) "99+" else count.toString())
        } else {
            hideMessageCountTip()
        }
    }

    fun setIcon(imageView: ImageView, appCard: HomeItem.AppCard) {
        imageView.setImageBitmap(appCard.appIcon ?: ApplicationManager.getAppIconHasDefault(appCard.packageName))
    }
}
