/*
 * Lists program kinds, each with a numeric value and a description.
 */
package com.zalnerex.launcher.control.v2.data

enum class ProgramType(val value: Int, val des:String) {
    APP(0, "应用"),
    PLUGIN(1, "插件应用"),
    EXTERNAL(2, "三方应用"),
    ;

    /**
     * The receiver is ignored. Unknown values get APP's description.
     */
    fun getDes(value: Int): String {
        return when(value) {
            APP.value -> APP.des
            PLUGIN.value -> PLUGIN.des
            EXTERNAL.value -> EXTERNAL.des
            else -> APP.des
        }
    }
}
