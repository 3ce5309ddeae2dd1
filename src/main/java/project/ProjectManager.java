package project;

import engine.AppEngineSession;

/**
 * The projects the app has open, looked up by their file: the album and the player ask it for a
 * made video's project before they delete it. The editors keep one project at a time in
 * AppEngineSession, so that is the one it knows.
 */
public class ProjectManager {
    private static final ProjectManager instance = new ProjectManager();

    public static ProjectManager getInstance() {
        return instance;
    }

    /** The open project whose file is projectUrl, or null. */
    public ProjectInfo getProject(String projectUrl) {
        ProjectInfo current = AppEngineSession.getInstance().getCurrentProject();
        return current != null && projectUrl.equals(current.strPrjURL) ? current : null;
    }

    /** Closes the project of that file when it is the open one. */
    public void removeProject(String projectUrl) {
        if (getProject(projectUrl) != null) {
            AppEngineSession.getInstance().onRelease();
        }
    }
}
