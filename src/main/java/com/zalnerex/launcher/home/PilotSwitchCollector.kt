/*
 * Requests the pilot switch from systemModel and, based on the boolean result, posts one of two
 * control-page routes to model.postcard.
 */
package com.zalnerex.launcher.home

import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.router.ZRouter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch

class PilotSwitchCollector(private val model: HomeViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val flow = ModelFactory.systemModel.reqPilotSwitch(1)
        flow.catch {
            // On failure a message is set on showMessage and no route is posted.
            model.showMessage set "请求管控配置失败:${it.message}"
        }.collect {
            // True selects the /control/v2/main route and false selects the /control/main route.
            if (it) {
                model.postcard.postValue(ZRouter.build("/control/v2/main"))
            } else {
                model.postcard.postValue(ZRouter.build("/control/main"))
            }
        }
    }
}
