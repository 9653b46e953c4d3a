/*
 * Shows the list of lockable apps, with options to change the password or turn app lock off. init
 * gets the view model before binding the layout, because the binding receives it, then wires the
 * toolbar and click handlers and requests the list. Pull-to-refresh sends the same request again.
 * Turning the lock off goes through a confirmation dialog and then the password screen started for
 * a result; only a RESULT_OK reply clears the stored password and closes this screen.
 */
package com.zalnerex.launcher.application.applock.locklist

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.application.R
import com.zalnerex.launcher.application.applock.unlock.AppLockPasswordActivity
import com.zalnerex.launcher.application.applock.unlock.AppLockPasswordViewModel
import com.zalnerex.launcher.application.databinding.ActivityAppLockListBinding
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.widget.refresh.PullToRefreshView
import com.zalnerex.launcher.component.pop.PopUtil
import com.zalnerex.launcher.data.util.DialogUtil
import com.zalnerex.launcher.data.util.bury.BuryDetail
import com.zalnerex.launcher.data.util.ext.obtainViewModel
import com.zalnerex.launcher.data.util.ext.setupActionBar

class AppLockListActivity : AbsActivity() {
    companion object {
        /**
         * onActivityResult matches this code to recognise the reply from the close-lock password
         * screen.
         */
        const val CLOSE_APP_LOCK_PASSWORD_REQUEST_CODE = 1001
    }

    /**
     * Created on the first list emission and reused for later ones.
     */
    private var adapter: AppLockListAdapter? = null
    private lateinit var viewModel: AppLockListViewModel

    override fun statusBarColor(): Int {
        return R.color.white
    }

    override fun init(savedInstanceState: Bundle?) {
        // Must run before the binding, so that setViewmodel receives an initialised lateinit
        // viewModel instead of throwing.
        initViewModel()
        val mDataBinding: ActivityAppLockListBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_app_lock_list)
        // Lets LiveData bound in the layout update under this activity's lifecycle.
        mDataBinding.setLifecycleOwner(this)
        mDataBinding.setViewmodel(viewModel)
        setupActionBar(findViewById<Toolbar>(R.id.toolbar)) {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(false)
            setHomeButtonEnabled(true)
        }
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.nav_back_grey_selector)
        initView()
        // Initial load; the refresh listener sends the same request later.
        viewModel.reqFitAppLockList()
    }

    private fun initView() {
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        findViewById<FrameLayout>(R.id.flCloseAppLock).setOnClickListener { closeAppLock() }
        findViewById<FrameLayout>(R.id.flChangePassword).setOnClickListener {
            BuryDetail.onClick("10040")
            val intent = Intent(this, AppLockPasswordActivity::class.java)
            // The "type" extra opens the password screen in reset mode; no result is awaited,
            // unlike when closing the lock.
            intent.putExtra("type", AppLockPasswordViewModel.RESET_APP_LOCK_PASSWORD)
            startActivity(intent)
        }
        findViewById<PullToRefreshView>(R.id.refreshlayout).setOnRefreshListener { viewModel.reqFitAppLockList() }
        findViewById<TextView>(R.id.tvRefreshButton).setOnClickListener {
            findViewById<PullToRefreshView>(R.id.refreshlayout).setRefreshing(true, true)
        }
        findViewById<TextView>(R.id.tvAppLockHint).setOnClickListener {
            PopUtil.getSignatureExplain(it, PopUtil.getAPP_LOCK_EXPLAIN())
        }
        findViewById<TextView>(R.id.tvHintCloseAppLock).setOnClickListener {
            PopUtil.getSignatureExplain(
                it,
                PopUtil.getCLOSE_APP_LOCK_EXPLAIN()
            )
        }
    }

    private fun closeAppLock() {
        BuryDetail.onClick("10047")
        // Nothing changes unless the user confirms this warning that locked apps lose password
        // protection.
        DialogUtil.showCancelDialog(this,
            "关闭应用锁后,已加锁的应用将不再受密码保护", object : DialogUtil.BaseCallBack {
                override fun onPositive() {
                    BuryDetail.onClick("10048")
                    // Started for a result so the password is cleared only after the password
                    // screen reports success.
                    startActivityForResult(
                        Intent(
                            this@AppLockListActivity,
                            AppLockPasswordActivity::class.java
                        ).apply {
                            putExtra("type", AppLockPasswordViewModel.CLOSE_APP_LOCK_PASSWORD)
                        }, CLOSE_APP_LOCK_PASSWORD_REQUEST_CODE
                    )
                }
            })

    }

    private fun initViewModel() {
        viewModel = obtainViewModel(AppLockListViewModel::class.java)
        viewModel.appLockList.observe(this) {
            // On the first emission adapter is null, so the run block builds one (using an empty
            // list if the value is null), attaches a LinearLayoutManager and stores it; later
            // emissions go to setDataList.
            adapter?.setDataList(it)
                ?: run {
                    val listAdapter = AppLockListAdapter(this, it ?: emptyList())
                    findViewById<RecyclerView>(R.id.rvCanLockAppList).layoutManager = LinearLayoutManager(this)
                    findViewById<RecyclerView>(R.id.rvCanLockAppList).adapter = listAdapter
                    adapter = listAdapter
                }
        }
        viewModel.dragLoading.observe(this) {
            // Only an explicit false stops the refresh indicator; true or null leaves it
            // unchanged.
            if (it == false) {
                findViewById<PullToRefreshView>(R.id.refreshlayout).setRefreshing(false)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed password check leaves the password and this screen as they are.
        if (requestCode == CLOSE_APP_LOCK_PASSWORD_REQUEST_CODE && resultCode == RESULT_OK) {
            // The password is cleared through ModelFactory's app-lock model, not through the view
            // model.
            ModelFactory.getAppLockModel().clearAppLockPassword()
            showToast("关闭应用锁成功")
            finish()
        }
    }

}
