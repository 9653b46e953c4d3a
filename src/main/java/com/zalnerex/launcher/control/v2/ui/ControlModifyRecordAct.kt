/*
 * Shows a pageable list of modification records that can be filtered by app, by class and by a
 * typed operator name, with the data and filter options held in ControlModifyRecordViewModel.
 * startActivity packs the arguments into the intent, and init copies them into the view model
 * before building views, wiring events and observing LiveData. A pull-to-refresh, a search key, a
 * filter pick or the first load reloads from the first page, while scrolling to the end appends
 * the next page. Results come back through recordDataLiveList, which either replaces or extends
 * the adapter list and tells the list whether more pages remain.
 */
package com.zalnerex.launcher.control.v2.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.xh.xhcore.common.util.XHKeyBoardUtil
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.component.ext.dp2px
import com.zalnerex.launcher.component.ext.onClick
import com.zalnerex.launcher.component.ext.showView
import com.zalnerex.launcher.component.pop.MenuPopupWindow
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.v2.adapter.ModifyRecordAdapter
import com.zalnerex.launcher.control.v2.data.FilterRecordPopMenuBean
import com.zalnerex.launcher.control.v2.viewmodel.ControlModifyRecordViewModel
import com.zalnerex.launcher.data.util.ext.obtainViewModel
import com.zalnerex.launcher.data.util.ext.setupActionBar
import com.yanzhenjie.recyclerview.SwipeRecyclerView

class ControlModifyRecordAct : AbsActivity() {

        companion object {

           /**
            * A null studentId is stored as 0L, so the extra is always a Long, and dealIntent also
            * reads it with a default of 0; a missing student and an explicit 0 reach the view
            * model the same way.
            */
           fun startActivity(context: Context, classId: Long,
                             studentId: Long? = null,
                             studentName: String? = null,
                             packageName: String? = null) {
                  val intent = Intent(context, ControlModifyRecordAct::class.java)
                     intent.putExtra("classId", classId)
                     intent.putExtra("studentId", studentId ?: 0L)
                     intent.putExtra("studentName", studentName)
                     intent.putExtra("packageName", packageName)
                     context.startActivity(intent)
           }

        }

    private lateinit var viewModel: ControlModifyRecordViewModel
    /**
     * Created on first access, which happens in initView when it is attached to the list.
     */
    private val mAdapter by lazy { ModifyRecordAdapter(this) }

    /**
     * The order matters: dealIntent needs the view model, and initView reads studentName and both
     * filter lists from it, so both must run after obtainViewModel.
     */
    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_control_modify_record)
        viewModel = this.obtainViewModel(ControlModifyRecordViewModel::class.java)
        dealIntent()
        initView()
        initEvent()
        initObserve()
        viewModel.showProgress("请求数据中")
        viewModel.loadControlFilterData()
        // Passes true so the view model can tell this first load apart from later pull-to-refresh
        // loads.
        onRefreshLoadRecord(true)
    }

    private fun initObserve() {
        viewModel.apply {
            updateSelectedAppData.observe(this@ControlModifyRecordAct) {
                if (null != it) {
                    setSelectedAppNameText(it.desc)
                }
            }
            updateSelectedClassData.observe(this@ControlModifyRecordAct) {
              if (null != it) {
                  setSelectedClassNameText(it.desc)
              }
            }
            // A null value is handled as a refresh that is not the last page, and its content is
            // null.
            recordDataLiveList.observe(this@ControlModifyRecordAct) {
                val listData = it?.content
                val isRefresh = it?.isRefresh ?: true
                val isFinish = it?.isLastPage ?: false
                if (isRefresh) {
                    mAdapter.setDataList(listData)
                    // 下拉刷新
                    showEmptyView(mAdapter.dataList.isEmpty())
                } else {
                    mAdapter.loadMoreList(listData)
                }
                val isEmpty = mAdapter.dataList.isEmpty()
                // Worked cases: a refresh whose isLastPage is false gives true; a load-more with 5
                // items and isLastPage true still gives true, because false needs both the last
                // page and an empty batch; an empty adapter always gives false.
                val isHasMore = if (isEmpty) {
                    false
                } else if (isRefresh) {
                    !isFinish
                } else {
                    !(isFinish && listData.isNullOrEmpty())
                }
                findViewById<SwipeRecyclerView>(R.id.rv_record).loadMoreFinish(isEmpty, isHasMore)
            }
            // Keeps the spinner in step with the view model; onRefreshLoadRecord also turns it on
            // directly, before this emits.
            refreshState.observe(this@ControlModifyRecordAct) {
                findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = it
            }
        }

    }

    private fun initView() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupActionBar(toolbar) {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        toolbar.setNavigationIcon(R.drawable.nav_back_grey_selector)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        findViewById<SwipeRecyclerView>(R.id.rv_record).layoutManager = LinearLayoutManager(this)
        findViewById<SwipeRecyclerView>(R.id.rv_record).adapter = mAdapter

        // first() throws NoSuchElementException on an empty list, so both name lists must already
        // hold an item here, before loadControlFilterData has run.
        setSelectedAppNameText(viewModel.appNamesList.first().desc)
        setSelectedClassNameText(viewModel.classNamesList.first().desc)
        val studentName = viewModel.studentName
        if (!studentName.isNullOrEmpty()) {
            findViewById<EditText>(R.id.etOperateName).setText(studentName)
        }
    }

    private fun initEvent() {
        findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            onRefreshLoadRecord()
        }

        findViewById<SwipeRecyclerView>(R.id.rv_record).useDefaultLoadMore()
        findViewById<SwipeRecyclerView>(R.id.rv_record).setAutoLoadMore(true)
        // A load-more passes false, so the result is appended, and it reuses the current trimmed
        // search text so the next page matches the first one.
        findViewById<SwipeRecyclerView>(R.id.rv_record).setLoadMoreListener(SwipeRecyclerView.LoadMoreListener {
            viewModel.loadControlRecord(false, searchKeyword = getSearchOperateNameText())
        })

        findViewById<RelativeLayout>(R.id.rlAppNames).onClick {
            showFilterAppNamesPop(it)
        }

        findViewById<RelativeLayout>(R.id.rlClassNames).onClick {
            showFilterClassNamesPop(it)
        }

        // Returns false so the EditText still handles the touch itself, for example to place the
        // cursor.
        findViewById<EditText>(R.id.etOperateName).setOnTouchListener { _, _ ->
            setOperateNameFocusable()
            false
        }

        // Any of these four IME actions starts a first-page reload with the typed name; returning
        // false leaves the action unconsumed.
        findViewById<EditText>(R.id.etOperateName).setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_SEND,
                EditorInfo.IME_ACTION_NEXT -> {
                    onRefreshLoadRecord()
                }
            }
            // 注：键盘是下拉刷新控制的
            false
        }

    }

    /**
     * Closes the keyboard and shows the spinner right away, then asks for page one with the
     * current search text; the list is replaced when recordDataLiveList emits.
     */
    private fun onRefreshLoadRecord(isInitRefresh : Boolean = false) {
        XHKeyBoardUtil.closeKeybord(findViewById(R.id.etOperateName), this)
        findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = true
        viewModel.loadControlRecord(true, isInitRefresh, getSearchOperateNameText())
    }

    private fun setOperateNameFocusable() {
        // The cursor goes to the length of the trimmed text, or 0 when the text is null.
        findViewById<EditText>(R.id.etOperateName).setSelection(getSearchOperateNameText()?.length ?: 0)
        with(findViewById<EditText>(R.id.etOperateName)) {
            // 必须先设置以下两个属性
            setFocusable(true)
            setFocusableInTouchMode(true)
            requestFocus()
            requestFocusFromTouch()
        }
        XHKeyBoardUtil.openKeybord(findViewById<EditText>(R.id.etOperateName), this)
    }

    private fun showFilterAppNamesPop(view: View) {
        // 点击弹出下拉菜单时显示倒三角
        findViewById<ImageView>(R.id.ivAppDown).isSelected = !findViewById<ImageView>(R.id.ivAppDown).isSelected
        createMenuPop(view, viewModel.appNamesList, {
            findViewById<ImageView>(R.id.ivAppDown).isSelected = false
            setSelectedAppNameText(it.desc)
            // The reload runs inside the callback passed to the view model, so it only happens
            // when the view model invokes that callback.
            viewModel.updateSelectedAppNames(it) {
                onRefreshLoadRecord()
            }
        }, {
            findViewById<ImageView>(R.id.ivAppDown).isSelected = false
        })
    }

    private fun setSelectedAppNameText(text: String) {
        findViewById<TextView>(R.id.tvAppName).text = text
    }

    private fun showFilterClassNamesPop(view: View) {
        findViewById<ImageView>(R.id.ivClassDown).isSelected = !findViewById<ImageView>(R.id.ivClassDown).isSelected
        // Same flow as the app filter, using the class list, the class arrow and
        // updateSelectedClassNames.
        createMenuPop(view, viewModel.classNamesList, {
            findViewById<ImageView>(R.id.ivClassDown).isSelected = false
            setSelectedClassNameText(it.desc)
            viewModel.updateSelectedClassNames(it) {
                onRefreshLoadRecord()
            }
        }, {
            findViewById<ImageView>(R.id.ivClassDown).isSelected = false
        })
    }

    private fun setSelectedClassNameText(text: String) {
        findViewById<TextView>(R.id.tvClassName).text = text
    }

    private fun createMenuPop(anchor: View, operateMenuItem: List<FilterRecordPopMenuBean>,
                              onSelectedAction: (FilterRecordPopMenuBean) -> Unit,
                              onDismissAction: () -> Unit) {
        // Each bean becomes a menu row showing its desc and its current isSelected mark; tapping
        // the row hands that same bean to onSelectedAction.
        val itemList = operateMenuItem.map {
            MenuPopupWindow.MenuItemSimple(it.desc, it.isSelected) {
                onSelectedAction.invoke(it)
            }
        }.toMutableList()
        val popupWindow = MenuPopupWindow(this, itemList) {
            onDismissAction.invoke()
        }
        // The width is fixed at 166dp; the height is capped at 512dp only when there are more than
        // 8 rows, for example 9, while 8 or fewer keep the popup's own height.
        popupWindow.setWidth(166f.dp2px())
        if (itemList.size > 8) {
            popupWindow.setHeight(512.dp2px())
        }
        popupWindow.createPopup()
        popupWindow.showAtAnchorView(anchor, 2, 3, 0, 24.dp2px())
    }

    private fun getSearchOperateNameText(): String? {
        // Returns the trimmed text, so "  Tom " becomes "Tom", or null when the text is null; both
        // searches and load-more use this value.
        return findViewById<EditText>(R.id.etOperateName).text?.toString()?.trim()
    }

    /**
     * 根据数量判断是否显示空页面。
     */
    private fun showEmptyView(isEmpty: Boolean = false) {
        // The null checks skip any view the layout does not provide; otherwise exactly one of the
        // empty view and the list is visible.
        with(findViewById<LinearLayout>(R.id.llEmpty)) {
            if (null != this) {
                showView(isEmpty)
            }
        }
        with(findViewById<SwipeRecyclerView>(R.id.rv_record)) {
            if (null != this) {
                showView(!isEmpty)
            }
        }
    }

    private fun dealIntent() {
        // With no extras at all, the view model fields keep whatever values they already had;
        // absent keys give 0 or null.
        intent?.extras?.apply {
            viewModel.classId = getLong("classId", 0)
            viewModel.studentId = getLong("studentId", 0)
            viewModel.studentName = getString("studentName")
            viewModel.mPackageName = getString("packageName")
        }
    }

    override fun statusBarColor(): Int {
        return R.color.white
    }

    /**
     * Hides the keyboard whenever the screen leaves the foreground, so it does not stay open after
     * focus was forced in setOperateNameFocusable.
     */
    override fun onPause() {
        super.onPause()
        XHKeyBoardUtil.closeKeybord(findViewById(R.id.etOperateName), this)
    }

}
