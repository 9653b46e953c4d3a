/*
 * Shows two lists of time controls for one student's app: one fed by the view model's
 * actualControlData and one by its classControlData. start packs the student and app identifiers
 * into intent extras, and init reads them back, titles the screen, observes both LiveData streams
 * and then asks the view model to load. Each list the view model emits replaces the adapter of the
 * matching RecyclerView through setAdapter.
 */
package com.zalnerex.launcher.control.v2.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.widget.DividerItemDecoration
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.v2.adapter.PersonalControlTimeAdapter
import com.zalnerex.launcher.control.v2.data.ControlTimeEntity
import com.zalnerex.launcher.control.v2.viewmodel.PersonalAppControlTimeViewModel
import com.zalnerex.launcher.data.util.ActivityUtil
import com.zalnerex.launcher.data.util.ext.myViewModels
import com.zalnerex.launcher.data.util.ext.setupActionBar

class PersonalAppControlTimeActivity : AbsActivity() {

    companion object {
        /**
         * The extra keys must match the ones read in init, or init falls back to its default
         * values.
         */
        fun start(context: Context, studentId: Long, studentName: String, packageName: String, appName: String) {
            val intent = Intent(context, PersonalAppControlTimeActivity::class.java)
            intent.putExtra("studentId", studentId)
            intent.putExtra("studentName", studentName)
            intent.putExtra("packageName", packageName)
            intent.putExtra("appName", appName)
            ActivityUtil.startActivity(context, intent)
        }
    }
    val viewModel by myViewModels<PersonalAppControlTimeViewModel>()

    override fun statusBarColor(): Int {
        return R.color.white
    }

    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.personal_app_control_time_act)


        setupActionBar(findViewById<Toolbar>(R.id.personalAppControlTimeToolbar)){
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        findViewById<Toolbar>(R.id.personalAppControlTimeToolbar)
                .setNavigationIcon(R.drawable.nav_back_grey_selector)
        findViewById<Toolbar>(R.id.personalAppControlTimeToolbar).setNavigationOnClickListener { onBackPressed() }

        // Both observers are bound to this activity's lifecycle, so list updates reach the views
        // only while the activity is active.
        viewModel.actualControlData.observe(this,  androidx.lifecycle.Observer { list-> updateActualControl(list) })

        viewModel.classControlData.observe(this,  androidx.lifecycle.Observer { list-> updateClassControlList(list) })

        // Missing extras become -1 or empty strings, and these are passed on to loadControlData
        // unchecked.
        val studentId = intent?.getLongExtra("studentId", -1L) ?: -1L
        val studentName = intent?.getStringExtra("studentName") ?: ""
        val packageName = intent?.getStringExtra("packageName") ?: ""
        val appName = intent?.getStringExtra("appName") ?: ""
        // The title joins the two names with a bar, so student "S1" and app "Chat" show as
        // "S1|Chat".
        findViewById<TextView>(R.id.personalAppControlTimeTitleTv).text =
            "${studentName}|${appName}"
        viewModel.loadControlData(studentId, packageName)
    }

    private fun updateActualControl(list: List<ControlTimeEntity>) {
        val recyclerView = findViewById<RecyclerView>(R.id.personalAppControlTimeActualRecyclerView)
        setAdapter(recyclerView, list)
    }

    private fun updateClassControlList(list: List<ControlTimeEntity>) {
        val recyclerView = findViewById<RecyclerView>(R.id.personalAppControlTimeClassRecyclerView)
        setAdapter(recyclerView, list)
    }

    /**
     * This runs on every emission, so each new list gets a fresh layout manager and adapter
     * instead of an in-place update.
     */
    private fun setAdapter(recyclerView: RecyclerView, list: List<ControlTimeEntity>) {
        recyclerView.layoutManager = LinearLayoutManager(this)
        // The count check stops repeated emissions from stacking another divider onto the same
        // list.
        if (recyclerView.itemDecorationCount == 0) recyclerView.addItemDecoration(DividerItemDecoration(this,  LinearLayoutManager.VERTICAL, getDimen(R.dimen.dp_24), Color.parseColor("#f5f5f5")))
        recyclerView.adapter = PersonalControlTimeAdapter(list)
    }

}
