package runtime;

import xiaoying.engine.QEngine;

/**
 * The running video engine as the export, cover and session code see it: its QEngine handle.
 * AppRuntime hands out the app's one engine context.
 */
public interface EngineContext {

    QEngine getEngine();
}
