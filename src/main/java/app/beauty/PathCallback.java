/*
 * Receives the file path of a finished photo capture.
 */
package app.beauty;

public interface PathCallback {
    void onPathReady(String path);
}
