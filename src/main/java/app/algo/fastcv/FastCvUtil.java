/*
 * Holds no members; its private constructor blocks instantiation.
 */
package app.algo.fastcv;

public final class FastCvUtil {
    private FastCvUtil() {
    }
}
