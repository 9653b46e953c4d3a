package com.zalnerex.launcher.home

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Links a TabLayout to a ViewPager2; attach(autoRefresh) decides whether the tabs follow later
 * changes of the pager's adapter.
 */
class MyTabLayoutMediator(
    private val tabLayout: TabLayout,
    private val viewPager: ViewPager2,
    private val tabConfigurationStrategy: TabLayoutMediator.TabConfigurationStrategy
) {
    private var mediator: TabLayoutMediator? = null

    fun attach(autoRefresh: Boolean) {
        detach()
        mediator = TabLayoutMediator(tabLayout, viewPager, autoRefresh, tabConfigurationStrategy).also {
            it.attach()
        }
    }

    fun detach() {
        mediator?.detach()
        mediator = null
    }
}
