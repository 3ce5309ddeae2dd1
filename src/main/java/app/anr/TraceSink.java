/*
 * Receiver for stack-trace text: add takes one trace, getTraces returns stored ones.
 */
package app.anr;

/**
 * 自定义StackTrace输出
 */
public interface TraceSink {
    String[] getTraces();

    void add(String s);
}
