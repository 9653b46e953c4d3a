/*
 * Each invocation returns a new TaskRewardListAdapter built with its no-argument constructor.
 */
package com.xh.module.taskrewardstu.modules.taskwards

internal object TaskRewardListAdapterFactory : Function0<TaskRewardListAdapter> {
  override fun invoke(): TaskRewardListAdapter {
    return TaskRewardListAdapter()
  }
}
