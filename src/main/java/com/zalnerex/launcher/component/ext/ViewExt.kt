/*
 * Data-binding adapters that let layouts set RecyclerView items and ripple colors from XML
 * attributes. Being @JvmStatic on an object lets generated binding code call them as static
 * methods.
 */
package com.zalnerex.launcher.component.ext

import android.view.View

import androidx.cardview.widget.CardView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView

import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.component.R
import com.zalnerex.launcher.data.util.RippleUtil

object ViewExt {

    @BindingAdapter("items")
    @JvmStatic
    fun <V> RecyclerView.setData(items: Collection<V>?) {
        // Items reach only a BaseRecyclerAdapter; a missing or other adapter ignores the
        // attribute. The cast to V is unchecked.
        if (this.adapter != null && this.adapter is BaseRecyclerAdapter<*, *>) {
            (this.adapter as BaseRecyclerAdapter<V, *>).setDataList(items);
        }
    }

    @BindingAdapter("rippleColor")
    @JvmStatic
    fun View.setRippleColor(colorId: Int? = 0) {
        // Non-positive or missing ids fall back to the default white ripple
        val tempColorInt: Int = (if (colorId != null && colorId > 0) colorId else R.color.ripple_color_white)
        // A CardView is left untouched; any other view goes to RippleUtil, e.g. colorId 0 yields
        // the white ripple resource.
        if (this !is CardView) {
            RippleUtil.convertToRippleDrawable(this, tempColorInt)
        }

    }
}
