/*
 * Popup listing plan goals as rows: each KvItem's key is shown as the row name, and its value
 * decides whether a done marker appears. No click listener is set, so the rows only display state.
 */
package com.xh.module.taskrewardstu.pop

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.base.pop.BasePopupWindow
import com.xh.module.taskrewardstu.modules.plan.http.res.KvItem

open class PlanPopupWindow(

        context: Context,

        val planGoals: List<KvItem>

) : BasePopupWindow(context) {

    init {
        mLayoutId = R.layout.taskrewardstu_pop_plan
    }

    override fun onPopupWindowViewCreated(contentView: View) {
        super.onPopupWindowViewCreated(contentView)
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.recycler_view)
        // The adapter works on a copy of planGoals, so later changes to the passed list are not
        // shown.
        val adapter = object : BaseQuickAdapter<KvItem, BaseViewHolder>(R.layout.taskrewardstu_item_pop_plan, planGoals.toMutableList()) {
            override fun convert(holder: BaseViewHolder, item: KvItem) {
                holder.setText(R.id.tvName, item.key)
                // doneState is visible only when value equals "1"; any other value, such as "0",
                // sets it gone.
                holder.setGone(R.id.doneState, "1" != item.value)
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter
    }

    companion object {

        fun of(context: Context, planGoals: List<KvItem>) = PlanPopupWindow(context, planGoals)
    }
}
