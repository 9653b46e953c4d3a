package com.zalnerex.launcher.user.device

import android.os.Build
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.data.util.ext.setupActionBar
import com.zalnerex.launcher.user.R
import com.zaze.utils.DeviceUtil

/**
 * Device information, opened by tapping the version on the login screen: model, device id,
 * IMEI (when there is one) and the launcher's version.
 */
class DeviceInfoActivity : AbsActivity() {

    override fun statusBarColor(): Int = R.color.white

    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.user_device_info_act)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupActionBar(toolbar) {
            setDisplayShowTitleEnabled(false)
        }
        toolbar.setNavigationIcon(R.drawable.nav_back_grey_selector)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        val lines = ArrayList<String>()
        lines.add(getString(R.string.user_device_type) + ": " + Build.MODEL)
        lines.add(getString(R.string.user_device_id) + ": " + XhApplication.getInstance().getDeviceId_2())
        val imei = DeviceUtil.getDeviceId(BaseApplication.getInstance())
        if (!imei.isNullOrEmpty()) {
            lines.add(getString(R.string.user_device_imei) + ": " + imei)
        }
        lines.add(getString(R.string.user_version) + ": " + BaseApplication.getInstance().versionName)
        findViewById<TextView>(R.id.deviceInfoTv).text = lines.joinToString("\n")
    }
}
