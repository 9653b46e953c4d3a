/*
 * Pairs a row label with the click action that row runs.
 */
package com.zalnerex.launcher.safe

import android.view.View

data class SafeItem(val title: String, val click: View.OnClickListener)
