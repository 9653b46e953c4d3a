/*
 * Drives a screen that links a third-party login to an existing account, either by account and
 * password or by phone number and SMS code. The activity renders what WeChatLoginBindModel
 * publishes: head image, nickname, the start of the code countdown, a device verification dialog
 * and a request to check the overlay permission. User actions go back into the model through
 * sendMobileCode and login, each carrying the model's authCode plus device identifiers. Overlay
 * permission is handled jointly with CheckSpecialPermissionViewModel: the settings screen's result
 * decides whether that model is told the grant completed or was denied. The code button's
 * countdown state is shared between the countdown widget and the phone text watcher.
 */
package com.zalnerex.launcher.user.login

import com.zalnerex.launcher.common.base.deviceId_2
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.common.ext.hasFloatWindowPermission
import com.zalnerex.launcher.common.widget.CircleBitmapDrawable
import com.zalnerex.launcher.common.widget.IntervalButtonWidget
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.component.widget.verify.ActivationCodeDialog
import com.zalnerex.launcher.data.entity.WeChatBindRequest
import com.zalnerex.launcher.data.util.ext.MyViewModelLazy
import com.zalnerex.launcher.data.util.ext.obtainViewModel
import com.zalnerex.launcher.data.util.ext.obtainViewModelFactory
import com.zalnerex.launcher.data.util.ext.setupActionBar
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import com.zalnerex.launcher.manager.CheckSpecialPermissionViewModel
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.utils.SoftKeyBoardListener
import com.zalnerex.launcher.user.vm.WeChatLoginBindModel

import kotlinx.coroutines.launch

class WeChatLoginBindInfoActivity : AbsActivity() {

    private lateinit var viewModel: WeChatLoginBindModel

    private var placeHeight: Int = 0
    private var isFirstShow: Boolean = true

    /**
     * Resolved lazily from this activity's own ViewModelStore and factory, so the instance lives
     * as long as the activity's store.
     */
    private val specialPermissionViewModel by MyViewModelLazy(
        { this },
        CheckSpecialPermissionViewModel::class,
        { viewModelStore },
        { obtainViewModelFactory() })
    /**
     * Registered as a property initializer so registration happens before the activity starts,
     * which the Activity Result API requires. On return, the permission is re-read rather than
     * taken from the result code; the permission model and a toast report grant or denial.
     */
    private val appSettingsPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) {
        if (this.hasFloatWindowPermission()) {
            specialPermissionViewModel.onGrantComplete()
            showToast("悬浮窗权限已授权成功")
        } else {
            specialPermissionViewModel.onDenied()
            showToast("未授予悬浮窗权限！")
        }
    }

    /**
     * Returns a color resource id, not a resolved color value.
     */
    override fun statusBarColor(): Int {
        return R.color.white
    }

    /**
     * initClick runs after initViewModel, so the click handlers can use viewModel.
     * intervalButtonWidget is assigned after both, and must be set before any text change or
     * startReqMobileCode event reaches it.
     */
    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_wechat_login_bind_info)

        initViewModel()
        initClick()

        intervalButtonWidget = IntervalButtonWidget(findViewById(R.id.tv_login_mobile_code), "获取验证码")
            .apply {
                setFormatStr("%s秒后重新发送")
            }
        // The permission flow only starts when the static check reports that the overlay
        // permission is missing.
        if (!CheckSpecialPermissionViewModel.checkFloatWindowPermission(this)) {
            checkFloatWindowPermission()
        }
    }

    /**
     * Runs inside lifecycleScope, so the check is cancelled with the activity. The permission
     * model hands back an intent, and the launch is forced onto the UI thread. If no activity can
     * handle that intent, the launch failure is swallowed and the screen stays usable.
     */
    private fun checkFloatWindowPermission() {
        lifecycleScope.launch {
            specialPermissionViewModel.supportCheckFloatWindowPermission(this@WeChatLoginBindInfoActivity) {
                ThreadPlugins.runInUIThread {
                    try {
                        appSettingsPermissionLauncher.launch(it)
                    } catch (e: Throwable) {
                        // a failed launch is ignored
                    }
                }
            }
        }
    }

    private fun initViewModel() {
        viewModel = obtainViewModel(WeChatLoginBindModel::class.java)
        viewModel.initExtras(intent)
        // The countdown starts only when the model signals that a code request went out, not when
        // the button is tapped.
        viewModel.startReqMobileCode.observe(this) {
            intervalButtonWidget.start()
        }

        viewModel.showVerifyDeviceDialog.observe(this) {
            ActivationCodeDialog().show(supportFragmentManager)
        }

        viewModel.showSpecialPermission.observe(this) {
            checkFloatWindowPermission()
        }

        viewModel.headImgUrl.observe(this) {
            // Glide decodes the head image as a bitmap and wraps it in CircleBitmapDrawable before
            // showing it. The resource parameter is nullable and is passed through unchanged.
            Glide.with(this).load(it).asBitmap().into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap?, glideAnimation: GlideAnimation<in Bitmap>?) {
                    val drawable = CircleBitmapDrawable(resource)
                    findViewById<ImageView>(R.id.iv_wechat_head).setImageDrawable(drawable)
                }
            })
        }

        viewModel.nickName.observe(this) {
            findViewById<TextView>(R.id.tv_wechat_name).text = it
        }
    }

    private fun initClick() {
        // The two tab handlers mirror each other: the selected tab turns bold and dark, the other
        // turns gray and normal, and only the selected tab's form stays visible.
        findViewById<TextView>(R.id.tv_change_account)?.onClick {
            findViewById<TextView>(R.id.tv_change_account).setTextColor(
                ContextCompat.getColor(this, R.color.black_dark))
            findViewById<TextView>(R.id.tv_change_phone).setTextColor(
                ContextCompat.getColor(this, R.color.gray))

            findViewById<TextView>(R.id.tv_change_account).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            findViewById<TextView>(R.id.tv_change_phone).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))

            findViewById<LinearLayout>(R.id.ll_account_login).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_phone_login).visibility = View.GONE
        }

        findViewById<TextView>(R.id.tv_change_phone)?.onClick {
            findViewById<TextView>(R.id.tv_change_account).setTextColor(
                ContextCompat.getColor(this, R.color.gray))
            findViewById<TextView>(R.id.tv_change_phone).setTextColor(
                ContextCompat.getColor(this, R.color.black_dark))

            findViewById<TextView>(R.id.tv_change_account).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            findViewById<TextView>(R.id.tv_change_phone).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))

            findViewById<LinearLayout>(R.id.ll_account_login).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_phone_login).visibility = View.VISIBLE
        }

        findViewById<TextView>(R.id.tv_login_mobile_code)?.onClick {
            viewModel.sendMobileCode(findViewById<EditText>(R.id.et_mobile).text.toString())
        }

        // This selects the account form as the default. It must come after the click listener
        // above is set, or the click would do nothing.
        findViewById<TextView>(R.id.tv_change_account)?.performClick()

        // This watcher is shared by the mobile and code fields, so editing either one re-checks
        // both. The bind button needs both fields non-empty after trimming.
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val phone = findViewById<EditText>(R.id.et_mobile).text.toString().trim()
                val code = findViewById<EditText>(R.id.et_mobile_code).text.toString().trim()
                findViewById<TextView>(R.id.tv_bind_phone).isEnabled = phone.isNotEmpty() && code.isNotEmpty()
                // While the countdown runs, the widget owns the button's enabled state. Otherwise
                // the button is enabled once the untrimmed mobile text reaches 11 characters: 10
                // digits leave it disabled, 11 enable it, and a leading space also counts toward
                // the 11.
                if (!intervalButtonWidget.isStart()) {
                    findViewById<TextView>(R.id.tv_login_mobile_code)?.isEnabled = findViewById<EditText>(R.id.et_mobile).text.toString().length >= 11
                }
            }
        }

        // This watcher is shared by the account and password fields. The account bind button is
        // enabled only when both are non-empty after trimming.
        val accountTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val name = findViewById<EditText>(R.id.et_account).text.toString().trim()
                val psd = findViewById<EditText>(R.id.et_password).text.toString().trim()

                findViewById<TextView>(R.id.tv_bind_account).isEnabled = name.isNotEmpty() && psd.isNotEmpty()
            }
        }

        findViewById<Toolbar>(R.id.wechat_bind_toolbar)?.let {
            setupActionBar(it) {
                setDisplayShowTitleEnabled(false)
                setDisplayHomeAsUpEnabled(false)
                setHomeButtonEnabled(true)
            }
            it.setNavigationIcon(R.drawable.nav_back_grey_selector)
            it.setNavigationOnClickListener {
                onBackPressed()
            }
        }

        findViewById<EditText>(R.id.et_account)?.run {
            addTextChangedListener(accountTextWatcher)
        }

        findViewById<EditText>(R.id.et_password)?.run {
            addTextChangedListener(accountTextWatcher)
        }

        findViewById<EditText>(R.id.et_mobile)?.run {
            addTextChangedListener(textWatcher)
        }

        findViewById<EditText>(R.id.et_mobile_code)?.run {
            addTextChangedListener(textWatcher)
        }

        // Both bind buttons build a request from the model's authCode, which falls back to an
        // empty string when null, together with deviceId_2 and the IMEI held by the application
        // singleton.
        findViewById<TextView>(R.id.tv_bind_account)?.onClick {
            val phone = findViewById<EditText>(R.id.et_account).text.toString().trim()
            val code = viewModel.authCode ?: ""
            val psd = findViewById<EditText>(R.id.et_password).text.toString().trim()

            val systemId = XhApplication.getInstance().deviceId_2
            val imei = XhApplication.getInstance().imei

            viewModel.login(WeChatBindRequest.passwordLogin(phone,code,psd,systemId,imei))
        }

        findViewById<TextView>(R.id.tv_bind_phone)?.onClick {
            val phone = findViewById<EditText>(R.id.et_mobile).text.toString().trim()
            val code = viewModel.authCode ?: ""
            val mobileCode = findViewById<EditText>(R.id.et_mobile_code).text.toString().trim()

            val systemId = XhApplication.getInstance().deviceId_2
            val imei = XhApplication.getInstance().imei

            viewModel.login(WeChatBindRequest.phoneLogin(phone,code,mobileCode,systemId,imei))
        }

        // When the keyboard appears, the scroll view moves down a fixed 220 pixels. The scroll is
        // posted so that it runs after the layout resizes for the keyboard.
        SoftKeyBoardListener.setListener(this, object: SoftKeyBoardListener.OnSoftKeyBoardChangeListener{
            override fun keyBoardShow(height: Int) {
                findViewById<NestedScrollView>(R.id.scroll_view)?.post {
                    findViewById<NestedScrollView>(R.id.scroll_view).scrollBy(0, 220)
                }
            }

            override fun keyBoardHide(height: Int) {
                findViewById<NestedScrollView>(R.id.scroll_view)?.post {
                    findViewById<NestedScrollView>(R.id.scroll_view).scrollBy(0, 0)
                }
            }
        })
    }

    /**
     * Stops the permission model's work when the activity is destroyed, since its lifetime is tied
     * to this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        specialPermissionViewModel.stop()
    }

    /**
     * Results that do not come through appSettingsPermissionLauncher are forwarded to the bind
     * model, which decides what to do with each request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.onActivityResult(requestCode,resultCode,data)
    }

    /**
     * Declared lateinit and assigned in init. Any access before that assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var intervalButtonWidget: IntervalButtonWidget
}
