/*
 * Fragment counterpart of the activity base. Instead of implementing the JS callback itself, it
 * gives the WebViewStub an anonymous callback that finishes the host activity or opens the camera.
 * Activity results and onDestroy are forwarded to the stub once setupWebViewStub has stored it.
 */
package com.zalnerex.launcher.component.webview

import android.content.Intent

import com.xh.lib.camera.GLSurfaceCameraActivity
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.component.webview.js.JsCallback
import com.zalnerex.launcher.data.util.ActivityUtil
import com.zalnerex.launcher.data.util.RequestCode

abstract class WebViewStubFragment : AbsFragment() {
    private var webViewStub: WebViewStub? = null

    fun setupWebViewStub(webViewStub: WebViewStub) {
        this.webViewStub = webViewStub
        webViewStub.initJs(object : JsCallback {
            override fun finish() {
                ActivityUtil.finish(requireActivity())
            }

            override fun openCamera(cameraFacing: Int) {
                // The camera is started from the fragment, so its result reaches this fragment's
                // onActivityResult and from there the stub. requireContext throws if the fragment
                // is detached.
                ActivityUtil.startActivityForResult(this@WebViewStubFragment,
                        GLSurfaceCameraActivity.getIntent(cameraFacing)
                                .setClass(requireContext(), GLSurfaceCameraActivity::class.java),
                        RequestCode.CAMERA)
            }

            override fun toLogin(account: String?, password: String?) {
            }
        })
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
