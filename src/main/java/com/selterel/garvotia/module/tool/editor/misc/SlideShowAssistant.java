/*
 * Process-wide singleton that starts a slideshow project from a list of clips and records whether
 * it is ready. createSlideShowProject clears projectReady, collects each clip's path and passes
 * the paths, the mask images and the template's ttid to the project service. The completion
 * callback it hands over sets projectReady, which isProjectReady reports.
 */
package com.selterel.garvotia.module.tool.editor.misc;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.mast.ClipEngineModel;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.mobile.engineapi.api.project.IProjectService;

import java.util.ArrayList;

public class SlideShowAssistant {

    public static final String TAG = "PrjMakingAssistant";
    public volatile static SlideShowAssistant INSTANCE;

    public boolean isProjectReady() {
        return projectReady;
    }

    public boolean projectReady = false;

    /**
     * Double-checked locking: the volatile INSTANCE lets the unlocked first check see a fully
     * built object, and the second check inside the lock stops two threads from each creating one.
     */
    public static SlideShowAssistant getInstance() {
        if (INSTANCE == null) {
            synchronized (SlideShowAssistant.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SlideShowAssistant();
                }
            }
        }
        return INSTANCE;
    }

    private void onSlideShowReady() {
        projectReady = true;
    }

    public void createSlideShowProject(
            ArrayList<ClipEngineModel> prjClipList, ArrayList<String> maskImageList, VidTemplate vidTemplate) {
        // Cleared first so callers see false until this request's callback fires.
        projectReady = false;

        ArrayList<String> imgs = new ArrayList<>();
        for (ClipEngineModel clipItem : prjClipList) {
            imgs.add(clipItem.path);
        }

        IProjectService projectService = ModuleServiceMgr.getService(IProjectService.class);
        projectService.initSlideShowProject(() -> onSlideShowReady(), imgs, maskImageList, vidTemplate.getTtidLong());
    }
}
