// Stand-in for the video engine's core.sdk.engine.loader.EngineSetup (no registry serves it; the engine natives cannot run on the JVM).
package core.sdk.engine.loader;

public class EngineSetup {
    public static void setup(int level) {
    }
}
