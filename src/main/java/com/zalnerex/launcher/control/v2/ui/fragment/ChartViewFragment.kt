/*
 * Shows a use-time bar chart in a UseTimeChartView. The caller passes a map of day to value, a
 * selected day and a click listener; these are held in fields and, except the listener, in the
 * arguments. Once the view exists the chart widget receives them. Later calls to updateData push
 * new column data and a new selection into the same widget.
 */
package com.zalnerex.launcher.control.v2.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.v2.widget.UseTimeChartView
import com.zalnerex.launcher.control.v2.widget.UseTimeChartView.IOnCallbackClickChart

/**
 * 柱状图
 *
 */
class ChartViewFragment():AbsFragment() {
    /**
     * Keys and values are both Int; the map is copied into a HashMap when stored in the arguments
     * so it can be serialized.
     */
    private var data: Map<Int, Int> = mutableMapOf()
    private var defaultSelectDay = 0
    private var listener: IOnCallbackClickChart? = null
    companion object{
        fun newInstance(data: Map<Int, Int>, defaultSelectDay:Int, listener: IOnCallbackClickChart?): ChartViewFragment {
            return ChartViewFragment(data, defaultSelectDay, listener)
        }
    }
    constructor(data: Map<Int, Int>, defaultSelectDay:Int, listener: IOnCallbackClickChart?) : this() {
        // Data and day are kept in the arguments as well, so a fragment the system rebuilds
        // shows them again; the listener cannot be kept there and is null after a rebuild.
        arguments = Bundle().apply { putSerializable("data", HashMap(data)); putInt("defaultSelectDay", defaultSelectDay) }
        this.data = data
        this.listener = listener
        this.defaultSelectDay = defaultSelectDay
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fra_chartview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Values from the arguments replace the fields, so a rebuilt fragment still draws the
        // stored data and day; the open-control flag is always true on this first draw.
        arguments?.let { data = it.getSerializable("data") as Map<Int, Int>; defaultSelectDay = it.getInt("defaultSelectDay") }
        requireView().findViewById<UseTimeChartView>(R.id.chartView).setShowData(defaultSelectDay, true,  data, listener)

    }

    /**
     * Needs the view to exist, because requireView throws before onCreateView or after the view is
     * destroyed; the listener given at construction is passed again.
     */
    fun updateData(defaultSelectIndex: Int, isOpenControl:Boolean, columnData:Map<Int, Int>) {
        requireView().findViewById<UseTimeChartView>(R.id.chartView).setShowData(defaultSelectIndex,isOpenControl,
            columnData, listener)
    }
}
