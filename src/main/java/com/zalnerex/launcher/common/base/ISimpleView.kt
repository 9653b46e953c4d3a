/*
 * Declares a view contract with no members beyond IBaseView.
 */
package com.zalnerex.launcher.common.base

import com.xh.xhcore.common.base.IBaseView

interface ISimpleView : IBaseView
