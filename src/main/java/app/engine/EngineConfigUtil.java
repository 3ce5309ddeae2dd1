/*
 * Holds no members; its private constructor blocks instantiation.
 */
package app.engine;

public final class EngineConfigUtil {

    private EngineConfigUtil() {
    }
}
