/*
 * A settings screen for a lock that is on or off, with a back arrow in the toolbar. The view
 * model's userLockedStatusData drives the toggle image, and taps are passed to changeLockStatus.
 * The observer is registered before loadData, so the first loaded value reaches the image.
 */
package com.zalnerex.launcher.user.lock

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.data.util.ext.obtainViewModel
import com.zalnerex.launcher.data.util.ext.setupActionBar
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.vm.UserLockViewModel
import com.zaze.utils.ZOnClickHelper

/**
 * 清新锁
 */
class UserLockActivity : AbsActivity() {

    /**
     * Assigned in init; reading it before init throws.
     */
    private lateinit var viewModel: UserLockViewModel

    /**
     * Returns a color resource id, not a color value.
     */
    override fun statusBarColor(): Int {
        return R.color.white
    }

    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.user_lock_act)

        // 初始化标题栏
        val toolbar = findViewById<Toolbar>(R.id.userLockToolbar)
        setupActionBar(toolbar) {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        toolbar.setNavigationIcon(R.drawable.nav_back_grey_selector)
        toolbar.setNavigationOnClickListener {
            // The toolbar arrow acts the same as the system back action.
            onBackPressed()
        }

        // 初始化数据
        viewModel = obtainViewModel(UserLockViewModel::class.java)
        viewModel.userLockedStatusData.observe(this) {
            // A null value and false both show the off image.
            if (it == true) {
                findViewById<ImageView>(R.id.userLockStatusIv).setImageResource(R.mipmap.toggle_on_ic)
            } else {
                findViewById<ImageView>(R.id.userLockStatusIv).setImageResource(R.mipmap.toggle_off_ic)
            }
        }

        // 清新锁状态的更改
        ZOnClickHelper.setOnClickListener(findViewById<ImageView>(R.id.userLockStatusIv)) {
            // The image is not switched here; it changes only when the observed status changes.
            viewModel.changeLockStatus()
        }

        // 加载数据
        viewModel.loadData()
    }
}
