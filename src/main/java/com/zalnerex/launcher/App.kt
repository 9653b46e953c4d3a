package com.zalnerex.launcher

import com.zalnerex.launcher.common.base.XhApplication

/** The program's Application under the name that the debug panel uses (App.getInstance().applicationLikeSet). */
typealias App = XhApplication
