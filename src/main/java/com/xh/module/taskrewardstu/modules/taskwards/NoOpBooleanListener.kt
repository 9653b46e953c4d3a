/*
 * Shared Boolean callback that ignores its argument and does nothing.
 */
package com.xh.module.taskrewardstu.modules.taskwards

internal object NoOpBooleanListener : Function1<Boolean, Unit> {
  override fun invoke(value: Boolean) {}
}
