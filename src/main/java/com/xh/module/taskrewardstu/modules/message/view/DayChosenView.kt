/*
 * A row that starts hidden, shows a daily item count and runs lookupCallback when tapped;
 * updateCurTime stores the selected date, updateData writes the count text, and both call
 * updateView to decide visibility.
 */
package com.xh.module.taskrewardstu.modules.message.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.xh.module.taskrewardstu.R as taskrewardstu_R
import com.xh.response.ext.isEqualNow
import com.xh.response.libcommon.extension.gone
import com.xh.response.libcommon.extension.show
import com.xh.response.libcommon.extension.shakeClickNoMsg
import org.joda.time.LocalDate

class DayChosenView @JvmOverloads constructor(
    context: Context,
    private val lookupCallback: () -> Unit) :
    FrameLayout(context) {
    private var curTime: LocalDate? = null

    private val tvContent: TextView by lazy { findViewById(taskrewardstu_R.id.tvContent) }

    init {
        LayoutInflater.from(context).inflate(taskrewardstu_R.layout.taskrewardstu_item_message_day_chosen, this, true)
        shakeClickNoMsg { lookupCallback() }
        gone()
    }

    fun updateCurTime(curTime: LocalDate) {
        this.curTime = curTime
        updateView()
    }

    fun updateData(count:Long) {
        tvContent.text = "名师精选，日有所得 $count 项"
        updateView(count)
    }

    private fun updateView(count:Long = 0L) {
        // Needs both a date and a nonzero count; updateCurTime passes the default 0, so a date
        // change hides the row until updateData brings, say, 3, and then show receives whether
        // curTime isEqualNow.
        if (curTime != null && count != 0L) {
            show(curTime!!.isEqualNow())
        } else {
            gone()
        }
    }
}
