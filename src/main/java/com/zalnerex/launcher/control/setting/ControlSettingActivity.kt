/*
 * Opens the long-term control mode settings for one class, whose id comes from the launch intent.
 * It passes that id to ControlSettingViewModel, then asks it to load the mode list. Three LiveData
 * streams drive the screen: the mode list fills a RecyclerView, the loading flag shows or hides
 * progress, and the editable flag is passed to the adapter. The adapter is created on the first
 * list and then reused, and it also receives the view model. All observers are registered before
 * the load is started.
 */
package com.zalnerex.launcher.control.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.data.entity.ControlModeEntity
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.adapter.ControlModeAdapter
import com.zalnerex.launcher.data.util.ext.obtainViewModel
import com.zalnerex.launcher.data.util.ext.setupActionBar

/**
 * 长期管控模式设置页
 */
class ControlSettingActivity : AbsActivity() {

    private lateinit var viewModel: ControlSettingViewModel

    companion object {
        /**
         * Intent extra key: startActivity writes the class id under it, and init reads it back.
         */
        private const val CLASS_ID = "CLASS_ID"
        @JvmStatic
        fun startActivity(context: Context, classId: Long) {
            val intent = Intent(context, ControlSettingActivity::class.java)
            intent.putExtra(CLASS_ID, classId)
            context.startActivity(intent)
        }
    }

    override fun statusBarColor(): Int {
        return R.color.color_white
    }

    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.control_setting_act)

        val toolbar = findViewById<Toolbar>(R.id.controlSettingToolbar)
        setupActionBar(toolbar) {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        toolbar.setNavigationOnClickListener { onBackPressed() }

        viewModel = obtainViewModel(ControlSettingViewModel::class.java).apply {
            controlModeListData.observe(this@ControlSettingActivity, Observer { showModeList(it) })
            dataLoading.observe(this@ControlSettingActivity, Observer { progress(it) })
            // A null editable value counts as false; the value only reaches the adapter if the
            // adapter already exists.
            controlEditable.observe(this@ControlSettingActivity, Observer {
                controlModelAdapter?.editable = it?: false
            })
        }
        // If the extra is missing, the id falls back to -1, the same as the view model's default.
        // init must run before loadControlModelList because the request uses classId.
        viewModel.init(intent.getLongExtra(CLASS_ID, -1L))
        viewModel.loadControlModelList()
    }
    private fun showModeList(dataList: List<ControlModeEntity>) {
        // On the first emission the adapter is null, so the run block builds it and attaches it to
        // the list; every later emission only swaps the adapter's data.
        controlModelAdapter?.setDataList(dataList) ?: run {
            controlModelAdapter = ControlModeAdapter(this, dataList, viewModel)
            findViewById<RecyclerView>(R.id.controlSettingModeList).layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.controlSettingModeList).adapter = controlModelAdapter
        }
    }

    /**
     * Stays null until the first mode list arrives.
     */
    private var controlModelAdapter: ControlModeAdapter? = null
}
