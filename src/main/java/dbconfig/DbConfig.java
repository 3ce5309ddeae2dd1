/*
 * Fixed build flags and the database file name for release builds.
 */
package dbconfig;

public final class DbConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String DB_NAME = "com.selterel.garvotia.db";
}
