/*
 * Holds a static hook that accepts a cover callback and returns.
 */
package app.cover;

public final class CoverHelper {

    public static void handleCallback(final CoverApi.CoverCallback coverCallback) {
        // Intentionally does nothing.
    }

}
