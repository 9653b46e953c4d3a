/*
 * Binds study plan items into list rows. For each row, convert loads the cover image and sets a
 * state label and colours from isWorking and isFinished. It then fills the progress text one way
 * for reading plans (planType 2) and another way for the rest. Row taps and taps on the progress
 * number go to the optional callBack. Because rows are reused, each branch sets text, colour,
 * visibility and selected state again instead of relying on earlier values.
 */
package com.xh.module.taskrewardstu.modules.plan.adapter

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.modules.plan.http.res.StudyPlanBean
import com.xh.module.taskrewardstu.widget.FontAdjustTextView
import com.xh.response.libcommon.extension.fromHtml
import com.xh.response.libcommon.extension.gone
import com.xh.response.libcommon.extension.shakeClickNoMsg
import com.xh.response.libcommon.extension.visible

class MyStudyPlanAdapter : BaseQuickAdapter<StudyPlanBean, BaseViewHolder>(R.layout.taskrewardstu_rcv_item_my_study_plan2) {

    /**
     * Implemented by the host to receive row taps and taps on the progress number, which also
     * passes the tapped view.
     */
    interface CallBack {
        fun goPlanDetail(item: StudyPlanBean)
        fun goPoP(item: StudyPlanBean, view: View)
    }

    var callBack: CallBack? = null

    override fun convert(holder: BaseViewHolder, item: StudyPlanBean) {
        // 图片
        loadPic(holder, item)
        // 状态
        holder.setImageResource(R.id.iv_state, item.stateRes)
        // 标题&标签
        holder.setText(R.id.tv_name, item.planTitle ?: "")
        holder.setText(R.id.tv_tip, item.planSubTitle ?: "")
        // 子标题
        val vSubTitlePairs = when {
            item.isWorking -> {
                holder.setText(R.id.tv_state, "进行中")
                (holder.getView(R.id.tv_state) as FontAdjustTextView).setTextColor(ContextCompat.getColor(context, R.color.taskrewardstu_3091F2_80))
                // Selected is true only for finished plans and is set in every branch, because
                // recycled rows keep the previous item's state.
                holder.getView<View>(R.id.ll_bar).isSelected = false
                holder.getView<View>(R.id.tv_name).isSelected = false
                "完成进度 ${item.learnProgressRate?.let { (it * 100).toInt() } ?: 0}%" to null
            }

            item.isFinished -> {
                holder.setText(R.id.tv_state, "已结束")
                (holder.getView(R.id.tv_state) as FontAdjustTextView).setTextColor(ContextCompat.getColor(context, R.color.taskrewardstu_000000_30))
                holder.getView<View>(R.id.ll_bar).isSelected = true
                holder.getView<View>(R.id.tv_name).isSelected = true
                "完成进度 ${item.learnProgressRate?.let { (it * 100).toInt() } ?: 0}%" to null
            }

            else -> {
                holder.setText(R.id.tv_state, "未开始")
                (holder.getView(R.id.tv_state) as FontAdjustTextView).setTextColor(ContextCompat.getColor(context, R.color.libcommon_color_80_000000))
                holder.getView<View>(R.id.ll_bar).isSelected = false
                holder.getView<View>(R.id.tv_name).isSelected = false
                "开始时间${item.startDate ?: ""}" to null
            }
        }

        // Reading plans replace the subtitle with the author and show the underlined percentage in
        // tv_process_real after a fixed label. Other plans hide the description and show the state
        // text, such as the start time for plans not yet started.
        if (item.planType == 2) {
            // 阅读计划
            holder.setText(R.id.tv_process_real, fromHtml("<u>${item.learnProgressRate?.let { (it * 100).toInt() } ?: 0}%</u>"))
            holder.setText(R.id.tv_tip, item.bookAuthor?.trim() ?: "")
            holder.setText(R.id.tv_description, item.description?.trim() ?: "")
            visible(holder.getView(R.id.tv_description))
            holder.setText(R.id.tv_process, "完成进度 ")
        } else {
            gone(holder.getView(R.id.tv_description))
            holder.setText(R.id.tv_process, vSubTitlePairs.first ?: "")
        }
        holder.itemView.shakeClickNoMsg { callBack?.goPlanDetail(item) }
        holder.getView<View>(R.id.tv_process_real).shakeClickNoMsg { callBack?.goPoP(item, it) }
        // setGone hides when true: exiting plans show tv_exiting and hide v_space, and other plans
        // do the reverse.
        holder.setGone(R.id.v_space, item.isExiting)
        holder.setGone(R.id.tv_exiting, !item.isExiting)
    }


    /**
     * Picks iv_photo2 for reading plans and iv_photo otherwise, hides the other one and shows or
     * hides tv_process_real to match. It then loads item.img into the chosen view with loading and
     * failure images.
     */
    private fun loadPic(holder: BaseViewHolder, item: StudyPlanBean) {
        val ctx = holder.itemView.context
        val imageView = if (item.planType == 2) {
            // 阅读
            holder.getView<View>(R.id.tv_process_real).visibility = View.VISIBLE
            holder.getView<ImageView>(R.id.iv_photo).visibility = View.GONE
            holder.getView<ImageView>(R.id.iv_photo2)
        } else {
            holder.getView<View>(R.id.tv_process_real).visibility = View.GONE
            holder.getView<ImageView>(R.id.iv_photo2).visibility = View.GONE
            holder.getView<ImageView>(R.id.iv_photo)
        }
        imageView.visibility = View.VISIBLE
        // Any exception thrown while starting the Glide request is discarded, so the rest of the
        // row still binds.
        runCatching {
            Glide.with(ctx).load(item.img)
                .placeholder(R.mipmap.taskrewardstu_ic_img_loading)
                .error(R.mipmap.taskrewardstu_ic_img_loadingfail).into(imageView)
        }
    }

}
