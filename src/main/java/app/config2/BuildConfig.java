package app.config2;

public final class BuildConfig {
  public static final String BUILD_TYPE = "release";
  public static final String CHANNEL = "googleplay";
  public static final boolean DEBUG = false;
  public static final boolean LOG_ENABLED = false;
  public static final String PACKAGE_NAME = "com.moito.status.video.edit";
  public static final boolean STAT_ENABLED = false;
  public static final String versionName = "2.0.9";
  public static final int versionCode = 44;
  public static final String appId = "YOUR_APP_ID";
}
