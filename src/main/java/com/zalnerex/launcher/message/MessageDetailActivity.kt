package com.zalnerex.launcher.message

import android.os.Bundle
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.data.util.ext.obtainViewModel
import com.zalnerex.launcher.message.util.MessageManager
import com.zalnerex.launcher.message.vm.MessageDetailViewModel
import kotlinx.android.synthetic.main.message_detail_act.*

/**
 * 消息详情（"/message/detail"）：图片消息用图片页，其余用网页
 */
class MessageDetailActivity : AbsActivity() {

    companion object {
        const val KEY_MESSAGE_ID = "messageId"
        const val KEY_FROM_SHOW = "fromShow"
    }

    override fun statusBarColor(): Int = R.color.white

    lateinit var viewModel: MessageDetailViewModel

    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.message_detail_act)
        messageDetailToolbar.apply {
            setNavigationIcon(R.drawable.nav_back_grey_selector)
            setNavigationOnClickListener { onBackPressed() }
        }
        viewModel = obtainViewModel(MessageDetailViewModel::class.java)
        viewModel.message.observe(this) { message ->
            messageDetailTitleTv.text = message.title
            MessageManager.setReadStatus(message)
            if (supportFragmentManager.findFragmentById(R.id.messageDetailContainer) == null) {
                val fragment = if (viewModel.isImagePage(message)) MessageImageDetailFragment() else MessageWebDetailFragment()
                supportFragmentManager.beginTransaction().replace(R.id.messageDetailContainer, fragment).commitAllowingStateLoss()
            }
        }
        viewModel.verifyIntent(intent.getStringExtra(KEY_MESSAGE_ID))
    }

    override fun onDestroy() {
        if (intent.getBooleanExtra(KEY_FROM_SHOW, false)) {
            MessageManager.clearMessageShow()
        }
        super.onDestroy()
    }
}
