package editor;

import engine.ExportConfig;
import engine.StoryboardFactory;
import runtime.EngineContext;
import xiaoying.engine.slideshowsession.QSlideShowSession;

/**
 * Exports a slideshow project: its session's storyboard, or the one saved in its project file.
 */
public class SlideExportEngine extends ExportController {

    public SlideExportEngine(EngineContext engineContext) {
        super(engineContext);
    }

    public int exportProject(String projectPath, String templatePath, ExportConfig config) {
        return export(StoryboardFactory.loadStoryboard(engineContext.getEngine(), projectPath, false, false), config);
    }

    public int exportSession(String projectPath, QSlideShowSession session, ExportConfig config) {
        return export(session.DuplicateStoryboard(), config);
    }
}
