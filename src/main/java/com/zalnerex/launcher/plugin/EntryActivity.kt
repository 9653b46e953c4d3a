/*
 * Hosts a ShareFragment and drives a share flow through EntryViewModel, which receives each intent
 * from both init and onNewIntent. A shareAction intent is launched and the activity finishes; if
 * launching throws, shareError reports code -1 instead. A responseData value is passed to the XH
 * API response call, and the activity finishes even when that value is null.
 */
package com.zalnerex.launcher.plugin

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.R
import com.zalnerex.launcher.data.util.ext.obtainViewModel
import com.zalnerex.launcher.data.util.ext.replaceFragmentInActivity
import com.zalnerex.open.api.XHAPIFactory
import com.zalnerex.open.msg.SendMessageToXH

class EntryActivity : AbsActivity() {
    private lateinit var viewModel: EntryViewModel
    override fun statusBarColor(): Int = R.color.transparent

    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.entry_act)

        MyLog.i("[Lc]::", "mediaMessage init")
        replaceFragmentInActivity(R.id.entryLayout, ShareFragment())
        viewModel = obtainViewModel(EntryViewModel::class.java).apply {
            shareAction.observe(this@EntryActivity, Observer(::doShareAction))
            responseData.observe(this@EntryActivity, Observer(::replay))
        }
        viewModel.handleIntent(intent)
    }

    private fun doShareAction(intent: Intent?) {
        intent?.let {
            try {
                startActivity(it)
                finish()
            } catch (e: Exception) {
                viewModel.shareError(-1, "分享失败: 启动应用发生异常")
            }
        }
    }

    private fun replay(data: SendMessageToXH.Resp?) {
        data?.let { XHAPIFactory.createXHAPI(this).response(it) }
        finish()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        MyLog.i("[Lc]::", "mediaMessage onNewIntent")
        // Keeps getIntent in step with the intent just handed to the view model.
        setIntent(intent)
        viewModel.handleIntent(intent)
    }

    override fun isLayoutFullScreen(): Boolean {
        return true
    }
}
