/*
 * Shows a panel of share targets in which each app from the view model's entry list becomes a
 * group of tappable scene items, and tapping one asks the view model to share with that app's
 * package, action and scene. The fragment observes three view-model streams. The entry list
 * rebuilds the panel and hides the retry row, the share action is launched as an activity, and the
 * reload signal shows the retry row again. Item widths and margins are computed once per rebuild
 * from the total scene count and passed down to each group and item builder, so groups, items and
 * titles line up.
 */
package com.zalnerex.launcher.plugin

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.component.R
import com.zalnerex.launcher.data.util.RippleUtil
import com.zalnerex.launcher.data.util.ext.obtainViewModel
import com.zaze.utils.DisplayUtil
import com.zaze.utils.ZOnClickHelper

class ShareFragment : AbsFragment() {
    private lateinit var viewModel: EntryViewModel
    /**
     * Fixed icon width in pixels, used both for the wide item width and for aligning app titles
     * with the first icon.
     */
    private val sceneIconWidth = DisplayUtil.pxFromDp(80f).toInt()
    /**
     * Kept as a float; the narrow layout divides it after subtracting both side margins.
     */
    private val sceneGroupWidth = DisplayUtil.pxFromDp(480f)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.share_frag, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        obtainViewModel(EntryViewModel::class.java).apply {
            supportEntriesData.observe(viewLifecycleOwner) {
                // Hides the retry row whenever a list arrives, even an empty or null one.
                requireView().findViewById<LinearLayout>(R.id.shareRefreshLayout).visibility = View.GONE
                refreshShareApp(it)
            }
            shareAction.observe(this@ShareFragment) {
                if (it != null) {
                    try {
                        // Any exception from launching is caught, printed and reported with a
                        // toast instead of propagating.
                        startActivity(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        showToast("分享失败")
                    }
                }
            }
            reloadAction.observe(this@ShareFragment) {
                requireView().findViewById<LinearLayout>(R.id.shareRefreshLayout).visibility = View.VISIBLE
            }
            // Assigned inside apply before the click listeners below are set; those listeners and
            // the scene items read it only when clicked.
            viewModel = this
        }

        // 取消
        ZOnClickHelper.setOnClickListener(requireView().findViewById<TextView>(R.id.shareCancelTv)) {
            viewModel.userCancel()
        }
        ZOnClickHelper.setOnClickListener(requireView().findViewById<TextView>(R.id.shareRefreshTv)) {
            viewModel.reqShareConfig()
        }
    }

    /**
     * 刷新数据
     */
    private fun refreshShareApp(appList: List<ShareApp>?) {
        // Clears old groups first so each emission replaces the panel instead of appending; a null
        // or empty list leaves it empty.
        requireView().findViewById<LinearLayout>(R.id.shareAppGroupLayout).removeAllViews()
        if (appList.isNullOrEmpty()) {
            return
        }
        MyLog.i("[Lc]::Debug", "refreshShareApp: $appList")
        // Counts scenes across all apps, not apps, so the layout mode depends on the total number
        // of items shown.
        val count = appList.sumOf { it.scenes.size }
        var horizontalMargin: Int
        val sceneItemWidth: Int
        val sceneItemMargin: Int
        // With more than three items, fixed-width items sit with no gaps; otherwise the inner
        // width is split into three slots and fewer items are spread out by extra margin.
        if (count > 3) {
            horizontalMargin = DisplayUtil.pxFromDp(20f).toInt()
            sceneItemWidth = DisplayUtil.pxFromDp(40f).toInt() + sceneIconWidth
            sceneItemMargin = 0
        } else {
            horizontalMargin = DisplayUtil.pxFromDp(40f).toInt()
            sceneItemWidth = ((sceneGroupWidth - horizontalMargin * 2) / 3).toInt()
            // Spreads the unused slot width evenly on both sides of each item. For example, at 1px
            // per dp the width is 133, so count 2 gives (1*133/2)/2 = 33, count 1 gives 133 and
            // count 3 gives 0. A zero count, when every app has no scenes, is guarded to avoid
            // dividing by zero.
            sceneItemMargin = if (count == 0) 0 else ((3 - count) * sceneItemWidth / count) / 2
        }

        // 更改两边的Margin
        requireView().findViewById<LinearLayout>(R.id.shareAppGroupLayout).apply {
            setPadding(horizontalMargin, paddingTop, horizontalMargin, paddingBottom)
        }
        // 多个应用时显示应用Title
        appList.forEach { shareApp ->
            requireView().findViewById<LinearLayout>(R.id.shareAppGroupLayout)
                .addView(
                    createAppSceneGroup(
                        shareApp,
                        sceneItemWidth,
                        sceneItemMargin,
                        appList.size > 1,
                    )
                )
        }
    }

    /**
     * 创建一组应用的分享场景
     */
    private fun createAppSceneGroup(
        shareApp: ShareApp,
        sceneItemWidth: Int,
        sceneItemMargin: Int,
        showAppTitle: Boolean,
    ): View {
        val view = View.inflate(activity, R.layout.share_group_layout, null)
        // Group width is each item's width plus both its margins, times the scene count. For
        // example, (33*2+133)*2 = 398 for two scenes.
        view.layoutParams = LinearLayout.LayoutParams(
            (sceneItemMargin * 2 + sceneItemWidth) * shareApp.scenes.size, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val appNameTv = view.findViewById<TextView>(R.id.shareAppNameTv)
        val appIconIv = view.findViewById<ImageView>(R.id.shareAppIconIv)
        val appSceneLayout = view.findViewById<LinearLayout>(R.id.shareAppSceneLayout)
        val appInfoLayout = view.findViewById<LinearLayout>(R.id.shareAppInfoLayout)
        // 标题与第一个场景图标左对齐
        if (showAppTitle) {
            appInfoLayout.visibility = View.VISIBLE
            appInfoLayout.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // The offset is the item's left margin plus half the space beside the 80dp icon,
                // e.g. 33 + (133-80)/2 = 59.
                setMargins(sceneItemMargin + (sceneItemWidth - sceneIconWidth) / 2, 0, 0, DisplayUtil.pxFromDp(16f).toInt())
            }
        } else {
            appInfoLayout.visibility = View.GONE
        }

        appIconIv.setImageBitmap(shareApp.appIcon)
        appNameTv.text = shareApp.appName

        shareApp.scenes.forEach { scene ->
            val shareAppSceneItem = createAppSceneItem(
                scene,
                sceneItemWidth,
                sceneItemMargin,
            ) {
                // Captures this app and this scene, so each item shares with its own package,
                // action and scene.
                viewModel.share(shareApp.packageName, shareApp.action, scene)
            }
            appSceneLayout.addView(shareAppSceneItem)
        }
        return view
    }

    /**
     * 创建分割线
     */
    private fun createSplitLine(): View {
        // Builds a 1dp by 40dp vertical divider with 24dp and 23dp side margins.
        val line = View(activity)
        line.layoutParams =
            LinearLayout.LayoutParams(DisplayUtil.pxFromDp(1f).toInt(), DisplayUtil.pxFromDp(40f).toInt()).apply {
                setMargins(DisplayUtil.pxFromDp(24f).toInt(), 0, DisplayUtil.pxFromDp(23f).toInt(), 0)
            }
        line.background = ColorDrawable(Color.parseColor("#1A000000"))
        return line
    }

    /**
     * 创建分享场景Item
     */
    private fun createAppSceneItem(
        scene: ShareApp.Scene,
        sceneItemWidth: Int,
        sceneItemMargin: Int,
        onClick: View.OnClickListener,
    ): View {
        val view = View.inflate(activity, R.layout.share_item_layout, null)
        // Width and margins match the values used for the group width, so items fill their group
        // exactly.
        view.layoutParams = LinearLayout.LayoutParams(sceneItemWidth, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setMargins(sceneItemMargin, 0, sceneItemMargin, 0)
        }
        val sceneIconIv = view.findViewById<ImageView>(R.id.shareAppSceneIconIv)
        val sceneNameTv = view.findViewById<TextView>(R.id.shareAppSceneNameTv)
        // Each item gets its own ripple background built from a rounded white shape and a ripple
        // color.
        view.background = RippleUtil.getRippleDrawable(
            R.drawable.bg_white_radius_8, R.color.ripple_color_white
        )
        view.setOnClickListener(onClick)
        sceneIconIv.setImageBitmap(scene.sceneIcon)
        sceneNameTv.text = scene.sceneName
        return view
    }
}
