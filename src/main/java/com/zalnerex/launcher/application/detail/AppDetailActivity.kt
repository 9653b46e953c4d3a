/*
 * Screen that shows one app's name, version, icon, used space and clearable space, and lets the
 * user clear the app's data. Every widget is driven by LiveData observers on AppDetailViewModel,
 * registered before loading starts. Loading begins only when the intent carries a package name
 * under PACKAGE_NAME. The clear button delegates to the view model, and a progress dialog tracks
 * the clear until it finishes.
 */
package com.zalnerex.launcher.application.detail

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.zalnerex.launcher.application.R
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.widget.ShadowLayerView
import com.zalnerex.launcher.data.util.app.ApplicationManager
import com.zalnerex.launcher.data.util.ext.obtainViewModel
import com.zalnerex.launcher.data.util.ext.setupActionBar

/**
 * 应用详情
 */
class AppDetailActivity : AbsActivity() {

    companion object {
        /**
         * Intent extra key for the package to show; without it nothing is loaded.
         */
        const val PACKAGE_NAME = "package_name"
    }

    private lateinit var viewModel: AppDetailViewModel

    override fun statusBarColor(): Int =
        R.color.transparent

    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.app_detail_act)
        window.decorView.setBackgroundColor(Color.parseColor("#F5F9FB"))

        val vm = obtainViewModel(AppDetailViewModel::class.java)
        vm.dataLoading.observe(this, Observer {
            // enableClear depends on loading, clearing and whether there is data to clear, so the
            // button is recomputed on changes to both dataLoading and isClearing.
            findViewById<TextView>(R.id.appDetailClearBtn).isEnabled = vm.enableClear()
        })
        // Local to this init call, so it starts false again whenever the activity is recreated.
        var wasClearing = false
        vm.isClearing.observe(this, Observer {
            findViewById<TextView>(R.id.appDetailClearBtn).isEnabled = vm.enableClear()
            // The value is a nullable Boolean, so any non-true update counts as finished; the
            // completion toast is shown only after a clear seen by this screen.
            if (it == true) {
                wasClearing = true
                progress("正在清理，请稍后···")
            } else {
                progress(false)
                if (wasClearing) showToast("清理完成")
                wasClearing = false
            }
        })
        vm.clearProgressMsg.observe(this, Observer {
            // Step messages update the dialog only while a clear is running; any that arrive after
            // it ends are ignored. For example, a message "cache" shows "正在清理cache，请稍后···".
            if (vm.isClearing.value == true) progress("正在清理${it}，请稍后···")
        })
        vm.usedSpace.observe(this, Observer {
            findViewById<TextView>(R.id.appDetailTotalSpace).text = it
        })
        vm.enableClearSpace.observe(this, Observer {
            findViewById<TextView>(R.id.appDetailClearSpace).text = it
        })
        vm.appShortcutData.observe(this, Observer {
            findViewById<TextView>(R.id.appDetailName).text = it?.getAppName()
            findViewById<TextView>(R.id.appDetailVersion).text = it?.versionName
            val bitmap = ApplicationManager.getAppIconHasDefault(it?.packageName)
            findViewById<ShadowLayerView>(R.id.appDetailIcon).setImageBitmap(bitmap)
        })
        viewModel = vm


        val toolbar = findViewById<Toolbar>(R.id.appDetailToolbar)
        setupActionBar(toolbar) {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        toolbar.setNavigationIcon(R.drawable.nav_back_grey_selector)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        // If the extra is missing, loadDetail never runs and hasClearData stays false, so the
        // clear button stays disabled.
        val bundle = intent.extras
        bundle?.run {
            val packageName = getString(PACKAGE_NAME)
            packageName?.apply {
                vm.loadDetail(this)
            }
        }

        // The view model ignores taps during a clear and asks for confirmation before clearing.
        findViewById<TextView>(R.id.appDetailClearBtn).setOnClickListener {
            vm.clearData()
        }
    }
}
