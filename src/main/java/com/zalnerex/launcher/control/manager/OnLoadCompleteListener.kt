/*
 * Callback with no arguments or result, called by ForbiddenLoadStatusManager.notifyLoadComplete on
 * each registered listener.
 */
package com.zalnerex.launcher.control.manager

interface OnLoadCompleteListener {
    fun onLoadComplete()
}
