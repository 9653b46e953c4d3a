/*
 * Shows the agreement screens inside a navigation host and wires the toolbar as the action bar,
 * with its up arrow driven by the nav controller. init first sets the content view, then the
 * action bar, then the nav controller, and only then the confirm button. The confirm button acts
 * like the system back key.
 */
package com.zalnerex.launcher.user.protocol

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.component.ext.setRippleColor
import com.zalnerex.launcher.data.util.ext.setupActionBar
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.databinding.UserAgreementActBinding

class UserAgreementActivity : AbsActivity() {

    /**
     * Stored so onSupportNavigateUp can hand the up action to the graph; it stays null when init
     * finds no nav host.
     */
    private var myNavController: NavController? = null

    override fun statusBarColor(): Int {
        return R.color.white
    }

    override fun init(savedInstanceState: Bundle?) {
        val binding = DataBindingUtil.setContentView<UserAgreementActBinding>(this, R.layout.user_agreement_act)
        setupActionBar(binding.toolbar) {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment?

        if (navHostFragment != null) {
            val navController = navHostFragment.navController.also {
                myNavController = it
            }
            // Built from the graph, so only the graph's start destination counts as top-level and
            // shows no up arrow.
            val appBarConfiguration = AppBarConfiguration
                .Builder(navController.graph)
                .setOpenableLayout(null)
                .setFallbackOnNavigateUpListener { false }
                .build()
            setupActionBarWithNavController(navController, appBarConfiguration)
        } else {
            // Returning here skips wiring the confirm button, so it does nothing without a nav
            // host.
            return
        }
        binding.sureTv.setRippleColor()
        binding.sureTv.onClick {
            // The confirm button goes through the same path as the back key.
            onBackPressed()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // super runs only when no controller was stored; a false result from navigateUp is
        // returned as is.
        return myNavController?.navigateUp() ?: super.onSupportNavigateUp()
    }
}
