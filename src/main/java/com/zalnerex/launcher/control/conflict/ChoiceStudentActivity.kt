/*
 * Lets the user pick a student from a class, filter the list by typed text and open that student's
 * control detail. The class id comes in through the intent and goes into the view model before
 * reqStudentList is called. Results come back through showStuInfoList, which fills the list, and
 * through unusualStatus, which shows or hides a status panel.
 */
package com.zalnerex.launcher.control.conflict

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.data.entity.StudentSimpleInfo
import com.zalnerex.launcher.common.widget.UnusualStatusFragment
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.adapter.ChoiceStudentAdapter
import com.zalnerex.launcher.data.util.TextWatchAdapter
import com.zalnerex.launcher.data.util.ext.get
import com.zalnerex.launcher.data.util.ext.obtainViewModel

class ChoiceStudentActivity : AbsActivity() {

    private lateinit var viewModel: ConflictViewModel

    override fun statusBarColor() = R.color.color_white

    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.control_conflict_act)
        viewModel = obtainViewModel(ConflictViewModel::class.java)
        // Reads the current value through get() instead of the observer argument, and a null list
        // becomes an empty one.
        viewModel.showStuInfoList.observe(this, Observer {
            refreshStuList(viewModel.showStuInfoList.get() ?: emptyList())
        })
        viewModel.unusualStatus.observe(this, Observer {
            // A non-null status shows the panel and passes the status to the embedded
            // UnusualStatusFragment, while null hides the panel again.
            if(it != null) {
                findViewById<FrameLayout>(R.id.controlFlFindNothing).visibility = View.VISIBLE
                supportFragmentManager.findFragmentById(R.id.controlFragmentUnusual)?.apply {
                    (this as UnusualStatusFragment).setUi(it)
                }
            }else findViewById<FrameLayout>(R.id.controlFlFindNothing).visibility = View.GONE

        })

        // Uses -1 when the intent carries no class id.
        viewModel.classId = intent.getLongExtra(BUNDLE_CLASS_ID, -1)
        findViewById<RecyclerView>(R.id.rvStuList).layoutManager = LinearLayoutManager(this)

        findViewById<EditText>(R.id.etFilter).addTextChangedListener(object: TextWatchAdapter() {
            override fun afterTextChanged(s: Editable?) {
                // Runs the filter again on every edit, and a null Editable counts as an empty
                // filter.
                viewModel.filterStudentInfo(s?.toString() ?: "")
            }
        })

        findViewById<Toolbar>(R.id.controlToolbar).setNavigationOnClickListener {
            onBackPressed()
        }
        viewModel.classId = intent.getLongExtra(BUNDLE_CLASS_ID, -1)
        viewModel.reqStudentList()
    }

    private var adapter: ChoiceStudentAdapter? = null
    /**
     * Builds the adapter on the first result only. Later results replace its data, so the click
     * listener is attached just once.
     */
    private fun refreshStuList(list: List<StudentSimpleInfo>) {
        if(adapter != null) adapter!!.setDataList(list)
        else {
            adapter = ChoiceStudentAdapter(this, list)
            findViewById<RecyclerView>(R.id.rvStuList).adapter = adapter
            // Both name and id must be non-null before the detail screen opens; if either is
            // missing, a toast is shown instead.
            adapter!!.setOnItemClickListener { _, value, _ ->
                if(value.name != null && value.id != null) StudentControlDetailActivity.skipToThis(this, value.name?:"",
                    value.id?: 0, viewModel.classId)
                else showToast("学生信息为空！")
            }
        }
    }

    companion object {
        private const val BUNDLE_CLASS_ID = "classId"
        /**
         * Lets Java code call this like a static method, without going through the companion
         * object.
         */
        @JvmStatic
        fun skipToThis(context: Context, classId: Long) {
            context.startActivity(Intent(context, ChoiceStudentActivity::class.java).apply {
                putExtra(BUNDLE_CLASS_ID, classId)
            })
        }
    }
}
