/*
 * Exposes HomeViewModel.onAppLongClick as an (AppCard) -> Unit long-press callback.
 */
package com.zalnerex.launcher.home

/**
 * 应用卡片长按处理器，将长按事件委托给 HomeViewModel 处理
 */
class AppCardLongClickHandler(
    private val model: HomeViewModel
) : (HomeItem.AppCard) -> Unit {

    override fun invoke(appCard: HomeItem.AppCard) {
        model.onAppLongClick(appCard)
    }
}
