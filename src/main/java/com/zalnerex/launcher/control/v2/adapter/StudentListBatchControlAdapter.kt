/*
 * Shows a two-level list of class rows (type 0) and student rows (type 1) with select icons, and
 * keeps their selection in sync. A tap on a select icon is routed by the item's level. A class
 * toggles all its children. A student toggles itself and, in multi-select mode, makes its class
 * row recompute its own state from its children. After each change the callback receives the
 * number of selected student rows and whether every row is selected.
 */
package com.zalnerex.launcher.control.v2.adapter

import android.view.View

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalnerex.launcher.common.data.entity.SearchStudentEntity
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.v2.data.StudentAuthWarp
import com.zalnerex.launcher.control.v2.utils.CustomAvatarDrawable

/**
 * 批量操控V2 - 学生列表 Adapter
 * 类型 0 为班级行，类型 1 为学生行
 */
class StudentListBatchControlAdapter : BaseMultiItemQuickAdapter<StudentAuthWarp, BaseViewHolder>(null) {

    /**
     * Hooks supplied by the host. onCheckCanSelect is consulted only in single-select mode and
     * only when a student is being turned on; its default allows it.
     */
    interface CallBack {
        fun onCheckCanSelect(count: Int, item: StudentAuthWarp, position: Int): Boolean = true
        fun onSelectChange(count: Int, isCheckedAll: Boolean)
        fun onStudentClick(position: Int, item: StudentAuthWarp)
    }

    private var _callBack: CallBack? = null

    init {
        addItemType(0, R.layout.item_student_list_batch_class_info)
        addItemType(1, R.layout.item_student_list_batch_info)
        addChildClickViewIds(R.id.ivSelectClass, R.id.rlStudentInfoItem, R.id.ivSelectStu)
        // Rows that do not resolve to a StudentAuthWarp are ignored. Class rows react only in
        // multi-select mode and only when they have children, which matches convertClassView
        // hiding their icon otherwise.
        setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItemOrNull(position) as? StudentAuthWarp ?: return@setOnItemChildClickListener
            when (view.id) {
                R.id.rlStudentInfoItem -> _callBack?.onStudentClick(position, item)
                R.id.ivSelectClass, R.id.ivSelectStu -> {
                    when (item.level) {
                        0 -> {
                            if (_supAll && item.hasSon()) {
                                handleLevel0Click(item, position)
                            }
                        }
                        1 -> {
                            handleLevel1Click(item, position)
                        }
                    }
                }
            }
        }
    }

    fun bindCallBack(callBack: CallBack?) {
        _callBack = callBack
    }

    /**
     * False means single-select mode: class icons are hidden and new student selections are gated
     * by onCheckCanSelect. The click lambda reads it only when a click happens, so declaring it
     * after init works.
     */
    private var _supAll: Boolean = true

    fun bindData(data: List<StudentAuthWarp>?, supAll: Boolean = true) {
        // The mode is set before setList so that rebinding class rows sees it. The callback then
        // reports the starting selection.
        _supAll = supAll
        setList(data)
        notifySelectChange()
    }

    override fun convert(holder: BaseViewHolder, item: StudentAuthWarp) {
        when (holder.itemViewType) {
            0 -> convertClassView(holder, item)
            1 -> convertStudentView(holder, item)
        }
    }

    /**
     * Handles the Boolean payloads sent by the notify calls below and redraws only the select
     * icon.
     */
    override fun convert(holder: BaseViewHolder, item: StudentAuthWarp, payloads: List<Any>) {
        when (holder.itemViewType) {
            0 -> updateSelectView(holder.getView(R.id.ivSelectClass), item)
            1 -> updateSelectView(holder.getView(R.id.ivSelectStu), item)
        }
    }

    private fun convertClassView(holder: BaseViewHolder, item: StudentAuthWarp) {
        holder.setGone(R.id.ivSelectClass, !_supAll || !item.hasSon()) //单选的时候不要全选
        updateSelectView(holder.getView(R.id.ivSelectClass), item)
        holder.setText(R.id.tvClassName, item.className)
    }

    private fun convertStudentView(holder: BaseViewHolder, item: StudentAuthWarp) {
        val student = item.student
        updateSelectView(holder.getView(R.id.ivSelectStu), item)
        val header = CustomAvatarDrawable(student.userName, student.userId ?: 0L)
        holder.setImageDrawable(R.id.ivStudentHeader, header)
        holder.setText(R.id.tvStudentName, student.userName ?: "")
        holder.setText(R.id.tvAppNames, student.getAppNamesString())
    }

    private fun updateSelectView(view: View, item: StudentAuthWarp) {
        view.isSelected = item.isSelect
    }

    private fun handleLevel0Click(item: StudentAuthWarp, position: Int) {
        val toSelect = !item.isSelect
        val child = item.children
        if (child.isNullOrEmpty()) return
        child.forEach { it.isSelect = toSelect }
        item.isSelect = toSelect
        // Refreshes the class row plus the child.size rows after it. For example, a class at
        // position 4 with 3 children redraws rows 4 to 7.
        notifyItemRangeChanged(position, child.size + 1, toSelect)
        notifySelectChange()
    }

    private fun checkCanSelect(item: StudentAuthWarp, position: Int): Boolean {
        // With no callback bound, null != true holds, so every new selection is refused. Otherwise
        // the callback gets the count from before this student is added.
        if (!_supAll && (_callBack?.onCheckCanSelect(getSelectCount(), item, position) != true)) {
            return false
        }
        return true
    }

    private fun handleLevel1Click(item: StudentAuthWarp, position: Int) {
        val toSelect = !item.isSelect
        // Deselecting is never blocked.
        if (toSelect && !checkCanSelect(item, position)) return
        item.isSelect = toSelect
        notifyItemChanged(position, toSelect)
        notifySelectChange()
        if (_supAll) {
            // bindSelectWithChild recomputes the class flag from its children before the class row
            // is redrawn.
            val parent = findTopLevel(item.classId)
            if (parent != null) {
                parent.second.bindSelectWithChild()
                notifyItemChanged(parent.first, parent.second.isSelect)
            }
        }
    }

    private fun findTopLevel(parentCatalogId: Long): Pair<Int, StudentAuthWarp>? {
        // Takes the first item in data with this classId and adds the header count to get an
        // adapter position.
        var foundPosition = data.indexOfFirst { it.classId == parentCatalogId }
        if (foundPosition != -1) {
            return Pair(headerLayoutCount + foundPosition, data[foundPosition])
        }
        return null
    }

    private fun notifySelectChange() {
        _callBack?.onSelectChange(getSelectCount(), isCheckedAll())
    }

    fun onCheckAll(isChecked: Boolean) {
        data.forEach {
            it.children?.forEach { son -> son.isSelect = isChecked }
            it.isSelect = isChecked
        }
        notifyDataSetChanged()
        notifySelectChange()
    }

    fun isCheckedAll(): Boolean {
        // Class rows count too, so true requires every row to be selected. An empty list gives
        // false.
        return data.isNotEmpty() && data.all { it.isSelect }
    }

    fun getSelect() = data.filter { !it.isTopLevel() && it.isSelect }

    fun getSelectCount() = data.count { !it.isTopLevel() && it.isSelect }

    fun getSearchStudentData(): List<SearchStudentEntity> {
        val list = mutableListOf<SearchStudentEntity>()
        // Includes every student row, whether selected or not.
        data.filter { !it.isTopLevel() }.forEach {
            val student = it.student
            list.add(SearchStudentEntity(student.userName, student.userId,
                student.avatar, it.classId, it.className,customer = student.customer))
        }
        return list
    }

    fun updateSelect(list: List<StudentAuthWarp>, isSelect: Boolean, notifySelectChange: Boolean = true) {
        // Each item is updated silently, and the callback fires once at the end.
        list.forEach {
            updateSelect(it, isSelect, false)
        }
        if (notifySelectChange) {
            _callBack?.onSelectChange(getSelectCount(), isCheckedAll())
        }
    }

    fun updateSelect(catalog: StudentAuthWarp, isSelect: Boolean, notifySelectChange: Boolean = true) {
        catalog.isSelect = isSelect
        val foundPosition = data.indexOf(catalog)
        notifyItemChanged(foundPosition + headerLayoutCount, catalog.isSelect)
        if (notifySelectChange) {
            _callBack?.onSelectChange(getSelectCount(), isCheckedAll())
        }
    }
}
