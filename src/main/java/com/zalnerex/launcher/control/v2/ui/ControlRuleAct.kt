/*
 * Screen for creating or editing one control rule: a list of forbidden time ranges plus either
 * every day or a custom set of weekdays. The caller passes the rule's current state as intent
 * extras. dealIntent copies them into fields and the view model, then sets up the views. The view
 * model's default ranges arrive through LiveData and fill the adapter. Save and delete go through
 * the view model, and the screen closes with RESULT_OK only when its edit result is posted.
 */
package com.zalnerex.launcher.control.v2.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.component.ext.showView
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.v2.adapter.TimeAreaAdapter
import com.zalnerex.launcher.control.v2.utils.SelectControlTimeDialog
import com.zalnerex.launcher.control.v2.viewmodel.ControlRuleModel
import com.zalnerex.launcher.control.v2.widget.WeekDaySelectView
import com.zalnerex.launcher.data.util.ext.obtainViewModel
import com.zalnerex.launcher.data.util.ext.setupActionBar

import java.util.ArrayList

/**
 *  编辑规则
 */
class ControlRuleAct : AbsActivity(), View.OnClickListener {
    /**
     * Assigned in init before initView runs, so every observer and click handler can use it; any
     * earlier access throws.
     */
    lateinit var mViewModel: ControlRuleModel

    //是否为自定义日期
    private var isSelectSelf = false
    /**
     * Weekday values the caller marks as unavailable or already chosen, filled once from the
     * intent and handed to the week-day selector.
     */
    private val disableDays = mutableSetOf<Int>()
    private val hasCheckDays = mutableSetOf<Int>()

    private var mClassId: Long? = null

    //包名
    private var mAppPackageName = ""
    //ruleConfig_id
    private var configId:String? = null
    //是否是新增规则
    private var isNewAddRule = false
    //是否显示每天选项
    private var isShowEveryDay = false

    override fun statusBarColor(): Int {
        return R.color.white
    }

    /**
     * The order matters: the layout must be inflated before initView looks up views, and the view
     * model must exist before initView observes it.
     */
    override fun init(savedInstanceState: Bundle?) {
        setContentView(getLayoutResId())
        mViewModel = obtainViewModel(ControlRuleModel::class.java)
        initView()

    }

    fun getLayoutResId(): Int {
        return R.layout.act_control_rule_detail_edit
    }

    fun initView() {
        // Each emission replaces the adapter's whole list with a mutable copy; getDefaultRuleJson
        // at the end of dealIntent is what feeds it.
        mViewModel.defaultTimeArea.observe(this, Observer {
            timeAdapter.setDataList(it.toMutableList())
            timeAdapter.notifyDataSetChanged()
        })
        findViewById<TextView>(R.id.tv_title).text = "管控规则"
        setupActionBar(findViewById<Toolbar>(R.id.toolbar)) {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.nav_back_grey_selector)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
        dealIntent()
        findViewById<RecyclerView>(R.id.list_time)?.run {
            adapter = timeAdapter
            this@ControlRuleAct.findViewById<RecyclerView>(R.id.list_time).layoutManager = LinearLayoutManager(this@ControlRuleAct)
            //此Activity的点击事件只有选择时间和删除时间段
            timeAdapter.setOnItemClickListener { childView, data, position ->
                if (childView.id == R.id.iv_delete_rule) {
                    // After removing a range, the new count goes to the view model's check, and
                    // its answer decides whether the add button shows. For example, deleting from
                    // 3 ranges passes 2.
                    timeAdapter.delData(position)
                    updateAddShow(
                        mViewModel.checkRecyclerData(
                            timeAdapter.getDataList().size
                        )
                    )
                } else {
                    // Any other tap on a row opens the time dialog preset to that range's startMin
                    // and overMin; the callback replaces the item at the same position.
                    val timeBean = timeAdapter.getDataList()[position]
                    val titleTime = resources.getString(R.string.forbid_time_area)
                    SelectControlTimeDialog.createTimeControlSelector(
                        titleTime,
                        timeBean.startMin,
                        timeBean.overMin,
                        object : SelectControlTimeDialog.IOnCallbackSelectTime {
                            override fun callbackTime(startTime: Long, endTime: Long) {
                                timeAdapter.updateData(
                                    mViewModel.getTimeBean(startTime, endTime),
                                    position
                                )
                            }
                        }).show(supportFragmentManager)
                }
            }
        }
        findViewById<RecyclerView>(R.id.list_time).isNestedScrollingEnabled = false
        findViewById<TextView>(R.id.tv_save)?.setOnClickListener(this@ControlRuleAct)
        findViewById<TextView>(R.id.tv_delete)?.setOnClickListener(this@ControlRuleAct)
        findViewById<FrameLayout>(R.id.fl_everyLayout)?.setOnClickListener(this@ControlRuleAct)
        findViewById<FrameLayout>(R.id.fl_self_make_date)?.setOnClickListener(this@ControlRuleAct)
        findViewById<TextView>(R.id.tv_add_new_time)?.setOnClickListener(this@ControlRuleAct)
        // Neither save nor delete finishes the activity directly; any value posted here does, via
        // onCloseActivity.
        mViewModel.editRuleResult.observe(this, Observer {
            onCloseActivity()
        })
    }

    //处理传递过来的数据
    private fun dealIntent() {
        // May be null; it is passed unchanged to getDefaultRuleJson after the views are set up.
        val oldDefault = intent.getStringExtra("rule_time_area")
        // A missing extra reads as 0, so mClassId is never null once this runs.
        mClassId = intent.getLongExtra("class_id", 0)
        mViewModel.mClassId = mClassId
        // Falls back to an empty string, which the save handler rejects through isBlank.
        mAppPackageName = intent.getStringExtra("packageName") ?: ""
        configId = intent.getStringExtra("config_id")
        isNewAddRule = intent.getBooleanExtra("is_new_add", false)
        isShowEveryDay = intent.getBooleanExtra("is_have_every", false)
        //禁用周日期
        val disableArray: ArrayList<Int> =
            intent.getIntegerArrayListExtra("key_disable_week_day") ?: arrayListOf()
        // 已选择的周日期
        val hasCheckDayArray: ArrayList<Int> =
            intent.getIntegerArrayListExtra("key_has_check_day") ?: arrayListOf()
        disableDays.addAll(disableArray)
        hasCheckDays.addAll(hasCheckDayArray)
        findViewById<FrameLayout>(R.id.fl_everyLayout)?.showView(isShowEveryDay)
        // When the every-day option is offered, custom mode starts off. When it is hidden, custom
        // mode is forced: is_have_every=false gives isSelectSelf=true and a visible weekday
        // selector.
        updateSelect(!isShowEveryDay)
        findViewById<WeekDaySelectView>(R.id.view_day_select)?.setData(disableDays, hasCheckDays)
        // Only rules that already exist show the delete button.
        if (isNewAddRule)
            findViewById<TextView>(R.id.tv_delete).visibility = View.GONE
        else
            findViewById<TextView>(R.id.tv_delete).visibility = View.VISIBLE
        mViewModel.getDefaultRuleJson(oldDefault)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_save -> {
                // Null if the selector view is absent, which the custom-mode check treats like an
                // empty selection.
                val selectDays = findViewById<WeekDaySelectView>(R.id.view_day_select)?.getSelectWeekDay()
                val timeAreaBeans = timeAdapter.getDataList()
                //保存禁用时间按钮
                if (isSelectSelf && selectDays.isNullOrEmpty()) {
                    mViewModel.toastMessage("请设置有效日期")
                } else if (timeAreaBeans.isEmpty()) {
                    mViewModel.toastMessage("请设置禁用时间段")
                } else {
                    if (mAppPackageName.isBlank()) {
                        mViewModel.toastMessage("包名数据异常")
                    } else {
                        mViewModel.saveEditRule(
                            configId,
                            isSelectSelf, timeAdapter.getDataList(), selectDays, mAppPackageName
                        )
                    }
                }
            }
            R.id.tv_delete -> {
                // configId may be null here, as read from the intent.
                mViewModel.deleteRule(configId)
            }
            R.id.tv_add_new_time -> {
                val titleTime = resources.getString(R.string.forbid_time_area)
                SelectControlTimeDialog.createTimeControlSelector(
                    titleTime,
                    object : SelectControlTimeDialog.IOnCallbackSelectTime {
                        override fun callbackTime(startTime: Long, endTime: Long) {
                            // The new range goes at the end of the list, and then the add button's
                            // visibility is recomputed from the new count, the same way as after a
                            // delete.
                            timeAdapter.appendData(
                                mViewModel.getTimeBean(
                                    startTime, endTime
                                )
                            )
                            updateAddShow(
                                mViewModel.checkRecyclerData(
                                    timeAdapter.getDataList().size
                                )
                            )
                        }
                    }).show(supportFragmentManager)

            }
            R.id.fl_everyLayout -> {
                updateSelect(false)
            }
            R.id.fl_self_make_date -> {
                updateSelect(true)
            }
        }
    }

    /**
     * True means the view model judged the list full, so the add button is hidden; false shows it
     * again.
     */
    private fun updateAddShow(isOverSize: Boolean) {
        findViewById<TextView>(R.id.tv_add_new_time)?.visibility = if (isOverSize) View.GONE else View.VISIBLE
    }

    /**
     * Keeps the field and both check icons consistent, so exactly one of every-day or custom looks
     * selected, and the weekday selector is shown only in custom mode.
     */
    private fun updateSelect(isSelectSelf: Boolean) {
        this.isSelectSelf = isSelectSelf
        findViewById<ImageView>(R.id.iv_check_every)?.isSelected = !isSelectSelf
        findViewById<ImageView>(R.id.iv_check_self)?.isSelected = isSelectSelf
        findViewById<WeekDaySelectView>(R.id.view_day_select)?.visibility = if (isSelectSelf) View.VISIBLE else View.GONE
    }

    /**
     * Created on first access, which happens inside initView even though the declaration sits
     * below it.
     */
    private val timeAdapter: TimeAreaAdapter by lazy {
        TimeAreaAdapter()
    }

    private fun onCloseActivity() {
        // The result intent carries no extras; the caller gets only RESULT_OK.
        setResult(Activity.RESULT_OK, Intent(this, AppDetailActivity::class.java))
        finish()
    }
    companion object{
        /**
         * The extra keys here must match the ones dealIntent reads. The screen starts with request
         * code 1001 only when context is an Activity, because startActivityForResult needs one;
         * any other context starts nothing.
         */
        fun toAddEditRuleAct(context: Context,
                             isNewAdd:Boolean,
                             isShowEveryDay:Boolean,
                             disableDay: ArrayList<Int>,
                             hasCheckDay: ArrayList<Int>,configId: String?,
                             packageName: String?, classId: Long?,history_default_period: String?){
            val intent = Intent(context, ControlRuleAct::class.java)
            if(context is Activity){
                intent.putExtra("is_new_add",isNewAdd)
                intent.putExtra("is_have_every",isShowEveryDay)
                intent.putExtra("config_id",configId)
                intent.putExtra("packageName",packageName)
                intent.putExtra("class_id",classId)
                intent.putIntegerArrayListExtra("key_disable_week_day",disableDay)
                intent.putIntegerArrayListExtra("key_has_check_day",hasCheckDay)
                intent.putExtra("rule_time_area", history_default_period)
                context.startActivityForResult(intent, 1001)
            }
        }
    }
}
