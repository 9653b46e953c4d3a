/*
 * Row of four clickable star-count options, inflated from a layout. Each option reports its index
 * from 0 to 3 through callBack. The clicks go through shakeClickNoMsg.
 */
package com.xh.module.taskrewardstu.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.xh.module.taskrewardstu.R
import com.xh.response.libcommon.extension.shakeClickNoMsg

class SelectStarView@JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Assign this before the user clicks. Clicks made while it is null are ignored.
     */
    var callBack:((position:Int)->Unit)? = null

    private lateinit var ll_zero  : LinearLayout
    private lateinit var ll_one   : LinearLayout
    private lateinit var ll_two   : LinearLayout
    private lateinit var ll_three : LinearLayout


    init {
        LayoutInflater.from(context).inflate(R.layout.taskrewardstu_view_select_star,this)
        ll_zero = findViewById(R.id.ll_zero)
        ll_one = findViewById(R.id.ll_one)
        ll_two = findViewById(R.id.ll_two)
        ll_three = findViewById(R.id.ll_three)
        // The index passed to the callback is fixed per container, from ll_zero as 0 to ll_three
        // as 3.
        ll_zero.shakeClickNoMsg {
            callBack?.invoke(0)
        }
        ll_one.shakeClickNoMsg {
            callBack?.invoke(1)
        }
        ll_two.shakeClickNoMsg {
            callBack?.invoke(2)
        }
        ll_three.shakeClickNoMsg {
            callBack?.invoke(3)
        }
    }


}
