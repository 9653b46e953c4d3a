/*
 * Runs a debug screen that shows a two-column grid of debug entries, a scrollable log pane and an
 * error pane that a checkbox shows or hides. DebugViewModel drives it through LiveData: each
 * stream is observed here and turned into a UI action, such as the activation-code dialog, a login
 * call, a storage check, release notes, the camera or a float-window permission request. init
 * registers every observer and stores the view model before initDebug starts on a background
 * coroutine. onDestroy hands the activity back to the view model, dismisses the cached dialog,
 * unbinds the log, calls DownloadManager.start() and stops the permission view model.
 */
package com.zalnerex.launcher.debug

import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.common.download.DownloadManager
import com.zalnerex.launcher.common.ext.hasFloatWindowPermission
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.widget.dialog.CustomDialog
import com.zalnerex.launcher.common.widget.dialog.DialogFactory
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.widget.verify.ActivationCodeDialog
import com.zalnerex.launcher.data.util.CheckDataUtil
import com.zalnerex.launcher.data.util.FormatUtil
import com.zalnerex.launcher.data.util.ext.MyViewModelLazy
import com.zalnerex.launcher.data.util.ext.obtainViewModel
import com.zalnerex.launcher.data.util.ext.obtainViewModelFactory
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.manager.CheckSpecialPermissionViewModel
import com.zalnerex.launcher.router.ZRouter
import com.zalnerex.service.upgrade.ReleaseNoteReminder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DebugActivity : AbsActivity() {

    /**
     * Set in init before the coroutine that calls initDebug starts; onDestroy also reads it, so
     * init must have run first.
     */
    private lateinit var viewModel: DebugViewModel

    /**
     * Created on the first debugData emission; later emissions only replace its list.
     */
    private var adapter: DebugAdapter? = null
    /**
     * Built once on the first low-storage result, reused after that, and released in onDestroy.
     */
    private var storageFullDialog: CustomDialog? = null

    // Owner, store and factory producers for the special-permission view model
    private val specialPermissionViewModel: CheckSpecialPermissionViewModel by MyViewModelLazy(
        { this },
        CheckSpecialPermissionViewModel::class,
        { viewModelStore },
        { obtainViewModelFactory() }
    )

    // 调试日志绑定
    private val debugLog = DebugLog()

    //<editor-fold desc="悬浮窗相关权限事件处理">
    /**
     * 拉起设置页面的回调意图，主要针对需要“悬浮窗”权限的事件处理
     */
    val appSettingsPermissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // The result code is ignored; the permission is checked again here, and the view model is
        // told whether it was granted or denied.
        if(hasFloatWindowPermission()) {
            specialPermissionViewModel.onGrantComplete()
            showToast("悬浮窗权限已授权成功")
        } else {
            specialPermissionViewModel.onDenied()
            showToast("未授予悬浮窗权限！")
        }
    }

    //</editor-fold>

    override fun init(savedInstanceState: Bundle?) {
        setContentView(com.zalnerex.launcher.R.layout.debug_act)
        debugLog.bind(findViewById(com.zalnerex.launcher.R.id.debugLogContent))
        findViewById<TextView>(com.zalnerex.launcher.R.id.debugLogContent).movementMethod = ScrollingMovementMethod.getInstance()
        findViewById<TextView>(com.zalnerex.launcher.R.id.debugErrorContent).movementMethod = ScrollingMovementMethod.getInstance()
        // The observers below are tied to this activity's lifecycle, so they stop delivering once
        // it is destroyed.
        val model = obtainViewModel(this, DebugViewModel::class.java)
        model.debugData.observe(this) {
            if (adapter != null) {
                adapter?.setDataList(it)
            } else {
                adapter = DebugAdapter(this, it)
                // Layout manager and adapter are attached only once, together with the adapter's
                // creation.
                findViewById<RecyclerView>(com.zalnerex.launcher.R.id.debugRecyclerView).layoutManager = GridLayoutManager(this, 2)
                findViewById<RecyclerView>(com.zalnerex.launcher.R.id.debugRecyclerView).adapter = adapter
            }
        }
        model.activationCodeDialog.observe(this){
            val activationCodeDialog = ActivationCodeDialog()
            activationCodeDialog.show(supportFragmentManager)
        }
        model.developWuchuang.observe(this){
            ModelFactory.getLoginSdkModel().toLoginTY(this){ code, state->
                Toast.makeText(XhApplication.mContext,"登录成功,code=$code,state=$state",Toast.LENGTH_LONG).show()
            }
        }
        model.debugMinSpace.observe(this) {
            checkMinSpace()
        }
        model.debugReleaseNoteReminder.observe(this) {
            // A value of 2 opens the full version history list; any other value runs the normal
            // check-and-show path.
            if (it == 2) {
                ReleaseNoteReminder.showVersionHistoryList(this)
            } else {
                ReleaseNoteReminder.checkAndShow(this)
            }
        }
        model.camera.observe(this){
            dispatchTakePictureIntent()
        }
        model.floatWindowPermission.observe(this){
            checkFloatWindowPermission()
        }
        // Assigned only after all observers exist, so the background initDebug call below can use
        // it.
        viewModel = model
        findViewById<Button>(com.zalnerex.launcher.R.id.debugClearBtn).setOnClickListener {
            debugLog.clear()
        }
        findViewById<CheckBox>(com.zalnerex.launcher.R.id.debugErrorLogBtn).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                findViewById<TextView>(com.zalnerex.launcher.R.id.debugErrorContent).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(com.zalnerex.launcher.R.id.debugErrorContent).visibility = View.INVISIBLE
            }
        }
        // initDebug runs on Dispatchers.Default, off the main thread, and receives this activity.
        lifecycleScope.launch(Dispatchers.Default) {
            viewModel.initDebug(this@DebugActivity)
        }
    }

    //<editor-fold desc="悬浮窗权限相关">
    /**
     * 检测悬浮窗权限是否授权，如果权限可跳转，直接跳转至相应界面
     */
    private fun checkFloatWindowPermission(){
        // The view model hands back an intent for the settings page, which is launched on the UI
        // thread. runCatching discards any exception from launching, so a failed launch reaches
        // neither onGrantComplete nor onDenied.
        lifecycleScope.launch {
            specialPermissionViewModel.forceRequestFloatWindowPermission(this@DebugActivity){
                ThreadPlugins.runInUIThread(Runnable {
                    runCatching {appSettingsPermissionLauncher.launch(it) }
                })
            }
        }
    }
    //</editor-fold>


    private fun dispatchTakePictureIntent() {
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
            takePictureIntent.resolveActivity(packageManager)?.also {
                // If no app resolves the capture intent, nothing is started.
                startActivityForResult(takePictureIntent, 1)
            }
        }
    }

    private fun checkMinSpace() {
        // The lambda supplies the threshold in bytes, 50 × 1073741824 = 53687091200, and a true
        // result means free space is below it.
        val newState = CheckDataUtil.checkSdcardIsFull {
            MyLog.i("[Lc]::Debug", "平板最小存储空间检测==>最小设置为" + FormatUtil.toByteUnit(53687091200L))
            //最小平板存储空间设置为50G
            53687091200L
        }
        if (newState) {
            MyLog.i("[Lc]::Debug", "平板最小存储空间检测==>剩下空间已小于最小存储空间")
            // A dialog built by an earlier check is shown again rather than built a second time.
            if (storageFullDialog != null) {
                storageFullDialog?.show()
            } else {
                storageFullDialog =
                    DialogFactory.createStorageFullDialog()
                        .positive {
                            // The positive button opens the "/application/storage" route from this
                            // activity.
                            ZRouter.build("/application/storage").navigate(this@DebugActivity)
                        }
                        .buildCustomDialog(this@DebugActivity)
                storageFullDialog?.show()
            }
        } else {
            MyLog.i("[Lc]::Debug", "平板最小存储空间检测==>剩下空间足够")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.destroy(this)
        // Dismissed and cleared so the dialog does not keep a reference to the destroyed activity.
        storageFullDialog?.let {
            it.dismiss()
            storageFullDialog = null
        }
        debugLog.unBind()
        DownloadManager.start()
        specialPermissionViewModel.stop()
    }
}
