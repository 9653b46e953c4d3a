/*
 * Runs a bottom-sheet dialog where the user picks a range and then entries from a book's catalog
 * for a quality task, and hands the choice back. initView sets up the count label for the task
 * type, wires the catalog view's callbacks, observes the view model's LiveData and then binds the
 * view model with the type, default range and default catalog. Picking a range hides this dialog
 * and opens QualityTaskRangeDialog, which shows this one again when it confirms or is dismissed.
 * Confirm and "not set" each build a QualitySelectRangeResultEvent, deliver it and close the
 * dialog.
 */
package com.xh.module.taskrewardstu.modules.quality.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.base.dialog.BaseDialog
import com.xh.module.taskrewardstu.base.dialog.BaseDialogWithViewModel
import com.xh.module.taskrewardstu.modules.quality.QualityTaskTypeEnum
import com.xh.module.taskrewardstu.modules.quality.event.QualitySelectRangeResultEvent
import com.xh.module.taskrewardstu.modules.quality.helper.QualityTaskRangeHelper
import com.xh.module.taskrewardstu.modules.quality.viewmodels.QualityTaskSelectRangeVM
import com.xh.module.taskrewardstu.modules.quality.viewmodels.QualityTaskSelectRangeVM.BookState
import com.xh.module.taskrewardstu.modules.quality.widget.catalog.QualityRangeCatalogSelectView
import com.xh.module.taskrewardstu.modules.quality.widget.catalog.bean.CatalogWarp
import com.xh.module.taskrewardstu.widget.StateView
import com.xh.response.libcommon.extension.gone
import com.xh.response.libcommon.extension.shakeClickNoMsg
import com.xh.response.libcommon.extension.toast
import com.xh.response.libcommon.extension.visible
import com.xh.response.libcommon.utils.EventBusUtil

/**
 * Everything the dialog needs arrives through the constructor, not through arguments; manager is
 * only used to show the nested range dialog, with parentFragmentManager as the fallback.
 */
class QualityTaskSelectRangeDialog(
    private val manager: FragmentManager? = null,
    private val type: QualityTaskTypeEnum = QualityTaskTypeEnum.TASK_GU_WEN_TONG,
    private val maxCount: Int = 1,
    private val defRange: QualityTaskRangeHelper.SelectRange? = null,
    private val defSelectCatalog: List<String>? = null,
    private val onChoiceCallback: ((QualitySelectRangeResultEvent) -> Unit)? = null
) : BaseDialogWithViewModel<QualityTaskSelectRangeVM>() {
    /**
     * Views are looked up lazily and are nullable, and every use goes through ?., so a view
     * missing from the layout is simply skipped.
     */
    private val tvCanChoiceCount: TextView? by lazy { findViewById(R.id.tvCanChoiceCount) }
    private val tvRange: TextView? by lazy { findViewById(R.id.tvRange) }
    private val catalogSelectView: QualityRangeCatalogSelectView? by lazy { findViewById(R.id.catalogSelectView) }
    private val stateView: StateView? by lazy { findViewById(R.id.stateView) }
    private val tvConfirm: TextView? by lazy { findViewById(R.id.tvConfirm) }

    companion object {
        @JvmStatic
        fun showQualityTaskSelectRangeDialog(
            fm: FragmentManager,
            type: QualityTaskTypeEnum,
            maxCount: Int,
            range: QualityTaskRangeHelper.SelectRange? = null,
            selectCatalog: List<String>? = null,
            onChoiceCallback: ((QualitySelectRangeResultEvent) -> Unit)? = null,
            dismissBlock: (() -> Unit)? = null,
        ) {
            // dismissAction is set before show, so dismissBlock runs whenever this dialog is
            // dismissed.
            QualityTaskSelectRangeDialog(fm, type, maxCount, range, selectCatalog, onChoiceCallback)
                .apply { dismissAction = dismissBlock }
                .show(fm)
        }
    }

    override fun getLayoutId(): Int = R.layout.taskrewardstu_dialog_quality_task_select_range

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (rotation, process restore): the type, count, range and callback
        // given at show are gone, so the dialog closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun initConfiguration(configuration: BaseDialog.Configuration) {
        super.initConfiguration(configuration)
        // Full width, pinned to the bottom and animated in from the bottom.
        configuration.fullWidth().setGravity(Gravity.BOTTOM).animFromBottom()
    }

    override fun initView(view: View) {
        // Only TASK_GU_SHI_TONG shows the "choose N" label; the two listed types hide it, and any
        // other type leaves the layout's default visibility.
        when (type) {
            QualityTaskTypeEnum.TASK_GU_WEN_TONG -> {
                tvCanChoiceCount?.gone()
            }

            QualityTaskTypeEnum.TASK_HAN_ZI_TING_XIE -> {
                tvCanChoiceCount?.gone()
            }

            QualityTaskTypeEnum.TASK_GU_SHI_TONG -> {
                tvCanChoiceCount?.visible()
                setScopeChoiceCount()
            }

            else -> {
            }
        }
        // Called with the default count 0, so the confirm button starts in the empty-selection
        // state; with TASK_GU_SHI_TONG and maxCount 2 it is disabled and reads 确定(已选0…).
        onUpdateSelectChange()
        initCatalogSelectView()
        bindLiveDate()
        // The lambda receives a message string, which is toasted before the dialog closes.
        mViewModel.bind(type, defRange, defSelectCatalog) {
            toast(it)
            dismissDialog()
        }
    }

    private fun bindLiveDate() {
        mViewModel.rangeLV.observe(this) {
            // A null range shows the "please choose a range" prompt instead of a range.
            if (it == null) {
                tvRange?.text = "请选择范围"
            } else {
                tvRange?.text = it.toShow()
            }
        }
        mViewModel.bookStateLV.observe(this) { bookState ->
            when (bookState) {
                // Clear shows the normal state and empties the catalog list.
                BookState.Clear -> {
                    stateView?.showSuccess()
                    catalogSelectView?.clearData()
                }

                is BookState.Error -> {
                    // The error message is shown with a retry action that asks the view model to
                    // reload.
                    stateView?.showError(bookState.msg) {
                        mViewModel.retry()
                    }
                }

                is BookState.Success -> {
                    // Data is set before the emptiness check, so even an empty book replaces the
                    // old list; a null or empty catalogWarps list shows the empty state.
                    catalogSelectView?.setData(bookState.book, mViewModel.supAll)
                    if (bookState.book.catalogWarps.isNullOrEmpty()) {
                        stateView?.showEmpty("暂无数据")
                    } else {
                        stateView?.showSuccess()
                    }
                }

                null -> {

                }
            }
        }
    }

    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.tvNotSetScope)?.shakeClickNoMsg {
            onNotSetScope()
        }
        findViewById<LinearLayout>(R.id.llRange)?.shakeClickNoMsg {
            showQualityTaskRangeDialog()
        }
        findViewById<TextView>(R.id.tvCancel)?.shakeClickNoMsg { dismissDialog() }
        tvConfirm?.shakeClickNoMsg { onSave() }
    }


    /**
     * 点击未设置时触发 不带范围返回结果
     */
    private fun onNotSetScope() {
        // An event carrying only the type means no range was set.
        val event = QualitySelectRangeResultEvent(type)
        // invoke returns Unit, which is non-null, so the event goes to EventBusUtil only when no
        // callback was given.
        onChoiceCallback?.invoke(event) ?: EventBusUtil.send(event)
        dismissDialog()
    }

    /**
     * 显示筛选范围弹窗
     */
    private fun showQualityTaskRangeDialog() {
        // This dialog is hidden while the range dialog is open and shown again by changeRange on
        // confirm and by dismissAction on dismiss.
        hideCurrentDialog()
        val range = mViewModel.range
        QualityTaskRangeDialog().apply {
            defSelect = range
            onSelectConfirm = {
                changeRange(it)
            }
            dismissAction = {
                this@QualityTaskSelectRangeDialog.showCurrentDialog()
            }
        }.show(manager ?: parentFragmentManager)
    }

    /**
     * 修改筛选范围
     */
    private fun changeRange(selectRange: QualityTaskRangeHelper.SelectRange) {
        showCurrentDialog()
        mViewModel.changeRange(selectRange)
    }

    /**
     * 点击确定时触发
     * */
    private fun onSave() {
        // Any missing type, range, book or selection, or an empty selection, ends the save
        // silently with the dialog still open.
        val taskType = mViewModel.type ?: return
        val range = mViewModel.range ?: return
        val book = catalogSelectView?.getBook() ?: return
        val select = catalogSelectView?.getSelect() ?: return
        if (select.isEmpty()) {
            return
        }
        if (QualityTaskTypeEnum.TASK_GU_SHI_TONG == taskType) {
            // 古诗通 为指定数量
            if (select.size != maxCount) {
                toast("当前所选不足${maxCount}${unitName()}")
                return
            }
        }
        val event =
            QualitySelectRangeResultEvent(taskType, range, book.bookId ?: "", book.bookName ?: "", select)
        onChoiceCallback?.invoke(event) ?: EventBusUtil.send(event)
        dismissDialog()

    }

    private fun initCatalogSelectView() {
        catalogSelectView?.bindCallBack(object : QualityRangeCatalogSelectView.CallBack {
            override fun onSelectChange(count: Int) {
                onUpdateSelectChange(count)
            }

            override fun onCheckCanSelect(count: Int, item: CatalogWarp, position: Int): Boolean {
                // At the limit, maxCount 1 behaves like a single choice: the other selection is
                // cleared and the new item is accepted. Any larger limit toasts and refuses the
                // item. Below the limit the view's default decision applies.
                if (count == maxCount) {
                    // 已达到可选数量上限
                    if (maxCount == 1) {
                        // 如果已经选了一个 再选本项 则取消选择其他
                        catalogSelectView?.cancelAllSelect()
                        return true
                    }
                    toast("已选择${maxCount}${unitName()}，请取消后再选择", true)
                    return false
                }
                return super.onCheckCanSelect(count, item, position)
            }

        })
    }


    private fun setScopeChoiceCount() {
        tvCanChoiceCount?.text = "请选择 ${maxCount} ${unitName()}古诗"
    }


    /**
     * 添加或取消目录选择时触发
     */
    private fun onUpdateSelectChange(count: Int = 0) {
        tvConfirm?.let {
            val str = if (QualityTaskTypeEnum.TASK_GU_SHI_TONG == type) {
                // 古诗通
                it.isEnabled = !(count != maxCount)
                "确定(已选${count}${unitName()})"
            } else {
                // 其他类型至少选择一项
                it.isEnabled = count > 0
                "确定"
            }
            it.text = str
        }

    }

    /**
     * The unit word (used in labels and toasts) comes from the task type's unit enum.
     */
    private fun unitName(): String {
        return type.unitEnum.unitName
    }

}
