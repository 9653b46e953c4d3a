/*
 * Log categories, each pairing a name with a type code.
 */
package com.zalnerex.launcher.log;

/**
 * Kibana日志分类
 */
public enum ClientLogType {
  CRASH("crash", "CRASH"),
  ERROR("appError", "ERROR"),
  /**
   * The type code is not unique: ERROR and NET_ERROR both map to "ERROR", so only typeName tells
   * them apart.
   */
  NET_ERROR("networkError", "ERROR"), // 接口错误日志
  UPLOAD("appUpload", "APPLOG"),
  APP_DAY_STATISTICS("dayStatistics", "0"),
  APP_BURY_STATISTICS("bury", "1"),
  APP_TIMING_LOG("appTimingLog", "appTimingLog"); // 定时上传的日志

  private final String typeName;
  private final String type;

  ClientLogType(String typeName, String type) {
    this.typeName = typeName;
    this.type = type;
  }

  public String getTypeName() {
    return typeName;
  }

  public String getType() {
    return type;
  }
}
