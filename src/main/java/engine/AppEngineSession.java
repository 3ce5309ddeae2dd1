package engine;

import android.content.Context;

import java.io.File;

import editor.ProjectData;
import project.ProjectInfo;
import xiaoying.engine.base.IQSessionStateListener;
import xiaoying.engine.slideshowsession.QSlideShowSession;
import xiaoying.engine.storyboard.QStoryboard;

/**
 * The engine project that the editors work on: one at a time, a slideshow session with its
 * storyboard and the project's info. The project service opens it; the editors, the export and
 * the crash log read it.
 */
public class AppEngineSession {

    private static final AppEngineSession instance = new AppEngineSession();

    private ProjectInfo currentProject;
    private QSlideShowSession slideShowSession;

    public static AppEngineSession getInstance() {
        return instance;
    }

    /** A new project file path under the app's files/projects folder. */
    public static String newProjectPath(Context context) {
        File dir = new File(context.getFilesDir(), "projects");
        dir.mkdirs();
        return new File(dir, "PRJ_" + System.currentTimeMillis() + ".prj").getAbsolutePath();
    }

    /** Makes the session and its project the current one, releasing the one before. */
    public synchronized void setCurrentProject(ProjectInfo projectInfo, QSlideShowSession session) {
        if (slideShowSession != null && slideShowSession != session) {
            slideShowSession.unInit();
        }
        currentProject = projectInfo;
        slideShowSession = session;
    }

    public ProjectInfo getCurrentProject() {
        return currentProject;
    }

    public QSlideShowSession getSlideShowSession() {
        return slideShowSession;
    }

    public QStoryboard getStoryboard() {
        return slideShowSession == null ? null : slideShowSession.GetStoryboard();
    }

    /** The current project's file, or null with no project. */
    public String getProjectPath() {
        return currentProject == null ? null : currentProject.strPrjURL;
    }

    /** Writes the current project to its file; the listener hears the engine's save states. */
    public int save(IQSessionStateListener listener) {
        if (currentProject == null || slideShowSession == null) {
            return 2;
        }
        QStoryboard storyboard = slideShowSession.GetStoryboard();
        if (storyboard != null) {
            currentProject.iPrjDuration = storyboard.getDuration();
        }
        return slideShowSession.SaveStoryboard(currentProject.strPrjURL, listener);
    }

    public int save() {
        return save(null);
    }

    /** The current project with its slideshow session, or null with no project. */
    public ProjectData getProjectData() {
        return currentProject == null ? null : new ProjectData(currentProject, slideShowSession);
    }

    /** Lets go of the current project when its editor closes. */
    public synchronized void onRelease() {
        setCurrentProject(null, null);
    }
}
