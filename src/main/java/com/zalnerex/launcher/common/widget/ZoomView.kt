package com.zalnerex.launcher.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The area that a pull stretches (PullZoomFrameLayout's "zoom" view); its height follows the pull.
 */
class ZoomView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs)
