/*
 * Wraps a screen's layout in an inflated container that holds a main content frame, a pull-down
 * panel, a pull-up panel and a collapsible AppBar hosting a sub-fragment frame. Each pull listener
 * resizes its zoom view and fades its tip text and icon by the ratio of the current height to a
 * threshold. Its startScrollPage callback expands the AppBar (gotoSecondFloor) or collapses it
 * (gotoFirstFloor). isExpand and isSecondFloorLocked are shared by these paths, and locking
 * detaches the AppBar behavior captured in init. Construct the helper, use wrapContentView's
 * result as the root view, then call initPullView once.
 */
package com.zalnerex.launcher.common.widget

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.android.material.appbar.AppBarLayout
import com.zalnerex.launcher.component.R
import com.zalnerex.launcher.component.ext.gone
import com.zalnerex.launcher.component.ext.invisible
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.component.ext.visible
import com.zalnerex.launcher.data.util.ext.transact
import kotlin.math.abs

@Suppress("DEPRECATION")
class SlidingPanelHelper(
        val layoutInflater: LayoutInflater,
        val supportFragmentManager: FragmentManager
) {

    /**
     * Convenience constructor taking the inflater and fragment manager from the activity, so views
     * inflate with the activity's context.
     */
    constructor(activity: FragmentActivity) : this(activity.layoutInflater, activity.supportFragmentManager)

    private val context: Context = layoutInflater.context
    /**
     * Tracks whether the AppBar was last asked to expand; the pull-up click toggles it, and the
     * goto methods set it.
     */
    var isExpand = false
    private var isSecondFloorLocked: Boolean = false
    var slideCallback: SlideCallback? = null

    /**
     * Inflated without a parent, so the caller must attach it, normally via the view returned by
     * wrapContentView.
     */
    private val container: View = layoutInflater.inflate(R.layout.sliding_panel_layout, null)
    private val slidingMainContentFrame = container.findViewById<FrameLayout>(R.id.slidingMainContentFrame)
    private val slidingDownPanelLayout = container.findViewById<FrameLayout>(R.id.slidingDownPanelLayout)
    private val slidingPanelPullDownLayout = container.findViewById<PullZoomFrameLayout>(R.id.slidingPanelPullDownLayout)
    private val slidingDownZoomView = container.findViewById<ZoomView>(R.id.slidingDownZoomView)
    private val slidingDownTipTv = container.findViewById<TextView>(R.id.slidingDownTipTv)
    private val slidingDownTipIv = container.findViewById<ImageView>(R.id.slidingDownTipIv)

    private val slidingPanelPullUpLayout = container.findViewById<PullZoomFrameLayout>(R.id.slidingPanelPullUpLayout)
    private val slidingUpZoomLayout = container.findViewById<View>(R.id.slidingUpZoomLayout)
    private val slidingUpZoomView = container.findViewById<ZoomView>(R.id.slidingUpZoomView)
    private val slidingUpTipTv = container.findViewById<TextView>(R.id.slidingUpTipTv)
    private val slidingUpTipIv = container.findViewById<ImageView>(R.id.slidingUpTipIv)
    private val slidePanelSubAppBar = container.findViewById<AppBarLayout>(R.id.slidePanelSubAppBar)

    private var behavior: AppBarLayout.Behavior? = null

    init {
        // setNestedScrollingEnabled exists on View only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            slidePanelSubAppBar.isNestedScrollingEnabled = false
        }
        // Deferred with post, so the behavior is read later rather than during construction; until
        // it runs, behavior stays null, and lockSecondFloor(false) would then restore null.
        slidePanelSubAppBar.post {
            val layoutParams = slidePanelSubAppBar.layoutParams as CoordinatorLayout.LayoutParams
            behavior = layoutParams.behavior as AppBarLayout.Behavior?
            // 禁止直接拖动 AppBar
            behavior?.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                override fun canDrag(appBarLayout: AppBarLayout): Boolean = false
            })
        }
        // Hides the AppBar once it is fully collapsed, which is when the absolute offset equals
        // its height, and shows it for any other offset.
        slidePanelSubAppBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (abs(verticalOffset) == appBarLayout.height) {
                slidePanelSubAppBar.visibility = View.GONE
            } else {
                slidePanelSubAppBar.visibility = View.VISIBLE
            }
        })
    }

    private val slidePanelSubContentFrame = container.findViewById<FrameLayout>(R.id.slidingPanelSubContentFrame)

    /**
     * Inflates the layout as a child of the main content frame and returns the outer container;
     * calling it again adds a second child.
     */
    fun wrapContentView(layoutResId: Int): View {
        layoutInflater.inflate(layoutResId, slidingMainContentFrame)
        return container
    }

    fun initPullView() {
        initPullDownView()
        initPullUpView()
    }

    private fun initPullDownView() {
        // Values are rounded pixel sizes; a release past thresholdHeight switches the tip to its
        // release text.
        val maxZoomHeight = getDimen(R.dimen.dp_108)
        val thresholdHeight = getDimen(R.dimen.dp_72)

        // The AppBar starts hidden; gotoSecondFloor makes it visible again.
        slidePanelSubAppBar.gone()

        slidingPanelPullDownLayout.setEnableZoom(false)
        slidingPanelPullDownLayout.setSensitive(1.5f)
        slidingPanelPullDownLayout.setZoomTime(500)
        slidingPanelPullDownLayout.setMaxZoomHeight(maxZoomHeight)
        slidingPanelPullDownLayout.setThresholdHeight(thresholdHeight)
        slidingPanelPullDownLayout.setOnPullZoomListener(object : PullZoomFrameLayout.OnPullZoomListener() {
            override fun onPullZoom(originHeight: Int, currentHeight: Int) {
                val params = slidingDownZoomView.layoutParams as FrameLayout.LayoutParams
                params.height = currentHeight
                slidingDownZoomView.layoutParams = params
                val text: Int
                val iconRes: Int
                val alpha: Float
                // Below the threshold the tip fades in linearly, e.g. threshold 72 px and height
                // 36 px give alpha 0.5; at or above it, alpha stays 1 and the release text and
                // icon show.
                if (currentHeight >= thresholdHeight) {
                    alpha = 1.0f
                    text = R.string.drop_down_join_study_release
                    iconRes = R.mipmap.drop_up
                } else {
                    alpha = 1.0f * currentHeight / thresholdHeight
                    text = R.string.drop_down_join_study
                    iconRes = R.mipmap.drop_down
                }
                slidingDownTipTv.setTextColor(getColorWithAlpha(alpha, Color.parseColor("#ffffff")))
                slidingDownTipTv.setText(text)
                slidingDownTipIv.setImageResource(iconRes)
                slidingDownTipIv.alpha = alpha
            }

            override fun startScrollPage() {
                super.startScrollPage()
                // When the pull layout signals startScrollPage, the panel moves to the second
                // floor.
                gotoSecondFloor()
            }
        })
    }

    private fun initPullUpView() {
        val maxZoomHeight = getDimen(R.dimen.dp_144)
        val dropThresholdHeight = getDimen(R.dimen.dp_120)

        // Tapping the pull-up zoom view flips isExpand and animates the AppBar to match.
        slidingUpZoomView.onClick {
            isExpand = !isExpand
            slidePanelSubAppBar.setExpanded(isExpand, true)
        }

        slidingPanelPullUpLayout.setEnableZoom(false)
        slidingPanelPullUpLayout.setMaxZoomHeight(maxZoomHeight)
        slidingPanelPullUpLayout.setThresholdHeight(dropThresholdHeight)
        slidingPanelPullUpLayout.setFooter(true)
        slidingPanelPullUpLayout.setOnPullZoomListener(object : PullZoomFrameLayout.OnPullZoomListener() {
            override fun onPullZoom(originHeight: Int, currentHeight: Int) {
                val params = slidingUpZoomView.layoutParams as FrameLayout.LayoutParams
                params.height = currentHeight
                slidingUpZoomView.layoutParams = params
                val text: Int
                val iconRes: Int
                val alpha: Float
                if (currentHeight >= dropThresholdHeight) {
                    alpha = 1.0f
                    text = R.string.pull_down_join_education_release
                    iconRes = R.mipmap.drop_up
                } else {
                    alpha = 1.0f * currentHeight / dropThresholdHeight
                    text = R.string.pull_down_join_education
                    iconRes = R.mipmap.drop_down
                }
                slidingUpTipTv.setTextColor(getColorWithAlpha(alpha, Color.parseColor("#ffffff")))
                slidingUpTipTv.setText(text)
                slidingUpTipIv.setImageResource(iconRes)
                slidingUpTipIv.alpha = alpha
            }

            override fun startScrollPage() {
                super.startScrollPage()
                // When the pull layout signals startScrollPage, the AppBar collapses back, unless
                // the second floor is locked.
                gotoFirstFloor()
            }
        })
    }

    private fun getDimen(resId: Int): Int {
        return context.resources.getDimensionPixelSize(resId)
    }

    @Suppress("PrivatePropertyName")
    private val FULL_ALPHA = 255

    private fun getColorWithAlpha(progress: Float, baseColor: Int): Int {
        // Clamps progress to 0..255 and swaps it in as the top byte, keeping the base RGB;
        // progress 0.5 gives 127, so white becomes 0x7FFFFFFF, and progress above 1 stays at 255.
        val alpha = Math.min(FULL_ALPHA, Math.max(0, (progress * FULL_ALPHA).toInt()))
        return alpha shl 24 or (baseColor and 0x00ffffff)
    }

    /**
     * There is no lock check here. The state is set before the callback is invoked, so the
     * callback sees isExpand as true.
     */
    fun gotoSecondFloor() {
        slidePanelSubAppBar.setExpanded(true, true)
        isExpand = true
        slidePanelSubAppBar.visible()
        slideCallback?.slideToSecondFloor()
    }

    fun gotoFirstFloor() {
        // While locked, collapse requests are ignored and isExpand keeps its value.
        if (isSecondFloorLocked) return

        isExpand = false
        slidePanelSubAppBar.setExpanded(false, true)
    }

    /**
     * Locking removes the CoordinatorLayout behavior from the AppBar and hides the pull-up area.
     * Unlocking reattaches the behavior captured in init and shows the area again.
     */
    fun lockSecondFloor(isLock: Boolean) {
        isSecondFloorLocked = isLock
        val layoutParams = slidePanelSubAppBar.layoutParams as CoordinatorLayout.LayoutParams?
        if (isLock) {
            layoutParams?.behavior = null
            // Layout params are reassigned so the changed behavior is applied to the view.
            slidePanelSubAppBar.layoutParams = layoutParams
            slidingUpZoomLayout.invisible()
        } else {
            layoutParams?.behavior = behavior
            slidePanelSubAppBar.layoutParams = layoutParams
            slidingUpZoomLayout.visible()
        }
    }

    /**
     * The parameter shadows the property, so the isExpand property is left unchanged here. When
     * locked, both pull layouts lose zoom. Otherwise pull-down zoom follows isExpand and pull-up
     * zoom is enabled.
     */
    fun setExpanded(isExpand: Boolean) {
        slidePanelSubAppBar.setExpanded(isExpand)
        if (isSecondFloorLocked) {
            slidingPanelPullDownLayout.setEnableZoom(false)
            slidingPanelPullUpLayout.setEnableZoom(false)
        } else {
            slidingPanelPullDownLayout.setEnableZoom(isExpand)
            slidingPanelPullUpLayout.setEnableZoom(true)
        }
    }

    /**
     * Null removes any current sub-fragment. The same fragment, if already added, is only shown.
     * Any other fragment, or the same one not yet added, replaces the frame's content.
     */
    fun setSubFrame(showFragment: Fragment?) {
        val fragment = getSubFragment()
        when {
            showFragment == null -> {
                // 关闭面板时，如果有子面板，则移除子面板
                if (fragment != null) {
                    supportFragmentManager.transact {
                        remove(fragment)
                    }
                }
            }
            showFragment == fragment && fragment.isAdded -> {
                supportFragmentManager.transact {
                    show(fragment)
                }
            }
            else -> {
                supportFragmentManager.transact {
                    replace(R.id.slidingPanelSubContentFrame, showFragment)
                }
            }
        }
    }

    /**
     * Looks up whichever fragment currently occupies the sub content frame, or null if the frame
     * is empty.
     */
    fun getSubFragment(): Fragment? {
        return supportFragmentManager.findFragmentById(R.id.slidingPanelSubContentFrame)
    }

    /**
     * Plays an open, hold and close sequence on the pull-down panel: 500 ms up to the threshold
     * height, 3000 ms holding, then 500 ms back to 0.
     */
    fun startAnimation() {
        val set = AnimatorSet()
        val thresholdHeight = getDimen(R.dimen.dp_72)
        val openAnim = ValueAnimator.ofInt(0, thresholdHeight)
        // Has no update listener, so the panel simply stays at the threshold height for the hold
        // duration.
        val holdingAnim = ValueAnimator.ofInt(thresholdHeight, thresholdHeight)
        val closeAnim = ValueAnimator.ofInt(thresholdHeight, 0)
        openAnim.addUpdateListener {
            animatorChangeHeight(it.animatedValue as Int, thresholdHeight)
        }
        closeAnim.addUpdateListener {
            animatorChangeHeight(it.animatedValue as Int, thresholdHeight)
        }

        openAnim.duration = 500
        holdingAnim.duration = 3000
        closeAnim.duration = 500
        set.playSequentially(openAnim, holdingAnim, closeAnim)
        set.start()
        // The running set is handed to the pull-down layout after it has started.
        slidingPanelPullDownLayout.setAnimatorSet(set)
    }

    /**
     * Sets both the panel and its zoom view to the animated height, so they grow and shrink
     * together.
     */
    private fun animatorChangeHeight(height: Int, thresholdHeight: Int) {
        val panelParams = slidingDownPanelLayout.layoutParams
        val zoomViewParams = slidingDownZoomView.layoutParams
        panelParams.height = height
        zoomViewParams.height = height
        slidingDownPanelLayout.layoutParams = panelParams
        slidingDownZoomView.layoutParams = zoomViewParams

        val text: Int
        val iconRes: Int
        // Runs from 0 to 1 as the height reaches the threshold. The tip always shows the
        // non-release text and icon, because the height never exceeds the threshold.
        val alpha = 1.0f * height / thresholdHeight

        text = R.string.drop_down_join_study
        iconRes = R.mipmap.drop_down
        slidingDownTipTv.setTextColor(getColorWithAlpha(alpha, Color.parseColor("#ffffff")))
        slidingDownTipTv.setText(text)
        slidingDownTipIv.setImageResource(iconRes)
        slidingDownTipIv.alpha = alpha

    }

    /**
     * Notified from gotoSecondFloor each time the panel expands to the second floor.
     */
    interface SlideCallback {
        fun slideToSecondFloor()
    }
}
