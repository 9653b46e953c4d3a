package com.xh.module.taskrewardstu.base

import com.xh.response.libcommon.base.LibBaseViewModel

/**
 * Base of the module's view models; requests go through libcommon's request and
 * requestNoLoading.
 */
open class BaseViewModel : LibBaseViewModel()
