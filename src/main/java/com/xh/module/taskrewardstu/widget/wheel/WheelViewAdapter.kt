package com.xh.module.taskrewardstu.widget.wheel

import android.database.DataSetObserver
import android.view.View
import android.view.ViewGroup

/** The rows of a wheel: how many, and the view of each. */
interface WheelViewAdapter {
    val itemsCount: Int

    fun getItem(index: Int, convertView: View?, parent: ViewGroup?): View?

    fun registerDataSetObserver(observer: DataSetObserver)

    fun unregisterDataSetObserver(observer: DataSetObserver)
}
