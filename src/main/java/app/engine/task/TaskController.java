package app.engine.task;

/**
 * Controls a running task.
 */
public interface TaskController {
    /**
     * Status, progress and limit are plain int values read from the running task.
     */
    int getStatus();

    int getProgress();

    int getLimit();

    /**
     * Cancel and pause report their outcome as an int code.
     */
    int cancel();

    int pause();
}
