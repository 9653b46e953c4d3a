/*
 * Drives the phone-verification step of a password reset, where the user enters a phone number, a
 * picture captcha and an SMS code, then is sent to PasswordSetActivity. The account given to
 * getInstance is read back from the arguments and passed to the view model's setup. It is
 * forwarded again with the phone number and the value emitted by verifyCodeData. The fragment only
 * observes imageCodeData and verifyCodeData and forwards field input. A shared focus listener
 * scrolls the form so a focused field keeps room below it.
 */
package com.zalnerex.launcher.user.password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import com.xh.view.util.DisplayUtil
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.common.widget.IntervalButtonWidget
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.data.util.TextWatchAdapter
import com.zalnerex.launcher.data.util.ext.obtainViewModel
import com.zalnerex.launcher.user.R
import kotlinx.android.synthetic.main.user_fragment_verify_phone.*

class VerifyPhoneFragment : AbsFragment() {

    /**
     * 输入框获得焦点后，延迟滚动以保证其下方留有足够的空间
     */
    private val onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        if (hasFocus) {
            // The 100 ms delay defers measuring until after the focus change has been handled. The
            // scroll view is re-read inside the runnable, and the scroll is skipped if it is null
            // by then.
            userSvVerifyPhone.postDelayed({
                val bottomHeight = 180
                val scrollView: ScrollView = userSvVerifyPhone ?: return@postDelayed
                val distance = computerEditTextScroll(v, scrollView, bottomHeight)
                scrollView.scrollBy(0, distance)
            }, 100)
        }
    }

    /**
     * 计算需要滚动的距离，使输入框底部到滚动控件底部至少保留 minBottomHeight(dp)，
     * 结果小于 0 时返回 0。
     */
    private fun computerEditTextScroll(editText: View, scrollView: ScrollView, minBottomHeight: Int): Int {
        //根据坐标计算应该 距底部距离
        val loc = IntArray(2)
        editText.getLocationOnScreen(loc)
        val top = loc[1]
        scrollView.getLocationOnScreen(loc)
        val bottom = loc[1] + scrollView.height
        // This is the pixel gap between the bottom of the field and the bottom of the scroll view
        // on screen. Example: a scroll view with top 100 and height 800 has its bottom at 900. A
        // field with top 700 and height 50 leaves a gap of 150. If 180 dp is 360 px on the device,
        // the method returns 210 and the content scrolls up by 210.
        val bottomState = bottom - top - editText.height
        MyLog.d("[Lc]::Debug", "rangeBottom= $bottomState ")
        val rangeBottom = DisplayUtil.dp2px(context, minBottomHeight) - bottomState
        return if (rangeBottom < 0) 0 else rangeBottom
    }


    lateinit var intervalButtonWidget: IntervalButtonWidget
    private var account: String? = null

    companion object {
        private const val accountKey = "account"

        /**
         * The account is stored in the arguments bundle so onCreateView can read it back; a null
         * account is stored as null.
         */
        fun getInstance(account: String?): VerifyPhoneFragment {
            val fragment = VerifyPhoneFragment()
            fragment.arguments = Bundle().apply {
                putString(accountKey, account)
            }
            return fragment
        }
    }

    lateinit var viewModel: PasswordModifyByPhoneViewModel
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.user_fragment_verify_phone, container, false).also {
            account = arguments?.getString(accountKey)
            viewModel =  obtainViewModel(this, PasswordModifyByPhoneViewModel::class.java).apply {
                // Null captcha values are ignored, so the label keeps its previous text.
                imageCodeData.observe(viewLifecycleOwner) { imageCode ->
                    imageCode?.let {
                        userTvGetPicCaptcha.text = it
                    }
                }
                verifyCodeData.observe(viewLifecycleOwner) {
                    context?.let { ctx ->
                        //转到设置新密码
                        PasswordSetActivity.startByPhone(ctx, account, userEtPhoneNumber.text.toString(), it)
                    }
                }
            }
            // This reads the account from the arguments again instead of using the field; both
            // come from the same key.
            viewModel.setup(arguments?.getString(accountKey))
        }
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        intervalButtonWidget = IntervalButtonWidget(userTvGetCaptcha, "获取验证码").apply {
            setFormatStr("%s秒后重新发送")
        }

        val verifyEmptyWatcher = TextWatchAdapter {
            verifyEmpty()
        }
        userEtPhoneNumber.addTextChangedListener(verifyEmptyWatcher)
        userEtPicVerifyCode.addTextChangedListener(verifyEmptyWatcher)
        userEtVerifyCode.addTextChangedListener(verifyEmptyWatcher)
        userEtPhoneNumber.onFocusChangeListener = onFocusChangeListener
        userEtPicVerifyCode.onFocusChangeListener = onFocusChangeListener
        userEtVerifyCode.onFocusChangeListener = onFocusChangeListener

        userTvGetPicCaptcha.onClick {
            viewModel.refreshPicCaptcha()
        }
        userTvGetCaptcha.onClick {
            // The countdown starts only when reqCaptcha returns true; otherwise the button stays
            // available for another attempt.
            if (viewModel.reqCaptcha(userEtPhoneNumber.text.toString(), userEtPicVerifyCode.text.toString())) {
                intervalButtonWidget.start()
            }
        }
        userTvVerifyPhoneNext.onClick {
            viewModel.finishVerifyPhone(
                phoneNumber = userEtPhoneNumber.text.toString(),
                picVerifyCode = userEtPicVerifyCode.text.toString(),
                verifyCode = userEtVerifyCode.text.toString(),
            )
        }
        // The button stays disabled until verifyEmpty sees all three fields filled, because the
        // watchers only react to later edits.
        userTvVerifyPhoneNext.isEnabled = false
        viewModel.refreshPicCaptcha() //请求图片验证码
    }

    private fun verifyEmpty() {
        userTvVerifyPhoneNext.isEnabled = !userEtPhoneNumber.text.isNullOrEmpty() &&
                !userEtPicVerifyCode.text.isNullOrEmpty() &&
                !userEtVerifyCode.text.isNullOrEmpty()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so it no longer updates the button after the fragment is destroyed.
        intervalButtonWidget.stop()
    }
}
