/*
 * Shows a screen whose pages come from a navigation host, with the toolbar acting as the action
 * bar and driving up-navigation through the NavController. Setup sets a data-bound layout, links
 * the toolbar to the navigation graph, and then asks the view model to load the protocols. The
 * controller is kept in a field so that up-navigation can reach it later, while the hardware back
 * key is consumed.
 */
package com.zalnerex.launcher.user.protocol

import android.os.Bundle
import android.view.KeyEvent
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.data.util.ext.myViewModels
import com.zalnerex.launcher.data.util.ext.obtainViewModelFactory
import com.zalnerex.launcher.data.util.ext.setupActionBar
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.databinding.ProtocolActBinding

class ProtocolActivity : AbsActivity() {

    private val viewModel by myViewModels<ProtocolViewModel> { obtainViewModelFactory() }

    private var myNavController: NavController? = null

    override fun statusBarColor(): Int = R.color.white

    override fun init(savedInstanceState: Bundle?) {

        val mBinding = DataBindingUtil.setContentView<ProtocolActBinding>(
            this,
            R.layout.protocol_act
        )
        setupActionBar(mBinding.toolbar) {
            setDisplayShowTitleEnabled(false)
        }

        val navHostFragment = supportFragmentManager?.findFragmentById(R.id.nav_host) as NavHostFragment?
        val navController = navHostFragment?.navController ?: return
        myNavController = navController
        // setup action bar navigate
        val appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
                .setOpenableLayout(null)
                .setFallbackOnNavigateUpListener { false }
                .build()
        setupActionBarWithNavController(navController, appBarConfiguration)
        // Every destination other than protocol_dest gets the grey back icon, which marks pages
        // reached from the first screen.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            if (destination.id != R.id.protocol_dest) {
                mBinding.toolbar.setNavigationIcon(R.drawable.nav_back_grey_selector)
            }
        }

        viewModel.loadProtocols()
    }

    /**
     * Uses the stored controller when there is one, and falls back to the default up handling when
     * setup returned early.
     */
    override fun onSupportNavigateUp(): Boolean = myNavController?.navigateUp() ?: super.onSupportNavigateUp()

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is swallowed on this screen
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Because back is consumed, it neither pops the navigation stack nor closes the
            // activity.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
