package com.xh.module.taskrewardpar.modules.quality.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.xh.module.taskrewardstu.modules.quality.helper.QualityTaskRangeHelper
import com.xh.module.taskrewardstu.modules.quality.helper.QualityTaskRangeHelper.Item
import com.xh.module.taskrewardstu.modules.quality.helper.QualityTaskRangeHelper.SelectRange

/**
 * Picks a quality task's range, and for in-class ranges its grade and semester: one row of
 * choices each, one chosen per row; the grade and semester rows show only for in-class ranges.
 */
class QualityRangeSelectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var range: Item? = null
    private var grade: Item? = null
    private var semester: Item? = null

    private val rangeRow = LinearLayout(context)
    private val gradeRow = LinearLayout(context)
    private val semesterRow = LinearLayout(context)

    init {
        orientation = VERTICAL
        addView(rangeRow)
        addView(gradeRow)
        addView(semesterRow)
        render()
    }

    fun bindSelect(select: SelectRange) {
        range = select.range
        grade = select.grade
        semester = select.semester
        render()
    }

    /** The current choice, or null while no range is chosen. */
    fun getSelect(): SelectRange? = range?.let { SelectRange(it, grade, semester) }

    private fun render() {
        fill(rangeRow, QualityTaskRangeHelper.getRangeList(), range) { range = it }
        val inClass = QualityTaskRangeHelper.isInClass(range)
        gradeRow.visibility = if (inClass) VISIBLE else GONE
        semesterRow.visibility = if (inClass) VISIBLE else GONE
        if (inClass) {
            fill(gradeRow, QualityTaskRangeHelper.getGradeList(), grade) { grade = it }
            fill(semesterRow, QualityTaskRangeHelper.getSemesterList(), semester) { semester = it }
        }
    }

    private fun fill(row: LinearLayout, items: List<Item>, chosen: Item?, choose: (Item) -> Unit) {
        row.removeAllViews()
        items.forEach { item ->
            val selected = chosen?.index == item.index
            row.addView(TextView(context).apply {
                text = item.showName()
                gravity = Gravity.CENTER
                isSelected = selected
                setPadding(24, 12, 24, 12)
                setTextColor(if (selected) Color.parseColor("#3091F2") else Color.parseColor("#333333"))
                setOnClickListener {
                    choose(item)
                    render()
                }
            })
        }
    }
}
