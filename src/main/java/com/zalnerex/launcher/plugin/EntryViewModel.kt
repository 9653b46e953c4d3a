/*
 * Receives a share request intent, builds the list of installed apps whose declared scenes accept
 * the request's media type, then narrows that list with a share configuration fetched from the
 * system model before publishing it. handleIntent must run first: it stores the bundle and parsed
 * request that share and shareError read later. If no declared app fits, a built-in fallback app
 * is tried. Failures become an error response on responseData, or a finish event when no request
 * was parsed. share writes the chosen scene back into the stored bundle and emits an intent aimed
 * at the chosen package.
 */
package com.zalnerex.launcher.plugin

import android.app.Application
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.data.entity.ShareConfig
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.util.ApplicationUtil
import com.zalnerex.launcher.data.util.app.ApplicationManager
import com.zalnerex.launcher.data.util.ext.SingleLiveEvent
import com.zalnerex.launcher.data.util.ext.action
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver
import com.zalnerex.open.EntryManager
import com.zalnerex.open.msg.EntryItem
import com.zalnerex.open.msg.SendMessageToXH

/**
 * 分享实体列表数据管理
 */
class EntryViewModel(application: Application) : AbsAndroidViewModel(application) {

    /**
     * Set by handleIntent; while it is null, shareError emits finish instead of an error response,
     * and share does nothing.
     */
    private var sendMessageReq: SendMessageToXH.Req? = null
    /**
     * Extras of the incoming intent; share serialises the request back into this same bundle, so
     * the outgoing intent carries the original extras plus the chosen scene.
     */
    private var bundle: Bundle? = null

    /**
     * Candidates built by handleIntent; reqShareConfig narrows the scenes of these same objects in
     * place.
     */
    private val supportAppList = arrayListOf<ShareApp>()

    val supportEntriesData: MutableLiveData<List<ShareApp>> = MutableLiveData()
    val shareAction: SingleLiveEvent<Intent> = SingleLiveEvent()
    val responseData: MutableLiveData<SendMessageToXH.Resp> = MutableLiveData()
    /**
     * Emitted when the configuration request fails; supportAppList is kept, so reqShareConfig can
     * be called again.
     */
    val reloadAction: SingleLiveEvent<Void> = SingleLiveEvent()

    fun handleIntent(intent: Intent?) {
        if (intent == null) return
        // Without extras, handling stops silently and no error response is produced.
        bundle = intent.extras ?: return
        sendMessageReq = SendMessageToXH.Req().also {
            it.fromBundle(bundle!!)
            MyLog.i("[Lc]::", "mediaMessage title : ${it.message.title}")
        }
        if (sendMessageReq == null) {
            shareError(-1, "没有获取到分享内容")
            return
        }
        val allEntries = EntryManager.getAllEntries(getApplication<Application>())
        if (allEntries.isEmpty()) {
            noSupportApp()
            return
        }
        val mediaType = SendMessageToXH.Req.getMediaType(bundle)
        // For each entry, scenes of type "all" are dropped, as are scenes whose media set lacks
        // the request's type. For example, with media type "image", scenes {all} and {session,
        // media containing "image"} leave only session.
        allEntries.values.also { entries ->
            supportAppList.clear()
            entries.forEach { app ->
                arrayListOf<EntryItem.Scene>().also { list ->
                    app.scenes?.let { s ->
                        s.filter { "all" != it.type }
                                .filter { it.mediaSet().contains(mediaType) }
                                .forEach {
                                    list += it
                                }
                    }
                    // return@also skips only this entry; an entry with no matching scene is left
                    // out.
                    if (list.isEmpty()) return@also
                    val newEntryItem = EntryItem().apply {
                        packageName = app.packageName
                        action = app.action
                        scenes = list
                    }
                    // transform returns null when the package or action is empty, which drops the
                    // entry.
                    ShareApp.transform(newEntryItem)?.also {
                        supportAppList.add(it)
                    }
                }
            }
        }
        // 特殊处理：如果没有可分享的应用列表，则尝试对应用进行兼容处理
        if (supportAppList.isEmpty()) {
            // createDefault covers only some media types; for other types, or when the fallback
            // package is not installed, error -3 is reported and no configuration is requested.
            createDefault()?.apply {
                // 兼容版应用已安装
                if (ApplicationUtil.isAppInstalled(packageName)) {
                    supportAppList.add(this)
                } else {
                    noSupportApp()
                    return
                }
            } ?: run {
                noSupportApp()
                return
            }
        }
        // Reached only with a non-empty candidate list.
        reqShareConfig()
    }

    fun reqShareConfig() {
        // The progress shown here is hidden in doFinally after either success or error.
        showProgress("")
        ModelFactory.getSystemModel()
                .reqShareConfig()
                .doFinally {
                    hideProgress()
                }
                .subscribe(object : MyObserver<List<ShareConfig>>(compositeDisposable) {
                    override fun onNext(result: List<ShareConfig>) {
                        super.onNext(result)
                        // Maps package name to its allowed scene types; if a package appears twice
                        // in the result, the later entry wins.
                        val shareConfigMap = hashMapOf<String, Set<String>?>()
                        for (shareConfig in result) {
                            shareConfigMap[shareConfig.packageName] = shareConfig.types.toHashSet()
                        }
                        val tempList = arrayListOf<ShareApp>().also { it.addAll(supportAppList) }
                        val newSupportAppList = arrayListOf<ShareApp>()
                        for (app in tempList) {
                            // An app survives only if the configuration lists its package with a
                            // non-empty type set and one or more of its scene types is in that
                            // set. For example, config {pkgA: [session]} with pkgA scenes session
                            // and group keeps pkgA with only session, while pkgB, absent from the
                            // config, is dropped.
                            if (shareConfigMap.keys.contains(app.packageName)) {
                                val scenes = shareConfigMap[app.packageName]
                                if (!scenes.isNullOrEmpty()) {
                                    val newScenes = arrayListOf<ShareApp.Scene>()
                                    for (scene in app.scenes) {
                                        if (scenes.contains(scene.type)) {
                                            newScenes.add(scene)
                                        }
                                    }
                                    if (newScenes.isNotEmpty()) {
                                        // Because scenes are replaced on the shared object, a
                                        // later call sees the already narrowed scenes.
                                        app.scenes.clear()
                                        app.scenes.addAll(newScenes)
                                        newSupportAppList.add(app)
                                    }
                                }
                            }
                        }
                        if (newSupportAppList.isNotEmpty()) {
                            supportEntriesData.set(newSupportAppList)
                        } else {
                            // Error -3 also covers an empty configuration result.
                            noSupportApp()
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        toastMessage("获取分享配置失败: ${e.message}")
                        reloadAction.action()
                    }
                })

    }

    fun share(packageName: String, action: String, scene: ShareApp.Scene) {
        // Both values come from handleIntent; before it succeeds, the call is ignored.
        if (bundle == null || sendMessageReq == null) return
        // The chosen scene type is stored in the request and then written into the bundle, so it
        // reaches the target app.
        sendMessageReq!!.scene = scene.type
        val intent = Intent(action)
        intent.setPackage(packageName)
        sendMessageReq!!.toBundle(bundle!!)
        intent.putExtras(bundle!!)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (Build.VERSION.SDK_INT >= 19) {
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        }
        shareAction.set(intent)
    }

    private fun createDefault(): ShareApp? {
        // Fallback for the media types course, homework, answer_card, exam and image: a fixed
        // package and action with a single session scene whose icon comes from this app's
        // resources. Any other type yields null.
        val mediaType = SendMessageToXH.Req.getMediaType(bundle)
        return when (mediaType) {
            "course",
            "homework",
            "answer_card",
            "exam",
            "image" -> {
                ShareApp("com.xh.arespunc", "com.xh.arespunc.share").also { app ->
                    app.appIcon = ApplicationManager.getAppIcon(app.packageName)
                    app.appName = ApplicationManager.getAppNameHasDefault(app.packageName, "")
                    app.scenes.add(ShareApp.Scene("会话", "session").apply {
                        sceneIcon = BitmapFactory.decodeResource(getApplication<Application>().resources,
                                com.zalnerex.launcher.component.R.drawable.share_huihua_icon)
                    })
                }
            }
            else -> null
        }
    }

    private fun noSupportApp() {
        shareError(-3, "未找到支持该类型分享的应用")
    }

    /**
     * Codes used in this class are -1 for missing content, -2 for user cancel and -3 for no
     * supporting app. The response targets the request's packageName and echoes its transaction.
     */
    fun shareError(errorCode: Int, errorStr: String) {
        MyLog.w("[Lc]::", "$errorStr($errorCode)")
        sendMessageReq?.let {
            responseData.set(SendMessageToXH.Resp().apply {
                targetApp = it.packageName
                transaction = sendMessageReq!!.transaction
                this.errorStr = errorStr
                this.errorCode = errorCode
            })
        } ?: run {
            finish.action()
        }
    }

    fun userCancel() {
        shareError(-2, "用户取消")
    }
}
