/*
 * Shows the tasks of one chosen day inside a parent fragment, with a message header, a
 * daily-recommendation header and an evaluation header stacked above the task rows. The chosen day
 * is kept in `time`; changeData sets it and asks the view model for tasks, messages and
 * recommendations, and the LiveData observers in registerLiveData apply each result to the adapter
 * and headers. Reloads also come from pull-to-refresh, from EventBus events filtered by date, and
 * from activity results. The bottom-bar controls and the drop target belong to the parent
 * fragment's view. Dragging a task's copy onto the bottom view opens a focus dialog. A first-run
 * guide appears once both the first list result and a visible resume have happened.
 */
package com.xh.module.taskrewardstu.modules.taskwards

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.DragEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltezo.text.PowerTextCore
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.xh.module.taskrewardstu.OnTaskRewardPlatformListener
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.base.BaseFragment
import com.xh.module.taskrewardstu.event.RefreshDailyTaskListEvent
import com.xh.module.taskrewardstu.event.RefreshTaskListEvent
import com.xh.module.taskrewardstu.event.TaskRewardHomeGuideEvent
import com.xh.module.taskrewardstu.ext.closeDefAnim
import com.xh.module.taskrewardstu.ext.colorText
import com.xh.module.taskrewardstu.guide.CommonHomeGuideView
import com.xh.module.taskrewardstu.helper.AcademicGuidanceHelper
import com.xh.module.taskrewardstu.helper.CalendarHelper
import com.xh.module.taskrewardstu.helper.SmartRefreshLayoutHelper
import com.xh.module.taskrewardstu.helper.TranscriptsHelper
import com.xh.module.taskrewardstu.http.response.DailyTaskDto
import com.xh.module.taskrewardstu.mmkv.MMKVHelper
import com.xh.module.taskrewardstu.modules.IAdapterClick
import com.xh.module.taskrewardstu.modules.IFragmentBack
import com.xh.module.taskrewardstu.modules.RouterManager
import com.xh.module.taskrewardstu.modules.focus.FocusActivity
import com.xh.module.taskrewardstu.modules.main.TaskListController
import com.xh.module.taskrewardstu.modules.message.MessageListDialogFragment
import com.xh.module.taskrewardstu.modules.message.TaskMessageDialogFragment
import com.xh.module.taskrewardstu.modules.message.model.MessageListResp
import com.xh.module.taskrewardstu.modules.message.view.DayChosenView
import com.xh.module.taskrewardstu.modules.message.view.HeadView
import com.xh.module.taskrewardstu.modules.message.view.HomeMessageView
import com.xh.module.taskrewardstu.modules.message.view.InputFrameLayout
import com.xh.module.taskrewardstu.modules.operate.dialog.ChooseRangDialog
import com.xh.module.taskrewardstu.modules.operate.dialog.ChooseRangeType
import com.xh.module.taskrewardstu.modules.plan.helper.StudyPlanDownHelper
import com.xh.module.taskrewardstu.modules.quality.QualityTaskTypeEnum
import com.xh.module.taskrewardstu.modules.quality.helper.QualityTaskHelper
import com.xh.module.taskrewardstu.modules.stopwatch.StopwatchActivity
import com.xh.module.taskrewardstu.modules.taskwards.dialog.TaskCopyDetailedDialog
import com.xh.module.taskrewardstu.modules.taskwards.dialog.TaskRewardDonePromptDialog
import com.xh.module.taskrewardstu.utils.CenterAlignImageSpan
import com.xh.module.taskrewardstu.utils.TimeUtils
import com.xh.module.taskrewardstu.widget.BottomView
import com.xh.module.taskrewardstu.widget.FontAdjustTextView
import com.xh.module.taskrewardstu.widget.PressEffectImageView
import com.xh.module.taskrewardstu.widget.ScaleView
import com.xh.response.ext.isBeforeNow
import com.xh.response.libcommon.extension.finish
import com.xh.response.libcommon.extension.gone
import com.xh.response.libcommon.extension.hasAfterDay
import com.xh.response.libcommon.extension.invisible
import com.xh.response.libcommon.extension.shakeClickNoMsg
import com.xh.response.libcommon.extension.show
import com.xh.response.libcommon.extension.toast
import com.xh.response.libcommon.extension.visible
import com.xh.response.libcommon.utils.EventBusUtil
import com.xh.response.libcommon.utils.onSubscribeEvent
import com.xh.view.ToastUtil
import java.util.Date
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.LocalDate

class TaskRewardListFragment : BaseFragment<TaskRewardListViewModel>(), TaskListController,
    IAdapterClick<DailyTaskDto>, IFragmentBack {
    /**
     * Read once from the arguments and cached; false when there are no arguments or the key is
     * absent. It decides whether onPause hides the guide, and it is passed on to the guide and
     * quality-app helpers.
     */
    private val isFromPlatform by lazy {
        arguments?.getBoolean("ext_platform_main") ?: false
    }
    private val listAdapter by lazy {
        TaskRewardListAdapter()
    }
    /**
     * lazy caches whatever the first access returns, so if mRootView is still null at that moment
     * this stays null for the fragment's lifetime.
     */
    private val rlXyzd by lazy {
        mRootView?.findViewById<RelativeLayout>(R.id.rlXyzd)
    }

    /**
     * Handed to QualityTaskHelper when a quality app or the AI classroom is opened; it may be
     * null.
     */
    private var clickListener: OnTaskRewardPlatformListener? = null
    fun setOnTaskRewardPlatformListener(listener: OnTaskRewardPlatformListener?) {
        clickListener = listener
    }

    private var messageView: HomeMessageView? = null
    private var headView: HeadView? = null
    /**
     * copy and item are filled by locationDetail just before a drag, and the drag listener reads
     * both of them.
     */
    private var copy: View? = null
    private var item: DailyTaskDto? = null
    /**
     * Pixel height used as the negative offset when the bottom view animates away at the end of a
     * drag.
     */
    private var bottomHeight = 0
    /**
     * shadow and shadowPadding are pixel offsets that line up the drag preview and the drop test
     * with the dragged row's drawn edges.
     */
    private var shadow = 0f
    private var shadowPadding = 0f
    private var bv_bottom: BottomView? = null
    private var diffY = 0f
    private var diffX = 0f
    /**
     * Created in initView; the drag-end branch calls show and setParams on it.
     */
    private lateinit var focusDialog: FocusDialog
    private var dragimg: ScaleView? = null
    private var ivAdd: PressEffectImageView? = null
    private var dayChosenView: DayChosenView? = null
    private var fl_bottom_handle: FrameLayout? = null
    private var tv_focus: FontAdjustTextView? = null
    private var tv_clock: FontAdjustTextView? = null

    /**
     * The guide check needs both flags. canShowGuide turns true after the first list result
     * arrives; canCheckShowGuide turns true on resume or unhide and is cleared on pause only when
     * opened from the platform.
     */
    private var canShowGuide: Boolean = false
    private var canCheckShowGuide: Boolean = false
    private var guideView: CommonHomeGuideView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PowerTextCore.init(requireActivity())
    }

    /**
     * Searches the parent fragment's view, not this one; returns null when there is no parent
     * fragment or its view does not exist yet.
     */
    private fun <T : View> findParentViewById(id: Int): T? {
        return parentFragment?.view?.findViewById(id)
    }

    /**
     * Millis of the chosen day's midnight as produced by LocalDate.toDate in changeData; stays 0
     * until changeData first runs.
     */
    internal var time = 0L

    /**
     * Treats 0 as "no day chosen yet" and falls back to today, whereas getCurDate turns 0 into the
     * epoch day.
     */
    internal fun currentLocalTime(): LocalDate {
        return if (time == 0L) {
            LocalDate.now()
        } else {
            LocalDate(time)
        }
    }


    /**
     * Parent views are looked up first because initListener attaches handlers to them. The three
     * bind calls add headers in call order, so the message view ends up above the day-chosen view,
     * which sits above the evaluation head.
     */
    override fun initView() {
        shadow = resources.getDimension(R.dimen.dp_20)
        shadowPadding = resources.getDimension(R.dimen.dp_8)
        bottomHeight = resources.getDimensionPixelOffset(R.dimen.dp_140)
        dragimg = findParentViewById(R.id.iv_copy)
        bv_bottom = findParentViewById(R.id.bv_bottom)
        ivAdd = findParentViewById(R.id.ivAdd)
        fl_bottom_handle = findParentViewById(R.id.fl_bottom_handle)
        tv_focus = findParentViewById(R.id.tv_focus)
        tv_clock = findParentViewById(R.id.tv_clock)
        val inputView =
            mRootView?.findViewById<InputFrameLayout>(R.id.inputFrameLayout)
        inputView?.getLocationOnScreen(IntArray(2))
        focusDialog = FocusDialog(requireContext())
        SmartRefreshLayoutHelper.init(
            mRootView?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        )
        //初始化适配器
        listAdapter.apply {
            // Keeps the header views shown while the adapter displays its empty view, so the
            // message and recommendation headers remain on days without tasks.
            headerWithEmptyEnable = true
            // Routes the adapter's row actions to click() below.
            click = this@TaskRewardListFragment
        }
        //在线答疑
        AcademicGuidanceHelper.onLoadShow(
            mViewModel,
            this@TaskRewardListFragment
        ) {
            // The helper passes a visibility flag that shows or hides the academic guidance entry.
            rlXyzd?.show(it)
        }

        mRootView?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            ?.setOnRefreshListener {
                // Pull-to-refresh reloads the task list, the messages and the daily recommendation
                // for the chosen day.
                reload()
            }

        //初始化任务列表
        mRootView?.findViewById<RecyclerView>(R.id.recycler_view)?.apply {
            //关闭默认刷新动画
            closeDefAnim()
            isNestedScrollingEnabled = true
            layoutManager = LinearLayoutManager(context)
            adapter = listAdapter
        }
        // Load-more is turned off; a day's tasks arrive in a single response.
        mRootView?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            ?.setEnableLoadMore(false)
        initListener()
        bindHeaderView()
        bindDayChosenView()
        bindHeadView()
        onEvent()
    }

    private fun onEvent() {
        // Both subscriptions run inside launchWhenResumed, so they start once the fragment is
        // resumed and their coroutines are suspended while it is below RESUMED. The first reloads
        // tasks and messages; the second, created with 1000L, reloads only the daily
        // recommendation.
        lifecycleScope.launchWhenResumed {
            onSubscribeEvent<RefreshTaskListEvent> {
                if (filterRefresh(it)) {
                    reloadRewardList()
                    mViewModel.getMsgList(time)
                }
            }
        }
        lifecycleScope.launchWhenResumed {
            onSubscribeEvent<RefreshTaskListEvent>(1000L) {
                if (filterRefresh(it)) {
                    reloadDailyRecommend()
                }
            }
        }
    }

    /**
     * Decides whether a refresh event concerns the chosen day. No start time means always refresh.
     * A start with no end refreshes only when the start day equals the chosen day, so a start of
     * day D with day D chosen gives true and with day D+1 gives false. A start and an end defer to
     * CalendarHelper.isBetweenDateRanges. runCatching is inline, so the return exits this function
     * directly, and only an exception falls through to false.
     */
    internal fun filterRefresh(event: RefreshTaskListEvent): Boolean {
        //没有开始时间时直接刷新，否则判断当前日期是否在刷新范围内
        kotlin.runCatching {
            val start = event.refreshStartTime?.let { LocalDate(it) }
            val end = event.refreshEndTime?.let { LocalDate(it) }
            val curDate = getCurDate()
            return if (start == null) true else (if (end == null) start.isEqual(getCurDate())
            else CalendarHelper.isBetweenDateRanges(start, end, curDate))
        }
        return false
    }

    /**
     * Converts time directly, so a time of 0 becomes the epoch day rather than today.
     */
    private fun getCurDate(): LocalDate {
        return LocalDate(time)
    }

    /**
     * The reference is kept so that hideGuide and onBackPressed can reach the guide.
     */
    private fun showGuide() {
        guideView = CommonHomeGuideView(requireContext()).also {
            it.showWith(requireActivity(), isFromPlatform)
        }
    }

    /**
     * Dismisses the guide only when it reports canBack.
     */
    private fun hideGuide() {
        guideView?.let {
            if (it.canBack()) it.dismiss()
        }
    }

    /**
     * The three loads are independent requests; each result reaches its own observer.
     */
    internal fun reload() {
        reloadRewardList()
        mViewModel.getMsgList(time)
        reloadDailyRecommend()
    }

    /**
     * Receives events because useEventBus returns true. An event without a start time always
     * reloads; otherwise it reloads only when its day matches the chosen day.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshDailyTaskEvent(event: RefreshDailyTaskListEvent) {
        event.startDateTime?.let {
            if (LocalDate(time).isEqual(LocalDate(it))) {
                reload()
            }
        } ?: kotlin.run {
            reload()
        }
    }

    /**
     * The time parameter shadows the field and defaults to it. updateOld first resets the head's
     * accumulated line with a count of 0, and the dailyRecommend observer later writes the real
     * count.
     */
    private fun reloadDailyRecommend(time: Long = this.time, updateOld: Boolean = true) {
        mViewModel.loadDailyRecommend(time)
        if (updateOld) {
            updateOldDayChoose()
        }
    }

    private fun reloadRewardList() {
        mViewModel.getRewardList(time)
    }

    /**
     * Showing a hidden fragment does not call onResume, so the guide check is re-armed here as
     * well.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            canCheckShowGuide()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-arms the guide check on every resume, so checkShowGuide can run again each time.
        canCheckShowGuide()
    }

    override fun onPause() {
        super.onPause()
        // Only the platform entry clears the flag and hides the guide; otherwise the flag stays
        // set after the first resume.
        if (isFromPlatform) {
            canCheckShowGuide = false
            hideGuide()
        }
    }

    /**
     * post defers the check until the refresh layout's queued work has run. The check is skipped
     * when the fragment is not visible, although the flag stays set for the list observer to use.
     */
    private fun canCheckShowGuide() {
        canCheckShowGuide = true
        if (isVisible) {
            mRootView?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.post {
                checkShowGuide()
            }
        }
    }

    /**
     * Both this method and the list observer call it, so whichever flag becomes true last triggers
     * it. The stored key defaults to true, so the first passing check shows the guide and stores
     * false; every later passing check sends a guide event with false.
     */
    private fun checkShowGuide() {
        if (canCheckShowGuide && canShowGuide) {
            if (MMKVHelper.getBoolean(TO_GUIDE, true)) {
                MMKVHelper.put(TO_GUIDE, false)
                showGuide()
            } else {
                //不是第一次进入主页，发送引导事件
                EventBusUtil.send(TaskRewardHomeGuideEvent(false))
            }
        }
    }

    /**
     * Reports true only while a guide exists and reports canBack; the guide is not dismissed here.
     */
    override fun onBackPressed(): Boolean {
        return guideView?.canBack() == true
    }

    fun initListener() {
        // The add dialog is told whether the chosen day is today.
        ivAdd?.shakeClickNoMsg {
            TaskMessageDialogFragment.newInstance(LocalDate(time).isEqual(LocalDate.now()),
                ToolbarActionHandler(this)).show(childFragmentManager)
        }
        mRootView?.findViewById<FontAdjustTextView>(R.id.tv_copy)?.shakeClickNoMsg {
            onCopyTasks()
        }
        tv_focus?.shakeClickNoMsg {
            val intent = Intent(requireActivity(), FocusActivity::class.java)
            // The focus screen is opened with a time of 0L, whatever day is chosen.
            intent.putExtra("PARAMS_TIME", 0L)
            intent.putExtra("PARAMS_TITLE", "专注")
            startActivity(intent)
        }
        tv_clock?.shakeClickNoMsg {
            val intent = Intent(requireActivity(), StopwatchActivity::class.java)
            startActivity(intent)
        }
        mRootView?.findViewById<InputFrameLayout>(R.id.inputFrameLayout)
            ?.onSizeChangedListener = {
            }
        // Drag events are ignored unless the chosen day's time equals the start of today;
        // returning true in every case keeps this view receiving the drag's events.
        parentFragment?.view?.findViewById<FrameLayout>(R.id.framLayout)
            ?.setOnDragListener { view, dragEvent ->
                if (time != TimeUtils.getStartOfToday()) return@setOnDragListener true
                when (dragEvent.action) {
                    // bv_bottom.isSelected was set by the last location event. When it is set, the
                    // drop opens the focus dialog for the dragged item. Otherwise the bottom view
                    // slides away and the preview animates back toward the row it came from.
                    DragEvent.ACTION_DRAG_ENDED -> {
                        if (bv_bottom?.isSelected == true) {
                            bv_bottom?.invisible()
                            dragimg?.gone()
                            focusDialog.show()
                            focusDialog.setParams(
                                item!!.name ?: "",
                                item!!.continueTime,
                                item!!.id
                            )
                        } else {
                            mRootView?.findViewById<InputFrameLayout>(R.id.inputFrameLayout)
                                ?.getLocationOnScreen(IntArray(2))
                            bv_bottom?.animToDismiss(-bottomHeight)
                            if (copy != null) {
                                val intArray = IntArray(2)
                                copy?.getLocationOnScreen(intArray)
                                // The vertical offset is the copy's screen top minus the preview's
                                // y minus 35% of the copy height: top 600, preview y 900 and
                                // height 100 give 600 - 900 - 35 = -335.
                                dragimg?.reduction(0f, 0f, 0f, intArray[1] - dragimg!!.y - copy!!.height * 0.35f)
                            }
                        }
                    }
                    // The preview is pinned at dp_24 on x and centred vertically on the touch
                    // point. height is the gap from the preview to the bottom view: bottom y 1500,
                    // touch y 1000, row height 200 and shadow 20 give 1500 - 1000 - 95 + 20 = 425.
                    // The first location event makes the preview visible and sets its distance;
                    // later events call move.
                    DragEvent.ACTION_DRAG_LOCATION -> {
                        val y = dragEvent.y
                        if (copy != null) {
                            copy?.getLocationOnScreen(IntArray(2))
                            val y1 = dragEvent.y
                            dragimg?.x = resources.getDimension(R.dimen.dp_24)
                            dragimg?.y = y1 - copy!!.height * 0.5f - shadowPadding
                            val height = (bv_bottom?.y ?: 0f) - y1 - copy!!.height * 0.475f + shadow
                            if (dragimg == null || dragimg?.visibility != View.VISIBLE) {
                                dragimg?.visible()
                                dragimg?.distance = height
                            } else {
                                dragimg?.move(height)
                            }
                        }
                        if (bv_bottom != null) {
                            // The row's lower edge, less the shadow, is tested against the bottom
                            // view's top. With row height 200 and shadow 20, a touch at y 1400
                            // gives 1475, which is not past a bottom at 1500; a touch at 1430
                            // gives 1505, which selects it.
                            val b = y + copy!!.height * 0.475f - shadow
                            bv_bottom?.isSelected = (b > (bv_bottom?.y ?: 0f))
                        }
                    }
                    // Shows the bottom view and draws the dragged row into a same-size ARGB_8888
                    // bitmap that becomes the preview image.
                    DragEvent.ACTION_DRAG_STARTED -> {
                        bv_bottom?.visible()
                        copy?.let {
                            val bitmap = Bitmap.createBitmap(
                                it.width,
                                it.height,
                                Bitmap.Config.ARGB_8888
                            )
                            val canvas = Canvas(bitmap)
                            it.draw(canvas)
                            dragimg?.setImageBitmap(bitmap)
                        }
                    }
                }
                true
            }
        rlXyzd?.shakeClickNoMsg {
            context?.let { RouterManager.openAcademicGuidanceDetail(it) }
        }
    }

    /**
     * Only ordinary and quality tasks are offered. With none, a toast is shown; otherwise the
     * dialog's result copies them to the picked dates, with repeat sent as 1 and a single copy as
     * 2.
     */
    private fun onCopyTasks() {
        val oldList = listAdapter.getDailyTaskDtoList()
        val list: List<DailyTaskDto> = getCanCopyList(oldList)
        if (list.isEmpty()) {
            context?.let { ToastUtil.showLong(it, "暂无任务复制") }
        } else {
            context?.let {
                TaskCopyDetailedDialog().also { dialog ->
                    dialog.curDate = LocalDate(Date(time))
                    dialog.callBack = {
                        val dateList = it.dateList
                        mViewModel.copyTasks(if (it.repeat) 1 else 2, list, dateList, time)
                    }
                }.show(childFragmentManager)
            }
        }
    }

    private fun canCopy(): Boolean {
        return false
    }

    override fun layoutId(): Int {
        return R.layout.taskrewardstu_fragment_taskrewardlist
    }

    override fun registerLiveData() {
        super.registerLiveData()
        // Every list result ends the refresh animation and allows the guide. An empty or null
        // result clears the rows, shows the empty view and hides the evaluation head. A non-empty
        // result scrolls to the top and fills the rows; for past days it then requests the
        // evaluation, which comes back through historyState, while today and later days hide the
        // head.
        mViewModel.listState.observe(this, {
            mRootView?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finish()
            canShowGuide = true
            checkShowGuide()
            if (it.isNullOrEmpty()) {
                listAdapter.notify(arrayListOf(), time)
                listAdapter.setEmptyView(R.layout.taskrewardstu_home_empty_view)
                headView?.head?.gone()
            } else {
                mRootView?.findViewById<RecyclerView>(R.id.recycler_view)
                    ?.visible()
                mRootView?.findViewById<NestedScrollView>(R.id.scroll)
                    ?.run {
                        fullScroll(View.FOCUS_UP)
                        scrollY = 0
                        scrollTo(0, 0)
                    }
                listAdapter.notify(it, time)
                if (time >= TimeUtils.getStartOfToday()) {
                    headView?.head?.gone()
                } else {
                    mViewModel.getDailyEvaluationBean(listAdapter.getDailyTaskDtoList())
                }
            }
            updateCopyView()
        })
        // The view model reports data indices, so the header count is added to reach adapter
        // positions: with 3 headers, index 0 refreshes position 3.
        mViewModel.positions.observe(this) { list ->
            list.takeIf { it.isNotEmpty() }?.forEach { integer ->
                val pos = integer + listAdapter.headerLayoutCount
                listAdapter.notifyItemChanged(pos)
            }
        }
        // Any load error ends the refresh, shows the empty view, hides the head and the copy
        // button, and shows the message.
        mViewModel.errorState.observe(this) {
            mRootView?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                ?.finish()
            listAdapter.setEmptyView(R.layout.taskrewardstu_home_empty_view)
            headView?.head?.gone()
            mRootView?.findViewById<FontAdjustTextView>(R.id.tv_copy)?.gone()
            showToast(it)
        }
        // The emitted value is the removed data index. The evaluation is recomputed for past days,
        // the empty state is restored when the last row goes, and the list is then reloaded from
        // the server anyway.
        mViewModel.deleteState.observe(this) {
            showToast("删除成功")
            listAdapter.removeAt(it)
            if (time >= TimeUtils.getStartOfToday()) {
                headView?.head?.gone()
            } else {
                mViewModel.getDailyEvaluationBean(listAdapter.getDailyTaskDtoList())
            }
            if (listAdapter.data.isEmpty()) {
                listAdapter.notify(arrayListOf(), time)
                listAdapter.setEmptyView(R.layout.taskrewardstu_home_empty_view)
                headView?.head?.gone()
                updateCopyView()
            }
            reloadRewardList()
        }
        // 3 minus the value swaps 1 and 2, so an important value of 1 becomes 2 and 2 becomes 1.
        // getItem takes the data index, while the notify call needs the header-adjusted position.
        mViewModel.importantStates.observe(this) {
            it.forEach { integer ->
                val pos = integer + listAdapter.headerLayoutCount
                (listAdapter.getItem(integer) as DailyTaskDto).important =
                    (3 - (listAdapter.getItem(integer) as DailyTaskDto).important)
                listAdapter.notifyItemChanged(pos)
            }
        }
        mViewModel.copyState.observe(this) {
            context?.let { ToastUtil.showLong(it, "复制成功") }
            reloadRewardList()
        }
        mViewModel.commentState.observe(this) {
            reload()
        }
        // A null evaluation hides the head; otherwise it shows the image and the spanned summary
        // built by getCharSequence.
        mViewModel.historyState.observe(this) {
            if (it == null) {
                headView?.head?.gone()
            } else {
                headView?.head?.visible()
                headView?.img?.setImageResource(it.img)
                headView?.tv_evaluate_content?.text = getCharSequence(it)
            }
        }
        mViewModel.messageDtoList.observe(this) {
            messageView?.updateData(it)
        }
        mViewModel.messageRed.observe(this) {
            messageView?.updateRed(it)
        }
        // A null recommendation counts as 0 and updates both the day-chosen header and the head's
        // accumulated line.
        mViewModel.dailyRecommend.observe(this) {
            dayChosenView?.updateData(it?.count ?: 0L)
            updateOldDayChoose(it?.count ?: 0L)
        }

    }

    private fun bindHeaderView() {
        // Construction failures are swallowed, leaving messageView null and the header absent;
        // every later use is null-safe.
        messageView = kotlin.runCatching { HomeMessageView(requireContext()) }.getOrNull()
        messageView?.let {
            it.mCallBack = object : HomeMessageView.CallBack {
                override fun onDetail(data: MessageListResp, curTime: LocalDate) {
                    MessageListDialogFragment.newInstance(mViewModel, curTime, data.messageDtoList?.toMutableList()
                    ) {
                        // Closing the detail dialog re-runs changeData for the chosen day, or for
                        // today when none is chosen yet, so the full day reloads.
                        changeData(currentLocalTime())
                    }.show(childFragmentManager)
                }
            }
            listAdapter.addHeaderView(it)
        }
    }

    private fun bindDayChosenView() {
        dayChosenView = kotlin.runCatching {
            DayChosenView(requireContext()) {
                RouterManager.openDailyCommend(requireContext())
            }
        }.getOrNull()
        dayChosenView?.let {
            listAdapter.addHeaderView(it)
        }

    }

    private fun bindHeadView() {
        headView = kotlin.runCatching { HeadView(requireContext()) }.getOrNull()
        headView?.let {
            listAdapter.addHeaderView(it)
        }
    }

    /**
     * 切换日期
     */
    override fun changeData(localDate: LocalDate) {
        // The view model's running job is cancelled before new loads are issued, and the rows are
        // cleared before loading so the previous day's tasks are not shown under the new date.
        mViewModel.cancelJob()
        mRootView?.findViewById<FontAdjustTextView>(R.id.tv_copy)?.gone()
        mRootView?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh(false)
        mRootView?.findViewById<FontAdjustTextView>(R.id.tv_date)?.text =
            CalendarHelper.toMainText(localDate)
        // From here on, every load and date comparison uses this midnight value.
        time = localDate.toDate().time
        // Adding tasks is hidden for days before today.
        if (time < TimeUtils.getStartOfToday()) {
            ivAdd?.gone()
        } else {
            ivAdd?.visible()
        }
        updateHandle(localDate)
        messageView?.updateCurTime(localDate)
        dayChosenView?.updateCurTime(localDate)
        listAdapter.notify(arrayListOf(), time)
        headView?.head?.gone()
        mViewModel.getMsgList(time)
        reloadRewardList()
        reloadDailyRecommend(time)

    }

    /**
     * Delegates to changeData; both controller entry points behave the same.
     */
    override fun changeDay(localDate: LocalDate) {
        changeData(localDate)
    }

    private fun updateHandle(localDate: LocalDate) {
        // The bottom handle with focus and clock shows only when the chosen day is today.
        fl_bottom_handle?.show(localDate.isEqual(LocalDate.now()))
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // autoRefresh fires the refresh listener, which runs reload(); cancelled results do
        // nothing.
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                // Both refresh the list on success.
                TO_OPERATE -> {
                    mRootView?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.autoRefresh()
                }
                TO_USERTASK -> {
                    mRootView?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.autoRefresh()
                }
            }
        }
    }


    override fun click(action: String, data: DailyTaskDto?, position: Int, v: View?) {
        // Rows with no data, or with tasks that fail isComTask, ignore every action.
        if (data == null || !data.isComTask()) return
        val id = data.id
        when (action) {
            /**
             * 标星
             */
            "ACTION_SIGN_UNSIGN" -> {
                // When a different task already holds the importance, the user confirms first, and
                // the current important row's position is passed along too. Otherwise a value of 1
                // is cancelled and any other value is set.
                if (mViewModel.importantId != null && mViewModel.importantId != id) {
                    Dialogs.showImportantPrompt(requireActivity(), object : Dialogs.DialogCallback() {
                        override fun onConfirm(any: Any?) {
                            mViewModel.setImportant(
                                data.important == 2, data.id, data.type, position, listAdapter.getImportantPosition()
                            )
                        }
                    })
                } else {
                    if (data.important == 1) {
                        mViewModel.cancelImportant(id, position)
                    } else {
                        mViewModel.setImportant(data.important == 2, data.id, data.type, position)
                    }
                }
            }
            "ACTION_COMMENT_UNCOMMET" -> {
                //今天之后的任务不能评价
                if (time > TimeUtils.getStartOfToday()) {
                    return
                }
                // Only tasks with doneStatus below 2 open the rating dialog, and the rating is
                // submitted with status 2.
                if (data.doneStatus < 2) {
                    val dialog = TaskRewardDonePromptDialog.show(mViewModel) { score, tag ->
                        mViewModel.comment(score, id, 2, tag, position)
                    }
                    dialog.show(childFragmentManager)
                }
            }
            "ACTION_TO_EDIT" -> {
                // The edit screen's result returns to onActivityResult as TO_OPERATE.
                RouterManager.openEditTaskRewardAct(requireActivity(), time, data, requestCode = TO_OPERATE)
            }
        }
    }

    /**
     * len is captured before each append so that each span covers only the text just added. A
     * doneNumber of 3 and a star count of 5 give the prefix, a coloured 3, the middle text, a star
     * image, a coloured "x5" and the final mark.
     */
    private fun getCharSequence(data: DailyEvaluationBean): CharSequence {
        val builder = SpannableStringBuilder()
        builder.append("当天完成任务事项")
        var len = builder.length
        builder.append("${data.doneNumber}") //完成任务个数
        builder.setSpan(
            ForegroundColorSpan(Color.parseColor("#3091F2")),
            len,
            builder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        builder.append("个，获得")
        len = builder.length
        val imageSpan = CenterAlignImageSpan(
            requireActivity(),
            R.mipmap.taskrewardstu_ic_star_parents_middle_20
        )
        // U+FFFC is the object replacement character, a one-character placeholder that the image
        // span draws over.
        builder.append("\uFFFC") //星星icon
        builder.setSpan(imageSpan, len, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        len = builder.length
        builder.append("x${data.star}") //获得的星星个数
        builder.setSpan(
            ForegroundColorSpan(Color.parseColor("#3091F2")),
            len,
            builder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        builder.append("。")
        return builder
    }

    /**
     * Called by the adapter before a drag starts; the drag listener uses copy and item from here.
     */
    override fun locationDetail(dx: Float, dy: Float, copy: View, item: DailyTaskDto) {
        diffX = dx
        diffY = dy
        this.copy = copy
        this.item = item
    }


    /**
     * Defaults to the adapter's current rows. The copy button is shown only when canCopy() is true
     * and at least one copyable task exists; otherwise it is hidden.
     */
    private fun updateCopyView(list: List<DailyTaskDto>? = null) {
        val oldList = list ?: listAdapter.getDailyTaskDtoList()
        if (canCopy()) {
            mRootView?.findViewById<FontAdjustTextView>(R.id.tv_copy)
                ?.show(getCanCopyList(oldList).isNotEmpty())
        } else {
            mRootView?.findViewById<FontAdjustTextView>(R.id.tv_copy)?.gone()
        }
    }

    /**
     * Copyable means either an ordinary task or a quality task; the same rule drives the copy
     * button and the copy action.
     */
    private fun getCanCopyList(list: List<DailyTaskDto>): List<DailyTaskDto> {
        return list.filter { it.isComTask() || it.isQualityTask() }
    }

    /**
     * The head's accumulated-study row shows only for dates before now, and the count inside the
     * text is coloured.
     */
    private fun updateOldDayChoose(count: Long = 0) {
        val date = LocalDate(time)
        headView?.headDayChoose?.show(date.isBeforeNow())
        headView?.tvDayChoose?.text = "已累计学习了${count}项。"
        headView?.tvDayChoose?.colorText(
            count.toString(),
            "#3091F2"
        )
    }

    override fun sharePlan(data: DailyTaskDto) {
        activity?.let {
            // Requires an attached activity; the plan, the chosen day and the quality id go to the
            // download dialog.
            StudyPlanDownHelper.showDownDialog(it, mViewModel, data.childPlanId, time, data.qualityId)
        }
    }



    override fun goReadPlanDetail(item: DailyTaskDto) {
        // A plan that reports both isWorking and isExiting only gets a toast and does not open.
        if (item.isWorking() && item.isExiting()) {
            "计划已开始".toast()
            return
        }
        activity?.let { RouterManager.openPlanDetail(it, 2, item.planId, item.childPlanId) }
    }

    override fun deleteTask(item: DailyTaskDto, position: Int) {
        // When hasAfterDay on the task's actual days is false, a plain confirm deletes only this
        // one. Otherwise the user picks a range, which is passed to the batch delete.
        if (!time.hasAfterDay(item.actualDayList)) {
            Dialogs.showDeletePrompt(requireContext(), item.name ?: "",
                object : Dialogs.DialogCallback() {
                    override fun onConfirm(any: Any?) {
                        mViewModel.deleteRewardBatch(
                            item.id, ChooseRangeType.Single, position
                        )
                    }
                })
        } else {
            ChooseRangDialog.newInstance("此任务为周期任务，请选择删除范围") {
                mViewModel.deleteRewardBatch(
                    item.id, it, position
                )
            }.show(childFragmentManager)
        }
    }

    override fun goTaskDetail(item: DailyTaskDto) {
        // The chosen day is passed along with the task id.
        RouterManager.openTaskDetail(mViewModel, time, item.id)
    }

    override fun editQualityTask(item: DailyTaskDto) {
        RouterManager.openQualityTaskEdit(item, time)
    }

    override fun openQualityApp(typeEnum: QualityTaskTypeEnum, data: DailyTaskDto) {
        context?.let {
            QualityTaskHelper.openQualityApp(
                it,
                typeEnum,
                data,
                isFromPlatform,
                clickListener
            )
        }
    }

    override fun openQualityTranscripts(typeEnum: QualityTaskTypeEnum, data: DailyTaskDto) {
        // Opens the transcript detail for the task; typeEnum does not affect the call.
        TranscriptsHelper.openDetail(mViewModel, requireActivity(), data)
    }

    override fun openAiClassroom(data: DailyTaskDto) {
        context?.let {
            QualityTaskHelper.openAiClassroom(it, data.qualityId ?: "", clickListener)
        }
    }

    /**
     * Opts the fragment into EventBus, which onRefreshDailyTaskEvent needs in order to receive
     * events.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    companion object {
        /**
         * TO_GUIDE is the MMKV key for the first-run guide. TO_OPERATE and TO_USERTASK are request
         * codes matched in onActivityResult.
         */
        const val TO_GUIDE = "TO_GUIDE"
        const val TO_OPERATE = 0
        const val TO_USERTASK = 1
    }
}
