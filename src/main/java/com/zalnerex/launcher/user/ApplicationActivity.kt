/*
 * Shows a list of app shortcuts built from the app model's list. init binds the layout and
 * toolbar. A lifecycle coroutine then collects loadApplications, whose flow fetches the model's
 * apps and maps each one to an AppShortcut on the IO dispatcher. The finished list goes to a new
 * ApplicationAdapter on the RecyclerView. Gallery and camera entries are replaced by whatever app
 * the utility search returns.
 */
package com.zalnerex.launcher.user

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.util.CameraUtils
import com.zalnerex.launcher.common.util.GalleryUtils
import com.zalnerex.launcher.common.util.TraceHelper
import com.zalnerex.launcher.data.entity.AppShortcut
import com.zalnerex.launcher.data.util.app.ApplicationManager
import com.zalnerex.launcher.data.util.ext.setupActionBar
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.user.adapter.ApplicationAdapter
import com.zalnerex.launcher.user.databinding.ActivityApplicationBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class ApplicationActivity : AbsActivity() {
    override fun statusBarColor(): Int {
        return R.color.white
    }

    private lateinit var dataBinding: ActivityApplicationBinding

    var adapter: ApplicationAdapter? = null

    /**
     * Holds the loading coroutine so that a later init can cancel it.
     */
    private var loadAppJob: Job? = null

    override fun init(savedInstanceState: Bundle?) {
        dataBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_application)
        dataBinding.applicationToolbarInclude.tvTitle.setText(R.string.title_application)

        setupActionBar(dataBinding.applicationToolbarInclude.toolbar) {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(false)
            setHomeButtonEnabled(true)
        }
        dataBinding.applicationToolbarInclude.toolbar.setNavigationIcon(R.drawable.nav_back_grey_selector)
        dataBinding.applicationToolbarInclude.toolbar.setNavigationOnClickListener { onBackPressed() }

        loadAppJob?.cancel()
        // launchWhenResumed starts the load only once the activity is resumed, and suspends it
        // while the activity is below that state.
        loadAppJob = lifecycleScope.launchWhenResumed {
            TraceHelper.beginSection("ApplicationActivity:loadApplications")
            // The flow emits one list, so a single adapter and layout manager are set up.
            loadApplications().collect { list ->
                ApplicationAdapter(this@ApplicationActivity, list).let {
                    dataBinding.applicationRv.layoutManager = LinearLayoutManager(this@ApplicationActivity)
                    dataBinding.applicationRv.adapter = it
                }
                // The trace section closes after the adapter is attached, so it covers the fetch,
                // the mapping and the RecyclerView setup.
                TraceHelper.endSection("ApplicationActivity:loadApplications")
            }
        }
    }

    private fun loadApplications(): Flow<List<AppShortcut>> {
        // The flow is cold: getAppList runs only when the flow is collected.
        return flow { emit(ModelFactory.getAppModel().getAppList()) }
            .map {
                mutableListOf<AppShortcut>().apply {
                    it.forEach { info ->
                        // The built-in gallery and camera are replaced by whichever app is found on the device
                        val packageName = when (val name: String = info.packageName) {
                            GalleryUtils.xhGallery -> {
                                GalleryUtils.searchGallery()
                            }
                            CameraUtils.xhCamera -> {
                                CameraUtils.searchCamera()
                            }
                            else -> name
                        } ?: ""
                        val shortcut: AppShortcut = ApplicationManager.getAppShortcut(packageName)
                        // For an app that is not installed, the name and version come from the
                        // model entry. Otherwise the shortcut's own values stay as they are.
                        if(!shortcut.isInstalled){
                            shortcut.setAppName(info.showAppName)
                            shortcut.versionName=info.versionName
                            shortcut.versionCode=info.versionCode.toLong()
                        }
                        // The icon is looked up by the model's original package name, not the
                        // substituted one.
                        shortcut.setAppIcon(ApplicationManager.getAppIcon(info.packageName, info.showBeautifyIcon))
                        add(shortcut)
                    }
                }
            }.flowOn(ThreadPlugins.ioDispatcher)
    }

}
