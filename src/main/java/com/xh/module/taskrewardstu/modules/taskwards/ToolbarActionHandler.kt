/*
 * Maps a toolbar action code to a dialog shown on the fragment's child fragment manager: 0 adds a
 * task, 1 enters a message, 3 adds a quality task, and other codes are ignored.
 */
package com.xh.module.taskrewardstu.modules.taskwards

import com.xh.module.taskrewardstu.modules.message.MessageInputDialogFragment
import com.xh.module.taskrewardstu.modules.operate.dialog.AddTaskDialogFragment
import com.xh.module.taskrewardstu.modules.quality.helper.QualityTaskHelper

internal class ToolbarActionHandler(private val fragment: TaskRewardListFragment) :
  Function1<Int, Unit> {
  override fun invoke(type: Int) {
    val time = fragment.time
    when (type) {
      0 -> {
        val dialog = AddTaskDialogFragment.newInstance(time, fragment.mViewModel) {
          fragment.reload()
        }
        dialog.show(fragment.childFragmentManager)
      }
      1 -> {
        val dialog = MessageInputDialogFragment.newInstance(fragment.mViewModel) {
          // Re-reads fragment.time when the callback runs, rather than using the time captured
          // before the dialog opened.
          fragment.mViewModel.getMsgList(fragment.time)
        }
        dialog.show(fragment.childFragmentManager)
      }
      3 -> {
        // If the fragment has no context, case 3 shows nothing.
        fragment.context?.let {
          QualityTaskHelper.showTaskAdd(fragment.mViewModel, fragment.childFragmentManager, it, fragment.currentLocalTime())
        }
      }
    }
  }
}
