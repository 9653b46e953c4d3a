/*
 * Runs the launcher's home screen, which shows a tabbed page pager, an app grid and a daily
 * phrase, with an optional pull-down second panel. init picks the layout, sets up the pager and
 * tabs, attaches observers and collectors to the two view models, binds services, registers for
 * EventBus and only then asks the view models to load. Flow emissions fill the pager and the grid
 * through lazily built adapters, and EventBus events are passed on to the view model. onDestroy
 * undoes the registration, the service bindings and any open dialogs.
 */
package com.zalnerex.launcher.home

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.IBinder
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.tabs.TabLayout
import com.zalnerex.launcher.application.storage.AutoLogReportManager
import com.zalnerex.launcher.application.util.AppUpdateManager
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.event.EventObject
import com.zalnerex.launcher.common.event.LicenseEvent
import com.zalnerex.launcher.common.event.LogoutEvent
import com.zalnerex.launcher.common.event.PersonalAppsEvent
import com.zalnerex.launcher.common.event.TokenRefreshEvent
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.sdk.proxy.PolicyManager
import com.zalnerex.launcher.common.widget.SlidingPanelHelper
import com.zalnerex.launcher.common.widget.dialog.CustomDialog
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.DialogUtil
import com.zalnerex.launcher.data.util.LauncherUtil
import com.zalnerex.launcher.data.util.app.ApplicationManager
import com.zalnerex.launcher.data.util.ext.myViewModels
import com.zalnerex.launcher.log.LogService
import com.zalnerex.launcher.reminder.CheckUpdateReminderCenter
import com.zalnerex.launcher.widget.AppOperateWindow
import com.zalnerex.launcher.widget.PersonalAppOperateWindow
import com.zalnerex.launcher.widget.UpdateDescriptionDialog
import android.os.Bundle
import kotlinx.android.synthetic.main.home_act.*
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.zalnerex.launcher.platform.R

/**
 * Acts as the slide callback for the second-floor helper and as the tab selection listener, and
 * registers itself for both in init.
 */
class HomeActivity : AbsActivity(), SlidingPanelHelper.SlideCallback, TabLayout.OnTabSelectedListener {

    val viewModel by myViewModels<HomeViewModel>()
    private val adViewModel by myViewModels<HomeAdvertViewModel>()
    /**
     * Stays null when no second floor is needed, so every later use goes through a safe call and
     * becomes a no-op.
     */
    private var slidingPanelHelper: SlidingPanelHelper? = null

    /**
     * Steps run in order: the content view must exist before synthetic views or the pull view are
     * touched, and observers are attached before the load calls are made.
     */
    override fun init(savedInstanceState: Bundle?) {
        if (viewModel.needSecondFloor()) {
            // The helper wraps home_act in its own container, which is what makes the pull-down
            // panel possible.
            val helper = SlidingPanelHelper(this)
            setContentView(helper.wrapContentView(R.layout.home_act))
            slidingPanelHelper = helper
        } else {
            setContentView(R.layout.home_act)
        }
        //需要在setContentView后调用
        slidingPanelHelper?.initPullView()
        slidingPanelHelper?.slideCallback = this
        // Turns off the overscroll glow on the pager's first child, if it has one.
        homeViewPager.getChildAt(0)?.overScrollMode = View.OVER_SCROLL_NEVER
        // Keeps up to three pages on each side of the current page alive.
        homeViewPager.offscreenPageLimit = 3
        // With no indicator drawn, onTabSelected marks the selection by toggling each tab's custom
        // view children.
        homeTabLayout.setSelectedTabIndicator(null)
        homeTabLayout.isClickable = false
        homeTabLayout.addOnTabSelectedListener(this)
        initViewModel()
        initService()
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this)
        viewModel.loadHomePage()
        viewModel.loadData()
        adViewModel.loadAd()
        applyPermission()

    }

    /**
     * Reads the permissions requested by a fixed package and passes them to the policy proxy to
     * apply at runtime. A missing package, or a package whose requested permissions are null,
     * throws inside runCatching, which absorbs the failure.
     */
    private fun applyPermission() {
        try {
            kotlin.runCatching {
                val packageInfo = BaseApplication.instance.packageManager.getPackageInfo(
                    "com.zalnerex.cwpmaker",
                    PackageManager.GET_PERMISSIONS
                )
                packageInfo?.apply {
                    PolicyManager.getApplicationPolicyProxy().applyRuntimePermissions(
                        "com.zalnerex.cwpmaker",
                        requestedPermissions.toMutableList()
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        // With onResume, this keeps the session flag true only while the activity is resumed.
        SessionData.setIsHomeActivityTop(false)
    }

    override fun onResume() {
        super.onResume()
        SessionData.setIsHomeActivityTop(true)
        viewModel.onResume()
        CheckUpdateReminderCenter.checkSystemUpdate(this)
    }

    private fun initViewModel() {
        with(viewModel) {
            // A null theme id is ignored. Otherwise the theme is applied to the activity.
            themeData.observe(this@HomeActivity) {
                it?.let { themeResId -> setTheme(themeResId) }
            }
        }
        adViewModel.apply {
            // A non-null message opens a cancel dialog titled from the message. Continue first
            // goes through the PIN step, then cancels the advert and refreshes the advert text.
            // Close does nothing.
            advertMessage.observe(this@HomeActivity) {
                it?.apply {
                    DialogUtil.showCancelDialog(this@HomeActivity, title, object : DialogUtil.BaseCallBack {
                        override fun onContinuePressed() {
                            Operator.doWithPinCode(this@HomeActivity) {
                                AdvertManager.INSTANCE.cancelAdvert(it)
                                handleAdvertText()
                            }
                        }

                        override fun onClosePressed() {
                        }
                    })
                }
            }

            updateExplain.observe(this@HomeActivity) {
                it?.also { explain ->
                    UpdateDescriptionDialog(this@HomeActivity, explain).show()
                }
            }
        }
        viewModel.apply {
            // If the previous dialog is still showing, the new builder is dropped. Otherwise a new
            // dialog is built and kept in tipPasswordDialog so onDestroy can dismiss it. A null
            // builder leaves the field null.
            tipModifyPasswordDialog.observe(this@HomeActivity) { dialogBuilder ->
                tipPasswordDialog?.also { dialog ->
                    if (dialog.isShowing) {
                        return@observe
                    }
                }
                tipPasswordDialog = dialogBuilder?.buildCustomDialog(this@HomeActivity)
                tipPasswordDialog?.show()
            }
            messageShow.observe(this@HomeActivity) {
                it?.let { message -> ModelFactory.getMessageModel().showMessage(this@HomeActivity, message) }
            }
            secondFloorFragment.observe(this@HomeActivity) { fragment ->
                //二楼
                slidingPanelHelper?.apply {
                    // The panel is expanded only when a fragment is present. A null fragment
                    // clears the frame and collapses it.
                    setSubFrame(fragment)
                    setExpanded(fragment != null)
                }
            }
            secondFloorGuide.observe(this@HomeActivity) {
                if (it == true) {
                    //显示提示
                    slidingPanelHelper?.startAnimation()
                }
            }
            // true locks the panel and jumps straight to the second floor. false or null unlocks
            // it without moving.
            lockSecondFloor.observe(this@HomeActivity) {
                slidingPanelHelper?.lockSecondFloor(it == true)
                if (it == true) {
                    slidingPanelHelper?.gotoSecondFloor()
                }
            }
            // These lifecycleScope collectors run from creation until the activity is destroyed,
            // including while it is stopped. The first emission here triggers the lazy creation of
            // pagerAdapter.
            lifecycleScope.launch {
                homePageData.collect {
                    pagerAdapter.submitList(it)
                }
            }
            // pagerItemsAdapter returns pagerAdapter, so both flows submit to the same adapter
            // instance.
            lifecycleScope.launch {
                homePageItemsData.collect {
                    pagerItemsAdapter.submitList(it)
                }
            }
            showAppOperateWindowAction.observe(this@HomeActivity) {
                AppOperateWindow(this@HomeActivity, it).show(window.decorView)
            }
            showPersonalAppOperateWindowAction.observe(this@HomeActivity) {
                PersonalAppOperateWindow(this@HomeActivity, it).show(window.decorView)
            }
            lifecycleScope.launch {
                dayWords.collect {
                    // A null item or empty content falls back to a random entry of
                    // R.array.day_words. For example, dayWordsContent "" shows one of the bundled
                    // phrases.
                    day_words.text = (it?.dayWordsContent ?: "").ifEmpty { resources.getStringArray(R.array.day_words).random() }
                }
            }
            lifecycleScope.launch {
                apps.collect {
                    // the pages' grids follow the app list as well
                    viewModel.loadAppPages()
                    // An empty list only hides the grid with INVISIBLE, keeping its space. Nothing
                    // is submitted, so the adapter keeps its previous items until a non-empty list
                    // arrives.
                    if (it.isEmpty()) {
                        appsRv.visibility = View.INVISIBLE
                    } else {
                        appsAdapter.submitList(it)
                        appsRv.visibility = View.VISIBLE
                    }
                }
            }
            lifecycleScope.launch {
                // the collector works with this launch's coroutine scope
                BaseApplication.instance.topState.collect { isTop ->
                    NetworkTopHelper.setTopState(top_content_view, this, isTop)
                }
            }
        }
    }

    /**
     * Dismissed in onDestroy if set.
     */
    var storageFullDialog: CustomDialog? = null

    /**
     * Kept so onDestroy can unbind LogService and clear the reference.
     */
    private var logServiceConnection: ServiceConnection? = null

    /**
     * 启动必要的服务
     *
     */
    private fun initService() {
        // Bound with the application context, and unbound with the same context in onDestroy.
        ModelFactory.getAssistModel().bindAssistService(this.applicationContext)
        // Both callbacks are empty. The binding itself, made with BIND_AUTO_CREATE, creates
        // LogService and keeps it running while bound.
        val con = object : ServiceConnection {
            override fun onServiceDisconnected(name: ComponentName?) {
            }

            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            }
        }
        bindService(Intent(this, LogService::class.java), con, BIND_AUTO_CREATE)
        logServiceConnection = con
    }

    /**
     * Reverses init: unregisters from EventBus, dismisses both dialogs, unbinds both services,
     * then calls closeOtherProcess.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        storageFullDialog?.dismiss()
        tipPasswordDialog?.dismiss()
        ModelFactory.getAssistModel().unBindAssistService(this.applicationContext)
        logServiceConnection?.apply {
            unbindService(this)
            logServiceConnection = null
        }
        LauncherUtil.closeOtherProcess(this)
    }

    /**
     * License过期（注册变为未注册）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLicenseEvent(event: LicenseEvent) {
        // Handlers marked MAIN run on the main thread and forward straight to the view model.
        viewModel.onLicenseEvent(event)
    }

    /**
     * token刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tokenRefresh(event: TokenRefreshEvent) {
        viewModel.loadData()
    }

    /**
     * 退出登录时关闭HomeFragment所在Activity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun logout(event: LogoutEvent) {
        AppUpdateManager.stopAllDownloadTasks()
        // Stops all download tasks before finishing, so none keep running after logout.
        finish()
    }

    /**
     * 主题切换
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeEvent(event: EventObject.RefreshTheme) {
        viewModel.loadTheme()
    }

    /**
     * 自动上报
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onAutoLogReportingEvent(event: EventObject.AutoLogReportingEvent) {
        AutoLogReportManager.dealWithAutoLogReportAsync()
    }

    /**
     * wifi连上
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWifiConnectedEvent(event: EventObject.WifiConnectedEvent) {
        viewModel.onAppUpdateByWifiConnected()
    }

    /**
     * 更新个人应用
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPersonalAppsEvent(event: PersonalAppsEvent) {
        // Rebuilds the app pages, which is also done on every apps emission.
        viewModel.loadAppPages()
    }

    private var tipPasswordDialog: CustomDialog? = null

    /**
     * 一楼滑动到二楼
     */
    override fun slideToSecondFloor() {
        // Called by the helper when the user slides from the first floor to the second.
        viewModel.requestStudyDeskBg()
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun isLayoutFullScreen(): Boolean {
        return true
    }

    /**
     * Returns true for every key without calling super, so the activity's default key-down
     * handling never runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return true
    }

    /**
     * Set only when pagerAdapter is first built.
     */
    var tabLayoutMediator: MyTabLayoutMediator? = null

    /**
     * Built on first access: it becomes the pager's adapter and attaches a mediator that gives
     * each tab the custom indicator view of its page.
     */
    private val pagerAdapter: HomePagerAdapter by lazy {
        HomePagerAdapter(supportFragmentManager, lifecycle).also { adapter ->
            homeViewPager.adapter = adapter
            // Each tab shows its page's own indicator (a TabLayout tagged with the page's layout type)
            tabLayoutMediator = MyTabLayoutMediator(homeTabLayout, homeViewPager) { tab, position ->
                tab.customView = adapter.dataList[position].indicator(this)
            }.also { it.attach(true) }
        }
    }
    private val pagerItemsAdapter: HomePagerAdapter get() = pagerAdapter
    private val appsAdapter: HomeAppsAdapter by lazy {
        HomeAppsAdapter(viewModel).also {
            // Column count comes from the device profile. A span lookup lets one item cover
            // several columns.
            appsRv.layoutManager = GridLayoutManager(this, ApplicationManager.invariantDeviceProfile.numColumns).apply {
                // A wide card takes its span, as on the pages' grids.
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Clamped to [1, spanCount]. With 4 columns, a spanSize of 6 becomes 4, 0
                    // becomes 1, and a null item takes 1.
                    override fun getSpanSize(position: Int) = (it.getItem(position)?.spanSize ?: 1).coerceIn(1, spanCount)
                }
            }
            // The cards' holders are not recyclable: a change animation would keep the old card as a child.
            (appsRv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            appsRv.adapter = it
        }
    }
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A null tab gives -1, which matches no position, so every tab's children are hidden.
        val index = tab?.position ?: -1
        // For example, with 3 tabs and tab 1 selected, tab 1's children become VISIBLE and those
        // of tabs 0 and 2 become INVISIBLE.
        for (i in 0 until homeTabLayout.tabCount) {
            (homeTabLayout.getTabAt(i)?.customView as? ViewGroup)?.children?.forEach { view ->
                view.visibility = if (i == index) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    /**
     * Reselecting a tab changes nothing.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    /**
     * Hiding is done in onTabSelected, so unselecting needs no work.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

}
