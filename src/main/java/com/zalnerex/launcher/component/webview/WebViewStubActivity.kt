/*
 * Base activity that registers itself with a WebViewStub as the JS callback. It forwards activity
 * results and destruction to that stub. Until setupWebViewStub has stored a stub, the reference is
 * null and that forwarding does nothing.
 */
package com.zalnerex.launcher.component.webview

import android.content.Intent

import com.xh.lib.camera.GLSurfaceCameraActivity
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.webview.js.JsCallback
import com.zalnerex.launcher.data.util.ActivityUtil
import com.zalnerex.launcher.data.util.RequestCode

abstract class WebViewStubActivity : AbsActivity(), JsCallback {
    private var webViewStub: WebViewStub? = null

    fun setupWebViewStub(webViewStub: WebViewStub) {
        this.webViewStub = webViewStub
        webViewStub.initJs(this)
    }

    override fun openCamera(cameraFacing: Int) {
        // The camera result comes back under RequestCode.CAMERA through onActivityResult, which
        // passes it on to the stub.
        ActivityUtil.startActivityForResult(this,
                GLSurfaceCameraActivity.getIntent(cameraFacing)
                        .setClass(this@WebViewStubActivity, GLSurfaceCameraActivity::class.java),
                RequestCode.CAMERA)
    }

    override fun toLogin(account: String?, password: String?) {
        MyLog.i("[Lc]::", "account: $account")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        webViewStub?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        webViewStub?.destroy()
    }
}
