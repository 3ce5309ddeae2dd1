package com.garvotia.mast.studio;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garvotia.mast.studio";
  public static final String BUILD_TYPE = "release";
}
