/*
 * Tracks which of two control types (0 or 1, or -1 for none) applies to the device, persisting
 * each accepted update and publishing it through a StateFlow. When the current type has been reset
 * to none, the type checks fall back to the last accepted or persisted type. Both checks also
 * consult ClientConfig. The remaining helpers combine permission, session and selected-mode data
 * to tell whether this device can receive control commands and which mode it is in.
 */
package com.zalnerex.launcher.control

import com.zalnerex.launcher.common.config.ClientConfig
import com.zalnerex.launcher.common.config.Permission
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.component.MyLog
import com.zalnerex.launcher.data.cache.SessionData
import com.zalnerex.launcher.data.util.plugins.ThreadPlugins
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

object CommonControlsManager {
    const val CONTROL_TYPE_NONE = -1
    const val CONTROL_TYPE_TOB = 0
    const val CONTROL_TYPE_TOC = 1


    /**
     * Volatile so that unsynchronized readers such as controlType() see writes made by the
     * synchronized methods.
     */
    @Volatile
    private var currentControlType: Int = CONTROL_TYPE_NONE
    // 使用这个Flow,确保去重
    private val ctf = MutableStateFlow(currentControlType)
    val controlTypeFlow : StateFlow<Int> = ctf

    /**
     * Loaded from SessionData once, when the object is first initialised; updateControlType keeps
     * it in step afterwards, and reset leaves it alone.
     */
    private var lastControlType = SessionData.readControlType()

    fun controlType(): Int = currentControlType

    /**
     * Clears only the current type: nothing is emitted, so the flow keeps its last value.
     */
    @Synchronized
    fun reset(){
        MyLog.w("[Lc]::Control","执行reset方法，curControlType = CONTROL_TYPE_NONE")
        currentControlType = CONTROL_TYPE_NONE
    }
    /**
     * Returns false and changes nothing for any value other than 0 or 1. The emit is launched
     * asynchronously, so collectors may see it after this returns, and the StateFlow drops a
     * repeat of the same value.
     */
    @Synchronized
    fun updateControlType(controlType: Int): Boolean {
        MyLog.w("[Lc]::Control","执行updateControlType方法，controlType = $controlType")
        if (!(controlType == CONTROL_TYPE_TOB||controlType == CONTROL_TYPE_TOC)) {
            MyLog.e("[Lc]::Control", "未知的管控类型: $controlType")
            return false
        }
        currentControlType = controlType
        lastControlType = currentControlType
        SessionData.saveControlType(controlType)
        ThreadPlugins.myScope.launch {
            ctf.emit(currentControlType)
        }
        return true
    }

    /**
     * 管控类型，是否为2B模式，目前以本地配置为准
     * */
    @JvmStatic
    fun isToBControlType(): Boolean {
        // After reset with a last type of 0, the current type is -1, so the fallback makes this
        // true.
        return isToBControlType(currentControlType) || (currentControlType == CONTROL_TYPE_NONE && isLastToBControlType())
    }

    @JvmStatic
    fun isLastToBControlType(): Boolean {
        return isToBControlType(lastControlType)
    }

    @JvmStatic
    fun isLastToCControlType(): Boolean {
        return isToCControlType(lastControlType)
    }

    /**
     * ClientConfig.is2B() alone makes this true for any type, including -1.
     */
    fun isToBControlType(controlType: Int = currentControlType): Boolean {
        return controlType == CONTROL_TYPE_TOB || ClientConfig.is2B()
    }

    /**
     * 管控类型，是否为tc类型，只要服务器对接tc就以服务器端接口为准
     * */
    @JvmStatic
    fun isToCControlType(): Boolean {
        return isToCControlType(currentControlType) || (currentControlType == CONTROL_TYPE_NONE && isLastToCControlType())
    }

    /**
     * Unlike the ToB check, both conditions must hold: type 1 on a client where is2C() is false
     * gives false.
     */
    fun isToCControlType(controlType: Int = currentControlType): Boolean {
        return controlType == CONTROL_TYPE_TOC && ClientConfig.is2C()
    }

    /**
     * ToC is tested first, so a type that passes both checks is described as toc.
     */
    fun controlTypeDesc(controlType: Int): String {
        return when {
            isToCControlType(controlType) -> "toc管控类型"
            isToBControlType(controlType) -> "tob管控类型"
            else -> "未知管控类型"
        }
    }

    /**
     * 判断是否为可以下发管控命令的设备
     * */
    fun hasPermission(): Boolean {
        // All four conditions must hold; a userId of 0 or below fails.
        return Permission.checkPermission(Permission.CONTROL)
                && SessionData.isStudentLauncher
                && SessionData.isStudent
                && SessionData.userId > 0
    }

    /**
     * 判断是否为校园模式设备
     * */
    fun isCurSchoolMode(): Boolean {
        // A null selected mode counts as not school mode.
        val curControlMode = ModelFactory.getControlModel().getStudentSelectedControlMode()
        return (curControlMode != null && curControlMode.isSchoolMode())
    }

    /**
     * 国家规定公益模式
     * */
    fun isCurNationSchoolMode() = isCurSchoolMode() && SessionData.isNationServiceVersion()

    /**
     * 是否QW类型的控制模式
     * */
    fun isCurQWMode(): Boolean {
        // A null selected mode counts as not QW mode, as in isCurSchoolMode.
        val curControlMode = ModelFactory.getControlModel().getStudentSelectedControlMode()
        return (curControlMode != null && curControlMode.isQWMode())
    }

}
