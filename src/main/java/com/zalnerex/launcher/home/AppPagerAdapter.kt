/*
 * Creates one AppFragment per pager position, passing the layout type's int value and the position
 * as the page index. The collection of item lists goes to the base adapter.
 */
package com.zalnerex.launcher.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.zalnerex.launcher.common.adapter.BaseFragmentAdapter
import com.zalnerex.launcher.common.constants.AppLayoutType

class AppPagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    private val pageType: AppLayoutType,
    list: Collection<List<HomeItem>?>?
) : BaseFragmentAdapter<List<HomeItem>?>(fm, lifecycle, list) {
    override fun createFragment(position: Int): Fragment {
        return AppFragment.newInstance(pageType.type, position)
    }
}
