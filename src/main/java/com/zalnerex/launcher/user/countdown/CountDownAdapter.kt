package com.zalnerex.launcher.user.countdown

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalnerex.launcher.data.CountDown
import com.zalnerex.launcher.user.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CountDownAdapter : BaseQuickAdapter<CountDown, BaseViewHolder>(R.layout.item_countdown) {

    override fun convert(holder: BaseViewHolder, item: CountDown) {
        holder.setText(R.id.tvName, item.examName)
        holder.setText(
            R.id.tvDesc,
            "考试时间${SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(item.examDate)).replace("-", ".")}，开启后，距离考试${item.countDownDay}天时，桌面显示倒计时。"
        )
        // Selected state mirrors the personal switch, and the activity reads it to choose which
        // state to request.
        holder.getView<ImageView>(R.id.ivSwitch).isSelected = item.isPersonalSwitchEnabled
    }

}
