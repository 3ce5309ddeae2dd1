package netcore;

/**
 * The network service the configuration belongs to.
 */
public interface NetService {

    /** Told of the service's events. */
    interface Callback {
    }
}
