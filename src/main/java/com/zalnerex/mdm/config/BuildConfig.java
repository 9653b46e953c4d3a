package com.zalnerex.mdm.config;

/**
 * Automatic generated. Do not modify!
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.zalnerex.mdm.config";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 39999005;

  public static final String VERSION_NAME = "1.99.99.20241210";

  public static final String ENV = "Debug";

  public static final boolean IS_PROCTION = false;
}
