/*
 * View model that passes URL loading, with success and error callbacks, to
 * TaskRewardComHelper.Treasure.
 */
package com.xh.module.taskrewardstu.modules.webview

import com.xh.module.taskrewardstu.base.BaseViewModel
import com.xh.module.taskrewardstu.helper.TaskRewardComHelper

/**
 * 宝库专用
 */
class TreasureViewModel : BaseViewModel() {

    fun loadUrl(action: (url: String) -> Unit, errorCall: () -> Unit) {
        TaskRewardComHelper.Treasure.loadUrl(this, action, errorCall)
    }
}
