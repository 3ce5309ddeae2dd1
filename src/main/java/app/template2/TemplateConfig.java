/*
 * Compile-time constants describing this template module's package and a release, non-debug build.
 */
package app.template2;

public final class TemplateConfig {
    public static final boolean debug = false;
    public static final String packageName = "com.dordeno.mobile.platform.template";
    public static final String buildType = "release";
    public static final int apiVersion = 1;
    public static final String versionName = "1.0";
}
