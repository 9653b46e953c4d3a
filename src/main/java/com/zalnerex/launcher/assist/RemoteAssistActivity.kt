/*
 * Shows the remote-assist state as an image, a title and a start button, driven by an Int status.
 * Status values arrive by broadcast, go into RemoteViewModel.reqStatus, and its observer calls
 * statusChanged, which indexes the resource arrays by that status. Pressing the button starts the
 * interval widget and asks the view model for assistance, and that request pushes statuses into
 * the same LiveData. On start the activity binds to the assist service and asks it for the current
 * status.
 */
package com.zalnerex.launcher.assist

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Html
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer

import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.widget.IntervalButtonWidget
import com.zalnerex.launcher.data.util.IpcHelper
import com.zalnerex.launcher.data.util.ext.set
import com.zalnerex.launcher.data.util.ext.setupActionBar
import com.zalnerex.launcher.data.util.ext.obtainViewModel

class RemoteAssistActivity : AbsActivity() {

    private val mBtnTextArray: Array<String> by lazy {
        resources.getStringArray(R.array.btn_assist_text)
    }

    private val mTxtTextArray: Array<String> by lazy {
        resources.getStringArray(R.array.title_assist_text)
    }

    /**
     * Indexed directly by status, so its six entries set the upper bound checked in statusChanged.
     */
    private val mImgIdArray: IntArray = intArrayOf(
            R.mipmap.assist_ready, R.mipmap.assisting, R.mipmap.assist_disconnect,
            R.mipmap.assist_request, R.mipmap.assist_finish, R.mipmap.assist_disconnect)

    private lateinit var intervalButtonWidget: IntervalButtonWidget

    private val mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "com.xh.common.service.assist") {
                // A broadcast without the status extra is treated as STATUS_READY.
                val status = intent.getIntExtra("status", AssistService.STATUS_READY)
                viewModel.reqStatus.set(status)
            }
        }
    }

    override fun statusBarColor(): Int {
        return R.color.white
    }

    override fun init(savedInstanceState: Bundle?) {
        // The view model must exist before initStatus registers the receiver that writes into it.
        // The views must exist before any status reaches statusChanged.
        initViewModel()
        setContentView(R.layout.activity_remote_assist)
        initView()
        initStatus()
    }

    lateinit var viewModel: RemoteViewModel
    private fun initViewModel() {
        viewModel = obtainViewModel(RemoteViewModel::class.java).also { model ->
            model.reqStatus.observe(this, Observer { status ->
                if (status != null) {
                    statusChanged(status)
                }
            })
        }
    }

    private fun initView() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupActionBar(toolbar) {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(false)
            setHomeButtonEnabled(true)
        }
        toolbar.setNavigationIcon(R.drawable.nav_back_grey_selector)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        findViewById<TextView>(R.id.tv_top).text = Html.fromHtml(resources.getString(R.string.assist_msg))

        val tvStartAssist = findViewById<TextView>(R.id.tvStartAssist)
        intervalButtonWidget = IntervalButtonWidget(tvStartAssist, "重新获取协助", 10)

        tvStartAssist.setOnClickListener {
            intervalButtonWidget.start()
            viewModel.reqAssist()
        }
    }

    private fun initStatus() {
        val filter = IntentFilter("com.xh.common.service.assist")
        registerReceiver(mBroadcastReceiver, filter)
        AssistManager.bindAssist(BaseApplication.getInstance(), null)
        // The Messenger is only set once the connection callback runs. On a first bind, this call
        // passes whatever getMessenger holds at that moment, which may be null.
        IpcHelper.sendGetSTatusMessage(AssistManager.getMessenger())
    }

    override fun onDestroy() {
        super.onDestroy()
        intervalButtonWidget.stop()
        // Only the receiver is released here; the assist binding made in initStatus stays in
        // place.
        unregisterReceiver(mBroadcastReceiver)
    }

    fun statusChanged(status: Int) {
        // Out-of-range values are dropped: with six images, a status of 6 or more returns before
        // any view changes. mBtnTextArray is not part of this check and is bounded separately
        // below.
        if (status < 0 || status >= mImgIdArray.size || status >= mTxtTextArray.size) {
            return
        }
        val tvStartAssist = findViewById<TextView>(R.id.tvStartAssist)
        // Statuses not listed here, such as STATUS_FAIL, leave the button's enabled state as it
        // was.
        when (status) {
            AssistService.STATUS_READY -> tvStartAssist.isEnabled = true
            AssistService.STATUS_CONNECT -> tvStartAssist.isEnabled = false
            AssistService.STATUS_DISCONNECT -> tvStartAssist.isEnabled = true
            AssistService.STATUS_REQUEST -> tvStartAssist.isEnabled = false
            AssistService.STATUS_FINISH -> tvStartAssist.isEnabled = true
        }
        when (status) {
            // On failure the button text is left unchanged.
            AssistService.STATUS_FAIL -> {
            }
            else -> if (status < mBtnTextArray.size) {
                tvStartAssist.text = mBtnTextArray[status]
            }
        }
        findViewById<TextView>(R.id.tvStatus).text = mTxtTextArray[status]
        findViewById<ImageView>(R.id.ivStatus).setImageResource(mImgIdArray[status])
    }
}
