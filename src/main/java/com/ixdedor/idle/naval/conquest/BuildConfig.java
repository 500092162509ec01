package com.ixdedor.idle.naval.conquest;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixdedor.idle.naval.conquest";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 334;
  public static final String VERSION_NAME = "7.0.1";
}
