/*
 * Ignores its string argument and reloads the fragment's message list for the fragment's time.
 */
package com.xh.module.taskrewardstu.modules.taskwards

internal class DetailMsgListRefresh(private val fragment: TaskRewardListFragment) : Function1<String, Unit> {
  override fun invoke(value: String) {
    fragment.mViewModel.getMsgList(fragment.time)
  }
}
