package netcore;

/**
 * Request monitoring of the network layer.
 */
public interface NetMonitor {

    /** Receives the monitored requests. */
    interface Listener {
    }
}
