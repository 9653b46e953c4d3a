/*
 * Runs the signature flow. It inflates the layout, passes the launching intent's partsStatus value
 * into the signature navigation graph, and ties the toolbar to the nav controller. Each
 * destination change tells the shared SignatureViewModel whether skipping is allowed. The ignore
 * label's visibility follows the view model's signIgnoreEnable flow. Tapping it collects the view
 * model's ignore flow and closes the activity on a true value, while the hardware back key is
 * swallowed.
 */
package com.zalnerex.launcher.user.signature

import android.os.Bundle
import android.view.KeyEvent
import androidx.customview.widget.Openable
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.component.ext.showView
import com.zalnerex.launcher.data.util.ext.MyViewModelLazy
import com.zalnerex.launcher.data.util.ext.obtainViewModelFactory
import com.zalnerex.launcher.data.util.ext.setupActionBar
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.databinding.SignatureActBinding
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class TeacherSignatureActivity : AbsActivity() {
    internal val viewModel: SignatureViewModel by MyViewModelLazy(
        { this },
        SignatureViewModel::class,
        { viewModelStore },
        { obtainViewModelFactory() }
    )

    private var myNavController: NavController? = null

    private var partsStatus: Int = 0

    private val topLevelDestinationIds: Set<Int> by lazy {
        setOf(
            R.id.signature_device_info_dest,
            R.id.signature_finish_dest
        )
    }

    override fun statusBarColor(): Int = R.color.color_white

    override fun init(savedInstanceState: Bundle?) {
        val mBinding = DataBindingUtil.setContentView<SignatureActBinding>(
            this,
            R.layout.signature_act
        )

        // Falls back to 0 when the launching intent carries no partsStatus extra.
        partsStatus = intent.getIntExtra("partsStatus", 0)

        setupActionBar(mBinding.toolbar) {
            setDisplayShowTitleEnabled(false)
        }

        (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment?)?.navController?.let {
            // Setting the graph with this bundle gives partsStatus to the graph's start
            // destination as its arguments.
            it.setGraph(
                R.navigation.nav_signature,
                Bundle().apply {
                    putInt("partsStatus", partsStatus) //向跳转的方向传递参数
                }
            )

            val openArea: Openable? = null

            // Because the fallback lambda returns false, navigating up from a top-level
            // destination is reported as not handled.
            val appBarConfiguration = AppBarConfiguration(topLevelDestinationIds, openArea) {
                false
            }
            setupActionBarWithNavController(it, appBarConfiguration)

            // The back icon is set on non-top-level destinations but never cleared here; every
            // destination except the finish one enables ignore.
            it.addOnDestinationChangedListener { _, destination, _ ->
                if (!topLevelDestinationIds.contains(destination.id)) {
                    mBinding.toolbar.setNavigationIcon(R.drawable.nav_back_grey_selector)
                }

                viewModel.canIgnore(destination.id != R.id.signature_finish_dest)
            }

            // Kept for onSupportNavigateUp; it stays null if no nav host fragment is found, so up
            // falls back to the default handling.
            myNavController = it

            mBinding.signatureIgnoreTv.onClick {
                lifecycleScope.launch {
                    viewModel.ignore().collect {
                        if (it) finish()
                    }
                }
            }

            lifecycleScope.launch {
                viewModel.signIgnoreEnable.collect {
                    mBinding.signatureIgnoreTv.showView(it)
                }
            }

            viewModel.canIgnore(true)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        return myNavController?.navigateUp() ?: super.onSupportNavigateUp()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true consumes the back key so no back navigation happens; every other key gets
        // default handling.
        return if (KeyEvent.KEYCODE_BACK == keyCode) {
            //禁止返回
            true
        } else super.onKeyDown(keyCode, event)
    }
}
