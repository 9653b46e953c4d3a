/*
 * Enumerates control kinds by numeric type; getEnumByAction scans values() in order and returns
 * CLASSHOUR when no type matches.
 */
package com.zalnerex.launcher.control.v2.data

enum class ControlTypeEnum(val type: Int, val controlName: String) {
    CLASSHOUR(1, "课时管控"),
    CURFEWS(2, "夜禁管控"),
    HOLIDAY_AUTO_CANCEL(3, "节假日管控");
    companion object {
        fun getEnumByAction(type: Int): ControlTypeEnum {
          for (cte in values()) {
              if (cte.type == type){
                  return  cte
              }
          }
          return CLASSHOUR
        }
    }
}
