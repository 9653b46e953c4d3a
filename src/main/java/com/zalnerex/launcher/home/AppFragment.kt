/*
 * Shows one page of launcher items as a grid. Page type and index are read from arguments or saved
 * state. The grid's column count comes from the device profile. The adapter is refilled from the
 * shared view model each time its page items flow emits. Theme changes tint the adapter, while a
 * true top state, a page refresh event and install progress callbacks redraw it. Event bus and
 * progress registration happen in onViewCreated and are undone in onDestroyView, so they follow
 * the view's lifetime.
 */
package com.zalnerex.launcher.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.zalnerex.launcher.application.util.AppProgressHandler
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.event.EventObject
import com.zalnerex.launcher.data.util.app.ApplicationManager
import com.zalnerex.launcher.data.util.ext.createMyViewModelLazy
import com.zalnerex.launcher.data.util.ext.obtainViewModelFactory
import com.zalnerex.launcher.platform.databinding.AppFragBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AppFragment : AbsFragment() ,
    AppProgressHandler.AppProgressCallback {
    // Shared with the host activity, built by the app's own view model factory
    private val viewModel: HomeViewModel by createMyViewModelLazy(
        { activity as ComponentActivity },
        HomeViewModel::class,
        { requireActivity().viewModelStore },
        { obtainViewModelFactory() }
    )
    private lateinit var dataBinding: AppFragBinding
    private lateinit var adapter: HomeAdapter
    private var homePageItemsJob: Job? = null
    private var topStateJob: Job? = null

    companion object {
        private const val PAGE_TYPE = "pageType"
        private const val PAGE_INDEX = "pageIndex"
        /**
         * The type and index travel in the arguments so they survive recreation, and
         * onSaveInstanceState copies them into the saved bundle.
         */
        fun newInstance(pageType: Int, pageIndex: Int): AppFragment {
            val instance = AppFragment()
            val bundle = Bundle()
            bundle.putInt(PAGE_TYPE, pageType)
            bundle.putInt(PAGE_INDEX, pageIndex)
            instance.arguments = bundle
            return instance
        }
    }

    fun getPageType(savedInstanceState: Bundle?): Int {
        // The saved bundle is preferred over arguments, and with neither the result is -1. A
        // bundle without the key yields 0 from getInt.
        return (savedInstanceState ?: arguments ?: return -1).getInt(PAGE_TYPE)
    }

    fun getPageIndex(savedInstanceState: Bundle?): Int {
        return (savedInstanceState ?: arguments ?: return -1).getInt(PAGE_INDEX)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View  {
        dataBinding = AppFragBinding.inflate(inflater)
        return dataBinding.root
    }

    /** 接收的静态参数，不随用户操作而改变的，在创建时传入值赋值到内部变量 */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pageType = getPageType(savedInstanceState)
        val pageIndex = getPageIndex(savedInstanceState)
        val appAdapter = HomeAdapter(null)
        dataBinding.appRecyclerView.layoutManager = GridLayoutManager(
            activity,
            ApplicationManager.invariantDeviceProfile.numColumns
        ).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The item's span is clamped to 1..spanCount. With 4 columns, a spanSize of 6
                    // becomes 4, and a missing item or a span of 0 becomes 1.
                    return (appAdapter.getItem(position)?.spanSize ?: 1).coerceAtLeast(1).coerceAtMost(spanCount)
                }
            }
        }
        (dataBinding.appRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        dataBinding.appRecyclerView.adapter = appAdapter
        adapter = appAdapter

        viewModel.themeData.observe(viewLifecycleOwner) {
            if (it != null){
                adapter.tint(it)
            }
        }
        // Earlier collectors are cancelled before relaunching, since onViewCreated runs again on
        // each view recreation while lifecycleScope belongs to the fragment.
        homePageItemsJob?.cancel()
        homePageItemsJob = lifecycleScope.launch {
            viewModel.homePageItemsData.collect {
                // The emitted value is ignored, and this page's items are re-read from the view
                // model by pageType and pageIndex.
                adapter.setDataList(viewModel.getContentItems(pageType, pageIndex),true)
            }
        }
        topStateJob?.cancel()
        topStateJob = lifecycleScope.launch {
            BaseApplication.instance.topState.collect {
                // Only true values redraw, and false is ignored.
                if (it) adapter.notifyDataSetChanged()
            }
        }
        EventBus.getDefault().register(this)
        AppProgressHandler.register(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The creation arguments are copied into saved state, where getPageType and getPageIndex
        // look first.
        arguments?.let(outState::putAll)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshAppPages(event: EventObject.RefreshPageData) {
        adapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering here matches the registration in onViewCreated, so callbacks stop once the
        // view and binding are gone.
        AppProgressHandler.unRegister(this)
        EventBus.getDefault().unregister(this)
    }

    override fun onProgress(packageName: String, updateStatus: Int, progress: Int) {
        // Only this package's item is refreshed, and status and progress are unused here.
        adapter.notify(packageName)
    }
}
