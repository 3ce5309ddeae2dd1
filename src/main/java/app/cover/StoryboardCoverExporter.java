/*
 * Renders one frame of a storyboard file as a cover image and writes it to an output path.
 * exportCover loads the storyboard from storyboardPath, applies userName as text, calls onStart
 * and starts a StoryboardCoverTask with the sizes, time and paths. The task duplicates the
 * storyboard and its data clip, scales the size to a 720-wide or 1280-high frame, grabs the frame
 * at the given time, saves it and passes the file to MediaFileUtils.scanFiles. The callback gets
 * onComplete from doInBackground, then onSuccess(null) or onFailed from onPostExecute.
 */
package app.cover;

import android.graphics.Bitmap;

import com.privatra.dorritro.library.commonutils.MediaFileUtils;
import com.privatra.xiaoying.common.ExAsyncTask;

import java.io.File;

import runtime.AppRuntime;

import appcontext.AppContextHolder;

import xiaoying.engine.clip.QClip;
import xiaoying.engine.storyboard.QStoryboard;
import xiaoying.utils.QAndroidBitmapFactory;
import xiaoying.utils.QBitmap;
import xiaoying.utils.QBitmapFactory;
import xiaoying.utils.QColorSpace;

import export.ExportUtils;
import engine.StoryboardFactory;

import logging.Logger;

public class StoryboardCoverExporter {


    /**
     * Replaced by a new task on every exportCover call.
     */
    public StoryboardCoverTask thumbTask;

    public void exportCover(String userName, int width, int height, String storyboardPath, String outputPath, int time, CoverApi.CoverCallback callback) {

        // The storyboard is loaded and given its text before onStart, so the callback hears
        // nothing until the load and text steps return.
        QStoryboard storyboard = StoryboardFactory.loadStoryboard(AppRuntime.getInstance().getEngineContext().getEngine(), storyboardPath, true, false);

        StoryboardFactory.applyText(AppRuntime.getInstance().getEngineContext(), storyboard, userName);


        if (callback != null) {
            callback.onStart();
        }

        thumbTask = new StoryboardCoverTask(callback);

        StoryboardThumbParams params = new StoryboardThumbParams();
        // Zero width or height falls back to 720 or 1280; with both defaults the ratio is exactly
        // 0.5625 and the frame comes out 720x1280.
        params.width = (width == 0) ? 720 : width;
        params.height = (height == 0) ? 1280 : height;
        params.time = time;
        params.storyboard = storyboard;
        params.path = storyboardPath;
        params.outputPath = outputPath;

        thumbTask.execute(params);
    }


    /**
     * Task that renders and saves the cover to outputPath; errorMsg carries the reason for a false
     * result into onPostExecute.
     */
    public class StoryboardCoverTask
            extends ExAsyncTask<StoryboardThumbParams, StoryboardThumbParams, Boolean> {
        public String errorMsg = "";
        public CoverApi.CoverCallback callback;

        public StoryboardCoverTask(CoverApi.CoverCallback callback) {
            this.callback = callback;
        }

        @Override
        public Boolean doInBackground(StoryboardThumbParams... params) {
            StoryboardThumbParams thumbParams = params[0];
            Logger.info("ThumbTask", "开始截取封面: " + thumbParams.outputPath);

            QStoryboard storyboardCopy = new QStoryboard();
            QClip clipCopy = new QClip();


            // Unlike the project exporter there is no current-project branch; the loaded
            // storyboard is always the source.
            thumbParams.storyboard.duplicate(storyboardCopy);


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


            int width = thumbParams.width;
            int height = thumbParams.height;

            float ratio = 1.0F * width / height;
            float ratioDst = 0.5625F;

            int dstWidth;
            int dstHeight;

            // Wider than 9:16 pins the width at 720, for example 1280x720 gives height
            // 720/1280*720 = 405 before alignment; otherwise the height is pinned at 1280.
            if (ratio > ratioDst) {
                dstWidth = 720;
                dstHeight = (int) (1.0F * dstWidth / width * height);
            } else {
                dstHeight = 1280;
                dstWidth = (int) (1.0F * dstHeight / height * width);
            }

            dstWidth = MediaFileUtils.alignTo(dstWidth, 4);
            dstHeight = MediaFileUtils.alignTo(dstHeight, 4);

            // The thumbnail manager is created at the aligned destination size; a non-zero code
            // ends the task with that code in errorMsg.
            int ret = clipCopy.createThumbnailManager(dstWidth, dstHeight,
                    65538,
                    false, false);
            if (ret != 0) {
                errorMsg = "createThumbnailManager failed: " + ret;
                return false;
            }

            QBitmap qBitmap = QBitmapFactory.createQBitmapBlank(dstWidth, dstHeight,
                    QColorSpace.QPAF_RGB32_A8R8G8B8);

            Bitmap srcBitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);

            // An existing output file is removed before rendering, so a later failure leaves no
            // file at outputPath.
            File coverFile = new File(thumbParams.outputPath);
            if (coverFile.exists()) {
                coverFile.delete();
                Logger.info("ThumbTask", "file.exists() ");
            }
            // Grabs the frame at the requested time into the engine bitmap.
            int ret2 = ExportUtils.getClipThumbnail(clipCopy, qBitmap,
                    thumbParams.time, false);

            if (ret2 != 0) {
                errorMsg = "getClipThumbnail failed: " + ret2;
                return false;
            }

            ret2 = QAndroidBitmapFactory.transformQBitmapIntoBitmap(qBitmap, srcBitmap);

            if (ret2 != 0) {
                errorMsg = "transformQBitmapIntoBitmap failed: " + ret2;
                return false;
            }
            MediaFileUtils.saveBitmap(thumbParams.outputPath, srcBitmap);
            // The saved file is handed to MediaFileUtils.scanFiles with the app context.
            MediaFileUtils.scanFiles(AppContextHolder.getContext(), new String[]{thumbParams.outputPath}, null, null);

            // Bitmaps and the thumbnail manager are released only after the file is saved and
            // scanned.
            qBitmap.recycle();
            srcBitmap.recycle();

            clipCopy.destroyThumbnailManager();

            clipCopy.unInit();

            // onComplete is called from doInBackground, before onPostExecute delivers onSuccess.
            if (callback != null) {
                callback.onComplete();
            }
            return true;
        }


        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                if (callback != null) {
                    // Success carries a null effect, unlike the project exporter's new QEffect.
                    callback.onSuccess(null);
                }
            } else {
                Logger.info("ThumbTask", "Error:" + errorMsg);
                if (callback != null) {
                    callback.onFailed(errorMsg);
                }
            }
        }
    }

    /**
     * Values exportCover collects for a single task run; the file is written to outputPath.
     */
    public class StoryboardThumbParams {
        public int width;
        public int height;
        public QStoryboard storyboard;
        public String path;
        public String outputPath;
        public int time;

    }
}
