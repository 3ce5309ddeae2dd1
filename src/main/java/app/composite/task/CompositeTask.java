/*
 * Contract every composite task implements: start begins the work and onDestroy tears it down.
 */
package app.composite.task;

public interface CompositeTask {
    void start();

    void onDestroy();
}
