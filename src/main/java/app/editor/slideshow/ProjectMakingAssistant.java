/*
 * Lazily created singleton that starts a slideshow project through IProjectService and records
 * when the service calls back. initSlideShowProject clears the ready flag, collects the path of
 * each clip model and passes onProjectReady as the completion callback. Callers then poll isReady.
 */
package app.editor.slideshow;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.mast.ClipEngineModel;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.mobile.engineapi.api.project.IProjectService;

import java.util.ArrayList;

public class ProjectMakingAssistant {

    private static final String TAG = "PrjMakingAssistant";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private volatile static ProjectMakingAssistant instance;
    private boolean ready = false;

    private ProjectMakingAssistant() {
    }

    public static ProjectMakingAssistant getInstance() {
        if (instance == null) {
            synchronized (ProjectMakingAssistant.class) {
                if (instance == null) {
                    instance = new ProjectMakingAssistant();
                }
            }
        }

        return instance;
    }

    private void onProjectReady() {
        this.ready = true;
    }

    public void initSlideShowProject(ArrayList<ClipEngineModel> clipEngines,
                                     ArrayList<String> maskPhotoList,
                                     VidTemplate template) {
        // Cleared first so a completion from an earlier project is not read as this one being
        // ready.
        this.ready = false;

        ArrayList<String> photoList = new ArrayList<>();
        for(ClipEngineModel item : clipEngines){
            photoList.add(item.path);
        }

        // The template contributes only its getTtidLong value; readiness is set only when the
        // service invokes onProjectReady.
        ModuleServiceMgr.getService(IProjectService.class).initSlideShowProject(this::onProjectReady, photoList, maskPhotoList, template.getTtidLong());
    }

    public boolean isReady() {
        return ready;
    }
}
