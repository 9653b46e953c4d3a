/*
 * Turns provider-core callbacks into launcher work. Resource-sync codes start model requests or
 * EventBus posts, message cache keys clear that cache and refresh pages, and a logout callback
 * logs the user out. ModuleApplication registers an instance through CPVDManager.setCallback in
 * the main process. Each override calls the base implementation first.
 */
package com.zalnerex.launcher

import android.annotation.SuppressLint
import com.zalnerex.launcher.common.event.EventObject
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.box.BoxManager
import com.zalnerex.launcher.data.cache.MessageCache
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.data.util.plugins.rx.MyLogoutObserver
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver
import com.zalnerex.provider.core.CPVDReceiver
import com.zalnerex.provider.core.db.CPVDMessageData
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class ContentProviderReceiver : CPVDReceiver.BroadcastCallback() {

    /**
     * The results of subscribe are dropped throughout, so no Disposable is kept and nothing here
     * cancels a request once it has started.
     */
    @SuppressLint("CheckResult")
    override fun onResourceUpdate(datacode: String?) {
        super.onResourceUpdate(datacode)
        MyLog.d("[Lc]::Debug", "收到资源同步通知$datacode")
        // A null code is ignored after logging, and any code not listed in the when below does
        // nothing.
        if(datacode == null){
            return
        }
        when(datacode){
            "CA106004SA1060030001" -> ModelFactory.resourceUpdateModel.reqConfig(
                SessionData.schoolId
            ).subscribe(MyObserver())
            "CA106004SA1060030002" -> ModelFactory.mdmModel.reqSecretKeyLocalSpecial().subscribe(MyObserver())
            "CA106004SA1060030003" -> EventBus.getDefault().post(EventObject.RefreshStudyDeskBg)
            "CA106004SB1010070005" -> ModelFactory.appModel.reqAppModulePermission().subscribe(MyObserver())
            "CA106004SA1060030011" -> EventBus.getDefault().post(EventObject.AutoLogReportingEvent)
            "CA106004SB1030140001" -> ModelFactory.assistModel.requestAssist(null)
            "CA106004SB1030150001" -> ModelFactory.controlModel.reqSceneControlDetail(SessionData.userId).subscribe(MyObserver())
            "CA106004SB1010030001" -> ModelFactory.userModel.reqTenants().subscribe(MyObserver())
            "CA106004SB1010130001" -> ModelFactory.messageModel.reqRemoteMessageList().subscribe(MyObserver())
            "CA106004SB1010070001" -> {
                // The user app list is refreshed only for a logged-in session. The fetch is
                // launched on ThreadPlugins.myScope inside the callback given to
                // BoxManager.checkBox, and every list the flow emits triggers updateSomeApps.
                if(SessionData.isLogin()){
                    BoxManager.checkBox({
                        ThreadPlugins.myScope.launch {
                            ModelFactory.appModel.requestUserAppList(0L).collect {
                                ModelFactory.appUpdateModel.updateSomeApps({ it.orEmpty() })
                            }
                        }
                    }, false)
                }
            }
            "CA106004SB1010070002" -> ModelFactory.firewallModel.updateDomainFirewall().subscribe(MyObserver())
            "CA106004SB1010070003" -> ModelFactory.appModel.reqPatchInfos().subscribe(MyObserver())
            "CA106004SB1010070004" -> {
                // Observable.just evaluates getFirewallConfigVersion() at once on the calling
                // thread. Only the config request that concatMap builds from that value is
                // subscribed on the io scheduler.
                Observable.just(ModelFactory.versionModel.getFirewallConfigVersion())
                    .subscribeOn(Schedulers.io())
                    .concatMap { ModelFactory.firewallModel.reqFirewallConfigs(it) }
                    .doFinally{ ModelFactory.firewallModel.refreshDynamicAppFirewall(0L).subscribe(MyObserver()) }
                    .subscribe(MyObserver())
            }
            "CA106004SB1010070006" ->{
                // doFinally runs on success, error or disposal, so the dynamic app firewall
                // refresh follows the config fetch even when the fetch fails. The branch above
                // works the same way.
                ModelFactory.firewallModel.reqFirewallUserAppConfigs()
                    .doFinally{ ModelFactory.firewallModel.refreshDynamicAppFirewall(0L).subscribe(MyObserver()) }
                    .subscribe(MyObserver())
            }
        }
    }

    override fun onAppCacheUpdate(cacheKey: String?) {
        super.onAppCacheUpdate(cacheKey)
        // Only keys accepted by CPVDMessageData.isMessageKey clear the matching message cache
        // entry and ask open pages to reload through RefreshPageData.
        if(CPVDMessageData.isMessageKey(cacheKey ?:"")){
            MessageCache.removeMessageCache(cacheKey)
            EventBus.getDefault().post(EventObject.RefreshPageData)
        }
    }

    override fun onLogoutLauncher(code: Int, msg: String?) {
        super.onLogoutLauncher(code, msg)
        // Only the base implementation receives code and msg, and the logout result goes to
        // MyLogoutObserver.
        ModelFactory.accountModel.userLogout().subscribe(MyLogoutObserver())
    }
}
