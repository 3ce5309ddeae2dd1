// Stand-in for the VVC SDK's com.dordeno.engine.component.vvc.vvcsdk.tools.prj.loader.ExportProjectLoader (no
// registry serves it): the engine stand-in's project file (.prj) names one clip's media file a line, relative
// to the project's folder; the storyboard gets those clips in order.
package com.dordeno.engine.component.vvc.vvcsdk.tools.prj.loader;

import android.text.TextUtils;

import com.dordeno.engine.component.vvc.vvcsdk.XySDKClient;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import xiaoying.engine.base.QUtils;
import xiaoying.engine.base.QVideoInfo;
import xiaoying.engine.clip.QClip;
import xiaoying.engine.clip.QMediaSource;
import xiaoying.engine.storyboard.QStoryboard;
import xiaoying.utils.QPoint;

public class ExportProjectLoader {
    /** The project as the file describes it; errorMessage says why there is no storyboard. */
    public static ExportProject loadProjectData(String prjPath) {
        ExportProject project = new ExportProject();
        project.prjPath = prjPath;
        if (TextUtils.isEmpty(prjPath) || !new File(prjPath).isFile()) {
            project.errorMessage = "no project file";
            return project;
        }
        try {
            QStoryboard storyboard = new QStoryboard();
            File dir = new File(prjPath).getParentFile();
            for (String line : new String(Files.readAllBytes(new File(prjPath).toPath()), StandardCharsets.UTF_8).split("\n")) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                QClip clip = new QClip();
                clip.init(XySDKClient.getInstance().getVEEngine(), new QMediaSource(0, false, new File(dir, line.trim()).getPath()));
                storyboard.insertClip(clip, storyboard.getClipCount());
            }
            // the stream size (property 16395) is the first clip's, else 720 x 1280
            QVideoInfo info = storyboard.getClipCount() == 0 ? null
                    : QUtils.getVideoInfo(null, (String) storyboard.getClip(0).getMediaSource().getSource());
            storyboard.setProperty(16395, info == null ? new QPoint(720, 1280) : new QPoint(info.get(3), info.get(4)));
            project.storyboard = storyboard;
        } catch (Exception e) {
            project.errorMessage = String.valueOf(e.getMessage());
        }
        return project;
    }

    /** As loadProjectData; the unpacked files are where the project file's lines point. */
    public static ExportProject loadProject(List<String> filePaths, String prjPath) {
        return loadProjectData(prjPath);
    }
}
