/*
 * Binds ISimpleView to the XhBasePresenter base and adds no behaviour of its own.
 */
package com.zalnerex.launcher.common.base

import com.xh.xhcore.common.base.XhBasePresenter

class SimplePresenter : XhBasePresenter<ISimpleView>(), ISimplePresenter
