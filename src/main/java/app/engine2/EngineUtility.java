package app.engine2;

/**
 * The tool object the engine manager gives the engine (property 31); the engine asks it nothing
 * here.
 */
public class EngineUtility {
}
