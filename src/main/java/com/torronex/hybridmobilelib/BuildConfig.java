package com.torronex.hybridmobilelib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.torronex.hybridmobilelib";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "shanghai_secrecy_bureau";
  public static final String ProjectName = "shanghai_secrecy_bureau";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final Boolean NEW_DOWN_TYPE = Boolean.class.cast(true);
}
