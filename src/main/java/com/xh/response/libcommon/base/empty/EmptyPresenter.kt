package com.xh.response.libcommon.base.empty

import com.xh.xhcore.common.base.XhBasePresenter

/** The presenter of the MVVM screens: their work is in the view model. */
class EmptyPresenter : XhBasePresenter<EmptyView>()
