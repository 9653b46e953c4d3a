/*
 * Shows the signed-in user's name, avatar and QR code. The layout is inflated and the toolbar's up
 * arrow is wired to back navigation. The avatar request is then sent to its view, the view model's
 * QR bitmap flow is collected into the QR view, and only then is the code fetched.
 */
package com.zalnerex.launcher.user.center.qrcode

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.ext.MyViewModelLazy
import com.zalnerex.launcher.data.util.ext.obtainViewModelFactory
import com.zalnerex.launcher.data.util.ext.setupActionBar
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.databinding.UserMyQrcodeActBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MyQrcodeActivity : AbsActivity() {

    // Owned by this activity's ViewModelStore, created with the shared factory
    private val viewModel: MyQrcodeViewModel by MyViewModelLazy(
        { this },
        MyQrcodeViewModel::class,
        { viewModelStore },
        { obtainViewModelFactory() }
    )

    override fun statusBarColor(): Int {
        return R.color.background_grey
    }

    override fun init(savedInstanceState: Bundle?) {
        val binding: UserMyQrcodeActBinding = DataBindingUtil.setContentView(this, R.layout.user_my_qrcode_act)
        setupActionBar(binding.toolbar) {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        binding.accountNameTv.text = SessionData.username
        viewModel.loadAvatar()
            .into(binding.userAvatarIv)
        // Cancels any earlier collector so that a repeated init does not leave two jobs updating
        // the same view.
        myQrcodeJob?.cancel()
        // lifecycleScope cancels this collection when the activity is destroyed.
        myQrcodeJob = lifecycleScope.launch {
            viewModel.myQrcode.collect {
                binding.userQrcodeIv.setImageBitmap(it)
            }
        }
        // Runs after the collector is launched, because the bitmaps arrive through myQrcode rather
        // than from this call.
        viewModel.requestMyQrcode()
    }

    private var myQrcodeJob: Job? = null
}
