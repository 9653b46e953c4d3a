/*
 * Hosts the password screen when another component asks to unlock a locked app, and always runs
 * the view model in the other-verify flow. The package name from the intent is kept so that, once
 * isFinish fires, the model clears either that package's always-lock flag or the global lock flag.
 * The package is then launched before the activity closes. Screen-off events and fresh intents
 * reset the view model to verify status, and back navigates to the welcome route instead.
 */
package com.zalnerex.launcher.application.applock.unlock

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.zalnerex.launcher.application.R
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.event.ScreenOffEvent
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.util.app.ApplicationManager
import com.zalnerex.launcher.data.util.bury.BuryDetail
import com.zalnerex.launcher.data.util.ext.obtainViewModel
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.router.Postcard

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OutAppLockPasswordActivity : AbsActivity() {

    private lateinit var viewModel: AppLockPasswordViewModel
    private var latelyOpen: Long = 0
    private var toPackageName: String? = null

    override fun init(savedInstanceState: Bundle?) {

        // Must run before analysisIntent, which writes objectiveType on the lateinit viewModel.
        // initStatus must run after analysisIntent so the flow type is already set.
        initViewModel()

        analysisIntent(intent)
        setContentView(R.layout.activity_app_lock_password)
        EventBus.getDefault().register(this)
        initView()
        initStatus()
    }

    private fun initStatus() {
        viewModel.initStatus()
    }

    fun initView() {
        findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
    }


    private fun analysisIntent(intent: Intent): Boolean {
        BuryDetail.onClick("10035")

        val packageName = intent.getStringExtra(Intent.EXTRA_PACKAGE_NAME)
        var repeat = false
        // Counts as a repeat when the same package arrives within 10 seconds of the previous
        // intent: one after 4 s counts, one after 12 s does not. The timestamp is refreshed on
        // every call.
        if (packageName == toPackageName && System.currentTimeMillis() - latelyOpen < 10 * 1000) {
            repeat = true
        }
        latelyOpen = System.currentTimeMillis()
        toPackageName = packageName

        viewModel.objectiveType = AppLockPasswordViewModel.OTHER_VERIFY_APP_LOCK_PASSWORD

        MyLog.d("[Lc]::App", "外部跳转应用锁解锁页：packageName = $toPackageName")

        return repeat
    }

    private fun initViewModel() {
        viewModel = obtainViewModel(AppLockPasswordViewModel::class.java)
        viewModel.isFinish.observe(this) {
            // Clears the package's always-lock flag if it had one, otherwise the global lock flag,
            // before launching the package.
            val always = ModelFactory.appLockModel.getAppLockedAlwaysStatus(toPackageName!!)
            if (always) {
                //之前是否处于始终加锁
                ModelFactory.appLockModel.refreshAppLockAlwaysStatus(false, toPackageName!!)
            } else {
                ModelFactory.appLockModel.refreshGlobalAppLockStatus(false)
            }

            flowSuccess()
        }
    }

    private fun flowSuccess() {
        ApplicationManager.startZalneRexApp(this, "", toPackageName)
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun screenOff(screenOffEvent: ScreenOffEvent) {
        // Turning the screen off sends the user back to password verification.
        if (viewModel.objectiveType == AppLockPasswordViewModel.OTHER_VERIFY_APP_LOCK_PASSWORD) {
            initStatus()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onBackPressed() {
        BuryDetail.onClick("10036")
        toLauncher()
    }

    private fun toLauncher() {
        val postcard = Postcard("/app/welcome")
        postcard.setAction("com.xh.zhitongyun.launcher")
        postcard.navigate(this)
        finish()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent == null) return
        // A repeat within the window leaves the current entry state untouched. init ignores this
        // result.
        val analysisIntent = analysisIntent(intent)
        if (!analysisIntent) {
            initStatus()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After the find-password page reports success, entry switches to setting a new password.
        if (requestCode == AppLockPasswordActivity.START_FIND_PASSWORD_PAGE && resultCode == Activity.RESULT_OK) {
            viewModel.currentStatus.set(AppLockPasswordViewModel.LOCK_STATUS_SET)
        }
    }
}
