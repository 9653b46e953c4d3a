package com.xh.response.libcommon.widget

import android.view.View

/** Told which row of a list was clicked: its item, its adapter position and the row's view. */
interface CommonItemClickCallBack<T> {
    fun onItemClick(item: T, position: Int, view: View)
}
