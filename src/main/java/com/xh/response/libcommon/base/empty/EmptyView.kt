package com.xh.response.libcommon.base.empty

import com.xh.xhcore.common.base.IBaseView

/** The view of a screen whose presenter does nothing (the MVVM screens). */
interface EmptyView : IBaseView
