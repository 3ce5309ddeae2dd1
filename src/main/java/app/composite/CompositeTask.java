/*
 * Lifecycle contract for a composite task: start it, then destroy it.
 */
package app.composite;

/**
 * 合成任务接口
 */
public interface CompositeTask {

    void start();

    void onDestroy();
}
