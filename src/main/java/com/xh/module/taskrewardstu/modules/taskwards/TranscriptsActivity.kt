/*
 * Shows a task's detail data as tabbed pages. initView reads the quality type and task id from the
 * intent, picks a unit suffix and asks the view model for detail data. When the datas list
 * arrives, each string becomes one tab label and one ViewPager2 page, which is a
 * TranscriptsFragment that receives the string and the type as arguments. The tab layout is then
 * bound to the pager and labelled through CTBAdapter.
 */
package com.xh.module.taskrewardstu.modules.taskwards

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.base.BaseActivity
import com.xh.module.taskrewardstu.widget.FontAdjustTextView
import com.xh.response.libcommon.extension.shakeClickNoMsg
import com.xh.response.libcommon.widget.tab.BaseTabAdapter2
import com.xh.response.libcommon.widget.tab.LibSimpleTabLayout2
import com.zalnerex.provider.core.font.FontType

class TranscriptsActivity : BaseActivity<TranscriptsViewModel>() {
    private val tab by lazy {
        findViewById<LibSimpleTabLayout2<String>>(R.id.tablayout)
    }
    /**
     * Pairs of tab label and page data, rebuilt from scratch on every datas update.
     */
    private val tabList = ArrayList<Pair<String, String>>()
    private var vpAdapter: MyFragmentStateAdapter? = null
    private var qualityType = 0
    private var studentTaskId = ""
    private var endString = ""
    override fun getLayoutResId() = R.layout.taskrewardstu_act_transcripts
    override fun initView() {
        findViewById<ImageView>(R.id.back)?.shakeClickNoMsg {
            finish()
        }
        // Falls back to 0 when there is no intent, and 0 maps to an empty suffix below.
        qualityType = intent?.getIntExtra("PARAMS_TYPE", qualityType) ?: 0
        studentTaskId = intent?.getStringExtra("PARAMS_ID") ?: ""
        endString = when (qualityType) {
            1 -> "篇"
            2 -> "局"
            3 -> "首"
            else -> ""
        }
        mViewModel.getQualityDetailInfo(studentTaskId, qualityType)
    }

    override fun registerLiveData() {
        super.registerLiveData()
        mViewModel.errorState.observe(this) { msg ->
            showToast(msg)
        }
        mViewModel.datas.observe(this) { list ->
            tabList.clear()
            // tabList was already cleared, so a null or empty list leaves it empty, but the pager
            // keeps its previous adapter.
            if (list.isNullOrEmpty()) {
                showToast("没有做题数据")
                return@observe
            }
            // Labels are 1-based; for example, qualityType 2 with three items gives the tabs 第1局,
            // 第2局 and 第3局.
            list.forEachIndexed { index, s ->
                tabList.add(Pair("第${index + 1}${endString}", s))
            }
            vpAdapter = MyFragmentStateAdapter(tabList.map { it.second }, qualityType, this)
            findViewById<ViewPager2>(R.id.vp).adapter = vpAdapter
            // tab is accessed null-safely, so the pager binding and tab labels are skipped when it
            // is null.
            tab?.run {
                setViewPager(this@TranscriptsActivity.findViewById<ViewPager2>(R.id.vp))
                adapter = CTBAdapter(tabList.map { it.first })
            }
        }
    }

    class MyFragmentStateAdapter(val data: List<String>, val qualityType: Int, fragment: FragmentActivity) : FragmentStateAdapter(fragment) {
        override fun createFragment(position: Int): Fragment {
            val bundle = Bundle()
            // Each page receives its own data string plus the shared quality type.
            bundle.putString("PARAMS_BEAN", data[position])
            bundle.putInt("PARAMS_TYPE", qualityType)
            return TranscriptsFragment().apply {
                arguments = bundle
            }
        }

        override fun getItemCount() = this.data.size
    }

    class CTBAdapter(data: List<String>) : BaseTabAdapter2<String>(data) {
        override fun getLayoutId(item: String) = R.layout.taskrewardstu_tap_handle
        /**
         * Selected tabs use the medium sans font and others use the regular one, set after
         * bindTextView is called.
         */
        override fun convert(view: View, item: String, position: Int, isSelect: Boolean, stl: LibSimpleTabLayout2<String>) {
            val textView = view.findViewById<FontAdjustTextView>(R.id.tv)
            textView.text = item
            bindTextView(textView, isSelect, stl)
            textView.setFontType(if (isSelect) FontType.SANS_MEDIUM else FontType.SANS_REGULAR)
        }
    }

}
