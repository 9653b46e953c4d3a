/*
 * Holds one repeat option: its type and index, plus the text and tip shown for it.
 */
package com.xh.module.taskrewardstu.modules.usertask.dialog

class RepeatBean(val type: Int, val text:String, val tip:String, val index: Int) {

}
