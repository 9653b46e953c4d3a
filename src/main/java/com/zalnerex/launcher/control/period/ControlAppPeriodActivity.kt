/*
 * Shows one app's control periods for one class and lets the user change them through
 * AppPeriodViewModel. Callers open it with start(), which packs the app name, package name and
 * class into extras. init reads those extras, sets up the view model and watches its loading,
 * switchable and unusual-status data. It then fills the list and loads the periods when the screen
 * first opens, on pull-to-refresh and after the settings screen returns. When the view model
 * reports students in conflict, a dialog lists them and lets the user confirm the change.
 */
package com.zalnerex.launcher.control.period

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.data.entity.ClassEntity
import com.zalnerex.launcher.common.data.entity.ControlEntity.PeriodsBean
import com.zalnerex.launcher.common.data.entity.ControlResponseEntity.StuListBean
import com.zalnerex.launcher.common.widget.UnusualStatusFragment
import com.zalnerex.launcher.common.widget.refresh.PullToRefreshView
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.adapter.AppPeriodStatusAdapter
import com.zalnerex.launcher.control.adapter.ConflictAdapter
import com.zalnerex.launcher.control.conflict.ChoiceStudentActivity
import com.zalnerex.launcher.control.databinding.ControlAppPeriodActBinding
import com.zalnerex.launcher.data.util.ext.obtainViewModel
import com.zaze.utils.ZStringUtil

class ControlAppPeriodActivity : AbsActivity() {
    private lateinit var viewModel: AppPeriodViewModel

    private lateinit var dataBinding : ControlAppPeriodActBinding
    /**
     * Nullable because it is created only after the observers are registered; the switchable
     * observer uses a safe call, so a value that arrives while it is still null is dropped.
     */
    private var appPeriodStatusAdapter : AppPeriodStatusAdapter? = null

    override fun statusBarColor(): Int {
        return R.color.color_white
    }

    @Suppress("DEPRECATION")
    override fun init(savedInstanceState: Bundle?) {
        dataBinding = DataBindingUtil.setContentView(this, R.layout.control_app_period_act)
        dataBinding.lifecycleOwner = this
        viewModel = obtainViewModel(this, AppPeriodViewModel::class.java)
        // All three extras are required: opening this screen without start() makes the !! throw.
        // The view model must be initialized before the observers, binding and first load use it.
        viewModel.init(intent.getStringExtra(APP_NAME)!!, intent.getStringExtra(PACKAGE_NAME)!!, intent.getParcelableExtra(CLASS_ENTITY)!!)
        viewModel.apply {
            dataLoading.observe(this@ControlAppPeriodActivity, Observer {
                progress(it)
            })
            controlSwitchable.observe(this@ControlAppPeriodActivity, Observer {
                // A null value counts as not switchable.
                appPeriodStatusAdapter?.setSwitchable(it?:false)
            })
            // A non-null status shows the empty-state overlay and hands the status to the embedded
            // fragment; null hides the overlay again.
            unusualStatus.observe(this@ControlAppPeriodActivity, Observer {
                if (it != null) {
                    findViewById<FrameLayout>(R.id.controlFlFindNothing).visibility = View.VISIBLE
                    val fragment = supportFragmentManager.findFragmentById(R.id.controlFragmentUnusual)
                    if (fragment != null) {
                        (fragment as UnusualStatusFragment).setUi(it)
                    }
                } else {
                    findViewById<FrameLayout>(R.id.controlFlFindNothing).visibility = View.GONE
                }
            })

        }
        dataBinding.viewModel = viewModel

        // The lambda captures this activity, so onDestroy clears it.
        viewModel.onConflictListener = { list, periodsBean -> showConflictDialog(list, periodsBean) }

        findViewById<Toolbar>(R.id.controlAppPeriodToolbar).setNavigationOnClickListener {  onBackPressed()  }
        findViewById<TextView>(R.id.controlAppPeriodToolbarTitle).text = ZStringUtil.parseString(intent.getStringExtra(APP_NAME))
        findViewById<RecyclerView>(R.id.controlAppPeriodRecyclerView).run {
            layoutManager = LinearLayoutManager(context)
            // The adapter is given the view model's own appPeriodList and the view model itself,
            // so row actions and list updates go through the view model.
            appPeriodStatusAdapter = AppPeriodStatusAdapter(context, viewModel.appPeriodList, viewModel)
            adapter = appPeriodStatusAdapter
        }
        findViewById<PullToRefreshView>(R.id.controlAppPeriodRefreshLayout).let {
            it.setOnRefreshListener {
                viewModel.loadAppPeriod()
            }
            // The first load is posted to the refresh view, so it runs later rather than inside
            // init.
            it.post{ viewModel.loadAppPeriod() }
        }
    }

    @Suppress("DEPRECATION")
    fun appPeriodSetting(view: View) {
        // Forwards the same extras this screen was opened with to the settings screen.
        ControlAppPeriodSettingActivity.startForResult(this, intent.getStringExtra(APP_NAME)!!, intent.getStringExtra(PACKAGE_NAME)!!, intent.getParcelableExtra(CLASS_ENTITY)!!)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads for every request and result code, including a cancelled settings screen.
        viewModel.loadAppPeriod()
    }

    override fun onDestroy() {
        // Cleared before super so the view model no longer calls showConflictDialog on a destroyed
        // activity.
        viewModel.onConflictListener = null
        super.onDestroy()
    }

    private fun showConflictDialog(conflictList : List<StuListBean>, periodsBean : PeriodsBean) {
        val dialog = Dialog(this, com.zalnerex.launcher.common.R.style.TransparentDialog)
        val view = View.inflate(this, R.layout.control_conflict_list_dialog, null)
        // Back and outside touches do not close it; only the cancel and confirm buttons do.
        dialog.setCancelable(false)
        dialog.setContentView(view)

        val rvContent = view.findViewById<RecyclerView>(R.id.rvContent)
        // Conflicting students are laid out three per row.
        rvContent.layoutManager = GridLayoutManager(this, 3)
        rvContent.adapter = ConflictAdapter(this, conflictList)
        val tvSure = view.findViewById<TextView>(R.id.tvSure)
        val tvCancel = view.findViewById<TextView>(R.id.tvCancel)
        val tvLookOverDetail = view.findViewById<TextView>(R.id.tvLookOverDetail)
        tvLookOverDetail.run {
            paint.flags = Paint.UNDERLINE_TEXT_FLAG
            paint.isAntiAlias = true
        }

        tvCancel.setOnClickListener { dialog.dismiss() }
        tvSure.setOnClickListener {
            // Confirming applies the status change to the conflicting period, then closes the
            // dialog.
            viewModel.modifyPeriodStatus(periodsBean, 0, 2)
            dialog.dismiss()
        }
        // Opens the student choice screen for this class; the dialog stays open behind it.
        tvLookOverDetail.setOnClickListener { ChoiceStudentActivity.skipToThis(this, viewModel.classEntity.classId) }
        dialog.show()
    }

    companion object {
        /**
         * These keys are shared by start(), init and appPeriodSetting, so they must stay in step.
         */
        private const val APP_NAME = "app_name"
        private const val PACKAGE_NAME = "package_name"
        private const val CLASS_ENTITY = "class_entity"

        /**
         * 打开界面的入口
         * @param context 从哪个界面跳转
         * @param appName 显示的 App 名称
         * @param packageName app 包名
         * @param classEntity 班级信息
         */
        fun start(context: Context, appName: String, packageName: String, classEntity : ClassEntity) {
            context.startActivity(Intent(context, ControlAppPeriodActivity::class.java).apply {
                putExtra(APP_NAME, appName)
                putExtra(PACKAGE_NAME, packageName)
                putExtra(CLASS_ENTITY, classEntity)
            })

        }
    }
}
