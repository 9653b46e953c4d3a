/*
 * Hosts a ViewPager of class tabs fed by ControlV2ViewModel. init inflates the data-bound layout,
 * wires the more-button, then observes the ViewModel. A non-empty tabList builds a new fragment
 * adapter and binds the tab strip to the pager. isShowMore toggles the more-button and nav icon
 * together.
 */
package com.zalnerex.launcher.control.v2.ui

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.xh.view.ToastUtil
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.data.entity.ClassInfoEntity
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.databinding.ActivityControlV2Binding
import com.zalnerex.launcher.control.v2.adapter.ControlClassTabAdapter
import com.zalnerex.launcher.control.v2.utils.ClassTabItemClick
import com.zalnerex.launcher.control.v2.utils.OtherUtils
import com.zalnerex.launcher.control.v2.viewmodel.ControlV2ViewModel
import com.zalnerex.launcher.data.util.ext.get
import com.zalnerex.launcher.data.util.ext.obtainViewModel

class ControlV2Activity : AbsActivity() {
    /**
     * Assigned in init before initEvent and initObserve run, because both read it.
     */
    lateinit var dataBinding: ActivityControlV2Binding
    /**
     * Keeps the latest adapter, replaced each time tabList emits a non-empty list.
     */
    private var tabAdapter: ControlClassTabAdapter? = null

    override fun statusBarColor(): Int {
        return R.color.white
    }

    override fun init(savedInstanceState: Bundle?) {
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_control_v2)
        // Lets the layout's bindings follow LiveData on this activity's lifecycle.
        dataBinding.lifecycleOwner = this
        initEvent()
        initObserve()
    }

    private fun initEvent() {
        dataBinding.ivMore.onClick {
            // Passes the current tab list and pager index, and an item pick scrolls the pager
            // there with animation.
            OtherUtils.showTabMorePopWindow(this,
                dataBinding.viewModel?.tabList?.get(), dataBinding.viewPager.currentItem,
                dataBinding.llRoot, object : ClassTabItemClick {
                    override fun itemClick(position: Int) {
                        dataBinding.viewPager.setCurrentItem(position, true)
                    }
                })
        }

    }

    private fun initObserve() {
        // Get the ViewModel.
        val viewModel = obtainViewModel(ControlV2ViewModel::class.java)
        viewModel.tabList.observe(this, Observer {
            // An empty list shows a long toast and returns, so any earlier adapter stays in place.
            if (it.isEmpty()) {
                ToastUtil.showLong(this, "您还未加入班级，请联系学校运营！")
                return@Observer
            }
            val tabAdapter = ControlClassTabAdapter(supportFragmentManager, it)
            dataBinding.viewPager.overScrollMode = View.OVER_SCROLL_NEVER
            // Keeps one page on each side of the visible page alive.
            dataBinding.viewPager.offscreenPageLimit = 1
            dataBinding.viewPager.setAdapter(tabAdapter)
            showTab(it)
            this.tabAdapter = tabAdapter
        })
        viewModel.isShowMore.observe(this, Observer {
            if (it) {
                dataBinding.ivMore.visibility = View.VISIBLE
                dataBinding.icNav.visibility = View.VISIBLE
            } else {
                dataBinding.ivMore.visibility = View.GONE
                dataBinding.icNav.visibility = View.GONE
            }
        })
        // Loading starts only after both observers are attached. The ViewModel is bound afterward
        // so the layout and the more-button can read it.
        viewModel.initTabInfo()
        dataBinding.viewModel = viewModel
    }

    fun showTab(list: List<ClassInfoEntity>) {
        // Must run after the pager's adapter is set so the strip sees its pages.
        dataBinding.appTab.setViewPager(dataBinding.viewPager)
    }

    override fun onSaveInstanceState(outState: Bundle) {}
}
