/*
 * Binds one table row per AIViolationMonthRecord. The row shows the row number, the student name,
 * this month's violation and ban counts and the history count. Every view is written on every
 * bind, because the base adapter recycles row views. The name cell is registered as a child-click
 * target, so taps on it reach the adapter's item-child click listener.
 */
package com.zalnerex.launcher.control.v2.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalnerex.launcher.common.data.entity.AIViolationMonthRecord
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.v2.data.shouldHighlight

/**
 * AI违规月度明细 - 学生列表 Adapter（仅表格行）。
 */
class AIViolationMonthDetailAdapter :
    BaseQuickAdapter<AIViolationMonthRecord, BaseViewHolder>(R.layout.item_ai_violation_month_detail) {

    init {
        // 学生名称格子可点击
        addChildClickViewIds(R.id.layout_name_cell)
    }

    override fun convert(holder: BaseViewHolder, item: AIViolationMonthRecord) {
        val context = holder.itemView.context
        val ivChevron = holder.getView<AppCompatImageView>(R.id.iv_chevron)

        // 序号（从1开始）
        holder.setText(R.id.tv_index, "${holder.adapterPosition + 1}")

        // 名称
        holder.setText(R.id.tv_student_name, item.studentName.orEmpty())

        // 本月 AI 违规次数
        holder.setText(R.id.tv_month_violation_count, "${item.monthViolationCount}")

        // 禁用次数：>0 显示数字，否则显示"/"
        if (item.monthBanCount > 0) {
            holder.setText(R.id.tv_month_ban_count, "${item.monthBanCount}")
                holder.setTextColor(R.id.tv_month_ban_count, ContextCompat.getColor(context, R.color.color_66000000))
        } else {
                holder.setText(R.id.tv_month_ban_count, "/")
                holder.setTextColor(R.id.tv_month_ban_count, ContextCompat.getColor(context, R.color.color_26000000))
        }

        // 历史违规次数
        holder.setText(R.id.tv_history_violation_count, "${item.historyViolationCount}")

        // 箭头朝左；高亮行使用高亮背景
        val isHighlight = item.shouldHighlight()
        // The image, rotation and size are reset on every bind, so the chevron looks the same
        // whichever record the recycled view held before.
        ivChevron.setImageResource(R.drawable.icon_arrow_down)
        ivChevron.rotation = -90f
        // Assigning layoutParams back, not just mutating them, makes the view lay out again at the
        // dp_16 size.
        ivChevron.layoutParams = ivChevron.layoutParams.apply {
            val size = context.resources.getDimensionPixelSize(R.dimen.dp_16)
            width = size
            height = size
        }

        // The background is chosen from shouldHighlight() on each bind, so a recycled row loses a
        // highlight it no longer needs.
        holder.getView<View>(R.id.layout_row).apply {
            setBackgroundResource(
                if (isHighlight) R.drawable.shape_ai_violation_month_row_highlight_bg
                else R.drawable.shape_ai_violation_month_row_bg
            )
        }
    }
}
