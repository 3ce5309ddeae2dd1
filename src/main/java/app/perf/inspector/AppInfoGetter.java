package app.perf.inspector;

/**
 * What the app tells a report about itself: written into the archive's app.txt and threads.txt,
 * and sent with the error report (language, country). A non-empty duid lets pending archives upload.
 */
public interface AppInfoGetter {
    String getAppState();

    String getAuid();

    String getDuid();

    String getEngineVersion();

    String getExtraString();

    String getLanguage();

    String getCountryCode();

    String getSign();

    String getVersionCode();

    String getVersionName();

    String getProjectPath();
}
