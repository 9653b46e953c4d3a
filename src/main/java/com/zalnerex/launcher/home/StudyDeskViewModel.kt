package com.zalnerex.launcher.home

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.xh.view.util.DisplayUtil
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.data.entity.AppInfo
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.network.NetworkType
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.NetworkUtil
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.platform.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class StudyDeskViewModel(application: Application) : AbsAndroidViewModel(application) {
    val teacherName: MutableLiveData<String> = MutableLiveData()
    val schoolName: MutableLiveData<String> = MutableLiveData()
    val identityType: MutableLiveData<String> = MutableLiveData()

    val data: MutableLiveData<List<StudyDeskAppInfo>> = MutableLiveData()

    var studyDestBgPath = MutableLiveData<String>()


    fun load() {
        SessionData.account.apply {
            this@StudyDeskViewModel.teacherName.set(userName)
            schoolName.set(SessionData.schoolName)
            identityType.set(SessionData.userTypeName)
        }
        NetworkUtil.refreshNetwork(getApplication<Application>(), true)
        loadApps()
    }

    fun loadApps() {
        viewModelScope.launch(context = ThreadPlugins.ioDispatcher) {
            val appList = ModelFactory.appModel.getAppList()
            val appMap = appList.associateBy { it.packageName }
            // This mutates the shared fixedApp entries in place, so every holder of the list sees
            // the latest appInfo. The result always has the order and length of fixedApp.
            val stuDestAppList = fixedApp.map {
                it.apply {
                    // This is null when the package is missing from the app list. If package names
                    // repeat, associateBy keeps the last one.
                    appInfo = appMap[it.packageName]
                }
            }
            data.set(stuDestAppList)
        }
    }

    fun requestStudyDeskBg() {
        viewModelScope.launch(context = ThreadPlugins.ioDispatcher) {
            // A failure becomes a user message instead of an uncaught exception in viewModelScope.
            // catch covers only the upstream flow, not collect.
            ModelFactory.viewPageModel.requestStudyDeskBg()
                    .catch  { exception ->
                        showMessage.postValue(exception.message)
                    }
                    .collect {
                        // postValue is used because this runs on the IO dispatcher.
                        studyDestBgPath.postValue(it)
                    }
        }
    }

    // A disabled network shows the broken icon regardless of its type.
    val networkState: Flow<HomeViewData.Network> = NetworkUtil.getNetworkType().map {
        val resId = if (it.isDisable) R.drawable.ic_network_break else when (it) {
            is NetworkType.Wifi -> R.drawable.ic_network_wifi
            is NetworkType.Mobile -> R.drawable.ic_network_phone
            is NetworkType.Null ->R.drawable.ic_network_break
        }
        HomeViewData.Network(it,resId)
    }

    val apps: StateFlow<List<AppInfo>> by lazy { ModelFactory.appModel.apps }
    companion object {
        /**
         * Built once per process and shared by every instance. BaseApplication must exist on first
         * access, and the pixel sizes use the screen density at that moment.
         */
        val fixedApp: List<StudyDeskAppInfo> by lazy {
            listOf(
                    StudyDeskAppInfo("com.xh.asctch", R.drawable.card1_ic, R.drawable.card1_bg, null, "上课", 0, 0, DisplayUtil.dp2px(BaseApplication.getInstance(), 360f)),
                    StudyDeskAppInfo("com.xh.ascstu",R.drawable.card2_ic,R.drawable.card2_bg,null,"听课",0,0,DisplayUtil.dp2px(BaseApplication.getInstance(),360f)),
                    StudyDeskAppInfo("com.xh.arespunc",R.drawable.card3_ic,R.drawable.card3_bg,null,"通讯录",0,0,DisplayUtil.dp2px(BaseApplication.getInstance(),240f)),
                    StudyDeskAppInfo("com.xh.datacenter",R.drawable.card4_ic,R.drawable.card4_bg,null,"资源中心",0,0,DisplayUtil.dp2px(BaseApplication.getInstance(),240f))
            )
        }
    }



}
