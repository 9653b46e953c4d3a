/*
 * Hosts the app-lock password screen. It reads the flow type from the intent, titles the page from
 * the view model's status and closes the flow in a way that depends on that type. The view model's
 * isFinish event drives flowSuccess. A screen-off event from EventBus can close the screen or send
 * it back to verification. Back presses log an analytics event, and a successful find-password
 * result switches the status to setting.
 */
package com.zalnerex.launcher.application.applock.unlock

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.zalnerex.launcher.application.R
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.event.ScreenOffEvent
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.util.bury.BuryDetail
import com.zalnerex.launcher.data.util.ext.get
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.ext.obtainViewModel
import com.zalnerex.launcher.router.ZRouter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AppLockPasswordActivity : AbsActivity() {
    companion object {
        /**
         * Request code for the find-password page. The fragment launches that page through this
         * activity, so the result arrives in onActivityResult here.
         */
        const val START_FIND_PASSWORD_PAGE = 10001
    }

    private lateinit var viewModel: AppLockPasswordViewModel


    override fun statusBarColor(): Int {
        return R.color.white
    }

    /**
     * Order matters: analysisIntent writes into viewModel, so initViewModel must run first or the
     * lateinit property throws. The EventBus registration here is paired with the unregister call
     * in onDestroy.
     */
    override fun init(savedInstanceState: Bundle?) {
        initViewModel()
        analysisIntent()
        setContentView(R.layout.activity_app_lock_password)
        EventBus.getDefault().register(this)
        initView()
        initStatus()
    }


    private fun initStatus() {
        viewModel.initStatus()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { onBackPressed() }
        // With the navigation icon removed, tvCancel is the on-screen way back, and it goes
        // through onBackPressed and its analytics.
        findViewById<Toolbar>(R.id.toolbar).navigationIcon = null
    }

    private fun analysisIntent() {
        // Only types 1 through 4 are accepted. A missing extra yields -1 and, like 0 or 5, logs an
        // error, shows a toast and finishes.
        val intExtra = intent.getIntExtra("type", -1)
        if (1 <= intExtra && intExtra < 5) {
            viewModel.objectiveType = intExtra
        } else {
            MyLog.e("[Lc]::App", "缺少必要参数!")
            showToast("缺少必要参数！")
            finish()
        }

    }

    private fun initViewModel() {
        viewModel = obtainViewModel(this, AppLockPasswordViewModel::class.java)
        viewModel.isFinish.observe(this) {
            flowSuccess()
        }
        // Only the verify and set statuses change the title; any other value leaves it unchanged.
        viewModel.currentStatus.observe(this) {
            when (it) {
                AppLockPasswordViewModel.LOCK_STATUS_VERIFY -> {
                    findViewById<TextView>(R.id.tvTitle).text = "校验密码"
                }
                AppLockPasswordViewModel.LOCK_STATUS_SET -> {
                    findViewById<TextView>(R.id.tvTitle).text = "设置密码"
                }
            }
        }
    }

    /**
     * Set and verify flows continue to the lock list and finish this screen. Reset just closes.
     * Close returns RESULT_OK to the caller first. OTHER_VERIFY_APP_LOCK_PASSWORD has no branch
     * and does nothing here.
     */
    private fun flowSuccess() {
        when (viewModel.objectiveType) {
            AppLockPasswordViewModel.SET_APP_LOCK_PASSWORD, AppLockPasswordViewModel.VERIFY_APP_LOCK_PASSWORD -> {
                val navigation = ZRouter.build("/application/applock/list")
                navigation.setFinish(true)
                navigation.navigate(this)
            }
            AppLockPasswordViewModel.RESET_APP_LOCK_PASSWORD -> {
                finish()
            }
            AppLockPasswordViewModel.CLOSE_APP_LOCK_PASSWORD -> {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    /**
     * Runs on the main thread. A set flow always closes when the screen turns off. Verify and
     * reset flows close only while in the set status. OTHER_VERIFY moves from set back to verify
     * instead of closing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun screenOff(screenOffEvent: ScreenOffEvent) {
        when (viewModel.objectiveType) {
            AppLockPasswordViewModel.SET_APP_LOCK_PASSWORD -> {
                finish()
            }
            AppLockPasswordViewModel.VERIFY_APP_LOCK_PASSWORD -> {
                if (get(viewModel.currentStatus) == AppLockPasswordViewModel.LOCK_STATUS_SET) {
                    finish()
                }
            }
            AppLockPasswordViewModel.RESET_APP_LOCK_PASSWORD -> {
                if (get(viewModel.currentStatus) == AppLockPasswordViewModel.LOCK_STATUS_SET) {
                    finish()
                }
            }
            AppLockPasswordViewModel.OTHER_VERIFY_APP_LOCK_PASSWORD -> {
                //重新设置密码过程中回到校验状态
                if (get(viewModel.currentStatus) == AppLockPasswordViewModel.LOCK_STATUS_SET) {
                    set(viewModel.currentStatus, AppLockPasswordViewModel.LOCK_STATUS_VERIFY)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onBackPressed() {
        // The event is logged before super closes the screen. A null status becomes 0, which
        // matches no branch in quitBruy. isFirstSet is true while firstInput is null or empty.
        quitBruy(viewModel.objectiveType, get(viewModel.currentStatus) ?: 0, TextUtils.isEmpty(viewModel.firstInput))
        super.onBackPressed()
    }

    /**
     * Picks an analytics click code from the flow type, the status and whether firstInput is
     * empty. For example, type SET in status SET logs 10058 without a firstInput and 10061 with
     * one. Combinations without a branch log nothing.
     */
    private fun quitBruy(type: Int, status: Int, isFirstSet: Boolean) {
        when (type) {
            AppLockPasswordViewModel.SET_APP_LOCK_PASSWORD -> {
                if (status == AppLockPasswordViewModel.LOCK_STATUS_SET) {
                    if (isFirstSet) {
                        BuryDetail.onClick("10058")
                    } else {
                        BuryDetail.onClick("10061")
                    }
                }
            }
            AppLockPasswordViewModel.VERIFY_APP_LOCK_PASSWORD -> {
                if (status == AppLockPasswordViewModel.LOCK_STATUS_VERIFY) {
                    BuryDetail.onClick("10052")
                } else if (status == AppLockPasswordViewModel.LOCK_STATUS_SET) {
                    if (isFirstSet) {
                        BuryDetail.onClick("10031")
                    } else {
                        BuryDetail.onClick("10033")
                    }
                }
            }
            AppLockPasswordViewModel.RESET_APP_LOCK_PASSWORD -> {
                if (status == AppLockPasswordViewModel.LOCK_STATUS_VERIFY) {
                    BuryDetail.onClick("10042")
                } else if (status == AppLockPasswordViewModel.LOCK_STATUS_SET) {
                    if (isFirstSet) {
                        BuryDetail.onClick("10043")
                    } else {
                        BuryDetail.onClick("10045")
                    }
                }
            }
            AppLockPasswordViewModel.CLOSE_APP_LOCK_PASSWORD -> {
                if (status == AppLockPasswordViewModel.LOCK_STATUS_VERIFY) {
                    BuryDetail.onClick("10050")
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            START_FIND_PASSWORD_PAGE -> {
                // Only a successful find-password result switches to the set status so a new
                // password can be chosen; a cancelled result leaves the status as it was.
                if (RESULT_OK == resultCode) {
                    set(viewModel.currentStatus, AppLockPasswordViewModel.LOCK_STATUS_SET)
                }
            }
        }
    }

}
