package engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;

import editor.ProjectData;
import project.ProjectInfo;
import runtime.EngineContext;
import xiaoying.engine.base.QRange;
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

    /** The messages of a project's build (createProject, continueProject, saveProject). */
    public static final int MSG_PROJECT_CREATED = 268443649;
    public static final int MSG_PROJECT_READY = 268443650;
    public static final int MSG_PROJECT_SAVED = 268443653;
    public static final int MSG_PROJECT_FAILED = 268443654;

    private Context context;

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

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Makes a new empty project the current one; the listener hears MSG_PROJECT_CREATED. */
    public int createProject(EngineContext engineContext, MessageListener listener) {
        if (context == null || engineContext == null) {
            post(listener, MSG_PROJECT_FAILED, 2);
            return 2;
        }
        ProjectInfo projectInfo = new ProjectInfo();
        projectInfo.strPrjURL = newProjectPath(context);
        setCurrentProject(projectInfo, new QSlideShowSession());
        post(listener, MSG_PROJECT_CREATED, 0);
        return 0;
    }

    /** Goes on with the current project: MSG_PROJECT_READY, or MSG_PROJECT_FAILED with none. */
    public void continueProject(int flags, MessageListener listener, boolean notify) {
        post(listener, slideShowSession == null ? MSG_PROJECT_FAILED : MSG_PROJECT_READY, flags);
    }

    /** Puts the part [start, start + length) of a video into the current project at the index. */
    public int insertVideoClip(String path, EngineContext engineContext, int index, int start, int length,
                               int rotation, boolean muted) {
        if (slideShowSession == null) {
            return 2;
        }
        QSlideShowSession.QSourceInfoNode node = new QSlideShowSession.QSourceInfoNode();
        node.mstrSourceFile = path;
        node.mRotation = rotation;
        QSlideShowSession.QVideoSourceInfo videoInfo = new QSlideShowSession.QVideoSourceInfo();
        videoInfo.mSrcRange = new QRange(start, length);
        node.mSourceInfoObj = videoInfo;
        return slideShowSession.InsertSource(node);
    }

    /** Saves the current project; the listener hears MSG_PROJECT_SAVED or MSG_PROJECT_FAILED. */
    public int saveProject(EngineContext engineContext, MessageListener listener, boolean modified, boolean thumbnail) {
        int result = save(state -> {
            if (state.getStatus() == 4) {
                post(listener, state.getErrorCode() == 0 ? MSG_PROJECT_SAVED : MSG_PROJECT_FAILED, state.getErrorCode());
            }
            return 0;
        });
        if (result != 0) {
            post(listener, MSG_PROJECT_FAILED, result);
        }
        return result;
    }

    private static void post(MessageListener listener, int what, int arg2) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            Message message = Message.obtain();
            message.what = what;
            message.arg2 = arg2;
            listener.handleMessage(message);
        });
    }
}
