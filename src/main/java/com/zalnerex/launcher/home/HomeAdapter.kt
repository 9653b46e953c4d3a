/*
 * Backs the home RecyclerView with a list of HomeItem values and binds each one to a
 * HomeViewHolder, applying a lock state and update detail to app cards. Binding records each app
 * card's package in positionMap, which notify uses to refresh a single card by package name.
 * refreshControlApps replaces the locked set and refreshes only cards whose lock state changed.
 * tint redraws all rows when the theme changes.
 */
package com.zalnerex.launcher.home

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zalnerex.launcher.application.util.AppProgressHandler
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.theme.widgets.Tintable

import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

open class HomeAdapter constructor(data: Collection<HomeItem>?): RecyclerView.Adapter<HomeViewHolder>(), Tintable {

    private var themeResId: Int = 0

    /**
     * 包名与列表位置的映射
     */
    private val positionMap: MutableMap<String, Int> = HashMap()

    /**
     * 用于做桌面布局的数据集合
     */
    private val dataList: MutableList<HomeItem> = ArrayList()

    /**
     * 配置需要特殊对待的包名
     * 需要管控的应用集合
     */
    private val lockedApps = HashSet<String>()

    init {
        setDataList(data, false)
        initMap()
    }

    /**
     *
     * 更新桌面布局数据
     */
    fun setDataList(data: Collection<HomeItem>?, isNotify: Boolean) {
        // The list is replaced, not merged; null or empty input leaves it empty, and without
        // isNotify the RecyclerView is not told.
        dataList.clear()
        if (!data.isNullOrEmpty()) {
            dataList.addAll(data)
        }
        if (isNotify) {
            // 允许刷新数据
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, itemType: Int): HomeViewHolder {

        val viewHolder = HomeViewHolder.create(viewGroup, itemType)
        // Holders are marked not recyclable, so RecyclerView does not reuse them for other rows.
        viewHolder.setIsRecyclable(false)
        return viewHolder
    }

    override fun onBindViewHolder(viewHolder: HomeViewHolder, position: Int) {
        val homeItem = getItem(position) ?: return
        viewHolder.setup(homeItem)
        viewHolder.tint(themeResId)
        when (homeItem) {
            is HomeItem.AppCard -> {
                val app = homeItem
                val pkg = app.packageName
                // 刷新数据的时候需要更新具体的应用展示索引
                positionMap[pkg] = position
                if (viewHolder is AppCardHolder) {
                    // 当前是受限制的应用
                    if (lockedApps.contains(pkg)) {
                        MyLog.i("[Lc]::Control_app_state", "当前应用需要管控并显示锁定图标：$pkg")
                        // 需要互斥
                        viewHolder.lockApp()
                    } else {
                        viewHolder.unlockApp()
                    }
                    viewHolder.updateAppStatus(app, AppProgressHandler.getUpdateDetail(pkg), isControlLoadComplete)
                }
            }
            else -> {
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Positions outside the list fall back to the APP_X11 type.
        return getItem(position)?.itemType ?: HomeItem.Type.APP_X11
    }

    fun getItem(position: Int): HomeItem? {
        return if (position in dataList.indices) {
            dataList[position]
        } else {
            null
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Becomes true after the first refreshControlApps call and is passed to each app card's
     * updateAppStatus.
     */
    private var isControlLoadComplete = false

    /**
     * init the position map originally
     */
    private fun initMap() {
        positionMap.clear()
    }

    /**
     * 更新对应的应用展示索引
     */
    fun notify(packageName: String) {
        // Redraws the row only when the recorded position still holds an app card; unknown
        // packages are ignored.
        positionMap[packageName]?.also { position ->
            getItem(position).also { homeItem ->
                if (homeItem is HomeItem.AppCard) {
                    notifyItemChanged(position)
                }
            }
        }
    }

    /**
     * 根据当前需要限制的APP集合应用不同显示状态
     * @param disableList Set<String>
     */
    fun refreshControlApps(disableList: Set<String>) {
        // 需要管控的应用
        MyLog.i("[Lc]::Control_app_state", "当前需要禁用的APP图标集合：${disableList}")

        val builder = StringBuilder()
        val historySet = HashSet(lockedApps)
        lockedApps.clear()
        lockedApps.addAll(disableList)

        // Example: locked {a, b} and new list {b, c}. c is notified as newly locked, b is dropped
        // from historySet without a refresh, and a stays in historySet and is notified below so it
        // unlocks.
        for (disable in disableList) {
            if (!historySet.contains(disable)) {
                builder.append("新增显示锁定状态的应用：$disable\n")
                notify(disable)
            } else {
                builder.append("新增的锁定应用，已经在历史锁定数据中了，不需要重新锁定：$disable\n")
                historySet.remove(disable)
            }
        }

        // 还有内容，则都表示需要重新刷新，解除锁定状态
        historySet.iterator().forEach {
            builder.append("historySet中还有数据，则都需要解除锁定状态：$it\n")
            notify(it)
        }
        isControlLoadComplete = true
        MyLog.i("[Lc]::Control_app_state", builder.toString())
    }

    /**
     * 换肤
     */
    override fun tint(themeResId: Int) {
        // Rebinding every row only on a real change avoids redraws when the same theme is applied
        // again.
        if (this.themeResId != themeResId) {
            this.themeResId = themeResId
            notifyItemRangeChanged(0, itemCount)
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
