package com.selterel.mobile.engineapi.api.project;

import java.util.ArrayList;

/**
 * Makes and reads engine projects for the editors.
 */
public interface IProjectService {

    /**
     * Makes a slideshow project of the photos (one clip each, in order) for the template and
     * makes it the current project; onReady runs once it stands.
     */
    void initSlideShowProject(Runnable onReady, ArrayList<String> imagePaths, ArrayList<String> maskPaths, long templateId);

    /** The background music file of the saved project, or "" when it has none. */
    String getProjectBgMusic(String projectUrl);
}
