/*
 * Shows a full-screen dialog with a quality-task tip's picture and a close button that dismisses
 * it. The caller must set tip before the view is built, because initView reads it only once.
 */
package com.xh.module.taskrewardstu.modules.quality.dialog

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.target.Target
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.base.BaseViewModel
import com.xh.module.taskrewardstu.base.dialog.BaseDialog
import com.xh.module.taskrewardstu.base.dialog.BaseDialogWithViewModel
import com.xh.module.taskrewardstu.modules.quality.net.QualityTaskTip
import com.xh.response.libcommon.extension.longToast
import com.xh.response.libcommon.extension.shakeClickNoMsg

class QualityTaskTipDialog : BaseDialogWithViewModel<BaseViewModel>() {

    /**
     * Must be assigned before initView runs; if it is still null, the dialog opens with no picture
     * loaded.
     */
    var tip: QualityTaskTip? = null

    override fun getLayoutId(): Int {
        return R.layout.taskrewardstu_dialog_quality_task_tip
    }

    override fun initConfiguration(configuration: BaseDialog.Configuration) {
        super.initConfiguration(configuration)
        configuration.fullScreen()
    }

    override fun initView(view: View) {
        val currentTip = tip
        if (currentTip != null) {
            initTip(currentTip)
        }
    }

    override fun initListener() {
        super.initListener()
        findViewById<View>(R.id.iv_close)?.shakeClickNoMsg {
            dismissDialog()
        }
    }

    /**
     * Lazy so the lookup waits until the layout exists; the !! throws if the layout has no
     * iv_photo.
     */
    private val photoIv: ImageView by lazy {
        findViewById<ImageView>(R.id.iv_photo)!!
    }

    private fun initTip(tip: QualityTaskTip) {
        // Any exception thrown while starting the Glide request is caught, and its message is
        // shown as a long toast.
        runCatching {
            Glide.with(context)
                .load(tip.pictureUrl)
                .priority(Priority.IMMEDIATE)
                .dontTransform()
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(photoIv)
        }.onFailure {
            longToast(it.message)
        }
    }
}
