/*
 * Shows the user's apps as a vertical list. onViewCreated calls initView, which launches a
 * coroutine in the fragment's lifecycleScope that runs only while the fragment is resumed. That
 * coroutine collects loadApplications, which fetches the used-app list from the app model and
 * turns each entry into an AppShortcut on the IO dispatcher. The collector then builds a fresh
 * ApplicationAdapter and attaches it to the RecyclerView.
 */
package com.zalnerex.launcher.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.util.CameraUtils
import com.zalnerex.launcher.common.util.GalleryUtils
import com.zalnerex.launcher.common.util.TraceHelper
import com.zalnerex.launcher.data.entity.AppShortcut
import com.zalnerex.launcher.data.util.app.ApplicationManager
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.user.adapter.ApplicationAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class ZtyApplicationFragment : AbsFragment() {
    private var mRootView: View? = null
    /**
     * Holds the running load so that a repeat call to initView cancels the earlier one before
     * starting again.
     */
    private var loadAppJob: Job? = null

    companion object {
        @JvmStatic
        fun newInstance(): ZtyApplicationFragment {
            return ZtyApplicationFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mRootView = inflater.inflate(R.layout.fragment_zyt_application_layout, container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        val appListRv = mRootView?.findViewById<RecyclerView>(R.id.application_rv)
        loadAppJob?.cancel()
        // launchWhenResumed suspends the block whenever the fragment drops below resumed and
        // continues it on the next resume.
        loadAppJob = lifecycleScope.launchWhenResumed {
            TraceHelper.beginSection("ZtyApplicationFragment:loadApplications")
            // The flow emits one list, so this block runs once per launch, and the trace section
            // is closed here.
            loadApplications().collect { applicationList ->
                val adapter = ApplicationAdapter(context, applicationList)
                appListRv?.let { rv ->
                    rv.layoutManager = LinearLayoutManager(rv.context)
                    rv.adapter = adapter
                }
                TraceHelper.endSection("ZtyApplicationFragment:loadApplications")
            }
        }
    }

    private fun loadApplications(): Flow<List<AppShortcut>> {
        return flow { emit(ModelFactory.getAppModel().getUseAppList()) }
            .map { appDataList->
                val appList = arrayListOf<AppShortcut>()
                // One shortcut is added per entry, in the order the model returns them, with none
                // skipped.
                for (appInfo in appDataList) {
                    // 相册特殊处理
                    var pkgName = appInfo.packageName
                    // Gallery and camera entries are swapped for the package the search finds; if
                    // the search returns null, an empty string is passed on.
                    val galleryPkgName = if (pkgName == GalleryUtils.xhGallery) {
                        val srcPkgName = GalleryUtils.searchGallery()
                        srcPkgName ?: ""
                    } else if (pkgName == CameraUtils.xhCamera) {
                        val srcPkgName = CameraUtils.searchCamera()
                        srcPkgName ?: ""
                    } else {
                        pkgName
                    }
                    val appShortcut = ApplicationManager.getAppShortcut(galleryPkgName).apply {
                        // For a shortcut that reports it is not installed, the name and version
                        // come from the model entry instead.
                        if(!isInstalled) {
                            setAppName(appInfo.showAppName)
                            versionName = appInfo.versionName
                            versionCode = appInfo.versionCode.toLong()
                        }
                        // The icon is looked up by the entry's own package name rather than the
                        // swapped one, so swapped entries keep their icon.
                        setAppIcon(ApplicationManager.getAppIcon(appInfo.packageName, appInfo.showBeautifyIcon))
                    }
                    appList.add(appShortcut)
                }
                // flowOn runs the fetch and the mapping on the IO dispatcher, while collection
                // stays in the lifecycleScope context.
                appList
            }.flowOn(ThreadPlugins.ioDispatcher)
    }
}
