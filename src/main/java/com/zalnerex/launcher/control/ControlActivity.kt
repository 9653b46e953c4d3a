/*
 * Shows the control screen for a selected class, driven by ControlViewModel through data binding
 * and LiveData observers. init registers with EventBus, binds the layout and wires observers for
 * the error status, the loading state, the class list and the selected class. It then either shows
 * an update dialog whose button starts the first load, or posts that load to the refresh layout.
 * Two popups hang off the toolbar: one lists classes and writes the choice back to the view model,
 * the other opens the student or settings screen for the selected class. A RefreshControlMode
 * event reloads data until onDestroy unregisters the subscriber.
 */
package com.zalnerex.launcher.control

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.view.util.DisplayUtil
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.data.entity.ClassEntity
import com.zalnerex.launcher.common.event.EventObject
import com.zalnerex.launcher.common.widget.UnusualStatusFragment
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.control.adapter.ChoiceClassAdapter
import com.zalnerex.launcher.control.conflict.ChoiceStudentActivity
import com.zalnerex.launcher.control.databinding.ControlActBinding
import com.zalnerex.launcher.control.setting.ControlSettingActivity
import com.zalnerex.launcher.data.util.bury.BuryDetail
import com.zalnerex.launcher.data.util.ext.MyViewModelLazy
import com.zalnerex.launcher.data.util.ext.get
import com.zalnerex.launcher.data.util.ext.obtainViewModelFactory
import com.zalnerex.launcher.data.util.ext.setupActionBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ControlActivity : AbsActivity() {
    private val viewModel: ControlViewModel by MyViewModelLazy(
        { this },
        ControlViewModel::class,
        { viewModelStore },
        { obtainViewModelFactory() }
    )
    private lateinit var dataBinding: ControlActBinding

    override fun init(savedInstanceState: Bundle?) {
        // Registered first and paired with unregister in onDestroy, so RefreshControlMode events
        // reach this activity only while it exists.
        EventBus.getDefault().register(this)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.control_act)
        // Without a lifecycle owner, LiveData-bound expressions in the layout would not refresh.
        dataBinding.lifecycleOwner = this
        dataBinding.viewModel = viewModel

        // A non-null status shows the overlay and passes the status to the embedded fragment,
        // whose id must hold an UnusualStatusFragment for the cast. A null status hides the
        // overlay.
        viewModel.unusualStatusData.observe(this) { unusualStatusStatus ->
            if (unusualStatusStatus != null) {
                dataBinding.controlFlFindNothing.visibility = View.VISIBLE
                supportFragmentManager.findFragmentById(R.id.controlFragmentUnusual)?.let {
                    (it as UnusualStatusFragment).setUi(unusualStatusStatus)
                }
            } else {
                dataBinding.controlFlFindNothing.visibility = View.GONE
            }
        }

        viewModel.chooseClassCommand.observe(this) { showChooseClass(it) }
        viewModel.dataLoading.observe(this) { progress(it) }

        viewModel.selectedClassData.observe(this) {
            // With no class selected, the placeholder prompt is shown as the title.
            dataBinding.controlToolbarTitle.text = it?.className ?: "请选择班级"
        }


        dataBinding.controlToolbarClass.setOnClickListener {
            showPopChoiceClassAndStuList()
        }

        with(dataBinding.controlToolbar) {
            setupActionBar(this) {
                // 设置toolbar不显示标题
                setDisplayShowTitleEnabled(false)
                // 不显示默认的返回箭头
                setDisplayHomeAsUpEnabled(false)
                setHomeButtonEnabled(true)
            }
            setNavigationIcon(R.drawable.nav_back_grey_selector)
            setNavigationOnClickListener { onBackPressed() }
        }

        // The class popup itself opens only when chooseClassCommand emits, through the observer
        // above.
        dataBinding.controlToolbarTitle.onClick { viewModel.trySelectClass(true) }

        ContextCompat.getDrawable(this, R.drawable.nav_more_btn)?.let {
            DrawableCompat.setTint(
                it,
                ContextCompat.getColor(this, R.color.black_dark)
            )
            dataBinding.controlToolbarClass.setImageDrawable(it)
        }

        dataBinding.controlRefreshLayout.setOnRefreshListener { viewModel.load() }

        // When isUpdate is true, the first load waits for the dialog button. Otherwise the load is
        // posted so it runs after the refresh layout is attached.
        if (viewModel.isUpdate()) showUpdateDialog() else {
            dataBinding.controlRefreshLayout.post {
                viewModel.load()
            }
        }

    }

    override fun statusBarColor() = R.color.white

    //更新弹框
    private fun showUpdateDialog() {
        val dialog = Dialog(this, R.style.TransparentDialog)
        val view = View.inflate(this, R.layout.control_explain_dialog, null)
        val tvIknow = view.findViewById<TextView>(R.id.tvIknow)
        tvIknow.setOnClickListener {
            viewModel.load()
            dialog.dismiss()
        }
        dialog.setContentView(view)
        // Not cancelable, so the button, which also triggers the load, is the only way out;
        // otherwise dismissing it would leave the screen unloaded.
        dialog.setCancelable(false)
        dialog.show()
    }

    //选择班级 pop
    private fun showChooseClass(classList: List<ClassEntity>?) {
        // The click is recorded before the empty check, so it is counted even when no classes
        // exist.
        BuryDetail.onClick("10141")
        if (classList.isNullOrEmpty()) {
            showToast("没有可选择的班级")
            return
        }

        // Each row takes 64dp, capped at 352dp. For example, 3 classes give 192dp, and 6 classes
        // (384dp) are capped at 352dp and scroll.
        val contentViewHeight =
            DisplayUtil.dp2px(this, (classList.size * 64).coerceAtMost(352))
        val choosePop = PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, contentViewHeight)
        val popContentView =
            layoutInflater.inflate(R.layout.control_choice_class_pop, null)


        val clzRv = popContentView.findViewById<RecyclerView>(R.id.controlRvChoiceClassPop)
        clzRv.layoutManager = LinearLayoutManager(this)

        ChoiceClassAdapter(this, classList).apply {
            // Marks the currently selected class so the list opens with it chosen.
            tryToSetChoice(viewModel.selectedClassData.get())
            setOnItemClickListener { _, classEntity, _ ->
                viewModel.updateSelectedClass(classEntity)
                choosePop.dismiss()
            }
        }.also {
            clzRv.adapter = it
        }


        choosePop.contentView = popContentView
        // Focusable lets the popup take focus, so it consumes input until dismissed.
        choosePop.isFocusable = true
        choosePop.setBackgroundDrawable(ColorDrawable(0))

        choosePop.showAsDropDown(
            dataBinding.controlToolbar,
            0,
            DisplayUtil.dp2px(this, 1f)
        )
    }



    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * 监听控制模式变更
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dealControlModeEvent(@Suppress("UNUSED_PARAMETER") event: EventObject.RefreshControlMode) {
        // Any RefreshControlMode event reloads, whatever its content.
        viewModel.load()
    }

    private fun showPopChoiceClassAndStuList() {
        val choosePop = PopupWindow(
            DisplayUtil.dp2px(this, 154f),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val popContentView =
            layoutInflater.inflate(R.layout.control_more_info_pop, null)

        popContentView.findViewById<TextView>(R.id.controlMoreStuListTv).setOnClickListener {
            val selectClz = viewModel.selectedClassData.get()
            // With no class selected, -1L is passed as the class id.
            ChoiceStudentActivity.skipToThis(this, selectClz?.classId ?: -1L)
            choosePop.dismiss()
        }

        popContentView.findViewById<TextView>(R.id.controlMoreSettingTv).setOnClickListener {
            val selectClz = viewModel.selectedClassData.get()
            // Settings open only when a class is selected, but the popup is dismissed either way.
            selectClz?.let {
                ControlSettingActivity.startActivity(this, selectClz.classId)
            }
            choosePop.dismiss()
        }

        choosePop.contentView = popContentView
        choosePop.isFocusable = true
        choosePop.setBackgroundDrawable(ColorDrawable(0))
        // The -88dp horizontal offset shifts the 154dp-wide popup left of the button's left edge,
        // and 16dp drops it below the button.
        choosePop.showAsDropDown(
            dataBinding.controlToolbarClass,
            DisplayUtil.dp2px(this, -88f),
            DisplayUtil.dp2px(this, 16f)
        )
    }

}
