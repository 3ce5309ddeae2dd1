package runtime;

import app.engine2.EngineManager;

/**
 * The app's running parts that outlive a screen: the one video engine, started on first use.
 */
public class AppRuntime {
    private static final AppRuntime instance = new AppRuntime();

    private EngineManager engineManager;

    public static AppRuntime getInstance() {
        return instance;
    }

    /** The engine's context; its engine is made on the first getEngine. */
    public synchronized EngineContext getEngineContext() {
        if (engineManager == null) {
            engineManager = new EngineManager();
            engineManager.start();
        }
        return engineManager;
    }
}
