package com.zalnerex.launcher.log;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.zalnerex.launcher.log";
  public static final Boolean USE_MDM = Boolean.parseBoolean("true");
  public static final String APP_ID = "YOUR_APP_ID";

  public static final String HOME_NATION_SCHOOL = "V2";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "teacherToB";
  public static final String FLAVOR_business = "toB";
  public static final String FLAVOR_client = "teacher";
  public static final int VERSION_CODE = 312606;
  public static final String VERSION_NAME = "v3.127.03.20260820T";

  public static final String ENV = "Production";
}
