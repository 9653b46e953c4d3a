/*
 * Shows a student's app list, where each IData row has an icon, a name, a divider or chart line,
 * and a label for the app's forced control state. setAuthResponseInfo fills forceMap, keyed by
 * package name, and then rebinds all rows. Each bind passes that map to ContentHolder.setContent,
 * which looks up the row's package to pick the label. A temporary lift end time takes priority
 * over the forceAll state. After that, the obey state hides the label, the close state shows it in
 * red, and any other state shows the enum text in grey. Row taps are passed to clickAppItem.
 */
package com.zalnerex.launcher.control.v2.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zalnerex.launcher.common.adapter.DataRecyclerAdapter
import com.zalnerex.launcher.common.data.entity.IData
import com.zalnerex.launcher.common.data.entity.StudentControlInfoEntity.UserAuthResponse
import com.zalnerex.launcher.common.ext.toCloseTemporaryText
import com.zalnerex.launcher.component.ext.showView
import com.zalnerex.launcher.component.glide.GlideUtils
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.databinding.ControlAppItemBinding
import com.zalnerex.launcher.control.v2.data.PersonControlStateEnum
import com.zaze.utils.ZOnClickHelper

class StudentControlAppsAdapter(list: List<IData>? = null, val lessCount: Int = 5) :
    DataRecyclerAdapter<IData, StudentControlAppsAdapter.ContentHolder>(list) {

    /**
     * Receives the tapped view, the item and its position as captured at bind time.
     */
    var clickAppItem: ((View, IData, Int) -> Unit)? = null

    /**
     * Both flags are private and start false; they are passed into each bind as isShowLine and
     * isShowChartLine.
     */
    private var isShowBottomLine = false
    private var isShowChartLine = false

    /**
     * Entries build up across calls: a package seen again replaces its earlier entry, but none is
     * ever removed. Responses with a null packageName all share one key, so the last of them wins.
     */
    val forceMap = mutableMapOf<String, UserAuthResponse>()

    /**
     * A null list leaves the map unchanged, but the rows are still rebound.
     */
    fun setAuthResponseInfo(userAuthResponse: List<UserAuthResponse>?) {
        if (userAuthResponse != null) {
            userAuthResponse.forEach { authResponse ->
                forceMap[authResponse.packageName ?: ""] = authResponse
            }
        }
        notifyDataSetChanged()
    }

    class ContentHolder(val binding: ControlAppItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun setContent(
            bean : IData,
            isShowLine: Boolean,
            isLastPos: Boolean,
            isShowChartLine: Boolean,
            map: Map<String, UserAuthResponse>
        ){
            if (bean.dataAppIcon.isNullOrEmpty()) {
                // Clears the image so a recycled row does not keep the previous app's icon.
                binding.ivAppIcon.setImageResource(0)
            } else {
                GlideUtils.loadImage(binding.ivAppIcon, bean.dataAppIcon)
            }
            binding.tvAppName.text = bean.getContent()
            binding.viewLineChart.showView(show = isShowChartLine)
            // The chart line is hidden only on the last row, and only when isShowLine is false.
            // For example, with 5 items, chart lines on and isShowLine false, position 4 loses its
            // line while 0 to 3 keep theirs.
            if (binding.viewLineChart.visibility == View.VISIBLE){
                if (!isShowLine && isLastPos){
                    binding.viewLineChart.visibility = View.GONE
                }else {
                    binding.viewLineChart.visibility = View.VISIBLE
                }
            }
            val reverseIsShowChartLine = !isShowChartLine
            // The plain divider is shown exactly when the chart line is not requested.
            binding.viewLine.showView(show = reverseIsShowChartLine)
            /**强制控制**/
            val authResponse = map[bean.dataPackName]
            val tvForceAll = binding.tvForceAll
            if (authResponse == null) {
                tvForceAll.showView(show = false)
            } else {
                // Missing fields default to 0, which getCloseTemporaryTime receives as plain
                // values.
                val forceAll = authResponse.forceAll ?: 0
                val personDisableUntil = authResponse.personDisableUntil ?: 0L
                val disableUntil = authResponse.disableUntil ?: 0L
                val closeTemporaryTime = PersonControlStateEnum.getCloseTemporaryTime(
                    forceAll,
                    personDisableUntil,
                    disableUntil,
                )
                // A positive time means a temporary lift is active; the early return skips the
                // state label below.
                if (closeTemporaryTime > 0) {
                    tvForceAll.setTextColor(ContextCompat.getColor(tvForceAll.context, R.color.black_opaque_40))
                    tvForceAll.text = "临时解禁至${closeTemporaryTime.toCloseTemporaryText()}"
                    tvForceAll.showView(show = true)
                    return
                }

                // getEnumByCode maps the forceAll code to a state, whose dec text becomes the
                // label for every state except obey.
                when (val enum = PersonControlStateEnum.getEnumByCode(forceAll)) {
                    PersonControlStateEnum.PERSON_OBEY -> {
                        tvForceAll.showView(show = false)
                    }
                    else -> {
                        tvForceAll.showView(show = true)
                        val color = when (enum) {
                            PersonControlStateEnum.PERSON_CLOSE -> {
                                ContextCompat.getColor(tvForceAll.context, R.color.red)
                            }
                            else -> {
                                ContextCompat.getColor(tvForceAll.context, R.color.black_opaque_40)
                            }
                        }
                        tvForceAll.setTextColor(color)
                        tvForceAll.text = enum.dec
                    }
                }
            }
            /**强制结束**/
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentHolder {
        return ContentHolder(
            ControlAppItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        // A null dataList counts as empty.
        return dataList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ContentHolder, position: Int) {
        // The listener reads dataList at the position captured here, so it is refreshed on each
        // bind.
        ZOnClickHelper.setOnClickListener(holder.itemView) {
            clickAppItem?.invoke(it, dataList[position], position)
        }
        // The last row is detected by comparing position with itemCount - 1.
        holder.setContent(dataList[position], isShowBottomLine, position == itemCount - 1, isShowChartLine, forceMap)
    }
}
