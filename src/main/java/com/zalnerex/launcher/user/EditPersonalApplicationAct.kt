/*
 * Shows installed apps in a list, each with a switch that adds the app to or removes it from the
 * personal app list. A tap on a switch asks the view model to save or delete that app. Only when
 * the view model calls back does the screen post a PersonalAppsEvent, update the item's flag and
 * redraw the row. App loading starts in init: a coroutine collects the view model's installed-app
 * flow while the activity is resumed and hands each list to the adapter.
 */
package com.zalnerex.launcher.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.event.PersonalAppsEvent
import com.zalnerex.launcher.common.util.TraceHelper
import com.zalnerex.launcher.data.util.ext.myViewModels
import com.zalnerex.launcher.data.util.ext.obtainViewModelFactory
import com.zalnerex.launcher.data.util.ext.setupActionBar
import com.zalnerex.launcher.user.adapter.EditPersonalApplicationAdapter
import com.zalnerex.launcher.user.vm.EditPersonalApplicationViewModel
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.EventBus

class EditPersonalApplicationAct : AbsActivity() {

    private val viewModel by myViewModels<EditPersonalApplicationViewModel> { obtainViewModelFactory() }

    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_edit_personal_application)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setupActionBar(toolbar) {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(false)
            setHomeButtonEnabled(true)
        }
        toolbar.setNavigationIcon(R.drawable.nav_back_grey_selector)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        val rlEditApplication = findViewById<RecyclerView>(R.id.rlEditApplication)
        rlEditApplication.layoutManager = LinearLayoutManager(this)
        rlEditApplication.adapter = mAdapter
        mAdapter.addChildClickViewIds(R.id.ivSwitchAppStatus)
        mAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.ivSwitchAppStatus) {
                // The switch's selected state means "currently in the list", so tapping a selected
                // switch gives add = false and removes the app, while tapping an unselected one
                // adds it.
                val add = !view.isSelected
                val item = mAdapter.getItem(position)
                // The event, flag and redraw run only in this callback, after the view model has
                // finished saving or deleting. The flag is set before notifyItemChanged so that
                // the rebound row reads the new value.
                viewModel.onSaveOrDeletePersonalApp(item, add) {
                    EventBus.getDefault().post(PersonalAppsEvent(item.packageName, add))
                    item.isAddToPersonalAppList = add
                    mAdapter.notifyItemChanged(position)
                }
            }
        }

        // Cancelling any earlier job before starting a new one leaves at most one collector
        // filling the adapter. On the first run the job is null, so nothing is cancelled.
        loadAppJob?.cancel()
        // launchWhenResumed suspends collection while the activity is not resumed and resumes it
        // afterwards.
        loadAppJob = lifecycleScope.launchWhenResumed {
            TraceHelper.beginSection("EditPersonalApplicationAct:loadInstalledApps")
            viewModel.loadInstalledApps().collect {
                // Each emitted list replaces the adapter's whole contents instead of appending to
                // them.
                mAdapter.setList(it)
                TraceHelper.endSection("EditPersonalApplicationAct:loadInstalledApps")
            }
        }
    }

    override fun statusBarColor(): Int = R.color.white

    /**
     * Created lazily on first access, which happens in init when the RecyclerView is given its
     * adapter.
     */
    internal val mAdapter: EditPersonalApplicationAdapter by lazy {
        EditPersonalApplicationAdapter()
    }

    private var loadAppJob: Job? = null

    companion object {
        @JvmStatic
        fun start(context: Context?) {
            // A null context makes this a no-op, so callers need no null check.
            context?.run { startActivity(Intent(this, EditPersonalApplicationAct::class.java)) }
        }
    }
}
