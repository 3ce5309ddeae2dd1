/*
 * Holds no members; its private constructor blocks instantiation.
 */
package app.algo.bridge;

public final class AlgoBridgeUtil {
    private AlgoBridgeUtil() {
    }
}
