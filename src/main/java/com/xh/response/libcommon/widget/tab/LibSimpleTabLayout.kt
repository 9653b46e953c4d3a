package com.xh.response.libcommon.widget.tab

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager

/**
 * A row of tabs made by a BaseTabAdapter; tapping a tab turns the pager to its page, and turning
 * the pager selects its tab.
 */
class LibSimpleTabLayout<T> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var adapter: BaseTabAdapter<T>? = null
    private var viewPager: ViewPager? = null
    var currentPosition = 0
        private set

    init {
        orientation = HORIZONTAL
    }

    fun setViewPager(vp: ViewPager) {
        viewPager = vp
        vp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = select(position)
        })
        select(vp.currentItem)
    }

    fun setAdapter(adapter: BaseTabAdapter<T>) {
        this.adapter = adapter
        removeAllViews()
        adapter.data.forEachIndexed { index, item ->
            val view = LayoutInflater.from(context).inflate(adapter.getLayoutId(item), this, false)
            view.setOnClickListener { viewPager?.currentItem = index; select(index) }
            addView(view, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        bindAll()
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
