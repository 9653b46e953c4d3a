/*
 * Builds one launcher home page from a page index: it looks up a HomePage in a view model shared
 * with the activity, puts that page's top and background fragments into child containers, and
 * makes a pager adapter for its app layout type. Once the view exists, it collects the view
 * model's item flow and refreshes the adapter on each emission. It also sets up the ViewPager2 and
 * links it to an indicator TabLayout found by tag in the activity window.
 */
package com.zalnerex.launcher.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.common.data.entity.HomePage
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.util.ext.createMyViewModelLazy
import com.zalnerex.launcher.data.util.ext.obtainViewModelFactory
import com.zalnerex.launcher.data.util.ext.transact
import com.zalnerex.launcher.platform.R
import com.zaze.utils.DisplayUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class HomePagerFragment : AbsFragment() {

    companion object {
        private const val PAGE_TYPE = "pageType"
        private const val PAGE_INDEX = "pageIndex"

        /**
         * Only PAGE_INDEX is written here, so getPageType falls back to 0 unless some other code
         * sets PAGE_TYPE.
         */
        fun newInstance(
            pageIndex: Int,
        ) = HomePagerFragment().apply {
            arguments = Bundle().also {
                it.putInt(PAGE_INDEX, pageIndex)
            }
        }
    }

    // Shared with the hosting activity
    private val viewModel: HomeViewModel by createMyViewModelLazy(
        { activity as ComponentActivity },
        HomeViewModel::class,
        { requireActivity().viewModelStore },
        { obtainViewModelFactory() }
    )
    /**
     * Stays null when the view model has no page for the index; then adapter is never built and no
     * child fragments are placed.
     */
    var homePage: HomePage? = null
    var adapter: AppPagerAdapter? = null

    fun getPageType(savedInstanceState: Bundle?): Int =
        savedInstanceState?.getInt(PAGE_TYPE) ?: arguments?.getInt(PAGE_TYPE) ?: 0

    /**
     * Bundle.getInt returns 0 for a missing key, not null, so any non-null saved bundle wins and
     * the arguments are read only when savedInstanceState is null.
     */
    fun getPageIndex(savedInstanceState: Bundle?): Int =
        savedInstanceState?.getInt(PAGE_INDEX) ?: arguments?.getInt(PAGE_INDEX) ?: 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val pageIndex = getPageIndex(savedInstanceState)
        val homePage = viewModel.getHomePage(pageIndex)

        homePage?.let {
            childFragmentManager.transact {
                // The top factory may return null, in which case no top fragment is placed.
                it.top.invoke(pageIndex)
                    ?.let { topFragment -> replace(R.id.homeTopFragment, topFragment) }
            }

            childFragmentManager.transact {
                replace(R.id.homeBackgroundFragment, it.background.invoke(pageIndex))
            }

            // The adapter is built before the view is inflated so that onViewCreated can hand it
            // to the pager.
            adapter = AppPagerAdapter(childFragmentManager, lifecycle, it.appLayoutType, null)
        }
        this.homePage = homePage

        return inflater.inflate(R.layout.home_pager_frag, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // getPageIndex reads saved state first, so the creation arguments are kept there.
        arguments?.let(outState::putAll)
    }

    private var homePageItemsJob: Job? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cancelling the earlier job stops a second onViewCreated from leaving two collectors
        // running.
        homePageItemsJob?.cancel()
        homePageItemsJob = lifecycleScope.launch {
            viewModel.homePageItemsData.collect {
                // The emitted value is ignored; each emission reloads this page's items through
                // getHomePageItems.
                val homePageItems = viewModel.getHomePageItems(homePage)
                adapter?.setDataList(homePageItems)
            }
        }
        // ViewPager2's first child is its internal RecyclerView, so this turns off the overscroll
        // glow at the edges.
        requireView().findViewById<ViewPager2>(R.id.homeAppPager).getChildAt(0)?.overScrollMode =
            View.OVER_SCROLL_NEVER
        requireView().findViewById<ViewPager2>(R.id.homeAppPager).offscreenPageLimit = 3
        requireView().findViewById<ViewPager2>(R.id.homeAppPager).adapter = adapter

        // The indicator TabLayout lives in the activity and is tagged per layout type
        val tag =
            "tabLayout_${homePage?.appLayoutType?.type}"
        // A failed lookup is printed and treated as no tab layout, and then no indicator is
        // attached.
        val tabLayout = try {
            requireActivity().window?.decorView?.findViewWithTag<TabLayout>(tag)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        MyLog.i("[Lc]::", "get $tag,  $tabLayout")
        tabLayout?.let {
            MyTabLayoutMediator(
                tabLayout, requireView().findViewById(R.id.homeAppPager)
            ) { tab: TabLayout.Tab, position: Int ->
                val view = layoutInflater.inflate(R.layout.home_page_indicator_layout, null)
                view.layoutParams = ViewGroup.LayoutParams(
                    DisplayUtil.pxFromDp(20F).toInt(), DisplayUtil.pxFromDp(4F).toInt()
                )
                tab.customView = view
            }.attach(true)
        }
    }

}
