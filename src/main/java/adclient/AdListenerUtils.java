/*
 * Static hooks to attach and detach load listeners; both bodies are empty.
 */
package adclient;

public final class AdListenerUtils {

    public static void attachListener(AdLoadListener listener) {
    }

    public static void detachListener(AdLoadListener listener) {
    }
}
