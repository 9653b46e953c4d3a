/*
 * Runs a student search screen whose results go into one RecyclerView, in one of three list kinds
 * chosen by which view-model LiveData emits. The launch type arrives as an int extra and is stored
 * on the view model before any views, listeners or observers are set up. Each edit of the filter
 * field asks the view model to reload. Every observer first puts its own adapter on the shared
 * RecyclerView and then fills it, so the list shows whichever kind of data arrived last. Item
 * clicks open a per-student control screen or an app-use detail screen.
 */
package com.zalnerex.launcher.control.v2.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.data.entity.SearchStudentEntity
import com.zalnerex.launcher.common.data.entity.StudentControlInfoEntity
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.component.ext.showView
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.v2.adapter.AppStudentUseTimeAdapter
import com.zalnerex.launcher.control.v2.adapter.SearcherStudentAdapter
import com.zalnerex.launcher.control.v2.adapter.StudentListAdapter
import com.zalnerex.launcher.control.v2.utils.StudentInfoCacheUtils
import com.zalnerex.launcher.control.v2.viewmodel.SearchStudentModel
import com.zalnerex.launcher.data.util.TextWatchAdapter
import com.zalnerex.launcher.data.util.ext.obtainViewModel

/**
 *
 * 搜索学生列表
 *
 */
class SearchStudentAct : AbsActivity() {


    /**
     * Both nullable adapters are created in initView, which must run before initEvent: the click
     * listeners are attached with safe calls, so on a null adapter they would be skipped without
     * any error.
     */
    private var stuAdapter: StudentListAdapter? = null
    private var stuTimeAdapter: AppStudentUseTimeAdapter? = null
    /**
     * Built on first access, which is when initEvent attaches its click listener.
     */
    private val stuBatchControlAdapter by lazy {
        SearcherStudentAdapter()
    }

    private lateinit var viewModel: SearchStudentModel
    companion object {
        const val DATA_TYPE = "data_type"

        /**
         * The type is put under DATA_TYPE, and init reads it back with 0 as the default.
         */
        fun startActivity(context: Context, type: Int) {
            val intent = Intent(context, SearchStudentAct::class.java)
            intent.putExtra(DATA_TYPE, type)
            context.startActivity(intent)
        }
    }

    override fun statusBarColor(): Int = R.color.color_white

    /**
     * The call order matters: the data type is set before observers start, and the adapters exist
     * before listeners are attached.
     */
    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_search_student)
        viewModel = obtainViewModel(SearchStudentModel::class.java)
        viewModel.dataType = intent.getIntExtra(DATA_TYPE, 0)
        initView()
        initEvent()
        initObserve()
    }


    private fun initEvent() {
        findViewById<EditText>(R.id.etFilter).addTextChangedListener(object : TextWatchAdapter() {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable becomes an empty string, so clearing the field still triggers a
                // load with "".
                viewModel.loadDataByText(s?.toString() ?: "")
            }
        })
        findViewById<ImageView>(R.id.iv_go_back).onClick {
            finish()
        }
        // 班级学生列表
        stuAdapter?.setOnItemClickListener { view, data, position ->
            StudentControlAppsAct.open(
                this,
                StudentInfoCacheUtils.getInstance().classId ?: 0,
                viewModel.className ?: "",
                data.id,
                data.name ?: ""
            )
        }
        // 学生app使用时长列表
        stuTimeAdapter?.setOnItemClickListener { view: View, data: StudentControlInfoEntity, position: Int ->
            PersonAppControlDetailAct.startPersonAppControlDetail(
                this@SearchStudentAct,
                data.userId ?: 0,
                data.userName ?: "",
                viewModel.packageName ?: "",
                StudentInfoCacheUtils.getInstance().classId ?: 0,
                viewModel.className ?: "",
                viewModel.appName ?: "",
            )
        }

        /**
         * 学生批量限制搜索管理页面
         */
        stuBatchControlAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val entity: SearchStudentEntity? = adapter.getItemOrNull(position) as? SearchStudentEntity
            // Ends the click early when the position has no item or the item is not a
            // SearchStudentEntity.
            entity ?: return@setOnItemClickListener
            // This list supplies the class id and name from the clicked entity, while the other
            // two lists take them from StudentInfoCacheUtils and the view model.
            StudentControlAppsAct.open(
                this,
                entity.classId ?: 0,
                entity.className ?: "",
                entity.stuId,
                entity.stuName ?: ""
            )
        }

    }


    private fun initView() {
        // The layout manager is set once here, and the observers below only swap adapters.
        findViewById<RecyclerView>(R.id.rvStuList)?.layoutManager = LinearLayoutManager(this)
        stuAdapter = StudentListAdapter(this, null)
        stuTimeAdapter = AppStudentUseTimeAdapter(this, null)
    }

    private fun initObserve() {
        // Setting the adapter on each emission means a later emission of another LiveData replaces
        // the list shown.
        viewModel.studentControlData.observe(this) { data ->
            findViewById<RecyclerView>(R.id.rvStuList)?.adapter = stuAdapter
            stuAdapter?.setDataList(data)
        }
        viewModel.studentTimeData.observe(this) { data ->
            findViewById<RecyclerView>(R.id.rvStuList)?.adapter = stuTimeAdapter
            stuTimeAdapter?.setDataList(data)
        }
        viewModel.studentBatchControlData.observe(this) { data ->
            findViewById<RecyclerView>(R.id.rvStuList)?.adapter = stuBatchControlAdapter
            stuBatchControlAdapter.setList(data)
        }
        // When data is true, the list is hidden and the nothing-found layout is shown; when false,
        // the reverse.
        viewModel.emptyData.observe(this) {data ->
            findViewById<RecyclerView>(R.id.rvStuList)?.showView(!data)
            findViewById<RelativeLayout>(com.zalnerex.launcher.control.R.id.controlFlFindNothing)?.showView(data)
        }

    }


}
