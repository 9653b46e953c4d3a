/*
 * Declares a presenter contract with no members beyond IBasePresenter.
 */
package com.zalnerex.launcher.common.base

import com.xh.xhcore.common.base.IBasePresenter

interface ISimplePresenter : IBasePresenter
