/*
 * Shows a QR code for binding the signed-in account to WeChat and updates the screen as the bind
 * status changes. The init method registers two observers on UserBindViewModel, one for new QR
 * bitmaps and one for status results, and then wires the clicks and the toolbar. Only after that
 * does it request the first code. When the screen is destroyed, the view model is told to stop its
 * QR code work.
 */
package com.zalnerex.launcher.user.bind

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.entity.WeChatResultStatus
import com.zalnerex.launcher.data.util.ext.obtainViewModel
import com.zalnerex.launcher.data.util.ext.setupActionBar
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.vm.UserBindViewModel
import kotlinx.android.synthetic.main.user_wechat_bind_act.*

class WeChatBindActivity : AbsActivity() {
    private lateinit var viewModel: UserBindViewModel

    override fun statusBarColor(): Int {
        return R.color.white
    }

    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.user_wechat_bind_act)
        viewModel = obtainViewModel(UserBindViewModel::class.java).apply {
            // Each new QR bitmap puts the screen back into its waiting state. The result panel and
            // the retry icon are hidden, and the tip returns to the gray bind notice, which clears
            // any earlier red error text.
            weChatBindQrCodeData.observe(this@WeChatBindActivity, Observer {

                userWeChatBindQRCodeIv.setImageBitmap(it)
                llWeChatResult.visibility = View.GONE
                userWeChatBindTipTv.visibility = View.VISIBLE
                userWeChatBindTipTv.setTextColor(ContextCompat.getColor(this@WeChatBindActivity,R.color.gray_dark))
                userWeChatBindTipTv.text=getString(R.string.user_bind_wechat_notice)
                userWeChatBindRetryIv.visibility = View.GONE
            })
            retryAction.observe(this@WeChatBindActivity, Observer {
                // On CODE_ERROR, the status message appears as a red tip with the retry icon. Any
                // other status shows its message in the result panel, using that status's own
                // color.
                if (it == WeChatResultStatus.CODE_ERROR){
                    llWeChatResult.visibility = View.GONE
                    userWeChatBindRetryIv.visibility = View.VISIBLE
                    userWeChatBindTipTv.visibility = View.VISIBLE
                    userWeChatBindTipTv.text=it.message
                    userWeChatBindTipTv.setTextColor(Color.parseColor("#EB6657"))
                } else {
                    userWeChatBindRetryIv.visibility = View.GONE
                    // INVISIBLE rather than GONE keeps the tip's space in the layout while the
                    // result panel is shown.
                    userWeChatBindTipTv.visibility = View.INVISIBLE
                    llWeChatResult.visibility = View.VISIBLE
                    tvWeChatResult.text = it.message
                    tvWeChatResult.setTextColor(it.color)
                }
            })
        }

        // The retry icon and a tap on the QR image both request a fresh code through the same view
        // model call.
        userWeChatBindRetryIv.onClick {
            viewModel.loginByAppWeChatQrCode()
        }

        userWeChatBindQRCodeIv.onClick {
            viewModel.loginByAppWeChatQrCode()
        }

        setupActionBar(userWeChatBindToolbar) {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        userWeChatBindToolbar.setNavigationIcon(R.drawable.nav_back_grey_selector)
        userWeChatBindToolbar.setNavigationOnClickListener { onBackPressed() }

        userAccountName.text = SessionData.username
        // The observers are already attached when this first request is made.
        viewModel.loginByAppWeChatQrCode()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the view model's QR code work when the screen goes away.
        viewModel.stopWeCode()
    }
}
