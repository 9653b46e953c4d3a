/*
 * Toggles and reads a persisted boolean under KEY_PAGER that decides whether the platform main
 * pager is entered next time. The long-press hook-up and the read both run only inside
 * onXHTestEnv(true) blocks, so when that block does not run, needEnterMain returns false.
 */
package com.xh.module.taskrewardstu.helper

import android.view.View
import com.xh.module.taskrewardstu.ext.onXHTestEnv
import com.xh.module.taskrewardstu.mmkv.MMKVHelper
import com.xh.response.libcommon.extension.longToast

object PlatformMainHelper {

    const val KEY_PAGER = "platform-main-helper-can-enter-pager"

    fun onViewSwitch(view: View?){
        onXHTestEnv(true){
            view?.setOnLongClickListener {
                switchEnterConfig()
                // Returning true consumes the long press.
                true
            }
        }
    }

    fun switchEnterConfig(){
        // The flip is based on needEnterMain. For example, a stored true writes false and shows
        // the cancel toast.
        val enterPlatformMain = !needEnterMain()
        if(enterPlatformMain){
            "下次进来将会启动平台负一屏界面".longToast()
        }else{
            "取消启动平台负一屏界面".longToast()
        }
        MMKVHelper.put(KEY_PAGER, enterPlatformMain)
    }

    fun needEnterMain(): Boolean{
        var needEnter = false
        onXHTestEnv(true){
            needEnter = MMKVHelper.getBoolean(KEY_PAGER, false)
        }
        return needEnter
    }

}
