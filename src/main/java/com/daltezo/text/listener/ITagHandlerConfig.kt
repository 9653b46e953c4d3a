package com.daltezo.text.listener

import android.graphics.Typeface
import android.widget.TextView

/** What a tag handler reads while it builds spans: the sizes, colours and the view shown in. */
interface ITagHandlerConfig {
    val formulaColor: Int
    val textColor: Int
    val textSize: Float
    val maxShownWidth: Float
    val typeFace: Typeface?
    val density: Float
    val targetView: TextView?
}
