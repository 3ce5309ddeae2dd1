/*
 * Builds the slideshow session and its ProjectInfo in memory, installs both as AppEngineSession's
 * current project, saves, then runs onReady synchronously on the calling thread. The music lookup
 * reads a saved project file line by line rather than asking the engine.
 */
package com.selterel.mobile.engineapi.impl;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.template.ITemplateService2;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.mobile.engineapi.api.project.IProjectService;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import appcontext.AppContextHolder;
import engine.AppEngineSession;
import logging.Logger;
import project.ProjectInfo;
import xiaoying.engine.slideshowsession.QSlideShowSession;

/**
 * The project service over the engine's slideshow session: the project lives in AppEngineSession,
 * with its template's file as its theme, and is saved to a .prj file, from which its music is read back.
 */
public class ProjectServiceImpl implements IProjectService {
    private static final String TAG = "ProjectServiceImpl";
    /**
     * Prefix of the project file line whose remainder is the music path: music=song.mp3 yields
     * song.mp3.
     */
    private static final String MUSIC_KEY = "music=";

    @Override
    public void initSlideShowProject(Runnable onReady, ArrayList<String> imagePaths, ArrayList<String> maskPaths, long templateId) {
        QSlideShowSession session = new QSlideShowSession();
        // One source node per path, inserted in list order, so clip order follows the list.
        for (String path : imagePaths) {
            QSlideShowSession.QSourceInfoNode node = new QSlideShowSession.QSourceInfoNode();
            node.mstrSourceFile = path;
            session.InsertSource(node);
        }
        // The template is the project's theme: its file gives the project its music.
        VidTemplate template = ModuleServiceMgr.getService(ITemplateService2.class).getVidTemplateByTtidLong(templateId);
        // An unknown template id, or one without a file, leaves the session without a theme
        // instead of failing.
        if (template != null && !TextUtils.isEmpty(template.getFilePath())) {
            session.SetTheme(template.getFilePath());
        }
        ProjectInfo info = new ProjectInfo();
        info.strPrjURL = AppEngineSession.newProjectPath(AppContextHolder.getContext());
        // The title is the template id in lowercase hex: 255 gives ff.
        info.strPrjTitle = Long.toHexString(templateId);
        // An empty list leaves the thumbnail and stream size unset.
        if (!imagePaths.isEmpty()) {
            info.strPrjThumbnail = imagePaths.get(0);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decode of the first photo gives the stream size without loading its
            // pixels; a read error is only logged.
            options.inJustDecodeBounds = true;
            try (FileInputStream in = new FileInputStream(info.strPrjThumbnail)) {
                BitmapFactory.decodeStream(in, null, options);
            } catch (IOException e) {
                Logger.error(TAG, "read " + info.strPrjThumbnail, e);
            }
            info.streamWidth = options.outWidth;
            info.streamHeight = options.outHeight;
        }
        // The project is set as current before the save and before onReady, so both act on this
        // project.
        AppEngineSession.getInstance().setCurrentProject(info, session);
        Logger.info(TAG, "project " + info.strPrjURL + " clips " + imagePaths.size());
        AppEngineSession.getInstance().save();
        if (onReady != null) {
            onReady.run();
        }
    }

    @Override
    public String getProjectBgMusic(String projectUrl) {
        if (TextUtils.isEmpty(projectUrl)) {
            return "";
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(projectUrl))) {
            // The first matching line wins; a file without one, an empty path or a read error all
            // give an empty string.
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (line.startsWith(MUSIC_KEY)) {
                    return line.substring(MUSIC_KEY.length());
                }
            }
        } catch (IOException e) {
            Logger.error(TAG, "read " + projectUrl, e);
        }
        return "";
    }
}
