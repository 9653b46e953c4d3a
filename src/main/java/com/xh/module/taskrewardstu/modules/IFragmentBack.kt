package com.xh.module.taskrewardstu.modules

/** A fragment that handles the back key first; true when it used it. */
interface IFragmentBack {
    fun onBackPressed(): Boolean
}
