/*
 * Pairs a layout type with factories: lambdas taking an Int build the top, content and background
 * fragments, and one taking a Context builds the indicator view.
 */
package com.zalnerex.launcher.common.data.entity

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.zalnerex.launcher.common.constants.AppLayoutType

data class HomePage(
    val appLayoutType: AppLayoutType,
    val top: (Int) -> Fragment,
    val content: (Int) -> Fragment,
    val background: (Int) -> Fragment,
    val indicator: (Context) -> View
) {

}
