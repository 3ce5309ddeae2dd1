package netplatform;

/**
 * Receives errors the network layer survives, e.g. a failed native request signature.
 */
public interface ErrorReporter {

    void report(Throwable throwable);
}
