// Stand-in for the native video engine's xiaoying.engine.base.monitor.IQMonitorListener (no registry serves it).
package xiaoying.engine.base.monitor;

public interface IQMonitorListener {
    void printLog(String log);

    void traceLog(String log);
}
