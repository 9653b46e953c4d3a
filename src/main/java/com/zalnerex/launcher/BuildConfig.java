package com.zalnerex.launcher;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final boolean TINKER_ENABLE = true;

  public static final String APPLICATION_ID = "com.xh.zhitongyuntch";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 312606;

  public static final String VERSION_NAME = "v3.127.03.20260820T";

  public static final String BUILD_TIME_MILLIS_FORMATTED = "20260820/15:41:33.945";

  public static final String ENV = "Production";

  public static final String FLAVOR = "teacherToB";

  public static final Boolean USE_MDM = true;

  public static final String APP_ID = "CA106004";

  public static final String FLAVOR_business = "toB";

  public static final String FLAVOR_client = "teacher";

  public static final String HOME_NATION_SCHOOL = "V2";
}
