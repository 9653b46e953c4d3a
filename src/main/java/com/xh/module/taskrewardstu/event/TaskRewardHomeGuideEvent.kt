/*
 * Event carrying one flag that says whether to show the guide.
 */
package com.xh.module.taskrewardstu.event

data class TaskRewardHomeGuideEvent(val show: Boolean)
