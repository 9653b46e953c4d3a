/*
 * Estimates whether the soft keyboard is open by comparing the window's visible frame with the
 * screen height.
 */
package com.xh.module.taskrewardstu.utils

import android.content.Context
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View

/**
 * 键盘显示监听操作
 */
object KeyBoardUtil {

    /**
     * 判断软键盘是否显示
     */
    fun isKeyboardShown(context: Context, rootView: View?): Boolean {
        val softKeyboardHeight = 100
        val r = Rect()
        rootView?.getWindowVisibleDisplayFrame(r)
        val dm: DisplayMetrics = context.resources.displayMetrics
        val screenHeight: Int = SizeUtils.getScreenHeight(context)
        // A gap above 100 dp counts as shown, e.g. 300 px at density 3; a null rootView leaves
        // r.bottom at 0, so the gap is the whole screen height.
        val heightDiff: Int = screenHeight - r.bottom
        return heightDiff > softKeyboardHeight * dm.density
    }
}
