/*
 * Shows a student's curfew times as two lists, actual and class, each in its own RecyclerView.
 * init sets up a toolbar with a back arrow and observes both LiveData streams from
 * CurfewTimeViewModel. It then asks the ViewModel to load data for the student id taken from the
 * intent. Each emission rebuilds that list through setAdapter. start is the entry point that packs
 * the id into the intent.
 */
package com.zalnerex.launcher.control.v2.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.widget.DividerItemDecoration
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.v2.adapter.CurfewTimeAdapter
import com.zalnerex.launcher.control.v2.data.ControlTimeEntity
import com.zalnerex.launcher.control.v2.viewmodel.CurfewTimeViewModel
import com.zalnerex.launcher.data.util.ActivityUtil
import com.zalnerex.launcher.data.util.ext.myViewModels
import com.zalnerex.launcher.data.util.ext.setupActionBar

class CurfewTimeActivity : AbsActivity() {
    val viewModel by myViewModels<CurfewTimeViewModel>()
    override fun statusBarColor(): Int {
        return R.color.white
    }

    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.curfew_time_act)
        setupActionBar(findViewById<Toolbar>(R.id.curfewTimeToolbar)) {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        // The icon and handler are set after setupActionBar, and tapping the arrow goes through
        // onBackPressed.
        findViewById<Toolbar>(R.id.curfewTimeToolbar).setNavigationIcon(R.drawable.nav_back_grey_selector)
        findViewById<Toolbar>(R.id.curfewTimeToolbar).setNavigationOnClickListener {
            onBackPressed()
        }

        // Both observers are attached before loadControlData runs, so the loaded lists reach their
        // RecyclerViews.
        viewModel.actualCurfewData.observe(this, Observer {
            updateActualControl(it)
        })
        viewModel.classCurfewData.observe(this, Observer {
            updateClassControlList(it)
        })
        // Falls back to the same fixed id when the intent is null and when the extra is absent.
        val studentId = intent?.getLongExtra("studentId", 1190898L) ?: 1190898L
        viewModel.loadControlData(studentId)
    }


    private fun updateActualControl(list: List<ControlTimeEntity>) {
        val recyclerView = findViewById<RecyclerView>(R.id.curfewTimeActualRecyclerView)
        setAdapter(recyclerView, list)
    }

    private fun updateClassControlList(list: List<ControlTimeEntity>) {
        val recyclerView = findViewById<RecyclerView>(R.id.curfewTimeClassRecyclerView)
        setAdapter(recyclerView, list)
    }

    /**
     * Shared by both lists and can run many times on the same RecyclerView, once per emission of
     * its LiveData.
     */
    private fun setAdapter(recyclerView: RecyclerView, list: List<ControlTimeEntity>) {
        // A new layout manager and adapter are set on every call, so each emission redraws the
        // whole list.
        recyclerView.layoutManager = LinearLayoutManager(this)
        // The divider decoration is added only once per RecyclerView.
        if (recyclerView.itemDecorationCount == 0) recyclerView.addItemDecoration(
            DividerItemDecoration(
                this,
                1,
                getDimen(R.dimen.dp_24),
                Color.parseColor("#f5f5f5")
            )
        )
        recyclerView.adapter = CurfewTimeAdapter(list)
    }

    companion object {
        fun start(context: Context, studentId: Long) {
            val intent = Intent(context, CurfewTimeActivity::class.java)
            // The key must match the one read in init, otherwise the fallback id is used there.
            intent.putExtra("studentId", studentId)
            ActivityUtil.startActivity(context, intent)
        }
    }
}
