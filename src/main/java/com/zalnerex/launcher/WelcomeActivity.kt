/*
 * Startup screen that closes early when it is not the task root or after a serious crash.
 * Otherwise it schedules a crash-level clear, then starts the view model's welcome flow once
 * permissions are granted and the activity is resumed.
 */
package com.zalnerex.launcher

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.lifecycle.lifecycleScope
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.crash.CrashLevelManager
import com.zalnerex.launcher.data.util.ext.MyViewModelLazy
import com.zalnerex.launcher.data.util.ext.obtainViewModelFactory
import com.zalnerex.launcher.platform.R
import com.zalnerex.launcher.safe.SafeActivity

class WelcomeActivity : AbsActivity(){
    // owner, view model class, store producer, factory producer
    private val viewModel : WelcomeViewModel by MyViewModelLazy(
        { this },
        WelcomeViewModel::class,
        { viewModelStore },
        { obtainViewModelFactory() }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate so the window is created with the startup
        // style.
        setTheme(R.style.StartUpTheme)
        super.onCreate(savedInstanceState)
    }

    override fun showLifeCycle(): Boolean {
        return true
    }

    override fun init(savedInstanceState: Bundle?) {
        if (!isTaskRoot) {
            finish()
            return
        } else if(CrashLevelManager.isSeriousCrash()) {
            startActivity(Intent(this, SafeActivity::class.java))
            finish()
            return
        }
        // 1 * 60 * 1000 evaluates to 60000, which is the value passed to postClear.
        CrashLevelManager.postClear(1 * 60 * 1000)
    }

    override fun afterPermissionGranted() {
        super.afterPermissionGranted()
        lifecycleScope.launchWhenResumed {
            viewModel.welcome()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is consumed, so it cannot leave the welcome screen.
        if(KeyEvent.KEYCODE_BACK == keyCode) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
