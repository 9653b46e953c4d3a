/*
 * Shows a WeChat login QR code and switches its tip, retry icon and result panel according to two
 * LiveData streams on LoginViewModel. The code is requested when the view is created, and again
 * when the user taps either the QR image or the retry icon, each time through
 * loginByAppWeChatQrCode. A new bitmap resets the screen to the plain scanning tip. A CODE_ERROR
 * status shows the retry icon and the error text, while any other status shows the result panel in
 * that status's own message and color.
 */
package com.zalnerex.launcher.user.login

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.data.entity.WeChatResultStatus
import com.zalnerex.launcher.data.util.ext.obtainViewModel
import com.zalnerex.launcher.user.R

import kotlinx.android.synthetic.main.user_login_by_wechat_frag.*

class LoginByWeChatFragment : AbsFragment() {

    // Assigned in onViewCreated before the click handlers that call it are attached.
    private lateinit var viewModel: LoginViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(
        R.layout.user_login_by_wechat_frag,
        container,
        false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = obtainViewModel(LoginViewModel::class.java).apply {
            // Every new bitmap undoes whatever an earlier status showed, hiding the result panel
            // and retry icon again.
            weChatLoginQrCodeData.observe(viewLifecycleOwner) {
                loginWeChatQRCodeIv.setImageBitmap(it)
                llWeChatResult.isVisible = false
                loginWeChatRetryIv.isVisible = false
                loginWeChatQRCodeTipTv.isVisible = true
                loginWeChatQRCodeTipTv.text = getString(R.string.user_login_by_wechat_qr_code)
                loginWeChatQRCodeTipTv.setTextColor(ContextCompat.getColor(BaseApplication.instance, R.color.gray_dark))
            }
            // Bound to the fragment's lifecycle, unlike the bitmap observer above, which uses
            // viewLifecycleOwner.
            retryQrCodeData.observe(this@LoginByWeChatFragment) {
                // Only CODE_ERROR offers a retry; every other status goes to the result panel.
                if (it == WeChatResultStatus.CODE_ERROR) {
                    loginWeChatRetryIv.isVisible = true
                    loginWeChatQRCodeTipTv.isVisible = true
                    loginWeChatQRCodeTipTv.text = it.message
                    llWeChatResult.isVisible = false
                    loginWeChatQRCodeTipTv.setTextColor(Color.parseColor("#EB6657"))//错误消息展示
                } else {
                    loginWeChatRetryIv.isVisible = false
                    // isInvisible keeps the tip's layout space, while the retry icon and result
                    // panel use isVisible and collapse when hidden.
                    loginWeChatQRCodeTipTv.isInvisible = true
                    llWeChatResult.isVisible = true
                    tvWeChatResult.text = it.message
                    tvWeChatResult.setTextColor(it.color)
                }
            }
        }
        loginWeChatQRCodeIv.onClick {
            //微信小程序扫码登录
            viewModel.loginByAppWeChatQrCode()
        }
        loginWeChatRetryIv.onClick {
            //重试
            viewModel.loginByAppWeChatQrCode()
        }
        // Fetches the first code as soon as the view exists.
        viewModel.loginByAppWeChatQrCode()
    }
}
