/*
 * Shows the enabled exam countdowns from the shared CountDownConfig and lets the user turn each
 * one's switch on or off. init inflates the data-binding layout, sets up the toolbar with a back
 * icon, attaches the adapter, then fills it with the enabled countdowns. A tap on an item's switch
 * asks CountDownViewModel for the opposite state, and the switch's selected flag is set from the
 * value its callback returns.
 */
package com.zalnerex.launcher.user.countdown

import android.os.Bundle
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.data.CountDown
import com.zalnerex.launcher.data.CountDownConfig
import com.zalnerex.launcher.data.util.ext.MyViewModelLazy
import com.zalnerex.launcher.data.util.ext.obtainViewModelFactory
import com.zalnerex.launcher.data.util.ext.setupActionBar
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.databinding.ActivityCountDownBindingImpl
import androidx.databinding.DataBindingUtil

class CountDownActivity : AbsActivity() {

    private val viewModel: CountDownViewModel by MyViewModelLazy(
        { this },
        CountDownViewModel::class,
        { viewModelStore },
        { obtainViewModelFactory() }
    )

    private lateinit var binding: ActivityCountDownBindingImpl

    private val listAdapter by lazy { CountDownAdapter() }

    override fun init(savedInstanceState: Bundle?) {
        // binding must be assigned before the lines below, which read binding.toolbar and
        // binding.rvCountDown; reading it earlier throws UninitializedPropertyAccessException.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_count_down)

        setupActionBar(binding.toolbar) {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(false)
            setHomeButtonEnabled(true)
        }
        binding.toolbar.setNavigationIcon(R.drawable.nav_back_grey_selector)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        binding.rvCountDown.adapter = listAdapter
        // Only registered child views trigger the item child click listener, so taps on other
        // child views are not routed there.
        listAdapter.addChildClickViewIds(R.id.ivSwitch)
        listAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as CountDown? ?: return@setOnItemChildClickListener
            if (view.id == R.id.ivSwitch) {
                // The switch asks for the inverse of its current selected state but only changes
                // when the callback delivers a value, so it shows the result the view model
                // reports rather than the tap.
                viewModel.requestSwitchCountDown(item.id, !view.isSelected) {
                    view.isSelected = it
                }
            }
        }
        // Countdowns whose isEnabled is false are left out, and the result is copied into a
        // mutable list for setNewInstance.
        val countDowns = CountDownConfig.getInstance().countDowns
            .filter { it.isEnabled }
            .toMutableList()
        listAdapter.setNewInstance(countDowns)
    }

    override fun statusBarColor(): Int = R.color.background_grey

}
