/*
 * Holds shared keys and codes: PARAMS_ strings name intent extras, ACTION_ values mix Int and
 * String codes, and ITEM_ ints are row types.
 */
package com.xh.module.taskrewardstu.modules.taskwards

object Constant {
    const val PARAMS_TIME = "PARAMS_TIME"
    const val ACTION_TIME = 0x001
    const val PARAMS_CLOSE = "PARAMS_CLOSE"
    const val ACTION_DONE = 0x0000
    const val PARAMS_TYPE = "PARAMS_TYPE"
    const val PARAMS_USER_TASK_BEAN = "PARAMS_USER_TASK_BEAN"
    const val PARAMS_BEAN = "PARAMS_BEAN"
    const val PARAMS_ID = "PARAMS_ID"
    const val PARAMS_TITLE = "PARAMS_TITLE"


    /**
     * ITEM_TITLE and ITEM_CONTENT reuse the 0 and 1 of ITEM_TASK and ITEM_MESSAGE, so each pair is
     * distinct only within its own group.
     */
    const val ITEM_TITLE = 0
    const val ITEM_CONTENT = 1
    const val PARAMS_DATE = "PARAMS_DATE"
    const val ACTION_SIGN_UNSIGN = "ACTION_SIGN_UNSIGN"
    const val PARAMS_NEED_TITLEBAR = "PARAMS_NEED_TITLEBAR"
    const val ACTION_COMMENT_UNCOMMET = "ACTION_COMMENT_UNCOMMET"


    const val PARAMS_URL = "PARAMS_URL"

    const val ACTION_OPEN_QUALITY = "ACTION_OPEN_QUALITY"

    const val ITEM_TASK = 0
    const val ITEM_MESSAGE = 1
    const val ACTION_TO_PLAY = "ACTION_TO_PLAY"


    const val ITEM_PLAN_DIVIDING_LINE = 2
    const val ACTION_TO_EDIT = "ACTION_TO_EDIT"
}
