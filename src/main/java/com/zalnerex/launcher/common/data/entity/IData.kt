/*
 * Read-only contract for a data record that exposes its types, a usage time, its content and app
 * details.
 */
package com.zalnerex.launcher.common.data.entity

interface IData {

    val dataType : Int

    val userTime : Int

    fun getContent() : String?

    val contentType: Int

    val dataPackName : String?

    val dataAppName : String?

    val dataAppIcon : String?

}
