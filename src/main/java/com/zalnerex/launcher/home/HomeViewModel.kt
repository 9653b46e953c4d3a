/*
 * Drives the launcher home screen. loadData starts the startup chain: the microservice request,
 * then the post-login data check, then afterCheckData, which starts app updates, firewall sync,
 * fonts, location and push. loadHomePage publishes the home page list to _homePageData before
 * loadAppPages runs. loadAppPages relies on that list: it turns the installed app list into paged
 * card grids keyed by layout type and emits them through a replaying shared flow. The getters read
 * that replay cache directly. Other streams carry one-shot UI actions, the daily words, the theme
 * color and password prompts to the view. Job fields cancel an earlier run of the same task before
 * starting a new one.
 */
package com.zalnerex.launcher.home

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalnerex.launcher.application.util.AppProgressHandler
import com.zalnerex.launcher.common.constants.AppLayoutType
import com.zalnerex.launcher.common.constants.LauncherLayoutType
import com.zalnerex.launcher.common.data.entity.Account
import com.zalnerex.launcher.common.data.entity.AppInfo
import com.zalnerex.launcher.common.data.entity.DayWords
import com.zalnerex.launcher.common.data.entity.HomePage
import com.zalnerex.launcher.common.data.entity.MessageEntity
import com.zalnerex.launcher.common.download.DownloadManager
import com.zalnerex.launcher.common.event.EventObject
import com.zalnerex.launcher.common.event.LicenseEvent
import com.zalnerex.launcher.common.http.RequestHelper
import com.zalnerex.launcher.common.model.AppUpdateModel
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.network.NetworkType
import com.zalnerex.launcher.common.util.TraceHelper
import com.zalnerex.launcher.common.widget.dialog.DialogProvider
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.box.BoxManager
import com.zalnerex.launcher.component.location.LocationHelper
import com.zalnerex.launcher.data.CheckDataEntity
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.entity.AppShortcut
import com.zalnerex.launcher.data.util.LauncherSPUtil
import com.zalnerex.launcher.data.util.LauncherUtil
import com.zalnerex.launcher.data.util.NetworkUtil
import com.zalnerex.launcher.data.util.ProviderUtil
import com.zalnerex.launcher.data.util.app.AppStart
import com.zalnerex.launcher.data.util.app.ApplicationManager
import com.zalnerex.launcher.data.util.app.SpecialApp
import com.zalnerex.launcher.data.util.bury.BuryDetail
import com.zalnerex.launcher.data.util.ext.SingleLiveEvent
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.data.util.plugins.rx.MyLogoutObserver
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver
import com.zalnerex.launcher.message.notification.NotificationUtil
import com.zalnerex.launcher.router.Postcard
import com.zalnerex.launcher.router.ZRouter
import com.zalnerex.provider.core.font.FontEntity
import com.zalnerex.service.ServiceStatus
import com.zaze.utils.JsonUtil
import com.zaze.utils.ZCallback
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Every coroutine runs in viewModelScope, and every Rx subscription is added to
 * compositeDisposable. Both are tied to this model's lifetime.
 */
class HomeViewModel(application: Application) : BaseHomeViewModel(application) {
    private val TAG = "HomeViewModel"

    /**
     * Fetched once from ModelFactory when the view model is constructed.
     */
    internal val appUpdateModel: AppUpdateModel = ModelFactory.getAppUpdateModel()

    /**
     * 检测升级接口返回的检测数据
     */
    internal var checkDataEntity: CheckDataEntity? = null

    /**
     * 显示应用操作对话框
     */
    val showAppOperateWindowAction = SingleLiveEvent<AppShortcut>()

    /**
     * 显示个人应用操作对话框
     */
    val showPersonalAppOperateWindowAction = SingleLiveEvent<AppShortcut>()

    /**
     * 获取二楼的Fragment
     */
    val secondFloorFragment = SingleLiveEvent<Fragment>()


    /**
     * Set to true by loadHomePage on the first load that needs the slide guide for the second
     * floor.
     */
    val secondFloorGuide = SingleLiveEvent<Boolean>()

    /**
     * Set to true when the account's only layout type is the YanXiu layout. loadHomePage then
     * stops before building the normal pages.
     */
    val lockSecondFloor = SingleLiveEvent<Boolean>()

    /**
     * replay = 1 keeps only the latest page map. The private getHomePageItems reads it back from
     * replayCache without collecting.
     */
    private val _homePageItemsData = MutableSharedFlow<Map<Int, List<List<HomeItem>>>>(replay = 1)
    /**
     * Starts empty. While it is empty, loadAppPages builds no page entries at all.
     */
    private val _homePageData = MutableStateFlow<List<HomePage>>(listOf())
    val homePageItemsData: Flow<Map<Int, List<List<HomeItem>>>> by lazy { _homePageItemsData }
    val homePageData: Flow<List<HomePage>> by lazy { _homePageData }


    /**
     * Cleared and refilled with the latest queried list on each loadAppPages run.
     */
    private val appListData: ArrayList<AppInfo> = arrayListOf()

    /**
     * Built on first access by appsFlow and shared afterwards.
     */
    val apps: StateFlow<List<AppInfo>> by lazy { appsFlow() }

    /**
     * Internal so that other code in the module can push a value in addition to requestDayWords.
     */
    internal val _dayWords = MutableStateFlow<DayWords?>(null)
    val dayWords by lazy {
        // A null old value never counts as equal. So null followed by null is emitted twice, while
        // two equal non-null values emit only once.
        _dayWords.distinctUntilChanged { old, new ->
            old?.equals(new) == true
        }
    }

    /**
     * Taken directly from the message model's LiveData and not transformed here.
     */
    val messageShow: LiveData<MessageEntity> = ModelFactory.getMessageModel().getShowMessage()
    val tipModifyPasswordDialog = SingleLiveEvent<DialogProvider.Builder>()

    /**
     * 加载数据
     */
    fun loadData() {
        // Started again in onResume, so the download manager gets a start call on both paths.
        DownloadManager.start()

        // Runs on its own job with a one-second delay and does not wait for the startup chain
        // below.
        requestDayWords()

        viewModelScope.launch(Dispatchers.Default) {
            TraceHelper.beginSection("loadData")
            // Only fires the request. The update check continues later from the callback's
            // onCompleted, not from this coroutine.
            checkMicroServer()
            // 初始化MDM规则
            ModelFactory.getMdmModel().initMdmRules()
            // 初始化输入法
            LauncherUtil.initInputMethod()
            // Runs right after the input method setup. It does not wait for the microservice or
            // update results.
            SpecialApp.wakeUpResponse(getApplication())
            TraceHelper.endSection("loadData")
        }
    }

    /**
     * 获取微服务
     * 请求完成后再去请求检测数据更新接口
     */
    private fun checkMicroServer() {
        // The progress shown here is hidden at the end of checkUpdate: in catch, or after each
        // emitted check result.
        showProgress("正在请求微服务...")

        TraceHelper.beginSection("checkMicroServer")

        // The result string in onNext is ignored. Only completion matters, because it triggers
        // checkUpdate.
        RequestHelper.reqMicroService(object : ZCallback<String>() {
            override fun onError(errorCode: Int, errorMsg: String) {
                super.onError(errorCode, errorMsg)
                // Reports the failure through showMessage with both the message and the code.
                showMessage.set("获取微服务失败: $errorMsg($errorCode)")
            }

            override fun onCompleted() {
                TraceHelper.endSection("checkMicroServer")

                // Chains the next step, so the data update check only starts after the
                // microservice request completes.
                checkUpdate()
            }

            override fun onNext(result: String) {
            }
        })
    }

    /**
     * 检测数据更新
     */
    private fun checkUpdate() {
        // Replaces the microservice progress text. The indicator stays visible across both steps.
        showProgress("正在检查数据更新...")

        viewModelScope.launch(Dispatchers.Default) {
            TraceHelper.beginSection("checkUpdate")
            // Passes the stored app security version to the post-login request. Each
            // CheckDataEntity it emits is handled in emit below.
            ModelFactory.getAccountModel()
                    .requestAfterLogin(ModelFactory.getVersionModel().getAppSecurityVersion())
                    .catch {
                        // A failed request ends the trace and hides progress. checkDataEntity
                        // keeps its previous value and afterCheckData is not run.
                        TraceHelper.endSection("checkUpdate")
                        hideProgress()
                    }
                    .collect(object : FlowCollector<CheckDataEntity> {
                        override suspend fun emit(value: CheckDataEntity) {
                            // Must be stored before afterCheckData, which reads it for the assist
                            // message, and before any later onLicenseEvent.
                            checkDataEntity = value
                            afterCheckData()
                            TraceHelper.endSection("checkUpdate")
                            // Passes 200 to hideProgress, unlike the immediate hide in catch.
                            hideProgress(200)
                        }
                    })

        }
    }

    /**
     * Internal, so besides the normal call from checkUpdate it can be run again without a new
     * network check. It uses whatever checkDataEntity is stored.
     */
    internal fun afterCheckData() {
        TraceHelper.beginSection("afterCheckData")

        // 检测更新
        checkAppUpdate()
        // 防火墙规则
        doRules()
        // 辅助
        checkDataEntity?.apply {
            // Skipped entirely when no check data has been stored yet.
            ModelFactory.getAssistModel().sendAssistMessage(JsonUtil.objToJson(assist))
        }
        // 获取字体配置文件
        checkFontConfig()
        //获取定位信息在检测提交之后
        LocationHelper.start()
        //初始化推送
        ModelFactory.getMessageModel().initializePushMessage(true);
        // These three requests run independently. Their results are discarded by MyObserver, and
        // their disposables join compositeDisposable.
        ModelFactory.getMdmModel().reqSecretKeyLocalSpecial().subscribe(MyObserver(compositeDisposable))
        ModelFactory.getAppModel().unShelveAppList().subscribe(MyObserver(compositeDisposable))
        ModelFactory.getAppModel().reqPatchInfos().subscribe(MyObserver(compositeDisposable))

        // 通知未开启时埋点
        if (!NotificationUtil.areNotificationsEnabled(getApplication()))
            // Reports the fixed event code only when notifications are disabled for this app.
            BuryDetail.onClick("10199")

        TraceHelper.endSection("afterCheckData")
    }

    /**
     * Each call increments the tip counter, even if the dialog is never shown.
     */
    private fun replenishMessageDialog(needModifyPassword: Boolean): DialogProvider.Builder {
        ModelFactory.getAccountModel().increaseTipReplenishCount()
        // 学生未完善状态
        val message = "为保障你的账号安全,请完善用户信息并重置密码!"
        return DialogProvider.Builder()
                .message(message)
                .positive("立即操作") {
                    // Routes to the replenish page. modifyPassword carries the server switch, and
                    // statusIsLogin is always true.
                    postcard.set(Postcard("/library/user/info/replenish").apply {
                        extras = Bundle().apply {
                            putBoolean("modifyPassword", needModifyPassword)
                            putBoolean("statusIsLogin", true)
                        }
                    })
                    hideProgress(1000)
                }
    }

    /**
     * Students are sent to the question-based reset page with the current account name. All other
     * accounts go to the plain modify page.
     */
    private fun resetPasswordDialog(account: Account): DialogProvider.Builder {
        return if (account.isStudent()) {
            DialogProvider.Builder()
                    .message("为保障你的账号安全,请完善用户信息并重置密码!")
                    .positive("立即操作") {
                        postcard.set(ZRouter.build("/user/password/modifyByQuestion").apply {
                            extras = Bundle().apply {
                                putString("account", SessionData.getAccountName())
                            }
                        })
                        hideProgress(1000)
                    }
        } else {
            DialogProvider.Builder()
                    .message("为保障你的账号安全，请重置初始密码！")
                    .positive("立即操作") {
                        postcard.set(ZRouter.build("/user/password/modify"))
                        hideProgress(1000)
                    }
        }
    }

    private fun checkFontConfig() {
        // Fire and forget: the font list result is not used here.
        ModelFactory.getSystemModel().reqFontConfig().subscribe(object : MyObserver<List<FontEntity>>(compositeDisposable) {})
    }

    /**
     * Does nothing unless the event reports success. The input method is initialised again only in
     * that case.
     */
    fun onLicenseEvent(event: LicenseEvent) {
        if (event.isSuccess) {
            getApplication<Application>().apply {
                // Uses the first SDK license whose type is 0 and activates it only when its status
                // is 0. It does nothing if no check data has arrived yet.
                checkDataEntity?.sdkLicenses?.firstOrNull {
                    it.type == 0
                }?.apply {
                    if (status == 0)
                        ModelFactory.getSystemModel().activeLicense(id, null)
                }
            }
            LauncherUtil.initInputMethod()
        }
    }

    /// <editor-fold desc="防火墙规则">
    /**
     * 同步远程防火墙规则至本地
     */
    private fun doRules() {
        // The rules version is read on the IO scheduler. The rules request then runs, and only
        // after it emits is the config version read.
        Observable.fromCallable {
            ModelFactory.getVersionModel().getFirewallRulesVersion()
        }.subscribeOn(ThreadPlugins.ioScheduler())
                .concatMap {
                    ModelFactory.getFirewallModel().reqFirewallRules(it)
                }.map {
                    ModelFactory.getVersionModel().getFirewallConfigVersion()
                }.concatMap {
                    ModelFactory.getFirewallModel().reqFirewallConfigs(it)
                }
                .doFinally {
                    viewModelScope.launch(ThreadPlugins.firewallExecutorStub.coroutineDispatcher) {
                        // 启动防火墙规则
                        ModelFactory.getFirewallModel().doFirewallRules()
                    }
                }
                .subscribe(MyObserver(compositeDisposable))
    }
    /// </editor-fold>


    /**
     * 加载主页
     */
    fun loadHomePage() {
        // Runs on the main-dispatcher default of viewModelScope, so the LiveData value setters
        // below are called directly.
        viewModelScope.launch {
            TraceHelper.beginSection("loadHomePage")

            val isShowSecondFloor = needSecondFloor()
            ModelFactory.getViewPageModel().apply {
                // Reuses an already built second-floor fragment instead of requesting a new one.
                // It clears the value when the account has no second floor.
                secondFloorFragment.value = if (isShowSecondFloor)
                    secondFloorFragment.value ?: getSecondFloor() else null
            }
            if (isShowSecondFloor) {
                if (SessionData.getAccount().getUseOnlyLayoutType() == LauncherLayoutType.YanXiu.layoutType) {
                    // 首页锁定在二楼
                    lockSecondFloor.value = true
                    TraceHelper.endSection("loadHomePage")
                    // In the locked case the home page list and app pages are not loaded at all.
                    return@launch
                }
            }
            // Must be set before loadAppPages, which builds one entry per home page in this list.
            _homePageData.value = ModelFactory.getViewPageModel().getHomePage()
            loadAppPages()
            if (isShowSecondFloor
                    &&
                    ModelFactory.getViewPageModel().isNeedSecondFloorSlideGuide()
            ) {
                // 启动指引
                secondFloorGuide.value = true
                // 更新
                ModelFactory.getViewPageModel().updateSecondFloorSlideGuideStatus(false)
            }

            TraceHelper.endSection("loadHomePage")
        }
    }

    /**
     * Cancelled at the start of each loadAppPages call, so only the newest run can emit.
     */
    private var loadAppPagesJob: Job? = null

    /// <editor-fold desc="加载应用数据">
    private fun buildPages(homeItemList: List<HomeItem>?, pageSpanSize: Int): List<List<HomeItem>> {
        // Null or empty input gives no pages, so an empty list has no empty page inside it.
        if (homeItemList.isNullOrEmpty()) return listOf()

        val pages = arrayListOf<List<HomeItem>>()
        val curItems = arrayListOf<HomeItem>()
        var curSpanSize = 0
        MyLog.i("[Lc]::Debug", "loadAppPages pageSpanSize: $pageSpanSize; homeItemList: ${homeItemList.size}")
        homeItemList.forEachIndexed { index, it ->
            val spanSize = it.spanSize.coerceAtMost(ApplicationManager.invariantDeviceProfile.numColumns).coerceAtMost(pageSpanSize)
            curSpanSize += spanSize
            // Greedy packing. With a capacity of 4 and spans 2, 2, 1, the running total goes 2, 4,
            // 5. The third item overflows, so [a, b] is closed, the total restarts at 1 and [c] is
            // added at the end.
            if (curSpanSize > pageSpanSize) {
                MyLog.i("[Lc]::Debug", "loadAppPages curItems: ${curItems.size}; curSpanSize = ${curSpanSize - spanSize}, 超出单页限制，放入下一页")
                // A copy is added because curItems is cleared and reused for the next page.
                pages.add(ArrayList(curItems))
                curItems.clear()
                curSpanSize = spanSize
            }
            curItems.add(it)
            // The last page is flushed here, since no overflow closes it.
            if (index == homeItemList.lastIndex) {
                pages.add(ArrayList(curItems))
            }
        }
        MyLog.i("[Lc]::Debug", "loadAppPages pages: ${pages.size}")
        return pages
    }

    /**
     * Returns null both for an empty list and for an index outside it, so no exception is thrown.
     */
    fun getHomePage(pageIndex: Int): HomePage? {
        return _homePageData.value.run {
            when {
                isEmpty() -> null
                pageIndex in indices -> get(pageIndex)
                else -> null
            }
        }
    }

    /**
     * Starts the update check with its progress text. The page rebuild runs on its own job in
     * parallel with it.
     */
    fun loadAppPagesAndUpdateAll() {
        MyLog.i("[Lc]::", "正在加载应用列表, 请稍后!")
        checkAppUpdate()
        loadAppPages()
    }

    /**
     * 加载应用列表数据
     */
    fun loadAppPages() {
        loadAppPagesJob?.cancel()
        loadAppPagesJob = viewModelScope.launch(Dispatchers.Default) {
            TraceHelper.beginSection("loadAppPages")
            // The query runs on the IO dispatcher. Grouping and paging then continue on Default.
            val appList = withContext(ThreadPlugins.ioDispatcher) {
                queryAppList()
            }
            MyLog.i("[Lc]::Debug", "loadAppPages appList: ${appList.size}")

            appListData.clear()
            appListData.addAll(appList)

            val appListMap = appList.groupBy {
                it.getLayoutAppType()
            }.toMutableMap()
            // The Default layout key is overwritten with the full list, so the default page shows
            // every app, not just those tagged Default.
            appListMap[AppLayoutType.Default.type] = appList
            val homeItemsMap = hashMapOf<Int, MutableList<HomeItem>>()
            // Each home page gets items only from its own layout type. Two pages with the same
            // type write to the same key, and the last one wins.
            _homePageData.value.forEach { homePage ->
                val type = homePage.appLayoutType
                val typeValue = type.type
                val items = arrayListOf<HomeItem>()
                appListMap[typeValue]?.forEach {
                    items.add(createAppCard(it, homePage.appLayoutType))
                }
                // Special cards are added after the apps: the day word goes first, then the
                // teacher cards, and logout always last.
                addSpecialItems(items, homePage.appLayoutType)
                homeItemsMap[typeValue] = items
            }

            // A page holds numRows * numColumns spans. For example, a 4×5 grid gives 20 spans per
            // page.
            val pageSpanSize = ApplicationManager.invariantDeviceProfile.run { numRows * numColumns }
            val homeItemsPairs = homeItemsMap.keys.associateWith { key ->
                // 按照屏幕排列分配
                val list = homeItemsMap[key]?.toList()
                buildPages(list, pageSpanSize)
            }
            // 判断是否有变化
            var hasChange = true
            getHomePageItems()?.also { oldItems ->
                if (oldItems.size == homeItemsPairs.size) {
                    for (entry in oldItems) {
                        if (homeItemsPairs[entry.key] != entry.value) {
                            MyLog.i("[Lc]::Debug", "loadAppPages appList content not matched(${entry.key})!!!")
                            hasChange = false
                            break
                        }
                    }
                } else {
                    MyLog.i("[Lc]::Debug", "loadAppPages appList size not matched!!!")
                    hasChange = false
                }
            } ?: run {
                MyLog.i("[Lc]::Debug", "loadAppPages appList size not matched!!!")
                hasChange = false
            }
            if (!hasChange) {
                // Emitting replaces the single replayed map that the getters read.
                _homePageItemsData.emit(homeItemsPairs)
            } else {
                MyLog.i("[Lc]::Debug", "loadAppPages appList 内容没有发生变化，不必刷新")
            }
            TraceHelper.endSection("loadAppPages")
        }
    }

    /**
     * Day words are inserted at index 0 only when the message model has one. The logout card is
     * added unconditionally.
     */
    private fun addSpecialItems(data: MutableList<HomeItem>, appLayoutType: AppLayoutType) {
        // 每日一言
        ModelFactory.getMessageModel().getLatelyDayWord()?.apply {
            data.add(0, HomeItem.DayWord(this))
        }

        // 老师有应用管控功能
        if (SessionData.isTeacher()) {
            // The click handler launches onAppControl in viewModelScope. The click arguments are
            // ignored.
            data.add(HomeItemCreator.appControlAppCard { _, _, _ ->
                viewModelScope.launch {
                    onAppControl()
                }
            })
            addPersonalApps(data, appLayoutType)
        }

        data.add(
                HomeItemCreator.logoutAppCard { _, _, _ ->
                    BuryDetail.onClick("10016")
                    // Shows progress, and doFinally hides it whether the logout request completes,
                    // fails or is disposed.
                    showProgress("登出中...")
                    ModelFactory.getAccountModel()
                            .userLogout()
                            .doFinally {
                                hideProgress()
                            }
                            .subscribe(MyLogoutObserver(compositeDisposable))
                })
    }

    private fun addPersonalApps(data: MutableList<HomeItem>, appLayoutType: AppLayoutType) {
        // This is checked again here, so calling this method for a non-teacher adds nothing.
        if (SessionData.isTeacher()) {
            val apps = ModelFactory.getPersonalAppModel().loadPersonalAppData()
            apps?.forEach {
                val pkg = it.packageName
                val appShortcut = ApplicationManager.getAppShortcut(pkg)
                // Personal apps that are not installed are skipped silently.
                if (appShortcut.isInstalled) {
                    appShortcut.setAppIcon(
                            ApplicationManager.getAppIcon(
                                    pkg,
                                    ""
                            )
                    )
                    // 4: 个人应用
                    val appInfo = appShortcut.transformToAppInfo(4)
                    data.add(createAppCard(appInfo, appLayoutType))
                }
            }
        }
    }

    private fun createAppCard(app: AppInfo, appLayoutType: AppLayoutType): HomeItem.AppCard {
        // Click and long-click handlers are bound here, so every app card routes back to this
        // model.
        return HomeItemCreator.createAppCard(app, appLayoutType,
                { view, card, detail -> onAppClick(view, card, detail) },
                { onAppLongClick(it) })
    }
    /// </editor-fold>

    /// <editor-fold desc="app操作">
    internal fun onAppLongClick(appCard: HomeItem.AppCard) {
        ApplicationManager.getAppShortcut(appCard.packageName).apply {
            // Only shortcuts for apps that are not installed take the card's name and version.
            // Installed apps keep their own.
            if (!isInstalled) {
                // 占位应用设置app名称及版本名称
                setAppName(appCard.appName)
                versionName = appCard.versionName
            }
            // 占位应用设置app图标，如果app已安装刷新图标
            setAppIcon(appCard.appIcon)
            iconUrl = appCard.iconUrl
            // postValue is used because long clicks may come from any thread. Type 4 opens the
            // personal-app window.
            if (appCard.appInfo.getProgramType() == 4) {
                showPersonalAppOperateWindowAction.postValue(this)
            } else {
                showAppOperateWindowAction.postValue(this)
            }
        }
    }

    internal fun onAppClick(view: View, appInfo: HomeItem.AppCard, updateDetail: AppProgressHandler.UpdateDetail) {
        // Hands the click to handleAppClick on the Default dispatcher, with this model, the
        // progress detail, the card and the view.
        viewModelScope.launch(Dispatchers.Default) {
            handleAppClick(this@HomeViewModel, updateDetail, appInfo, view)
        }
    }

    internal fun startApp(context: Context, appCard: HomeItem.AppCard) {
        val info = appCard.appInfo
        // Personal apps are started like a normal launcher start, with an empty Bundle. The
        // new-app flag and messages are left untouched.
        if (info.getProgramType() == 4) {
            // 个人应用需要模拟launcher启动
             ApplicationManager.startAppLikeLauncher(context,
                    AppStart(
                            info.getShowAppName(),
                            info.getPackageName(),
                            info.getProgramType(),
                            Bundle()
                    ), true)
        } else {
            // Clears the new-app marker and reads all pending messages before the app is started.
            LauncherSPUtil.updateNewAppStatus(appCard.packageName, false)
            val packageName = appCard.packageName
            // 读取新消息
            ProviderUtil.readAllMessage(context, packageName)
            // 启动应用
            ApplicationManager.startZalneRexApp(context, info)
        }
    }
    /// </editor-fold>

    /// <editor-fold desc="检测更新">

    /**
     * 连接网络后，检测更新
     */
    fun onAppUpdateByWifiConnected() {
        MyLog.i("[Lc]::", "网络连接上后检查下载资源...")
        // Runs without the progress indicator, so a network reconnect does not show loading.
        checkAppUpdate(false)
    }

    internal fun checkAppUpdate(showLoading: Boolean = true) {
        MyLog.i("[Lc]::", "正在检查下载资源...")
        if (showLoading)
            showProgress("正在检查下载资源...")
        // The box check runs on the request dispatcher. Its status callback starts
        // checkAppUpdateStatus on the IO dispatcher.
        viewModelScope.launch(ThreadPlugins.requestDispatcher) {
            BoxManager.checkBox({
                viewModelScope.launch(ThreadPlugins.ioDispatcher) {
                    checkAppUpdateStatus(this@HomeViewModel, it)
                }
            }, true)
        }
    }
    /// </editor-fold>

    /**
     * 下次联网时自动检测更新平台
     */
    internal val needRestoreAppUpdate = AtomicBoolean(false)
    /**
     * Holds the network collector started by startRestoreUpdateSelfMonitor. It is null when no
     * monitor is running.
     */
    internal var restoreAppUpdateJob: Job? = null

    internal fun startRestoreUpdateSelfMonitor() {
        // compareAndSet lets only one caller start a monitor. Further calls return until
        // stopRestoreUpdateSelfMonitor resets the flag.
        if (!needRestoreAppUpdate.compareAndSet(false, true)) {
            // 已在监听中
            return
        }
        MyLog.i("[Lc]::App", "下次联网时，自动检查更新平台")
        restoreAppUpdateJob?.cancel()
        restoreAppUpdateJob = viewModelScope.launch(ThreadPlugins.ioDispatcher) {
            // collectLatest cancels an unfinished handler when a newer network type arrives.
            NetworkUtil.networkType.collectLatest {
                onNetworkTypeChanged(it)
            }
        }
    }

    internal fun stopRestoreUpdateSelfMonitor() {
        // Resets the flag first, so a later start can begin a fresh monitor, then cancels and
        // clears the job.
        needRestoreAppUpdate.compareAndSet(true, false)
        restoreAppUpdateJob?.cancel()
        restoreAppUpdateJob = null
    }

    fun getHomePageItems(homePage: HomePage?): List<List<HomeItem>>? {
        return if (homePage == null) {
            null
        } else {
            // Returns null if no page map has been emitted yet or the page's layout type has no
            // entry.
            getHomePageItems()?.get(homePage.appLayoutType.type)?.also {
                MyLog.i("[Lc]::", "getHomePageItems type:${homePage.appLayoutType.type}; ${it.size}")
            }
        }
    }

    fun getContentItems(type: Int, page: Int): List<HomeItem>? {
        // Returns null for an unknown type or an out-of-range page index instead of throwing.
        return getHomePageItems()?.get(type)?.run {
            if (page in indices) get(page) else null
        }?.also {
            MyLog.i("[Lc]::", "getContentItems type:$type; page:$page; ${it.size}")
        }
    }

    private fun getHomePageItems(): Map<Int, List<List<HomeItem>>>? {
        // With replay = 1 the cache holds either nothing or the latest map, so index 0 is the
        // current value.
        val values = _homePageItemsData.replayCache
        return if (values.isEmpty()) {
            null
        } else {
            values[0]
        }
    }

    /**
     * 是否拥有二楼
     */
    fun needSecondFloor(): Boolean = SessionData.getAccount().isTraining()

    private var requestDayWordsJob: Job? = null

    /// <editor-fold desc="每日一言">
    fun requestStudyDeskBg() {
        // 刷新学习桌面背景
        EventBus.getDefault().post(EventObject.RefreshStudyDeskBg)
    }

    private fun requestDayWords() {
        MyLog.e(TAG, "requestDayWords")
        // Cancelling first means a call within the one-second delay replaces the earlier request.
        requestDayWordsJob?.cancel()
        requestDayWordsJob = viewModelScope.launch(Dispatchers.Default) {
            // delay takes milliseconds, so collection starts one second after the call.
            delay(1000)
            ModelFactory.getMessageModel()
                    .reqDayWords().collect(object : FlowCollector<DayWords?> {
                        override suspend fun emit(value: DayWords?) {
                            // Every value, including null, is written to the state flow. Filtering
                            // happens in dayWords.
                            _dayWords.value = value
                        }
                    })
        }
    }
    /// </editor-fold>


    /// <editor-fold desc="恢复安装状态的应用">
    private var resumeInstallJob: Job? = null

    /**
     * Cancels any earlier resume run before starting the task on the IO dispatcher.
     */
    private fun resumeInstall() {
        resumeInstallJob?.cancel()
        resumeInstallJob = viewModelScope.launch(ThreadPlugins.ioDispatcher) {
            resumeInstallTask()
        }
    }
    /// </editor-fold>


    private var loadThemeJob: Job? = null
    fun loadTheme() {
        loadThemeJob?.cancel()
        // Runs in viewModelScope's default dispatcher, so the LiveData can be set directly.
        loadThemeJob = viewModelScope.launch {
            val mainColor = ModelFactory.getViewPageModel().getPageTheme()?.main
            // Skips the update only when the stored value is non-null and equal to the new color.
            if (themeData.value == null || themeData.value != mainColor) {
                themeData.set(mainColor)
            }
        }
    }

    /**
     * Written only by loadTheme.
     */
    val themeData = MutableLiveData<Int>()

    /// <editor-fold desc="提示用户修改密码">
    private var tipPasswordJob: Job? = null

    private fun tipPassword() {
        tipPasswordJob?.cancel()
        tipPasswordJob = viewModelScope.launch(Dispatchers.Default) {
            // Returns before any request when the session says this is not the time to prompt.
            if (!SessionData.firstTipModifyPassword()) {
                // 不提示
                return@launch
            }
            // The switch and account requests run concurrently. The account result is awaited
            // first.
            val pcsDeferred = async(ThreadPlugins.requestDispatcher) {
                loadPasswordTipSwitch()
            }
            val accountDeferred = async(ThreadPlugins.ioDispatcher) {
                loadLatelyAccount()
            }
            val account = accountDeferred.await()
            // A missing switch or account, or an OAuth user-center account, ends the flow without
            // a dialog.
            val pcs = pcsDeferred.await() ?: return@launch
            if (account == null || account.isOauthUserCenter()) {
                return@launch
            }
            val needModifyPassword = pcs.needModifyPassword() // 获取开关
            val dialogBuilder = when {
                // Students with incomplete profiles get the replenish dialog even when the switch
                // does not require a password change.
                account.isStudent() && !account.checkCompleted() -> {
                    replenishMessageDialog(needModifyPassword)
                }
                needModifyPassword -> {
                    resetPasswordDialog(account)
                }
                else -> {
                    null
                }
            }
            dialogBuilder?.apply {
                // A non-forced prompt gets a dismiss button and records the tip time. A forced
                // prompt has no way to dismiss and records no time.
                if (!pcs.forceChangePassword()) {
                    // 非强制更新密码时
                    negative("下次再说")
                    SessionData.updateModifyPasswordTipTime()
                }
                tipModifyPasswordDialog.set(this)
            }
        }
    }
    /// </editor-fold>

    fun onResume() {
        DownloadManager.start()

        // Runs on every resume. SessionData.firstTipModifyPassword decides whether a dialog is
        // actually built.
        tipPassword()

        loadTheme()
    }

    fun returnTop() {
        // Refreshes the day words and restarts the resume-install task.
        requestDayWords()

        resumeInstall()
    }

    private fun appsFlow(): StateFlow<List<AppInfo>> = AppListProvider()

    /**
     * A null result from loadNeedShowAppList becomes an empty list, which then empties every page.
     */
    private fun queryAppList(): List<AppInfo> = loadNeedShowAppList() ?: listOf()

    /**
     * Creates an AppUpdateChecker for this model and status and invokes it with viewModelScope.
     */
    private suspend fun checkAppUpdateStatus(model: HomeViewModel, status: ServiceStatus) = AppUpdateChecker(model, status)(viewModelScope)

    private fun onNetworkTypeChanged(type: NetworkType) = restoreAppUpdateOnNetwork(this, type)

    /**
     * Calls the package-level resumeInstall by its full name, so it is not confused with this
     * class's private method of the same name.
     */
    private suspend fun resumeInstallTask() = com.zalnerex.launcher.home.resumeInstall()

    /**
     * Invokes a PilotSwitchCollector built for this model, with viewModelScope.
     */
    private suspend fun onAppControl() = PilotSwitchCollector(this)(viewModelScope)
}
