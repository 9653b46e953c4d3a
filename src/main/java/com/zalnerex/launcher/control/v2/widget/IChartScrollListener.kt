/*
 * Declares one callback receiving a position plus start and end date strings.
 */
package com.zalnerex.launcher.control.v2.widget

interface IChartScrollListener {
    fun onScrollIdle(pos: Int, requestStartDate: String, requestEndDate: String)

}
