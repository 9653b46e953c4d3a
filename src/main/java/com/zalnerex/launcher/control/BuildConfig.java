package com.zalnerex.launcher.control;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.zalnerex.launcher.control";
  public static final String BUILD_TYPE = "release";
  public static final String HOME_NATION_SCHOOL = "V2";
  public static final Boolean USE_MDM = true;
  public static final String ENV = "Production";
  public static final String APP_ID = "CA106004";
  public static final String FLAVOR = "teacherToB";
  public static final String FLAVOR_business = "toB";
  public static final String FLAVOR_client = "teacher";
  public static final int VERSION_CODE = 312606;
  public static final String VERSION_NAME = "v3.127.03.20260820T";
}
