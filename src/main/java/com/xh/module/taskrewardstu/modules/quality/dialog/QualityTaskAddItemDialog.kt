/*
 * Builds one quality task from a bottom dialog: a study target count from 1 to 20, a reward star
 * count, a date choice and, for some task types, a catalog range. initView fills the views from
 * the constructor's type and date, and initListener wires the controls. The date and range pickers
 * hide this dialog while open and report back through callbacks; range results can also arrive as
 * an EventBus event between the register in initView and the unregister in onDismiss. The chosen
 * date, catalog, range, count and star live in fields shared by these steps. save validates them
 * into a DailyTaskCreateRequest, and clickSave passes that to QualityTaskHelper.createTask and
 * finishes up on success.
 */
package com.xh.module.taskrewardstu.modules.quality.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.base.BaseViewModel
import com.xh.module.taskrewardstu.base.dialog.BaseDialog
import com.xh.module.taskrewardstu.base.dialog.BaseDialogWithViewModel
import com.xh.module.taskrewardstu.ext.formatLocalDates
import com.xh.module.taskrewardstu.http.request.DailyTaskCreateRequest
import com.xh.module.taskrewardstu.modules.quality.QualityTaskTypeEnum
import com.xh.module.taskrewardstu.modules.quality.bean.QualityCatalogBean
import com.xh.module.taskrewardstu.modules.quality.event.QualitySelectRangeResultEvent
import com.xh.module.taskrewardstu.modules.quality.helper.QualityTaskHelper
import com.xh.module.taskrewardstu.modules.quality.helper.QualityTaskRangeHelper
import com.xh.module.taskrewardstu.modules.quality.widget.catalog.bean.CatalogWarp
import com.xh.module.taskrewardstu.utils.TextViewSpanUtil
import com.xh.module.taskrewardstu.utils.TimeUtils
import com.xh.module.taskrewardstu.utils.UuidUtil
import com.xh.module.taskrewardstu.widget.SelectStarView
import com.xh.response.libcommon.extension.gone
import com.xh.response.libcommon.extension.invisible
import com.xh.response.libcommon.extension.shakeClickNoMsg
import com.xh.response.libcommon.extension.toast
import com.xh.response.libcommon.extension.visible
import com.xh.response.libcommon.utils.EventBusUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.LocalDate

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor.
 * manager, when given, is used in place of parentFragmentManager for the range picker.
 * successAction runs only after a successful create.
 */
class QualityTaskAddItemDialog(
    private val manager: FragmentManager? = null,
    private val date: LocalDate = LocalDate.now(),
    private val mTaskTypeEnum: QualityTaskTypeEnum = QualityTaskTypeEnum.TASK_GU_WEN_TONG,
    private val successAction: () -> Unit = {},
) :
    BaseDialogWithViewModel<BaseViewModel>() {
    companion object {
        @JvmStatic
        fun showQualityTaskAddItemDialog(
            fm: FragmentManager,
            date: LocalDate,
            type: QualityTaskTypeEnum,
            dismiss: () -> Unit,
            successAction: () -> Unit,
        ) {
            // dismissAction is set after construction and before show. clickSave sets it back to
            // null on success, just before closing.
            QualityTaskAddItemDialog(
                fm,
                date,
                type,
                successAction,
            ).apply { dismissAction = dismiss }.show(fm)
        }
    }

    // Created on first access and then kept for this dialog instance, so repeated save attempts
    // from one dialog send the same localId.
    private val mLocalId by lazy {
        UuidUtil.createLocalId()
    }

    /*****星星***/
    private val svSelectStar by lazy {
        findViewById<SelectStarView>(R.id.svSelectStar)
    }

    /*****学习目标****/
    private val ivMinusCount by lazy {
        findViewById<ImageView>(R.id.ivMinusCount)
    }
    private val ivPlusCount by lazy {
        findViewById<ImageView>(R.id.ivPlusCount)
    }
    private val tvQualityTaskName by lazy {
        findViewById<TextView>(R.id.tvQualityTaskName)
    }
    private val tvQualityTaskCount by lazy {
        findViewById<TextView>(R.id.tvQualityTaskCount)
    }
    private val tvQualityTaskUnit by lazy {
        findViewById<TextView>(R.id.tvQualityTaskUnit)
    }
    private val tvRangeContent by lazy {
        findViewById<TextView>(R.id.tvRangeContent)
    }

    /****奖励星星*/
    private val tvStarCount by lazy {
        findViewById<TextView>(R.id.tvStarCount)
    }

    /***日期***/
    private val ivDate by lazy {
        findViewById<ImageView>(R.id.ivDate)
    }
    private val tvTaskDate by lazy {
        findViewById<TextView>(R.id.tvTaskDate)
    }

    /*****设置范围****/
    private val llSetScope by lazy {
        findViewById<LinearLayout>(R.id.llSetScope)
    }
    private val tvSetScope by lazy {
        findViewById<TextView>(R.id.tvSetScope)
    }
    private val tvSave by lazy {
        findViewById<TextView>(R.id.tvSave)
    }


    /***当前选择的日期和时间*/
    private var curChoiceDate: TaskAddChoiceDateAndTimeDialog.Result? = null

    /*****当前选择范围*****/
    private var currChoiceCatalog: List<QualityCatalogBean>? = null
    private var currChoiceRange: QualityTaskRangeHelper.SelectRange? = null

    /***传入到选择目录的都再转string**/
    private var currSelectCatalog: List<String>? = null

    /***学习目标数量*****/
    private var studyTargetCount = 1

    //默认给表扬一颗星星
    private var curChoiceRewardStar = 1

    override fun getLayoutId(): Int {
        return R.layout.taskrewardstu_dialog_quality_task_add_item
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (rotation, process restore): the date, type and callbacks given
        // at show are gone, so the dialog closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun initView(view: View) {
        EventBusUtil.register(this)
        tvQualityTaskName?.text = mTaskTypeEnum.typeName
        tvQualityTaskUnit?.text = mTaskTypeEnum.unitEnum.unitName
        // Runs the initial count of 1 through the same path as the buttons, so the minus button
        // starts disabled.
        updateStudyTargetCount(studyTargetCount)

        setChooseStarText(curChoiceRewardStar)

        // The first type hides both the range row and its summary, and the two range types show
        // them. Any other type leaves the layout's own visibility.
        when (mTaskTypeEnum) {
            QualityTaskTypeEnum.TASK_GU_WEN_TONG -> {
                tvRangeContent.gone()
                llSetScope.gone()
            }
            QualityTaskTypeEnum.TASK_GU_SHI_TONG,
            QualityTaskTypeEnum.TASK_HAN_ZI_TING_XIE,
            -> {
                tvRangeContent.visible()
                llSetScope.visible()
                //默认选择全部
                setChoiceRangeContent(currChoiceCatalog, currChoiceRange)
            }
            else -> {

            }
        }
        // Seeds the choice with the single constructor date. Through showDate and check() this
        // enables Save, so a task can be saved without opening the date picker.
        showDate(
            TaskAddChoiceDateAndTimeDialog.Result.create(
                mutableListOf<LocalDate>().apply {
                    add(date)
                })
        )
    }

    override fun initListener() {
        super.initListener()
        // Picking a star records it and closes the picker in one step.
        svSelectStar?.callBack = {
            setChooseStarText(it)
            hideSelectStarView()
        }
        // A tap on the root outside the content closes the dialog, except while the star picker is
        // showing.
        findViewById<LinearLayout>(R.id.llItemRoot)?.setOnClickListener {
            if (!isShowSelectStar()) {
                dismissDialog()
            }
        }

        // The empty handler consumes taps on the content area, so they never reach the root
        // listener above and close the dialog.
        findViewById<View>(R.id.rlContentItem).shakeClickNoMsg {
            //内容部分拦截
        }
        ivMinusCount?.setOnClickListener {
            hideSelectStarView()
            // Keeps the count at 1 or more. For example, at 1 the count stays 1 and
            // updateStudyTargetCount keeps minus disabled.
            if (studyTargetCount > 1) {
                studyTargetCount--
            }
            if (studyTargetCount < 1) {
                studyTargetCount = 1
            }
            updateStudyTargetCount(studyTargetCount)
        }
        ivPlusCount?.setOnClickListener {
            hideSelectStarView()
            // The upper bound of 20 matches updateStudyTargetCount, which disables plus at 20.
            if (studyTargetCount < 20) {
                studyTargetCount++
            }
            if (studyTargetCount > 20) {
                studyTargetCount = 20
            }
            updateStudyTargetCount(studyTargetCount)
        }
        // Toggles the inline star picker. Unlike the other rows, this one does not hide the picker
        // first.
        findViewById<LinearLayout>(R.id.llSetStar)?.setOnClickListener {
            showChooseStarDialog()
        }
        findViewById<LinearLayout>(R.id.llSetDate)?.shakeClickNoMsg {
            hideSelectStarView()
            showTaskTimeEditDialog()
        }
        llSetScope?.shakeClickNoMsg {
            hideSelectStarView()
            clickRangeContent()
        }
        tvSave?.shakeClickNoMsg {
            hideSelectStarView()
            clickSave()
        }
    }

    private fun clickSave() {
        save {
            // If the fragment has no context, the lambda returns without creating anything. On
            // success the range is stored locally and dismissAction is cleared, so only
            // successAction runs before the dialog closes.
            QualityTaskHelper.createTask(this.context ?: return@save, mViewModel, it) {
                //保存当前选择范围到本地
                saveCurrChoiceRangeToLocal()

                dismissAction = null
                successAction()
                dismissDialog()
            }
        }
    }

    private fun save(saveAction: (request: DailyTaskCreateRequest) -> Unit) {
        val choiceDate = curChoiceDate?.dateList
        // dateList is null when there is no date result. An empty formatted list fails the same
        // check, and both cases stop with a toast before any request is built.
        val dateList = if (curChoiceDate == null || choiceDate == null) {
            null
        } else {
            choiceDate.formatLocalDates()
        }

        if (dateList.isNullOrEmpty()) {
            toast("请选择日期")
            return
        }


        // startDateTime comes from the constructor date at local midnight, not from the chosen
        // dates, which go into actualDayList below. type and quality are fixed at 1.
        val request = DailyTaskCreateRequest(
            startDateTime = date.toDate().time,
            qualityType = mTaskTypeEnum.value,
            localId = mLocalId,
            type = 1,
            quality = 1
        )
        // The first type sends no catalog or grade data at all.
        if (mTaskTypeEnum == QualityTaskTypeEnum.TASK_GU_WEN_TONG) {
            request.apply {
                catalogList = null
                catalogJson = null
                gradeId = null
                gradeName = null
            }

        } else {
            currChoiceCatalog?.let {
                val curCatalogList = it
                if (curCatalogList.isNotEmpty()) {
                    // Only this type needs the catalog count to equal the target. For example,
                    // target 3 with 2 catalogs blocks saving, while a null or empty selection
                    // passes and saves with no catalog list.
                    if (mTaskTypeEnum == QualityTaskTypeEnum.TASK_GU_SHI_TONG
                        && curCatalogList.size != studyTargetCount
                    ) {

                        //当前选择的数量和当前选择的范围数量不一致，则无法创建
                        toast("学习目标和所选范围不一致，请重新选择")
                        return
                    }
                }
            }

            // toList gives the request its own list, separate from later changes to
            // currChoiceCatalog. The range is stored in its save form.
            request.apply {
                catalogList = currChoiceCatalog?.toList()
                catalogJson = currChoiceRange?.toSaveRange()
                gradeId = null
                gradeName = null
            }
        }

        request.apply {
            actualDayList = dateList.toMutableList()
            name = QualityTaskHelper.genQualityTaskName(
                mTaskTypeEnum, studyTargetCount
            )
            studyTarget = studyTargetCount
            unit = mTaskTypeEnum.unitEnum.value
            // continueTime is end minus start, with a missing value counted as 0. For example,
            // start 100 and end 400 give 300, and both missing give 0.
            val startTaskTime = this@QualityTaskAddItemDialog.curChoiceDate?.startTime?.toTime()
            val endTaskTime = this@QualityTaskAddItemDialog.curChoiceDate?.endTime?.toTime()
            continueTime = (endTaskTime ?: 0L) - (startTaskTime ?: 0L)
            this.startTaskTime = startTaskTime
            this.endTaskTime = endTaskTime
            rewardStar = curChoiceRewardStar
        }
        saveAction(request)
    }

    /***点击选择范围*/
    private fun clickRangeContent() {
        // The first type has no range. Other types hide this dialog and pass the current count,
        // range and catalog ids so the picker can restore the selection. The last lambda shows
        // this dialog again when the picker closes.
        if (mTaskTypeEnum != QualityTaskTypeEnum.TASK_GU_WEN_TONG) {
            hideCurrentDialog()
            QualityTaskSelectRangeDialog.showQualityTaskSelectRangeDialog(
                manager ?: parentFragmentManager,
                mTaskTypeEnum,
                studyTargetCount,
                currChoiceRange,
                currSelectCatalog,
                {
                    setQualitySelectRangeResult(
                        it.bookId,
                        it.range,
                        it.catalogs
                    )
                },
            ) {
                showCurrentDialog()
            }
        }
    }

    // Applies a range result from EventBus on the main thread, in the same way as the callback in
    // clickRangeContent.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQualitySelectRangeResultEvent(event: QualitySelectRangeResultEvent) {
        setQualitySelectRangeResult(event.bookId, event.range, event.catalogs)
    }

    // A null bookId or a null catalogs list becomes an empty value before conversion, so the
    // helper always gets non-null inputs.
    private fun setQualitySelectRangeResult(
        bookId: String?,
        range: QualityTaskRangeHelper.SelectRange?,
        catalogs: List<CatalogWarp>?
    ) {
        //设置选择范围
        setChoiceRangeContent(
            QualityTaskHelper.catalogWarpToCatalogBean(
                bookId.orEmpty(),
                catalogs.orEmpty().toMutableList()
            ),
            range
        )
    }

    private fun setChoiceRangeContent(
        list: List<QualityCatalogBean>?,
        range: QualityTaskRangeHelper.SelectRange?
    ) {
        // The catalog ids rebuilt below skip entries with a null id. That list becomes
        // currSelectCatalog, which the next range pick starts from.
        currChoiceCatalog = list
        currChoiceRange = range
        val currSelectList = mutableListOf<String>()
        val sb = StringBuilder()
        // Wraps each name in book-title marks and separates them with the enumeration comma. For
        // example, entries A and B give 《A》、《B》.
        list?.forEachIndexed { index, qualityCatalogBean ->
            if (index != 0) {
                sb.append("、")
            }
            sb.append("《")
            sb.append(qualityCatalogBean.catalogName)
            sb.append("》")
            qualityCatalogBean.catalogId?.let {
                currSelectList.add(it)
            }
        }
        currSelectCatalog = currSelectList

        val totalCount = list?.size ?: 0
        var totalCountStr = ""
        // A count suffix appears only above two entries. For example, five entries give 等5 plus
        // the unit for the second type, or 篇 for other types; one or two entries add nothing.
        if (totalCount > 2) {
            totalCountStr = "等$totalCount"
            totalCountStr += if (mTaskTypeEnum == QualityTaskTypeEnum.TASK_GU_SHI_TONG) {
                mTaskTypeEnum.unitEnum.unitName
            } else {
                "篇"
            }
        }

        tvRangeContent?.let {
            // The joined names and the suffix are passed separately, together with a line count of
            // 1 and a colour resource.
            TextViewSpanUtil.toggleEllipsize(
                it.context,
                it,
                1,
                sb.toString(),
                totalCountStr,
                R.color.taskrewardstu_000000_40
            )
        }

        // The label only reflects whether any catalog is selected, not how many are selected.
        tvSetScope?.text = if (!list.isNullOrEmpty()) {
            "已选范围"
        } else {
            "不限范围"
        }
    }

    // Stores only a non-null range, keyed by the task type. It is called from clickSave only after
    // createTask succeeds.
    internal fun saveCurrChoiceRangeToLocal() {
        currChoiceRange?.let {
            QualityTaskRangeHelper.saveLocalRange(mTaskTypeEnum, it)
        }
    }

    // Sets the field and both button states together, so the enabled states always match the 1 to
    // 20 bounds. The shown number is padded with a space on each side.
    private fun updateStudyTargetCount(count: Int) {
        this.studyTargetCount = count

        tvQualityTaskCount?.text = " $count "
        ivMinusCount?.isEnabled = count > 1
        ivPlusCount?.isEnabled = count < 20
    }


    /**************************************设置时间*******************************/

    private fun showTaskTimeEditDialog() {
        // Hides this dialog while the date picker is open and shows it again when the picker
        // closes. The picker gets the current choice, and any new result replaces it through
        // showDate.
        hideCurrentDialog()
        TaskAddChoiceDateAndTimeDialog.show(
            childFragmentManager,
            curChoiceDate,
            { showDate(it) },
            { showCurrentDialog() },
        )
    }

    private fun showDate(choiceDateResult: TaskAddChoiceDateAndTimeDialog.Result) {
        this.curChoiceDate = choiceDateResult
        // Every date result passes through here, so the label and the Save button's enabled state
        // stay in step with curChoiceDate.
        this.setChooseDateText(TimeUtils.formatChoiceDateAndTimeText(choiceDateResult))
        check()
    }

    private fun setChooseDateText(text: String?) {
        // The date icon shows as selected only when the formatted text is non-empty.
        ivDate?.isSelected = !text.isNullOrEmpty()
        tvTaskDate?.text = text
    }

    private fun check() {
        // Save is disabled when there is no date result or its date list is empty. save() checks
        // the formatted list again before building a request.
        val choiceDate = curChoiceDate == null || curChoiceDate?.dateList.isNullOrEmpty()
        tvSave?.isEnabled = !choiceDate
    }

    // The picker counts as open only when it is VISIBLE. Every other visibility value reads as
    // closed.
    private fun isShowSelectStar() = (svSelectStar?.visibility == View.VISIBLE)
    private fun hideSelectStarView() {
        svSelectStar?.invisible()
    }

    private fun showChooseStarDialog() {
        if (svSelectStar != null) {
            if (isShowSelectStar()) {
                hideSelectStarView()
            } else {
                svSelectStar?.visible()
            }
        }
    }

    private fun setChooseStarText(rewardStar: Int) {
        this.curChoiceRewardStar = rewardStar
        tvStarCount?.text = "${curChoiceRewardStar}星"
    }

    // The lambda returns false when it has only closed an open star picker, and true otherwise.
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        //实现dialog点击外部取消
        return CustomDialog(requireContext(), theme) {
            if (isShowSelectStar()) {
                hideSelectStarView()
                false
            } else {
               true
            }
        }
    }

    // Matches the register call in initView, so a dismissed dialog stops receiving range events.
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        EventBusUtil.unregister(this)
    }

    // Shows the dialog at full width, pinned to the bottom of the screen and animated in from the
    // bottom.
    override fun initConfiguration(configuration: BaseDialog.Configuration) {
        super.initConfiguration(configuration)
        configuration
            .fullWidth()
            .setGravity(Gravity.BOTTOM)
            .animFromBottom()
    }
}
