/*
 * Edits an existing quality task that the activity receives through its intent. The user can
 * change the study target (1 to 20), the reward stars and the dates with a time window, and can
 * pick a catalog range for every type except TASK_GU_WEN_TONG. initView fills the current-choice
 * fields (studyTargetCount, curChoiceDate, curChoiceRewardStar, currChoiceCatalog and
 * currChoiceRange) from mQualityTaskBean; after that, dialogs, the star popup and an EventBus
 * event overwrite them. On save, save() checks these fields and copies them into the lazily built
 * edit request. clickSave also works out whether only the dates changed before handing off to
 * QualityTaskHelper.checkAndEditTask.
 */
package com.xh.module.taskrewardstu.modules.quality.ui

import android.view.View
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.base.BaseActivity
import com.xh.module.taskrewardstu.base.BaseViewModel
import com.xh.module.taskrewardstu.ext.formatLocalDates
import com.xh.module.taskrewardstu.ext.formatToLocalDates
import com.xh.module.taskrewardstu.http.request.DailyTaskEditRequest
import com.xh.module.taskrewardstu.http.response.DailyTaskDto
import com.xh.module.taskrewardstu.modules.quality.QualityTaskTypeEnum
import com.xh.module.taskrewardstu.modules.quality.bean.QualityCatalogBean
import com.xh.module.taskrewardstu.modules.quality.dialog.QualityTaskSelectRangeDialog
import com.xh.module.taskrewardstu.modules.quality.dialog.TaskAddChoiceDateAndTimeDialog
import com.xh.module.taskrewardstu.modules.quality.event.QualitySelectRangeResultEvent
import com.xh.module.taskrewardstu.modules.quality.helper.QualityTaskHelper
import com.xh.module.taskrewardstu.modules.quality.helper.QualityTaskRangeHelper
import com.xh.module.taskrewardstu.modules.quality.helper.QualityTaskRangeHelper.SelectRange
import com.xh.module.taskrewardstu.modules.quality.widget.catalog.bean.CatalogWarp
import com.xh.module.taskrewardstu.pop.ChoiceStarPopupWindow
import com.xh.module.taskrewardstu.utils.TextViewSpanUtil
import com.xh.module.taskrewardstu.utils.TimeUtils
import com.xh.module.taskrewardstu.utils.UuidUtil
import com.xh.response.libcommon.extension.dp2px
import com.xh.response.libcommon.extension.shakeClickNoMsg
import com.xh.response.libcommon.extension.show
import com.xh.response.libcommon.extension.toast
import com.xh.response.libcommon.utils.EventBusUtil
import com.xh.module.taskrewardstu.event.RefreshDailyTaskListEvent
import com.xh.xhcore.common.util.XHScreenUtil
import kotlinx.android.synthetic.main.taskrewardstu_act_quality_task_edit_layout.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.LocalDate

class QualityTaskEditIAct : BaseActivity<BaseViewModel>() {


    override fun getLayoutResId() = R.layout.taskrewardstu_act_quality_task_edit_layout


    //传入的参数
    @JvmField
    var mQualityTaskBean: DailyTaskDto? = null

    /**
     * Injected from the "startDateTime" extra; it is copied into the bean's startDateTime, seeds
     * the request's startDateTime and is the date sent with the refresh event after a delete.
     */
    @JvmField
    var startDate = 0L

    //为本次任务页面创建一个 local id
    private val mLocalId by lazy { UuidUtil.createLocalId() }

    //当前类型
    private val mTaskTypeEnum by lazy {
        // Falls back to TASK_GU_WEN_TONG's value when the bean or its qualityType is null, so
        // every later type check works without a bean.
        QualityTaskTypeEnum.valuesOf(
            mQualityTaskBean?.qualityType ?: QualityTaskTypeEnum.TASK_GU_WEN_TONG.value
        )
    }

    //编辑请求，初始值取自传入的任务
    private val edit by lazy {
        // Built on first access, after injection has run; catalogList, catalogJson, studyTarget,
        // the times, the name and the unit are all set again by save(), so the values given here
        // only seed the request.
        DailyTaskEditRequest(
            continueTime = mQualityTaskBean?.continueTime ?: 0,
            localId = mLocalId,
            name = mQualityTaskBean?.name ?: "",
            remark = mQualityTaskBean?.remark,
            rewardStar = mQualityTaskBean?.rewardStar ?: 0,
            startDateTime = startDate,
            startTaskTime = mQualityTaskBean?.startTaskTime,
            studentTaskId = mQualityTaskBean?.id,
            actualDayList = mQualityTaskBean?.actualDayList?.toMutableList(),
            unit = mTaskTypeEnum.value,
            gradeId = mQualityTaskBean?.gradeId,
        )
    }

    /**
     * Stays within 1..20; the plus and minus handlers clamp it, and updateStudyTargetCount keeps
     * the count text and button states in step with it.
     */
    private var studyTargetCount: Int = 1

    override fun initView() {
        setListener()
        // Overwrites the bean's start date with the injected one, so the fallback date list below
        // uses the day this screen was opened for.
        mQualityTaskBean?.startDateTime = startDate

        withQualityTaskBean {
            setChooseStarText(it.rewardStar)
            tvTitle?.text = "编辑${mTaskTypeEnum.typeName}"
            tvQualityTaskUnit?.text = mTaskTypeEnum.unitEnum.unitName//单位
            // The range row is visible for every type except TASK_GU_WEN_TONG, which has no range.
            llSetScope?.show(mTaskTypeEnum != QualityTaskTypeEnum.TASK_GU_WEN_TONG)
            var dateList = it.actualDayList?.formatToLocalDates()
            // A task with a null or empty day list is shown with just its start date as a one-item
            // list.
            if (dateList.isNullOrEmpty()) {
                dateList = arrayListOf(LocalDate(it.startDateTime))//没有日期时用开始日期
            }
            val choiceDateResult = TaskAddChoiceDateAndTimeDialog.Result.create(
                dateList, it.startTaskTime, it.endTaskTime
            )
            showDate(choiceDateResult)
            // A stored target below 1, such as 0, is shown and edited as 1.
            updateStudyTargetCount(it.studyTarget.coerceAtLeast(1))
            // reversalToRange turns the stored catalogJson back into a SelectRange; this call also
            // rebuilds currSelectCatalog from the catalog ids.
            setChoiceRangeContent(
                it.catalogList?.toMutableList(), QualityTaskRangeHelper.reversalToRange(it.catalogJson)
            )
        }
    }


    private fun withQualityTaskBean(block: (DailyTaskDto) -> Unit) {
        mQualityTaskBean?.let(block)
    }

    private fun setListener() {
        ivBack?.shakeClickNoMsg {
            onBackPressed()
        }
        ivMinusCount?.setOnClickListener {
            // Only decrements above 1; the second check clamps anything lower back to 1, e.g. 1
            // stays 1.
            if (studyTargetCount > 1) {
                studyTargetCount--
            }
            if (studyTargetCount < 1) {
                studyTargetCount = 1
            }
            updateStudyTargetCount(studyTargetCount)
        }

        ivPlusCount?.setOnClickListener {
            // Only increments below 20, e.g. 20 stays 20, and the next check clamps anything
            // higher.
            if (studyTargetCount < 20) {
                studyTargetCount++
            }
            if (studyTargetCount > 20) {
                studyTargetCount = 20
            }
            updateStudyTargetCount(studyTargetCount)
        }

        llSetStar?.setOnClickListener { v ->
            showChooseStarDialog(v)
        }

        //日期/时间
        llSetDate?.shakeClickNoMsg {
            showTaskTimeEditDialog()
        }

        //范围
        llSetScope?.shakeClickNoMsg {
            clickRangeContent()
        }

        //删除
        tvDelete?.shakeClickNoMsg {
            clickDelete()
        }

        //保存
        tvSave?.shakeClickNoMsg {
            clickSave()
        }

    }

    private fun clickDelete() {
        withQualityTaskBean {
            // The callback runs once the helper has finished the delete: it shows a toast, asks
            // the task list to refresh for startDate and closes the screen.
            QualityTaskHelper.deleteTask(
                this, supportFragmentManager, mViewModel, it, startDate
            ) {
                "删除成功".toast()
                EventBusUtil.send(RefreshDailyTaskListEvent(startDate))
                //接下来做返回上级页面的操作
                finish()
            }
        }

    }

    /**
     * 不是单独修改日期就是就是非单独修改日期,有别的地方修改则不是单独修改日期，
     * 例如原先日期是3号，星是1星，改成3号，星改成2星则不是单独修改日期
     * 例如原先日期是3号，星是1星，改成5号，星改成1星则是单独修改日期
     */
    private fun isSingleChangeDate(): Boolean {
        return !checkEditOtherContent()
    }

    /**
     * 判断是否编辑了日期以外的其他内容
     */
    private fun checkEditOtherContent(): Boolean {
        // Each editable field is compared with the bean in turn, and the first difference returns
        // true; with no bean, the null studyTarget already differs from the count.
        if (mQualityTaskBean?.studyTarget != studyTargetCount) {//学习目标
            return true
        }
        if (mQualityTaskBean?.rewardStar != curChoiceRewardStar) {//星星奖励
            return true
        }
        // Times are compared in their toTime() form, so a null start on both sides counts as
        // unchanged.
        if (mQualityTaskBean?.startTaskTime != curChoiceDate?.startTime?.toTime()) {//开始时间
            return true
        }
        if (mQualityTaskBean?.endTaskTime != curChoiceDate?.endTime?.toTime()) {//结束时间
            return true
        }
        // Null lists are treated as empty, so a null list and an empty one are not a change; the
        // comparison uses list equals, so order counts.
        val catalogList = mQualityTaskBean?.catalogList ?: emptyList()
        val curCatalogList = currChoiceCatalog ?: emptyList()
        if (curCatalogList != catalogList) {//目录
            return true
        }

        //范围 catalogJson
        return mQualityTaskBean?.catalogJson != currChoiceRange?.toSaveRange()
    }

    private fun clickSave() {
        // True only when nothing except the dates differs from the bean; the flag goes to
        // checkAndEditTask along with the bean's original day list.
        val singleChangeDate = isSingleChangeDate()
        save { request ->
            QualityTaskHelper.checkAndEditTask(
                this,
                supportFragmentManager,
                mViewModel,
                request,
                singleChangeDate,
                mQualityTaskBean?.actualDayList ?: arrayListOf()
            ) {
                // After a successful edit, the chosen range is stored locally for this task type,
                // then the screen closes.
                saveCurrChoiceRangeToLocal()
                finish()
            }
        }
    }

    /**
     * 校验并填充编辑请求，再交给 saveAction 保存
     */
    private fun save(
        saveAction: (DailyTaskEditRequest) -> Unit,
    ) {
        // A null or empty date choice stops the save with a toast; check() also keeps the save
        // button disabled in that case.
        val actualDayList = curChoiceDate?.dateList?.formatLocalDates()
        if (actualDayList.isNullOrEmpty()) {
            "请选择日期".toast()
            return
        }

        if (mTaskTypeEnum != QualityTaskTypeEnum.TASK_GU_WEN_TONG) {
            //故事诵：如果选了目录，则选择的目录和设置的学习目标需要一致
            if (currChoiceCatalog.isNullOrEmpty().not()
                && mTaskTypeEnum == QualityTaskTypeEnum.TASK_GU_SHI_TONG
                && currChoiceCatalog?.size != getStudyTargetCount()
            ) {
                "学习目标和所选范围不一致，请重新选择".toast()
                return
            }
            edit.catalogList = currChoiceCatalog?.toList()
            edit.catalogJson = currChoiceRange?.toSaveRange()
            // gradeId and gradeName are cleared in both branches, which replaces the gradeId
            // copied from the bean when edit was built.
            edit.gradeId = null
            edit.gradeName = null
        } else {//果文通没有范围
            edit.catalogList = null
            edit.catalogJson = null
            edit.gradeId = null
            edit.gradeName = null
        }

        edit.actualDayList = actualDayList.toMutableList()
        val studyTargetCount = getStudyTargetCount()
        edit.name = QualityTaskHelper.genQualityTaskName(mTaskTypeEnum, studyTargetCount)//名称
        edit.studyTarget = studyTargetCount
        edit.unit = mTaskTypeEnum.unitEnum.value//单位
        val startTime = curChoiceDate?.startTime?.toTime()
        val endTime = curChoiceDate?.endTime?.toTime()
        // Missing times count as 0, e.g. toTime values 1000 and 4000 give 3000; with no times,
        // continueTime is 0.
        edit.continueTime = (endTime ?: 0L) - (startTime ?: 0L)
        edit.startTaskTime = startTime
        edit.endTaskTime = endTime
        // curChoiceRewardStar holds either the bean's value or the last star picked in the popup.
        edit.rewardStar = curChoiceRewardStar
        // Every save fills and passes the same edit instance.
        saveAction(edit)
    }


    private fun clickRangeContent() {
        if (mTaskTypeEnum != QualityTaskTypeEnum.TASK_GU_WEN_TONG) {//果文通不选择范围
            // The dialog gets the current target, range and selected catalog ids so it can
            // preselect them; its result takes the same path as the EventBus event.
            QualityTaskSelectRangeDialog.showQualityTaskSelectRangeDialog(
                supportFragmentManager,
                mTaskTypeEnum,
                getStudyTargetCount(),
                currChoiceRange,
                currSelectCatalog,
                {
                    setQualitySelectRangeResult(
                        it.bookId, it.range, it.catalogs
                    )
                }
            )
        }
    }

    private fun setQualitySelectRangeResult(
        bookId: String?, range: SelectRange?, catalogs: List<CatalogWarp>?
    ) {
        setChoiceRangeContent(
            QualityTaskHelper.catalogWarpToCatalogBean(bookId, catalogs), range
        )
    }

    //当前选择目录的
    private var currChoiceCatalog: List<QualityCatalogBean>? = null
    private var currSelectCatalog: List<String>? = null

    //当前选择范围的
    private var currChoiceRange: SelectRange? = null

    /**
     * Joins the names as 《a》、《b》 for display and collects the non-null catalogIds, which are later
     * passed to the range dialog.
     */
    private fun setChoiceRangeContent(list: List<QualityCatalogBean>?, range: SelectRange?) {
        currChoiceCatalog = list
        currChoiceRange = range

        val selectList = arrayListOf<String>()
        val builder = StringBuilder()
        list?.forEachIndexed { index, it ->
            if (index != 0) {
                builder.append("、")
            }
            builder.append("《")
            builder.append(it.catalogName)
            builder.append("》")
            it.catalogId?.let { id ->
                selectList.add(id)
            }
        }
        currSelectCatalog = selectList

        val totalSize = list?.size ?: 0
        // The count suffix appears only above two items, e.g. 5 items gives 等5 followed by the
        // unit name, and 2 items give no suffix.
        val last = if (totalSize > 2) {
            "等${totalSize}${mTaskTypeEnum.unitEnum.unitName}"//等多少课/篇
        } else {
            ""
        }

        tvRangeContent?.let { textView ->
            TextViewSpanUtil.toggleEllipsize(
                textView.context, textView, 1, builder.toString(), last,
                R.color.taskrewardstu_000000_40
            )
        }

        val isEmptyRange = list.isNullOrEmpty()
        // The label depends only on whether the list is null or empty, not on the range.
        tvSetScope?.text = if (isEmptyRange) {
            "不限范围"
        } else {
            "已选范围"
        }

    }

    /**
     * 把当前选择的范围存入本地
     */
    internal fun saveCurrChoiceRangeToLocal() {
        // Nothing is stored when no range is chosen.
        currChoiceRange?.let {
            QualityTaskRangeHelper.saveLocalRange(mTaskTypeEnum, it)
        }
    }

    private fun getStudyTargetCount(): Int {
        return studyTargetCount
    }

    /**
     * Enables minus only above 1 and plus only below 20, matching the clamps in the click
     * handlers.
     */
    private fun updateStudyTargetCount(count: Int) {
        studyTargetCount = count
        tvQualityTaskCount?.text = "$count"
        ivMinusCount?.isEnabled = count > 1
        ivPlusCount?.isEnabled = count < 20
    }

    private fun showTaskTimeEditDialog() {
        // Opens with the current choice; the dialog's result goes through showDate, which also
        // re-checks the save button.
        TaskAddChoiceDateAndTimeDialog.show(
            supportFragmentManager, curChoiceDate,
            {
                showDate(it)
            }
        )
    }

    private var curChoiceDate: TaskAddChoiceDateAndTimeDialog.Result? = null

    private fun showDate(choiceDateResult: TaskAddChoiceDateAndTimeDialog.Result) {
        curChoiceDate = choiceDateResult
        setChooseDateText(TimeUtils.formatChoiceDateAndTimeText(choiceDateResult).orEmpty())
        check()
    }

    private fun setChooseDateText(text: String) {
        tvTaskDate?.text = text
    }

    private fun check() {
        // Save is enabled only when there is a result with a non-empty date list.
        val isEnable = !(curChoiceDate == null || curChoiceDate?.dateList.isNullOrEmpty())
        tvSave?.isEnabled = isEnable
    }

    private var curChoiceRewardStar = 0//当前选择的星星奖励

    private fun showChooseStarDialog(anchorView: View) {
        val popupWindow = ChoiceStarPopupWindow.of(context) {
            // The popup writes the star into edit right away and, through setChooseStarText, into
            // curChoiceRewardStar, which save() copies again.
            edit.rewardStar = it//改变原本传入的
            setChooseStarText(it)
        }

        // The popup spans the full screen width and is anchored to the star row with a 15dp
        // offset.
        popupWindow.setWidth(XHScreenUtil.getScreenWidth())
        popupWindow.createPopup()
        popupWindow.showAtAnchorView(
            anchorView, 2, 3,
            0, 15f.dp2px()
        )
    }

    private fun setChooseStarText(rewardStar: Int) {
        curChoiceRewardStar = rewardStar
        tvStarCount?.text = "${curChoiceRewardStar}星"
    }

    /**
     * 选择范围
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQualitySelectRangeResultEvent(event: QualitySelectRangeResultEvent) {
        // Delivered on the main thread and handled like the range dialog's callback.
        setQualitySelectRangeResult(
            event.bookId, event.range, event.catalogs
        )
    }

    override fun useEventBus(): Boolean {
        return true
    }
}
