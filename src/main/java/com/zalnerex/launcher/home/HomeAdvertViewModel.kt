package com.zalnerex.launcher.home

import android.app.Application
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.config.KeepConfig
import com.zalnerex.launcher.common.data.entity.AppUpdateExplain
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.data.util.ext.SingleLiveEvent
import com.zalnerex.launcher.library.advert.AdvertEntity
import com.zalnerex.launcher.platform.R
import com.zaze.utils.JsonUtil
import com.zaze.utils.ZCallback

/**
 * Desktop prompts: the survey advert of the platform and the release notes of a new version.
 */
class HomeAdvertViewModel(application: Application) : AbsAndroidViewModel(application) {

    /**
     * The advert whose text is to be shown.
     */
    val advertMessage = SingleLiveEvent<AdvertEntity>()

    /**
     * The release notes of this version, once per version.
     */
    val updateExplain = SingleLiveEvent<AppUpdateExplain>()

    fun loadAd() {
        loadUpdateExplain()
        ModelFactory.getSystemModel().requestCheckSurvey(object : ZCallback<String>() {
            override fun onNext(result: String) {
                if (result.isEmpty()) return
                AdvertManager.INSTANCE.addAdvert(JsonUtil.parseJson(result, AdvertEntity::class.java))
                handleAdvertText()
            }
        })
    }

    /**
     * Shows the next advert still waiting, if any.
     */
    fun handleAdvertText() {
        AdvertManager.INSTANCE.nextAdvert()?.let { advertMessage.postValue(it) }
    }

    private fun loadUpdateExplain() {
        val version = BaseApplication.getInstance().versionCode.toString()
        // the key AppConfiguration.saveUpdateExplainVersion writes
        if (KeepConfig.getInstance().getProperty("launcher_update_explain") == version) {
            return
        }
        val explain = getApplication<Application>().getString(R.string.app_update_explain)
        if (explain.isNotEmpty()) {
            updateExplain.postValue(AppUpdateExplain(explain, getApplication<Application>().getString(R.string.app_update_explain_assist)))
        }
    }
}
