/*
 * Holds one tint color list and whether it came from XML, so the helpers can snapshot and restore
 * it.
 */
package com.zalnerex.launcher.theme

import android.content.res.ColorStateList

class TintInfo {
    var mTintList: ColorStateList? = null
    var isXmlDefault: Boolean = false

    fun clear() {
        mTintList = null
        isXmlDefault = false
    }

    /**
     * The new instance shares the same ColorStateList object; only the two fields are duplicated.
     */
    fun copy(): TintInfo {
        val tint = TintInfo()
        tint.mTintList = mTintList
        tint.isXmlDefault = isXmlDefault
        return tint
    }

    fun copyFrom(tintInfo: TintInfo) {
        mTintList = tintInfo.mTintList
        isXmlDefault = tintInfo.isXmlDefault
    }

    override fun toString(): String {
        return "TintInfo(mTintList=$mTintList, isXmlDefault=$isXmlDefault)"
    }
}
