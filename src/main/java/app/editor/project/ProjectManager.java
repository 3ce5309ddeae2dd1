/*
 * Holds one process-wide pair of engine project objects, one for the vvc engine and one for the
 * composite engine, behind a lazily built singleton. Callers store projects through the setters,
 * read them through the getters, and call release to destroy and clear both.
 */
package app.editor.project;

import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCProject;
import com.dordeno.mobile.engine.composite.api.ICompositeProject;

/**
 * Des：用于保存、管理 vvc 引擎与合成引擎的工程对象
 */
public class ProjectManager {

    /**
     * Static, so every reader sees the same value; callers reach it only through the singleton's
     * getters and setters.
     */
    private static IVVCProject vvcProject;
    private static ICompositeProject compositeProject;

    private ProjectManager() {

    }

    public static ProjectManager getInstance() {
        return ProjectManager.InstanceHolder.getInstance();
    }

    public ICompositeProject getCompositeProject() {
        return compositeProject;
    }

    public IVVCProject getVvcProject() {
        return vvcProject;
    }

    /**
     * Destroys the composite project before the vvc project and nulls each one, so a second call
     * finds nothing and does nothing.
     */
    public void release() {
        if (null != compositeProject) {
            compositeProject.onDestroy();
            compositeProject = null;
        }
        if (null != vvcProject) {
            vvcProject.onDestroy();
            vvcProject = null;
        }
    }

    /**
     * 缓存全局统一的合成引擎工程对象，传入 null 时不做修改
     */
    public void setCompositeProject(ICompositeProject iProject) {
        if (iProject != null) {
            compositeProject = iProject;
        }
    }

    /**
     * 缓存全局统一的vvc引擎工程对象，传入 null 时不做修改
     */
    public void setVvcProject(IVVCProject iProject) {
        if (iProject != null) {
            vvcProject = iProject;
        }
    }


    public static class InstanceHolder {
        private static final ProjectManager instance = new ProjectManager();

        private InstanceHolder() {
        }

        public static ProjectManager getInstance() {
            return instance;
        }
    }
}
