package app.config;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.privatra.mobile.tagview";
  public static final String BUILD_TYPE = "release";
}
