package com.zalnerex.launcher.control.v2.ui.fragment

import com.zalnerex.launcher.common.base.AbsFragment

/**
 * 管控页面的基类Fragment
 *
 */
abstract class AbsControlFragment: AbsFragment()
