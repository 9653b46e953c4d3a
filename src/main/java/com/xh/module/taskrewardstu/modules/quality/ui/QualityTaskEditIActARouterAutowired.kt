/*
 * Fills QualityTaskEditIAct's injected fields from its launch intent: the serialized task stored
 * under "qualityTaskBean", and the long "startDateTime", which keeps the activity's current
 * startDate when the extra is absent.
 */
package com.xh.module.taskrewardstu.modules.quality.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.xh.module.taskrewardstu.http.response.DailyTaskDto

class `QualityTaskEditIAct$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as QualityTaskEditIAct
        // The nullable cast leaves mQualityTaskBean null when the extra is missing.
        target.mQualityTaskBean = `object`.getIntent().getSerializableExtra("qualityTaskBean") as DailyTaskDto?
        `object`.startDate = `object`.getIntent().getLongExtra("startDateTime", `object`.startDate)
    }
}
