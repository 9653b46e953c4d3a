/*
 * Inflates a header layout into itself and exposes its child views as public properties for
 * callers to fill in; it sets no content or listeners of its own.
 */
package com.xh.module.taskrewardstu.modules.message.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.xh.module.taskrewardstu.R as taskrewardstu_R
import com.xh.module.taskrewardstu.widget.FontAdjustTextView

class HeadView @JvmOverloads constructor(context: Context) : LinearLayout(context) {

    /**
     * Each lookup runs lazily on first access, after init has inflated the layout, and keeps the
     * view it finds.
     */
    val head: RelativeLayout by lazy { findViewById(taskrewardstu_R.id.head) }
    val tv_evaluate: FontAdjustTextView by lazy { findViewById(taskrewardstu_R.id.tv_evaluate) }
    val img: ImageView by lazy { findViewById(taskrewardstu_R.id.img) }
    val tv_evaluate_content: FontAdjustTextView by lazy { findViewById(taskrewardstu_R.id.tv_evaluate_content) }

    val headDayChoose: RelativeLayout by lazy { findViewById(taskrewardstu_R.id.headDayChoose) }
    val tvDayChoose: FontAdjustTextView by lazy { findViewById(taskrewardstu_R.id.tvDayChoose) }

    init {
        LayoutInflater.from(context).inflate(taskrewardstu_R.layout.taskrewardstu_view_head, this,true)
    }


}
