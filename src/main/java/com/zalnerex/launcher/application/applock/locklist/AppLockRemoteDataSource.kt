/*
 * Asks the server for the apps that support app lock through the base class's requestGetFul
 * helper, passing no parameters and handing the response to the caller's callback.
 */
package com.zalnerex.launcher.application.applock.locklist

import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.db.BaseRemoteDataSource
import com.zaze.utils.ZCallback

class AppLockRemoteDataSource : BaseRemoteDataSource(), AppLockDataSource.Remote {

    override fun reqCanUseAppLockList(callback: ZCallback<String>) {
        MyLog.i("[Lc]::Http", "请求应用锁列表")
        requestGetFul(
                "/api/v1/appLock/support",
                null,
                callback
        )
    }
}
