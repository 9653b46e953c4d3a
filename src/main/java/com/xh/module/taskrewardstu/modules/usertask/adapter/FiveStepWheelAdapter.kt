/*
 * Supplies a list of Long values to a wheel, giving each one back by index as text or as its raw
 * value.
 */
package com.xh.module.taskrewardstu.modules.usertask.adapter

import android.content.Context
import com.xh.module.taskrewardstu.widget.wheel.AbstractWheelTextAdapter

/**
 * 数值滚轮适配器
 */
class FiveStepWheelAdapter(context: Context,val dataList : List<Long>) : AbstractWheelTextAdapter(context) {

    fun getItem(index: Int): Long? {
        // Indices outside 0 until itemsCount give null instead of throwing; with three values,
        // index 3 or -1 returns null.
        return if (index >= 0 && index < itemsCount) {
            dataList[index]
        } else {
            null
        }
    }

    override val itemsCount: Int
        get() {
           return dataList.size
        }

    override fun getItemText(index: Int): CharSequence? {
        return if (index >= 0 && index < itemsCount) {
            dataList[index].toString()
        } else {
            null
        }
    }
}
