package com.selterel.garvotia.tool.theme;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.selterel.garvotia.tool.theme";
  public static final String BUILD_TYPE = "release";
}
