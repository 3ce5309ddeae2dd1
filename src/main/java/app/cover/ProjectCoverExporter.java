/*
 * Exports a project's cover thumbnail and saves the project through the shared AppEngineSession.
 * saveCover reads a position from the cover data and hands it to saveCoverWithColor. That method
 * checks the project info, calls the callback's onStart, fills a ThumbParams and starts a
 * CoverExportTask. The task duplicates the current project's storyboard (or the supplied one when
 * no project is current), adds cover subtitles, copies the data clip, renders one frame at the
 * requested time into a bitmap and writes it to the project's cover path. onPostExecute reports
 * the outcome to the callback and logs a result event to the user-behavior service.
 */
package app.cover;

import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;

import com.privatra.dorritro.library.commonutils.MediaFileUtils;
import com.privatra.xiaoying.common.ExAsyncTask;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.common.service.userbehavior.XYUserBehaviorService;
import com.selterel.mobile.engineapi.api.subtitle.object.CoverSubtitle;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import project.ProjectInfo;

import runtime.AppRuntime;

import appcontext.AppContextHolder;

import xiaoying.engine.clip.QClip;
import xiaoying.engine.clip.QEffect;
import xiaoying.engine.storyboard.QStoryboard;
import xiaoying.utils.QAndroidBitmapFactory;
import xiaoying.utils.QBitmap;
import xiaoying.utils.QBitmapFactory;
import xiaoying.utils.QColorSpace;

import engine.AppEngineSession;
import export.ExportUtils;
import engine.MessageListener;

import subtitle.CoverSubtitleHelper;

import logging.Logger;

public class ProjectCoverExporter implements CoverApi {


    /**
     * Tag for the trace written after a cover task starts; the same text also appears as a literal
     * in the size log inside the task.
     */
    public final static String logTag = "IEnginePro-ProjectAPI";
    /**
     * Event name under which onPostExecute sends the result/error map.
     */
    public static final String coverEventKey = "Cover_Export_Result_V3_4_1";
    /**
     * Shared session taken from getInstance; it supplies the project info for saveCoverWithColor
     * and, through projectOf, the current project the task reads.
     */
    public AppEngineSession projectApi;

    /**
     * Supplies the project, the storyboard and the data API. commitProject checks it for null; the
     * save methods use it directly.
     */
    public CoverContext context;
    /**
     * Replaced by a new task on every saveCoverWithColor call.
     */
    public CoverExportTask coverTask;

    public ProjectCoverExporter(CoverContext envContext) {
        context = envContext;
        projectApi = AppEngineSession.getInstance();
    }

    public final void notifyDone() {

    }

    /**
     * Listener handed to saveProject; each message it gets is routed to onProgressMessage and from
     * there to notifyDone.
     */
    public MessageListener handler = msg -> onProgressMessage(msg);

    private void onProgressMessage(Message msg) {
        notifyDone();
    }

    @Override
    public void commitProject() {


        // Without a context or project there is nothing to save, so the call returns quietly.
        if (context == null || context.getProject() == null) {
            return;
        }


        context.getProject().setModified(true);

        // The save runs through the shared session with this exporter's listener.
        projectApi.saveProject(context.getProject(), handler);


    }


    @Override
    public void saveCover(final CoverCallback callback) {
        // The cover data's position becomes the color argument, which saveCoverWithColor stores as
        // the thumbnail time.
        int color = context.getDataApi().getCoverData().getPosition();
        saveCoverWithColor(callback, color);
    }

    /**
     * Parses userName into cover subtitles and adds each one to the given storyboard using the
     * runtime's engine context; a null or empty list adds nothing.
     */
    public final void addCoverSubtitles(QStoryboard storyboard, String userName) {
        List<CoverSubtitle> coverSubtitleList = CoverSubtitleHelper.parseSubtitles(userName);
        if (coverSubtitleList != null && coverSubtitleList.size() > 0) {
            for (int i = 0; i < coverSubtitleList.size(); i++) {
                CoverSubtitleHelper.addSubtitle(storyboard, AppRuntime.getInstance().getEngineContext(), coverSubtitleList.get(i));
            }


        }
    }


    @Override
    public void saveCoverWithColor(final CoverCallback callback, int color) {

        ProjectInfo projectInfo = projectApi.getProjectInfo();
        // Without project info or a project URL the method logs and returns before onStart, so the
        // callback receives no call at all.
        if (projectInfo == null || TextUtils.isEmpty(projectInfo.projectUrl)) {
            Logger.error("ProjectAPI - saveCover(): mProjectItem == null || TextUtils.isEmpty(mProjectItem.strPrjURL)  ");
            return;
        }

        if (callback != null) {
            callback.onStart();
        }
        Logger.debug("ProjectAPI-coverProgress" + color);
        coverTask = new CoverExportTask(callback);

        ThumbParams params = new ThumbParams();
        params.width = projectInfo.streamWidth;
        params.height = projectInfo.streamHeight;
        // The color argument is used as the frame time passed later to getClipThumbnail.
        params.time = color;
        // This storyboard is only read by the task when the session has no current project.
        params.storyboard = this.context.getStoryboard();
        // The cover is written to this path, and the same string is passed to addCoverSubtitles as
        // its userName argument.
        params.path = projectInfo.coverPath;


        coverTask.execute(params);


        Logger.trace(logTag, "saveColor:" + params.path);

    }


    /**
     * Task that renders and saves the cover; errorMsg carries the reason for a false result into
     * onPostExecute.
     */
    public class CoverExportTask
            extends ExAsyncTask<ThumbParams, ThumbParams, Boolean> {
        /**
         * Set on each failing branch and left empty on success; it is reported both through
         * onFailed and in the event map.
         */
        public String errorMsg = "";
        public CoverCallback callback;

        public CoverExportTask(CoverCallback callback) {
            this.callback = callback;
        }

        @Override
        public Boolean doInBackground(ThumbParams... params) {
            ThumbParams thumbParams = params[0];
            Logger.info("ThumbTask", "开始截取封面: " + thumbParams.path);

            QStoryboard storyboardCopy = new QStoryboard();
            QClip clipCopy = new QClip();

            // With a current project, the storyboard is duplicated from the project's data model
            // instead of from params.storyboard, so the subtitles below are added to that copy.
            if (projectOf(ProjectCoverExporter.this).getCurrentProject() != null) {

                QStoryboard projectStoryboard = projectOf(ProjectCoverExporter.this).getCurrentProjectData().dataModel.GetStoryboard();
                if (projectStoryboard != null) {
                    projectStoryboard.duplicate(storyboardCopy);
                } else {
                    // A current project without a storyboard leaves storyboardCopy null, which
                    // skips subtitles and clip duplication, so clipCopy stays a fresh QClip.
                    storyboardCopy = null;
                }
            } else {
                thumbParams.storyboard.duplicate(storyboardCopy);
            }


            if (storyboardCopy != null) {
                // Subtitles are added to the duplicate, leaving the source storyboard untouched.
                ProjectCoverExporter.applyCoverSubtitles(ProjectCoverExporter.this, storyboardCopy, thumbParams.path);
                if (storyboardCopy.getDataClip() != null) {
                    // Any non-zero return from duplicate is a failure; clipCopy is released before
                    // returning false.
                    int ret = storyboardCopy.getDataClip().duplicate(clipCopy);
                    if (ret != 0) {
                        clipCopy.unInit();
                        errorMsg = "复制clip失败 ";
                        return false;
                    }
                }

            }


            int width = thumbParams.width;
            int height = thumbParams.height;

            // For 1080x1920 the ratio is exactly 0.5625, so the else branch sets height 1280 and
            // width 1280/1920*1080 = 720.
            float ratio = 1.0F * width / height;
            float ratioDst = 0.5625F;

            int dstWidth;
            int dstHeight;

            // Wider than 9:16 pins the width at 720; for 1920x1080 the height becomes
            // 720/1920*1080 = 405 before alignment.
            if (ratio > ratioDst) {
                dstWidth = 720;
                dstHeight = (int) (1.0F * dstWidth / width * height);
            } else {
                dstHeight = 1280;
                dstWidth = (int) (1.0F * dstHeight / height * width);
            }

            // Both sizes go through MediaFileUtils.alignTo with 4 before any engine call uses
            // them.
            dstWidth = MediaFileUtils.alignTo(dstWidth, 4);
            dstHeight = MediaFileUtils.alignTo(dstHeight, 4);

            Logger.info("IEnginePro-ProjectAPI", "getClipThumbnail w: " + dstWidth + "/h: " + dstHeight);

            // The thumbnail manager is created at the aligned destination size; a non-zero code
            // ends the task with that code in errorMsg.
            int ret = clipCopy.createThumbnailManager(dstWidth, dstHeight,
                    65538,
                    false, false);
            if (ret != 0) {

                errorMsg = "createThumbnailManager failed: " + ret;
                return false;
            }

            // The engine bitmap and the Android bitmap share the aligned size so the transform
            // below can copy one into the other.
            QBitmap qBitmap = QBitmapFactory.createQBitmapBlank(dstWidth, dstHeight,
                    QColorSpace.QPAF_RGB32_A8R8G8B8);

            Bitmap srcBitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);

            // An existing cover file is removed before rendering, so a later failure leaves no
            // cover file at this path.
            File coverFile = new File(thumbParams.path);
            if (coverFile.exists()) {
                coverFile.delete();
                Logger.info("ThumbTask", "file.exists() ");
            }
            int ret2 = ExportUtils.getClipThumbnail(clipCopy, qBitmap,
                    thumbParams.time, false);

            if (ret2 != 0) {
                errorMsg = "getClipThumbnail failed: " + ret2;
                return false;
            }

            // Converts the rendered engine frame into the Android bitmap that saveBitmap writes.
            ret2 = QAndroidBitmapFactory.transformQBitmapIntoBitmap(qBitmap, srcBitmap);

            if (ret2 != 0) {
                errorMsg = "transformQBitmapIntoBitmap failed: " + ret2;
                return false;
            }
            MediaFileUtils.saveBitmap(thumbParams.path, srcBitmap);

            // Both bitmaps and the thumbnail manager are released only after the file is saved.
            qBitmap.recycle();
            srcBitmap.recycle();

            clipCopy.destroyThumbnailManager();

            clipCopy.unInit();
            return true;
        }


        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);


            HashMap<String, String> eventMap = new HashMap<>();
            if (result) {
                if (callback != null) {
                    // Success is reported with a newly constructed QEffect.
                    callback.onSuccess(new QEffect());
                }
            } else {
                Logger.info("ThumbTask", "Error:" + errorMsg);
                if (callback != null) {
                    callback.onFailed(errorMsg);
                }
            }

            // Success is logged as result "success", error "none"; failure as "fail" with
            // errorMsg.
            eventMap.put("result", result ? "success" : "fail");
            eventMap.put("error", result ? "none" : errorMsg);

            // When no user-behavior service is registered, the event is skipped.
            XYUserBehaviorService userBehaviorService = ModuleServiceMgr.getService(XYUserBehaviorService.class);
            if (userBehaviorService != null) {
                userBehaviorService.onKVEvent(AppContextHolder.getContext(), coverEventKey,
                        eventMap);
            }
        }
    }

    /**
     * Values that saveCoverWithColor collects for a single task run.
     */
    public class ThumbParams {
        public int width;
        public int height;
        public QStoryboard storyboard;
        public String path;
        public int time;

    }

    /**
     * Static accessor the inner task uses to reach the outer exporter's session.
     */
    public static AppEngineSession projectOf(ProjectCoverExporter coverExporter) {
        return coverExporter.projectApi;
    }

    /**
     * Static bridge that lets the inner task call addCoverSubtitles on the outer exporter.
     */
    public static void applyCoverSubtitles(ProjectCoverExporter coverExporter, QStoryboard copyStoryboard, String userName) {
        coverExporter.addCoverSubtitles(copyStoryboard, userName);
    }
}
