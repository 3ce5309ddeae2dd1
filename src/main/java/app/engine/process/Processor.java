/*
 * Common contract for processors: release frees what each one holds.
 */
package app.engine.process;

/**
 * Processor.
 */
public interface Processor {
    void release();
}
