/*
 * Fills a BaseWebViewActivity's pageTitle, pageUrl and needTitleBarAndProgress from its launching
 * intent's extras, keeping each field's current value when the extra is missing.
 */
package com.xh.module.taskrewardstu.modules.webview

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `BaseWebViewActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as BaseWebViewActivity<*>

        // A missing extras bundle or a null string value leaves the field as it was.
        substitute.pageTitle = substitute.intent.extras?.getString("pageTitle", substitute.pageTitle) ?: substitute.pageTitle
        substitute.pageUrl = substitute.intent.extras?.getString("pageUrl", substitute.pageUrl) ?: substitute.pageUrl
        substitute.needTitleBarAndProgress = substitute.intent.getBooleanExtra("needTitleBarAndProgress", substitute.needTitleBarAndProgress)
    }
}
