/*
 * Shows a bottom-anchored dialog with three quality task types, each with a row that starts adding
 * that task and a help icon that shows its tip. A row tap resolves the date (the one set on the
 * dialog, or today) and opens QualityTaskAddItemDialog; a help tap asks QualityTaskTipHelper for
 * the tip text and shows it in QualityTaskTipDialog. Both child dialogs hide this one while they
 * are open and bring it back through callbacks. The dialog subscribes to the event bus in initView
 * and unsubscribes in onDismiss, and it closes itself when a QualityTaskCrateSuccessEvent arrives.
 */
package com.xh.module.taskrewardstu.modules.quality.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.xh.module.taskrewardstu.R
import com.xh.module.taskrewardstu.base.BaseViewModel
import com.xh.module.taskrewardstu.base.dialog.BaseDialog
import com.xh.module.taskrewardstu.base.dialog.BaseDialogWithViewModel
import com.xh.module.taskrewardstu.modules.quality.QualityTaskTypeEnum
import com.xh.module.taskrewardstu.modules.quality.QualityTaskTypeEnum.TASK_GU_SHI_TONG
import com.xh.module.taskrewardstu.modules.quality.QualityTaskTypeEnum.TASK_GU_WEN_TONG
import com.xh.module.taskrewardstu.modules.quality.QualityTaskTypeEnum.TASK_HAN_ZI_TING_XIE
import com.xh.module.taskrewardstu.modules.quality.event.QualityTaskCrateSuccessEvent
import com.xh.module.taskrewardstu.modules.quality.helper.QualityTaskTipHelper
import com.xh.response.libcommon.extension.shakeClickNoMsg
import com.xh.response.libcommon.utils.EventBusUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.LocalDate

class QualityTaskAddDialog : BaseDialogWithViewModel<BaseViewModel>() {

    override fun getLayoutId(): Int = R.layout.taskrewardstu_dialog_quality_task_add

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initView(view : View) {
        // This registration is paired with the unregister call in onDismiss, so onEvent only
        // receives events while the dialog is alive.
        EventBusUtil.register( this)

        // Sets up QualityTaskTipHelper with this dialog's view model before any help icon can call
        // getTip; onDismiss calls clear on the helper.
        QualityTaskTipHelper.initTip( mViewModel)
    }

    override fun initListener() {
        super.initListener()

        // Each task type uses the same pair of listeners: its row goes through withDate to
        // showTaskAddItem, and its help icon goes to showTip with the same enum value. If a view
        // is missing from the layout, the null-safe call skips its listener.
        findViewById<LinearLayout>(R.id.llHztxItem)?.apply {
            shakeClickNoMsg {
                withDate {
                    showTaskAddItem( it, TASK_HAN_ZI_TING_XIE)
                }
            }
        }

        findViewById<ImageView>(R.id.ivHztxHelp)?.apply {
            shakeClickNoMsg {
                showTip( TASK_HAN_ZI_TING_XIE)
            }
        }

        findViewById<LinearLayout>(R.id.llGwtItem)?.apply {
            shakeClickNoMsg {
                withDate {
                    showTaskAddItem( it, TASK_GU_WEN_TONG)
                }
            }
        }

        findViewById<ImageView>(R.id.ivGwtHelp)?.apply {
            shakeClickNoMsg {
                showTip( TASK_GU_WEN_TONG)
            }
        }

        findViewById<LinearLayout>(R.id.llGstItem)?.apply {
            shakeClickNoMsg {
                withDate {
                    showTaskAddItem( it, TASK_GU_SHI_TONG)
                }
            }
        }

        findViewById<ImageView>(R.id.ivGstHelp)?.apply {
            shakeClickNoMsg {
                showTip( TASK_GU_SHI_TONG)
            }
        }
    }

    private fun showTaskAddItem(date : LocalDate, taskType: QualityTaskTypeEnum) {
        // The dialog is hidden, not dismissed, so it can reappear when the item dialog's first
        // callback runs. Its second callback dismisses this dialog outright.
        hideCurrentDialog()

        QualityTaskAddItemDialog.showQualityTaskAddItemDialog( childFragmentManager, date, taskType, {
            showCurrentDialog()

        },{
            dismiss()
        })
    }

    private fun showTip(taskType: QualityTaskTypeEnum) {
        // The tip dialog is built inside getTip's callback, so this dialog is hidden only once the
        // tip text arrives. Its dismissAction shows this dialog again.
        QualityTaskTipHelper.getTip( mViewModel, taskType) {
            hideCurrentDialog()

            QualityTaskTipDialog().apply {
                tip = it
                dismissAction = {
                    showCurrentDialog()
                }
            }.show( childFragmentManager)
        }
    }

    /**
     * Falls back to the current day at click time. For example, after newInstance(null), a row tap
     * passes LocalDate.now() to showTaskAddItem.
     */
    private fun withDate( action : (LocalDate) -> Unit) {
        action.invoke( date ?: LocalDate.now())
    }

    companion object {
        @JvmStatic
        fun newInstance( dateTm : LocalDate?): QualityTaskAddDialog {
            val fragment = QualityTaskAddDialog()
            fragment.date = dateTm
            return fragment
        }
    }

    /**
     * Spans the full screen width, sits at the bottom and slides in from the bottom.
     */
    override fun initConfiguration(configuration: BaseDialog.Configuration) {
        super.initConfiguration(configuration)

        configuration.apply {
            fullWidth()
            gravity = Gravity.BOTTOM
            animFromBottom()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Unregistering here keeps the bus from holding or calling a dismissed dialog. Clearing
        // the tip helper drops the tip state set up in initView.
        EventBusUtil.unregister( this)

        QualityTaskTipHelper.clear()
    }

    /**
     * Delivered on the main thread, so dismiss can be called directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event : QualityTaskCrateSuccessEvent) {
        dismiss()
    }

    /**
     * Read only when a row is tapped, so it can be set any time before then.
     */
    var date : LocalDate? = null
}
