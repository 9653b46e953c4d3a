package com.xh.response.libcommon.widget.tab

import android.graphics.Typeface
import android.view.View
import android.widget.TextView

/** The tabs of a LibSimpleTabLayout2 (the ViewPager2 one): one view per item, bound again when the selection moves. */
abstract class BaseTabAdapter2<T>(val data: List<T>) {

    abstract fun getLayoutId(item: T): Int

    abstract fun convert(view: View, item: T, position: Int, isSelect: Boolean, stl: LibSimpleTabLayout2<T>)

    /** The selected tab's text is bold and opaque, the others regular and faded. */
    open fun bindTextView(textView: TextView, isSelect: Boolean, stl: LibSimpleTabLayout2<T>) {
        textView.typeface = if (isSelect) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        textView.alpha = if (isSelect) 1f else 0.6f
    }
}
