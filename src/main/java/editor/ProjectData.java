package editor;

import project.ProjectInfo;
import xiaoying.engine.slideshowsession.QSlideShowSession;

/**
 * The project the engine session has open: what the app knows of it and its slideshow session.
 */
public class ProjectData {
    public ProjectInfo projectInfo;
    public QSlideShowSession slideSession;

    public ProjectData(ProjectInfo projectInfo, QSlideShowSession slideSession) {
        this.projectInfo = projectInfo;
        this.slideSession = slideSession;
    }
}
