/*
 * Builds the list of apps that can take an app lock by matching a remotely fetched JSON list
 * against local apps that are installed and shown, and exposes the result and page states as
 * LiveData. reqFitAppLockList clears the error and empty flags, then parses the response in
 * onNext. It reads each match's lock type from the model's two stored lists and posts one
 * AppLockBean per match. getLocalAppList caches its filtered list in needShowAppList.
 */
package com.zalnerex.launcher.application.applock.locklist

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalnerex.launcher.application.data.AppRepository
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.data.entity.AppInfo
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.data.util.app.ApplicationManager
import com.zalnerex.launcher.data.util.ext.set
import com.zaze.utils.ZCallback
import com.zaze.utils.ZStringUtil

class AppLockListViewModel(application: Application) : AbsAndroidViewModel(application) {
    private val appRepository = AppRepository()
    private val appLockModel by lazy { ModelFactory.getAppLockModel() }

    //是否展示空页面
    val isShowEmptyPage = MutableLiveData<Boolean>()

    //是否展示错误页面
    val isShowErrorPage = MutableLiveData<Boolean>()

    //展示数据
    val appLockList = MutableLiveData<List<AppLockBean>>()
    /**
     * While this is non-null, getLocalAppList returns it as is, so a value set from outside
     * replaces the installed-app query.
     */
    var needShowAppList: List<AppInfo>? = null

    fun reqFitAppLockList() {
        isShowErrorPage.set(false)
        isShowEmptyPage.set(false)
        // Errors post a message and show the error page. onCompleted only clears dragLoading.
        ModelFactory.getAppLockModel().reqCanUseAppLockList(object : ZCallback<String>() {
            override fun onError(errorCode: Int, errorMsg: String) {
                showMessage.set(
                    ZStringUtil.format(
                        "获取远程应用锁列表失败:\n%s(%s)",
                        errorMsg,
                        errorCode
                    )
                )
                isShowErrorPage.set(true)
            }

            override fun onCompleted() {
                dragLoading.set(false)
            }

            override fun onNext(result: String) {
                val remoteAppLockList: List<RemoteAppLockInfo>? = Gson().fromJson(
                    result,
                    object : TypeToken<List<RemoteAppLockInfo>>() {}.type
                )
                // A null parse result, such as from an empty response, shows the error page rather
                // than an empty list.
                if (remoteAppLockList != null) {
                    val localAppList = getLocalAppList()
                    val appLockPackageName = appLockModel.readAppLockList()
                    val alwaysVerifyPackageName = appLockModel.readAlwaysAppLockList()
                    val fitAppLockList = mutableListOf<AppLockBean>()

                    // Keeps only remote entries whose package is in the local list, in remote
                    // order; a package listed twice remotely yields two beans.
                    remoteAppLockList.forEach { remote ->
                        localAppList.forEach { local ->
                            if (remote.packageName == local.packageName) {
                                // The normal list is checked first, so a package stored in both
                                // lists shows as a normal lock.
                                val appLockStatus = when {
                                    // 普通锁,
                                    appLockPackageName.contains(local.packageName) -> AppLockBean.LOCK_STATUS_DEF
                                    // 敏感应用
                                    alwaysVerifyPackageName.contains(local.packageName) -> AppLockBean.LOCK_STATUS_ALWAYS
                                    // 默认不加锁
                                    else -> AppLockBean.LOCK_STATUS_NO
                                }
                                fitAppLockList.add(
                                    AppLockBean(
                                        local.packageName,
                                        local.showAppName,
                                        local.versionCode,
                                        remote.versionName ?: "",
                                        remote.versionCode ?: 0,
                                        remote.privateVersionName ?: "",
                                        remote.privateVersionCode ?: 0,
                                        appLockStatus
                                    )
                                )
                            }
                        }
                    }

                    // The empty list is still posted after the empty-page flag is raised.
                    if (fitAppLockList.size == 0) {
                        isShowEmptyPage.set(true)
                    }
                    appLockList.set(fitAppLockList)
                } else {
                    showMessage.set("数据解析异常")
                    isShowErrorPage.set(true)
                }
            }
        })
    }

    /**
     * Keeps repository apps that are installed and not special; for example, three listed packages
     * with one uninstalled leave two. The result is reused until needShowAppList is cleared.
     */
    private fun getLocalAppList(): List<AppInfo> {
        needShowAppList?.let {
            return it
        }
        val packageNameList = ApplicationManager.getInstalledApps().keys
        return appRepository.getNeedShowAppList()
            .filter { app ->
                val spac = isSpecialApp(app.packageName)
                !spac && packageNameList.contains(app.packageName)
            }
            .toMutableList()
            .also {
                this.needShowAppList = it
            }
    }

    // 特殊的
    private fun isSpecialApp(packageName: String): Boolean {
        return SPECIAL_LIST.contains(packageName)
    }

    companion object {
        // 不在应用锁列表中展示的特殊应用
        val SPECIAL_LIST = listOf<String>(
            ""
        )
    }
}
