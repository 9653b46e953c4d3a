package com.xh.response.libcommon.widget

import android.content.Context
import android.widget.PopupWindow

/** A popup of choices; each row (PopupChoiceItemBinder) shows one [Item]'s name. */
open class MultiChoicePopWindow(context: Context) : PopupWindow(context) {

    data class Item(val name: String?)
}
