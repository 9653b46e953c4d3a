/*
 * Runs the SMS login screen. The fragment inflates its binding and fills the phone field from the
 * last account name its LoginByPhoneViewModel loads. When that view model signals a code request,
 * a countdown starts on the code button. The code button sends the typed number to the
 * fragment-scoped view model. The login button sends the phone, the code and a device id to the
 * activity-scoped LoginViewModel. Observers and listeners are set up in onViewCreated, and load()
 * is called last.
 */
package com.zalnerex.launcher.user.login

import com.zalnerex.launcher.common.base.deviceId_2
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.common.widget.IntervalButtonWidget
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.data.entity.LoginRequest
import com.zalnerex.launcher.data.util.ext.createMyViewModelLazy
import com.zalnerex.launcher.data.util.ext.obtainViewModelFactory
import com.zalnerex.launcher.user.databinding.UserLoginByPhoneFragBinding

/**
 * 短信登录
 */
class LoginByPhoneFragment : AbsFragment() {
    // Shared with the hosting activity
    private val loginViewModel: LoginViewModel by createMyViewModelLazy(
        { activity },
        LoginViewModel::class,
        { requireActivity().viewModelStore },
        { obtainViewModelFactory() }
    )

    // Scoped to this fragment
    private val viewModel: LoginByPhoneViewModel by createMyViewModelLazy(
        { activity },
        LoginByPhoneViewModel::class,
        { viewModelStore },
        { obtainViewModelFactory() }
    )

    /**
     * Both lateinit fields are assigned during view creation and must not be read before
     * onCreateView and onViewCreated have run.
     */
    private lateinit var dataBinding: UserLoginByPhoneFragBinding
    private lateinit var intervalButtonWidget: IntervalButtonWidget

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the framework adds the returned root to the container
        // itself.
        dataBinding = UserLoginByPhoneFragBinding.inflate(inflater, container, false)
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null or empty value leaves the field as the user typed it. Otherwise the cursor moves
        // to the end, so an 11-character number gets selection 11.
        viewModel.latelyPhoneData.observe(viewLifecycleOwner) { data ->
            data ?: return@observe
            if (data.isNotEmpty()) {
                dataBinding.loginPhoneEdt.setText(data)
                dataBinding.loginPhoneEdt.setSelection(data.length)
            }
        }
        // Observes the view lifecycle. This is registered before
        // intervalButtonWidget is assigned, but the event fires only after a code-button click,
        // and by then the widget exists.
        viewModel.startReqMobileCode.observe(viewLifecycleOwner) {
            intervalButtonWidget.start()
        }

        // The widget is built with the binding's code TextView and its idle label, and formatStr
        // sets the label shown during the countdown.
        intervalButtonWidget = IntervalButtonWidget(dataBinding.loginGetMobileCodeTv, "获取验证码")
        intervalButtonWidget.formatStr = "%s秒后重新发送"

        // The current text is sent as typed, and the only check on it is the empty check in the
        // view model.
        dataBinding.loginGetMobileCodeTv.onClick {
            viewModel.sendMobileCode(dataBinding.loginPhoneEdt.text.toString())
        }

        dataBinding.loginByPhoneBtn.onClick {
            loginViewModel.login(
                LoginRequest.phoneSMSLogin(
                    dataBinding.loginPhoneEdt.text.toString(),
                    dataBinding.loginMobileCodeEdt.text.toString(),
                    XhApplication.getInstance().deviceId_2,
                )
            )
        }
        // The TextWatcher reacts only after each edit. For example, 10 characters disable the
        // button and 11 or more enable it.
        dataBinding.loginPhoneEdt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Only enable the code button once a full 11-digit number is entered
                if (!intervalButtonWidget.isStart) {
                    dataBinding.loginGetMobileCodeTv.isEnabled = ((s?.length ?: 0) >= 11)
                }
            }
        })
        // Called after the observers are registered, so the loaded phone number reaches the
        // observer already attached above.
        viewModel.load()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the countdown because the widget holds this view's TextView, which is destroyed
        // here.
        intervalButtonWidget.stop()
    }
}
