package com.obsavex.lite.app;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.obsavex.lite.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "googleProduction";
  public static final String FLAVOR_inapp = "google";
  public static final String FLAVOR_version = "production";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.0.1";
}
