/*
 * Collects a phone number and SMS captcha and submits them through ReplenishMessageViewModel.
 * Without an authCode extra, this is an info supplement; with one, it is a phone-rebinding
 * request. Text watchers enable the captcha and finish buttons, and focus on either field scrolls
 * it so room stays below it. View-model results and the back action all go through finishThisPage,
 * which logs out, finishes, or sets a result depending on statusIsLogin.
 */
package com.zalnerex.launcher.user.info

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import com.xh.view.util.DisplayUtil
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.event.LogoutEvent
import com.zalnerex.launcher.common.widget.IntervalButtonWidget
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.TextWatchAdapter
import com.zalnerex.launcher.data.util.bury.BuryDetail
import com.zalnerex.launcher.data.util.ext.obtainViewModel
import com.zalnerex.launcher.data.util.ext.setupActionBar
import com.zalnerex.launcher.data.util.plugins.rx.MyLogoutObserver
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.data.AccountRepository
import com.zalnerex.launcher.user.vm.ReplenishMessageViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReplenishMessageActivity : AbsActivity() {

    /**
     * Shared by the phone and captcha fields; it acts only when a field gains focus.
     */
    private val onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        if (hasFocus) {
            // Runs 100 ms later on the scroll view's queue, so positions are measured after that
            // delay rather than during the focus change.
            findViewById<ScrollView>(R.id.scrollView).postDelayed({

                val sc = findViewById<ScrollView>(R.id.scrollView);
                // 130 is the anchor in dp.
                val top = computerEditTextScroll(v, sc, 130)
                findViewById<ScrollView>(R.id.scrollView).scrollBy(0, top)
            }, 100)
        }
    }

    // Extra scroll needed so that at least `anchor` dp remain below the focused field.
    private fun computerEditTextScroll(v: View, scrollView: ScrollView, anchor: Int): Int {
        val array = IntArray(2)

        // The same array is reused for both views; index 1 holds the on-screen y.
        v.getLocationOnScreen(array)
        val view1Top = array[1]

        scrollView.getLocationOnScreen(array)
        // This is the lowest top at which the field still fits fully inside the scroll view.
        val scrollViewBottom = array[1] + scrollView.height - v.height

        val rangeBottom = scrollViewBottom - view1Top
        MyLog.d("[Lc]::Debug", "rangeBottom= $rangeBottom ")
        // Example: scroll view at y=100 with height 1000 and a field 50 high gives 1050. A field
        // top of 900 leaves rangeBottom 150. If dp2px gives 260, the result is a 110 scroll; with
        // rangeBottom of 260 or more, it returns 0.
        val top = DisplayUtil.dp2px(this, anchor) - rangeBottom
        return if (top < 0) 0 else top
    }

    override fun statusBarColor(): Int {
        return R.color.white
    }

    private lateinit var viewModel: ReplenishMessageViewModel

    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_replenish_message)
        EventBus.getDefault().register(this)

        initViewModel()

        // A missing extra means false, so the page reports a result instead of logging out.
        statusIsLogin = intent.getBooleanExtra("statusIsLogin", false)
        // Without this extra, authCode stays "", which selects the commit and getCaptcha paths.
        if (intent.hasExtra("authCode")) {
            authCode = intent.getStringExtra("authCode")!!
        }
        initView()

        // The event id depends on the role: non-students send "10188", students "10208".
        BuryDetail.onClick(if (!SessionData.isStudent()) "10188" else "10208")
    }

    private var statusIsLogin = false
    private lateinit var intervalButtonWidget: IntervalButtonWidget

    private fun initView() {
        findViewById<TextView>(R.id.tvTitle).setText(R.string.title_info_supply)

        setupActionBar(findViewById<Toolbar>(R.id.toolbar)) {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(false)
            setHomeButtonEnabled(true)
        }
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.nav_back_grey_selector)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            onBackPressed()
        }

        intervalButtonWidget = IntervalButtonWidget(findViewById<TextView>(R.id.tvGetCaptcha), "获取验证码").apply {
            setFormatStr("%s秒后重新发送")
        }


        // Both paths read the field text at click time; null text is sent as "".
        findViewById<TextView>(R.id.tvFinish).onClick {
            if (authCode.isEmpty()) {
                viewModel.commit(
                    findViewById<EditText>(R.id.etPhoneNumber).text?.toString() ?: "",
                    findViewById<EditText>(R.id.etCaptcha).text?.toString() ?: ""
                )
            } else {
                viewModel.changeBindPhone(
                    findViewById<EditText>(R.id.etPhoneNumber).text?.toString() ?: "",
                    findViewById<EditText>(R.id.etCaptcha).text?.toString() ?: "",
                    authCode
                )
            }
        }
        // It starts disabled until a text change in either field runs editChanged.
        findViewById<TextView>(R.id.tvFinish).setEnabled(false)

        findViewById<EditText>(R.id.etUserName).setText(SessionData.getUsername())

        findViewById<EditText>(R.id.etPhoneNumber).onFocusChangeListener = onFocusChangeListener

        findViewById<EditText>(R.id.etCaptcha).onFocusChangeListener = onFocusChangeListener
        findViewById<TextView>(R.id.tvFinish).text = "完成"
        findViewById<Group>(R.id.groupTeacher).visibility = View.VISIBLE

        // Any non-empty phone text enables the captcha button, and clearing it disables the button
        // again.
        findViewById<EditText>(R.id.etPhoneNumber)
            .addTextChangedListener(TextWatchAdapter { edit ->
                findViewById<TextView>(R.id.tvGetCaptcha).isEnabled = !TextUtils.isEmpty(edit)
                editChanged()
            })
        findViewById<EditText>(R.id.etCaptcha).addTextChangedListener(TextWatchAdapter {
            editChanged()
        })

        // The countdown starts before the request is made, whatever its outcome.
        findViewById<TextView>(R.id.tvGetCaptcha).onClick {
            intervalButtonWidget.start()
            if (authCode.isEmpty()) {
                viewModel.getCaptcha(findViewById<EditText>(R.id.etPhoneNumber).text?.toString())
            } else {
                viewModel.getSmsCode(findViewById<EditText>(R.id.etPhoneNumber).text?.toString())
            }

        }
        // The captcha button starts disabled; only the phone watcher turns it on.
        findViewById<TextView>(R.id.tvGetCaptcha).isEnabled = false

    }

    private var authCode = ""
    private fun editChanged() {
        findViewById<TextView>(R.id.tvFinish).isEnabled = verifyEdit()
    }

    /**
     * Students always pass, so for them any edit in either field enables finish, even with empty
     * fields.
     */
    private fun verifyEdit(): Boolean {
        return if (SessionData.isStudent()) {
            true
        } else {
            !TextUtils.isEmpty(findViewById<EditText>(R.id.etPhoneNumber).text) &&
                !TextUtils.isEmpty(findViewById<EditText>(R.id.etCaptcha).text)
        }
    }

    private fun initViewModel() {
        viewModel = obtainViewModel(ReplenishMessageViewModel::class.java)
        // The emitted values are ignored: replenishFinish counts as success, while
        // changePhoneFinish closes the page as not successful.
        viewModel.replenishFinish.observe(this, Observer { finishThisPage(true) })
        viewModel.changePhoneFinish.observe(this, Observer {
            finishThisPage(false)
        })
    }

    override fun onBackPressed() {
        // Leaving with back counts as not successful; the result is set before the page closes.
        finishThisPage(false)
        super.onBackPressed()
    }

    /**
     * When statusIsLogin and success are both true, the page isn't finished here; it stays open
     * until a LogoutEvent reaches the subscriber below.
     */
    private fun finishThisPage(success: Boolean) {
        if (statusIsLogin) {
            if (success) {
                AccountRepository().userLogout().subscribe(MyLogoutObserver())
            } else {
                finish()
            }
        } else {
            setResult(if (success) Activity.RESULT_OK else Activity.RESULT_CANCELED)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the registration in init and stops the countdown so it no longer updates
        // the button.
        EventBus.getDefault().unregister(this)
        intervalButtonWidget.stop()
    }

    /**
     * Delivered on the main thread; it finishes the page whatever its state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun logout(event: LogoutEvent) {
        finish()
    }
}
