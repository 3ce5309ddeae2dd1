package app.engine.task;

/**
 * Receives the events and results of a task.
 */
public interface ResultCallback {
    void onStart();

    void onProgress(int progress);

    void onDone();

    void onFile(String path);

    /**
     * Each item result comes with an int kind code.
     */
    void onItem(int kind, String itemResult);

    void onEnd();
}
