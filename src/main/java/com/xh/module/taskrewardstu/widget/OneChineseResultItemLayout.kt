/*
 * Compound row view that inflates a two-TextView child layout into itself and fills both texts
 * through setContentText.
 */
package com.xh.module.taskrewardstu.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.xh.module.taskrewardstu.R

class OneChineseResultItemLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Held nullable, so setContentText skips a text view the lookup did not find instead of
     * throwing.
     */
    private var tvPingYin : TextView? = null
    private var tvWenZi : TextView? = null

    init {
        // Passing this as root attaches the inflated views under this ConstraintLayout, which the
        // findViewById lookups below depend on.
        LayoutInflater.from(context).inflate(R.layout.taskrewardstu_item_chinese_result_layout_child,this)
        tvPingYin = findViewById(R.id.tv1)
        tvWenZi = findViewById(R.id.tv2)
    }

    fun setContentText(pingYin: String,wenZi: String){
        tvPingYin?.text = pingYin
        tvWenZi?.text   = wenZi
    }

}
