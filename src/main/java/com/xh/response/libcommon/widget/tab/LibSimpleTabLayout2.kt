package com.xh.response.libcommon.widget.tab

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2

/**
 * A row of tabs made by a BaseTabAdapter2; tapping a tab turns the ViewPager2 to its page, and
 * turning the pager selects its tab.
 */
class LibSimpleTabLayout2<T> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var viewPager: ViewPager2? = null
    var currentPosition = 0
        private set

    var adapter: BaseTabAdapter2<T>? = null
        set(value) {
            field = value
            removeAllViews()
            value?.data?.forEachIndexed { index, item ->
                val view = LayoutInflater.from(context).inflate(value.getLayoutId(item), this, false)
                view.setOnClickListener { viewPager?.currentItem = index; select(index) }
                addView(view, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            }
            bindAll()
        }

    init {
        orientation = HORIZONTAL
    }

    fun setViewPager(vp: ViewPager2) {
        viewPager = vp
        vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = select(position)
        })
        select(vp.currentItem)
    }

    fun select(position: Int) {
        currentPosition = position
        bindAll()
    }

    private fun bindAll() {
        val adapter = adapter ?: return
        adapter.data.forEachIndexed { index, item ->
            val view: View = getChildAt(index) ?: return@forEachIndexed
            adapter.convert(view, item, index, index == currentPosition, this)
        }
    }
}
