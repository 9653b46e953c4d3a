/*
 * Binds the mixed list of daily task rows and plan divider rows for one selected day. The selected
 * day decides how each row looks and what its clicks do: today, a future day, or a day in the
 * current week. notify records those day flags before setList redraws the list, so every bind
 * reads fresh flags. convert sends each DailyTaskDto through the swipe menu, drag, time and name,
 * and state steps, in that order. Taps are passed to the optional click listener as action strings
 * or dedicated callbacks, with the item and its position.
 */
package com.xh.module.taskrewardstu.modules.taskwards

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.ext.isEqualWeek
import com.xh.module.taskrewardstu.http.response.DailyTaskDto
import com.xh.module.taskrewardstu.http.response.QuickMultipleEntity
import com.xh.module.taskrewardstu.modules.IAdapterClick
import com.xh.module.taskrewardstu.modules.plan.util.ScreenUtils
import com.xh.module.taskrewardstu.modules.quality.helper.QualityTaskHelper
import com.xh.module.taskrewardstu.utils.TimeUtils
import com.xh.module.taskrewardstu.widget.FontAdjustTextView
import com.xh.module.taskrewardstu.widget.MainSwipeMenuLayout
import com.xh.response.libcommon.extension.dp2px
import com.xh.response.libcommon.extension.gone
import com.xh.response.libcommon.extension.show
import com.xh.response.libcommon.extension.shakeClickNoMsg
import com.xh.response.libcommon.extension.visible
import org.joda.time.LocalDate

/**
 * Starts with no data; rows arrive only through notify, which also sets the day flags the binding
 * depends on.
 */
class TaskRewardListAdapter :
    BaseMultiItemQuickAdapter<QuickMultipleEntity, BaseViewHolder>(null) {

    /**
     * Every handler calls this through a safe call, so while it is null, taps on rows, state icons
     * and menu buttons do nothing.
     */
    var click: IAdapterClick<DailyTaskDto>? = null
    /**
     * Set only by notify; until notify runs, all three flags are false and rows bind as a past day
     * outside the current week.
     */
    internal var future: Boolean = false // 未来
    internal var isToday: Boolean = false //今天
    private var isWhetherWeek: Boolean = false // 是否当前周

    /**
     * Each QuickMultipleEntity must report one of these two item types to get a layout.
     */
    init {
        addItemType(Constant.ITEM_TASK, R.layout.taskrewardstu_item_taskrewardlist)
        addItemType(Constant.ITEM_PLAN_DIVIDING_LINE, R.layout.taskrewardstu_item_plan_divding_line)
    }

    /**
     * time is compared to the start of today by exact equality, so it must be a day-start
     * timestamp on the same clock. A timestamp for noon today is greater than the start of today,
     * so it gives future = true and isToday = false.
     */
    fun notify(datas: List<QuickMultipleEntity>, time: Long) {
        val cTime = TimeUtils.getStartOfToday()
        future = time > cTime
        isToday = time == cTime
        // Only academic guidance rows in handleState read this week flag.
        isWhetherWeek = LocalDate(time).isEqualWeek(LocalDate(cTime))
        // The flags are assigned before setList so that the bind it triggers already sees the new
        // day.
        setList(datas)
    }

    /**
     * Returns the index in data of the first DailyTaskDto with important == 1, or -1 when there is
     * none or the list is empty.
     */
    fun getImportantPosition(): Int {
        data.forEachIndexed { index, multipleEntity ->
            if (multipleEntity is DailyTaskDto && multipleEntity.important == 1) {
                return index
            }
        }
        return -1
    }

    /**
     * Builds a new list without the divider rows; the task objects in it are the same instances
     * the adapter holds.
     */
    fun getDailyTaskDtoList(): MutableList<DailyTaskDto> {
        return data.mapNotNull {otherData ->
            (otherData as? DailyTaskDto)
        }.toMutableList()
    }

    /**
     * Divider rows need nothing beyond their layout, so they are skipped.
     */
    override fun convert(holder: BaseViewHolder, item: QuickMultipleEntity) {
        if (item is DailyTaskDto) {
            convertDailyTask(holder, item)
        }
    }

    /**
     * 日常任务
     */
    private fun convertDailyTask(holder: BaseViewHolder, item: DailyTaskDto) {
        handleSwipeMenu(holder, item)
        handleDrag(holder, item)

        // handleTimeAndName resets the name's selected state, and handleState then sets it from
        // the task status, so this order decides the final look.
        handleTimeAndName(holder, item)
        handleState(holder, item)

        // The first matching branch wins and later ones are ignored. A finished quality task opens
        // its transcripts even if it would also fit a later branch. A row matching no branch
        // ignores the tap.
        holder.getView<View>(R.id.ll_parent).shakeClickNoMsg {
            when {
                (item.isQualityTask() || item.isQualityTaskByInstitution())
                        && item.taskStatus == 2 -> {
                    click?.openQualityTranscripts(item.getQualityTaskType(), item)
                }
                // Classroom tasks that are not finished open the classroom on today. On other
                // non-future days only plan classroom tasks do, through the next branch.
                item.isClassroomTask() && item.taskStatus != 2 && isToday -> {
                    click?.openAiClassroom(item)
                }
                item.isClassroomTask() && item.isPlanTask() && item.taskStatus != 2 && !future -> {
                    click?.openAiClassroom(item)
                }
                item.isReadPlanTask() -> {
                    click?.goReadPlanDetail(item)
                }
                // For common tasks, doneStatus 3 opens the detail view and values below 2 open the
                // editor.
                item.isComTask() && item.doneStatus == 3 -> {
                    click?.goTaskDetail(item)
                }
                item.isComTask() && item.doneStatus < 2 -> {
                    click?.click("ACTION_TO_EDIT", item, getItemPosition(item), it)
                }
                // Placed after the common-task branches, so a quality task only reaches this
                // branch if no earlier branch matched.
                item.isQualityTask() && !item.isAcademicGuidanceTask() && item.taskStatus != 2 -> {
                    click?.editQualityTask(item)
                }
            }
        }
    }

    /**
     * 任务中心按钮
     */
    private fun handleState(holder: BaseViewHolder, item: DailyTaskDto) {
        // Views are recycled, so the state icon is first made visible and unclickable. Only
        // branches that attach their own listener enable it again.
        val ivFinished = holder.getView<ImageView>(R.id.iv_state)
        val tvTaskName = holder.getView<FontAdjustTextView>(R.id.tv_name)
        val tvTurnDown = holder.getView<FontAdjustTextView>(R.id.tv_tag)
        val iconType = holder.getView<ImageView>(R.id.icon)
        val mark = holder.getView<ImageView>(R.id.iv_mark)

        ivFinished.visible()
        ivFinished.isClickable = false
        ivFinished.isEnabled = false

        // turnDown is nullable; null counts as not turned down.
        if (item.turnDown == true) {
            tvTurnDown.visible()
        } else {
            tvTurnDown.gone()
        }
        //互动型学业指导任务
        when {
            // Placed before the future check, so academic guidance rows in the current week keep
            // their own state icon even on a future day.
            item.isAcademicGuidanceTask() && isWhetherWeek -> {
                if (item.taskStatus == 2) {
                    tvTaskName.isSelected = true
                    iconType.isSelected = true
                    mark.isSelected = true
                    bindStar(holder, true, item.rewardStar)
                    ivFinished.setImageResource(R.mipmap.taskrewardstu_ic_task_dis)
                } else {
                    tvTaskName.isSelected = false
                    iconType.isSelected = false
                    mark.isSelected = false
                    bindStar(holder, false, item.rewardStar)
                    ivFinished.setImageResource(R.mipmap.taskrewardstu_ic_suyang_nor)
                    ivFinished.isClickable = true
                    ivFinished.isEnabled = true
                    ivFinished.shakeClickNoMsg {
                        click?.openQualityApp(item.getQualityTaskType(), item)
                    }
                }
            }
            // Future days hide the state icon and show unearned stars for every remaining task
            // type.
            future -> {
                iconType.isSelected = false
                ivFinished.gone()
                tvTaskName.isSelected = false
                mark.isSelected = false
                bindStar(holder, false, item.rewardStar)
            }
            item.isComTask() -> {
                // doneStatus 2 shows the selected look with rewardStar. Status 3 shows it with
                // actualRewardStar. Any other value stays unselected and makes the icon send
                // ACTION_COMMENT_UNCOMMET.
                when (item.doneStatus) {
                    2 -> {
                        tvTaskName.isSelected = true
                        iconType.isSelected = true
                        mark.isSelected = true
                        ivFinished.setImageResource(R.mipmap.taskrewardstu_ic_jichu_shenhe)
                        bindStar(holder, true, item.rewardStar)
                    }
                    3 -> {
                        tvTaskName.isSelected = true
                        iconType.isSelected = true
                        mark.isSelected = true
                        ivFinished.setImageResource(R.mipmap.taskrewardstu_ic_task_dis)
                        bindStar(holder, true, item.actualRewardStar)
                    }
                    else -> {
                        tvTaskName.isSelected = false
                        iconType.isSelected = false
                        mark.isSelected = false
                        ivFinished.setImageResource(R.mipmap.taskrewardstu_ic_task_nor)
                        bindStar(holder, false, item.rewardStar)
                        ivFinished.isClickable = true
                        ivFinished.isEnabled = true
                        ivFinished.shakeClickNoMsg {
                            click?.click(
                                "ACTION_COMMENT_UNCOMMET",
                                item,
                                getItemPosition(item),
                                it
                            )
                        }
                    }
                }
            }
            // Reached only by non-common tasks, because common tasks are all handled by the branch
            // above.
            item.taskStatus == 2 -> {
                tvTaskName.isSelected = true
                iconType.isSelected = true
                mark.isSelected = true
                bindStar(holder, true, item.rewardStar)

                when {
                    // The share action is offered only for today's plan classroom tasks; other
                    // finished tasks get a static icon.
                    item.isClassroomTask() && item.isPlanTask() && isToday -> {
                        ivFinished.setImageResource(R.mipmap.taskrewardstu_ic_share)
                        ivFinished.isClickable = true
                        ivFinished.isEnabled = true
                        ivFinished.shakeClickNoMsg {
                            click?.sharePlan(item)
                        }
                    }
                    item.isReadPlanTask() -> {
                        ivFinished.setImageResource(R.mipmap.taskrewardstu_ic_home_mingshi_arrow)
                    }
                    else -> {
                        ivFinished.setImageResource(R.mipmap.taskrewardstu_ic_task_dis)
                    }
                }
            }
            else -> {
                tvTaskName.isSelected = false
                iconType.isSelected = false
                mark.isSelected = false

                bindStar(holder, false, item.rewardStar)
                when {
                    // A quality task can be started from its icon only when the selected day is
                    // today.
                    item.isQualityTask() && isToday -> {
                        ivFinished.setImageResource(R.mipmap.taskrewardstu_ic_suyang_nor)
                        ivFinished.isClickable = true
                        ivFinished.isEnabled = true
                        ivFinished.shakeClickNoMsg {
                            click?.openQualityApp(item.getQualityTaskType(), item)
                        }
                        return
                    }
                    // This icon stays unclickable; taps for these rows are handled by the row
                    // click in convertDailyTask.
                    item.isClassroomTask() && (item.isPlanTask() || isToday) -> {
                        ivFinished.setImageResource(R.mipmap.taskrewardstu_ic_suyang_nor)
                    }
                    item.isReadPlanTask() -> {
                        ivFinished.setImageResource(R.mipmap.taskrewardstu_ic_home_mingshi_arrow)
                    }
                    else -> {
                        // Unfinished tasks that match nothing above show no state icon.
                        ivFinished.gone()
                    }
                }
            }
        }
    }

    /**
     * 显示图标、时间和名称
     */
    private fun handleTimeAndName(holder: BaseViewHolder, item: DailyTaskDto) {
        val tvTime = holder.getView<FontAdjustTextView>(R.id.tv_time)
        val tvTaskName = holder.getView<FontAdjustTextView>(R.id.tv_name)
        val iconType = holder.getView<ImageView>(R.id.icon)
        val tvPlanName = holder.getView<TextView>(R.id.tv_plan_name)

        // The first matching check picks the icon, so a task matching several checks gets the
        // earlier one.
        when {
            item.isAcademicGuidanceTask() -> {
                iconType.setImageResource(R.drawable.taskrewardstu_icon_home_xyzd)
            }
            item.isClassroomTask() -> {
                iconType.setImageResource(R.drawable.taskrewardstu_icon_home_ketang)
            }
            item.isQualityTask() -> {
                iconType.setImageResource(R.drawable.taskrewardstu_icon_home_suyang)
            }
            item.isReadTask() -> {
                iconType.setImageResource(R.drawable.taskrewardstu_icon_home_yuedu)
            }
            else -> {
                iconType.setImageResource(R.drawable.taskrewardstu_icon_home_jichu)
            }
        }

        tvTime.isSelected = false
        tvTaskName.isSelected = false

        // startTaskTime and continueTime are added together and compared with milliseconds since
        // midnight in hasInHand, so both are treated as offsets within the day.
        val startTaskTime = item.startTaskTime
        val continueTime = item.continueTime

        if (item.isComTask()) {
            // With no start and a zero duration the text is blank, and with only a duration it
            // shows that duration. With only a start it shows the start time. With both it shows
            // start-end, where end = start + duration.
            val timeShow = when {
                startTaskTime == null && 0L == continueTime -> ""
                startTaskTime == null -> TimeUtils.getContinueTime(continueTime)
                0L == continueTime -> TimeUtils.getHourAndMinite(startTaskTime)
                else -> TimeUtils.getHourAndMinite(startTaskTime) + "-" + TimeUtils.getHourAndMinite(
                    startTaskTime + continueTime
                )
            }
            tvTime.text = timeShow
            // The name is disabled once a common task reaches doneStatus 3; other tasks use
            // taskStatus 2 below.
            tvTaskName.isEnabled = item.doneStatus != 3
        } else {
            val endTaskTime = item.endTaskTime
            // A time range needs both start and end; otherwise a positive duration is shown, and
            // otherwise nothing.
            val timeShow = when {
                endTaskTime != null && startTaskTime != null -> TimeUtils.getHourAndMinite(
                    startTaskTime
                ) + "-" + TimeUtils.getHourAndMinite(endTaskTime)
                continueTime > 0L -> TimeUtils.getContinueTime(continueTime)
                else -> ""
            }
            tvTime.text = timeShow
            tvTaskName.isEnabled = item.taskStatus != 2
        }

        val isPlanTask = item.isPlanTask()

        // Plan rows pass true to show for the plan name and false for the time; other rows pass
        // the opposite.
        tvPlanName.show(isPlanTask)
        tvTime.show(!isPlanTask)

        if (isPlanTask) {
            tvPlanName.text = item.planName ?: ""

            // planTask
            tvPlanName.isSelected = item.taskStatus == 2
        }

        // When a remark is present it is joined to the name with a dash, so name "Reading" with
        // remark "Ch.3" shows "Reading-Ch.3".
        val name = if (!item.remark.isNullOrBlank()) {
            "${getShowName(item)}-${item.remark}"
        } else {
            ("${getShowName(item)}")
        }
        tvTaskName.text = name
        // The name width is reduced further for each extra view in the row. On a screen 800dp wide
        // it is 366dp, 334dp if important (room for the mark), and 268dp if also turned down (room
        // for the tag).
        var maxWidth = ScreenUtils.getScreenWidth(tvTaskName.context) - dp2px(434F)

        if (item.important == 1) {
            maxWidth -= dp2px(32F)
        }

        if (item.turnDown == true) {
            tvTaskName.maxWidth = maxWidth - dp2px(66F)
        } else {
            tvTaskName.maxWidth = maxWidth
        }

        // The mark shows only for important == 1, which matches the 32dp reserved above.
        holder.setGone(R.id.iv_mark, item.important != 1)

    }

    /**
     * 处理侧滑菜单
     */
    private fun handleSwipeMenu(holder: BaseViewHolder, item: DailyTaskDto) {
        val swip = holder.getView<MainSwipeMenuLayout>(R.id.swip)

        // Swiping is allowed only for common tasks and for quality tasks that are not academic
        // guidance tasks.
        swip.setSwipeEnable(
            item.isComTask()
                    || (item.isQualityTask() && !item.isAcademicGuidanceTask())
        )

        val tvSign = holder.getView<FontAdjustTextView>(R.id.tag_sign)

        // Each menu button stores its row's swipe layout as its view tag.
        tvSign.tag = swip
        // The menu is closed before the action is sent, so the row does not stay open afterwards.
        tvSign.shakeClickNoMsg {
            swip.smoothClose()
            click?.click("ACTION_SIGN_UNSIGN", item, getItemPosition(item), tvSign)
        }

        // The label switches to the cancel text when the task is already marked important.
        tvSign.text = if (item.important == 1) {
            tvSign.context.resources.getText(R.string.taskrewardstu_cancel_sign)
        } else {
            tvSign.context.resources.getText(R.string.taskrewardstu_sign)
        }

        val delete = holder.getView<FontAdjustTextView>(R.id.tag_delete)

        delete.tag = swip
        delete.shakeClickNoMsg {
            swip.smoothClose()
            click?.deleteTask(item, getItemPosition(item))
        }

    }

    /**
     * Rows that are not draggable have drag switched off again, because a recycled view may still
     * carry an earlier binding.
     */
    private fun handleDrag(holder: BaseViewHolder, item: DailyTaskDto) {
        // 只有今天的普通任务可以拖拽
        val parent = holder.getView<View>(R.id.ll_parent)
        if (isToday && item.isComTask()) {
            DragHelper.bindDragClick(parent, item, click)
        } else {
            DragHelper.disEnableDrag(parent)
        }
    }

    /**
     * 星星及数量的显示
     */
    private fun bindStar(holder: BaseViewHolder, isAchieved: Boolean, rewardStar: Int) {
        // Up to three stars are drawn one by one. Above three, a single star is shown with a
        // count, so rewardStar 5 gives one star and "x5". Zero or negative values hide everything.
        // The count text is set even when it is hidden.
        val tvStart = holder.getView<ImageView>(R.id.tv_star)
        val tvStart1 = holder.getView<ImageView>(R.id.tv_star1)
        val tvStart2 = holder.getView<ImageView>(R.id.tv_star2)
        val tvCount = holder.getView<FontAdjustTextView>(R.id.tv_star_count)
        tvStart.isSelected = isAchieved
        tvStart1.isSelected = isAchieved
        tvStart2.isSelected = isAchieved
        tvCount.text = "x$rewardStar"
        when {
            rewardStar > 3 -> {
                tvCount.visible()
                tvStart.visible()
                tvStart1.gone()
                tvStart2.gone()
            }
            rewardStar == 3 -> {
                tvCount.gone()
                tvStart.visible()
                tvStart1.visible()
                tvStart2.visible()
            }
            rewardStar == 2 -> {
                tvCount.gone()
                tvStart.visible()
                tvStart1.visible()
                tvStart2.gone()
            }
            rewardStar == 1 -> {
                tvCount.gone()
                tvStart.visible()
                tvStart1.gone()
                tvStart2.gone()
            }
            else -> {
                tvCount.gone()
                tvStart.gone()
                tvStart1.gone()
                tvStart2.gone()
            }
        }
    }

    /**
     * Only a row for today with a start time can count as in progress. A non-common task is in
     * progress when taskStatus == 1.
     */
    private fun hasInHand(item: DailyTaskDto): Boolean {
        val startTaskTime = item.startTaskTime
        //今天 && 时间到了这个任务的时间 && (未完成或者还在进行中)
        if (isToday && startTaskTime != null) {
            if (item.isComTask()) {
                if (item.doneStatus == 3) return false
                // Milliseconds elapsed since the start of today, the same scale as startTaskTime.
                val curTime = System.currentTimeMillis() - TimeUtils.getStartOfToday()
                // When start + duration goes past TimeUtils.DAY, the end is capped at
                // TimeUtils.DAY minus TimeUtils.MIN. The window is inclusive at the start and
                // exclusive at the end.
                val end =
                    if (startTaskTime + item.continueTime > TimeUtils.DAY) (TimeUtils.DAY - TimeUtils.MIN) else startTaskTime + item.continueTime
                return curTime >= startTaskTime && curTime < end
            } else {
                return item.taskStatus == 1
            }
        } else {
            return false
        }
    }

    /**
     * 获取显示的名称
     */
    private fun getShowName(item: DailyTaskDto): String {
        // A non-empty stored name is returned unchanged.
        if (!item.name.isNullOrEmpty()) {
            item.name?.let { name ->
                return name
            }
        }
        if (item.isQualityTask()) {
            // A quality task without a name gets a generated one, written back into item.name so
            // later binds reuse it. Any other unnamed task shows an empty string.
            item.name =
                QualityTaskHelper.genQualityTaskName(item.getQualityTaskType(), item.studyTarget)
            item.name?.let {
                return it
            }
        }
        return ""
    }
}
