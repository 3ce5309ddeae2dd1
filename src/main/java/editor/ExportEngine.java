package editor;

import engine.ExportConfig;
import engine.StoryboardFactory;
import runtime.EngineContext;
import xiaoying.engine.storyboard.QStoryboard;

/**
 * Exports an edited project: its storyboard in memory, or the one saved in its project file.
 */
public class ExportEngine extends ExportController {

    public ExportEngine(EngineContext engineContext) {
        super(engineContext);
    }

    public int exportProject(String projectPath, String templatePath, ExportConfig config) {
        return export(StoryboardFactory.loadStoryboard(engineContext.getEngine(), projectPath, false, false), config);
    }

    /** The storyboard is exported from a copy, so editing may go on meanwhile. */
    public int exportStoryboard(String projectPath, QStoryboard storyboard, ExportConfig config) {
        QStoryboard copy = new QStoryboard();
        storyboard.duplicate(copy);
        return export(copy, config);
    }
}
