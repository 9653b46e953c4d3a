/*
 * Exposes HomeViewModel.onAppClick as a (View, AppCard, UpdateDetail) -> Unit click callback,
 * passing all three arguments through unchanged.
 */
package com.zalnerex.launcher.home

import android.view.View
import com.zalnerex.launcher.application.util.AppProgressHandler

/**
 * 应用卡片点击处理器，将点击事件委托给 HomeViewModel 处理
 */
class AppCardClickHandler(
    private val model: HomeViewModel
) : (View, HomeItem.AppCard, AppProgressHandler.UpdateDetail) -> Unit {

    override fun invoke(
        view: View,
        appCard: HomeItem.AppCard,
        updateDetail: AppProgressHandler.UpdateDetail
    ) {
        model.onAppClick(view, appCard, updateDetail)
    }
}
