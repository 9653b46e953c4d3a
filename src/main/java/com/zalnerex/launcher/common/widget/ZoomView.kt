package com.zalnerex.launcher.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The view that a PullZoomFrameLayout stretches while it is pulled (tagged "zoom" in the layout);
 * its owner sets its height as the pull goes on.
 */
class ZoomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr)
