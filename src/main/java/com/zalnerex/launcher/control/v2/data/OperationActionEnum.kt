/*
 * Enumerates operations on a control with numeric action codes and display names; getEnumByAction
 * scans values() in order and falls back to OPEN when no code matches.
 */
package com.zalnerex.launcher.control.v2.data

/**
 * 操作类型
 */
enum class OperationActionEnum(val action: Int, val actionName: String) {
    OPEN(1, "开启"),
    STOP(2, "停用"),
    PAUSE(3, "临时解禁"),
    SETTING(4, "设置"),
    DELETE(5, "删除");

    companion object {
        fun getEnumByAction(action: Int): OperationActionEnum {
          for (oae in values()) {
              if (oae.action == action){
                  return oae
              }
          }
            return OPEN
        }
    }

}
