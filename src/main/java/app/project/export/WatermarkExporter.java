/*
 * Re-exports one existing video file, with a leading and a trailing watermark file, into the
 * folder given as the project path. export creates a fresh ProjectExporter, and startExport
 * validates the file, reads its width and height from a temporary clip, computes an output size,
 * builds a storyboard from the file and starts exportStoryboardToPath. Engine events reach a
 * WatermarkExportListener through exportCallback; success finishes the export and drops the
 * storyboard. The failure and cancel callbacks free neither the exporter nor the storyboard, so
 * release is the only path that frees them afterwards.
 */
package app.project.export;

import android.content.Context;
import android.text.TextUtils;

import com.privatra.dorritro.library.commonutils.DimenUtils;
import logging.Logger;
import app.engine.core.api.project.BaseExporter;
import app.engine.core.api.project.ProjectExporter;

import com.privatra.xiaoying.common.MSize;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.engine.ExportType;
import com.selterel.mobile.engineapi.api.IEngineService;

import java.io.File;

import engine.ExportConfig;
import engine.StoryboardFactory;
import runtime.AppRuntime;
import runtime.EngineContext;

import xiaoying.engine.base.QUtils;
import xiaoying.engine.base.QVideoInfo;
import xiaoying.engine.clip.QClip;
import xiaoying.engine.storyboard.QStoryboard;

public class WatermarkExporter {
    private static final String TAG = "WatermarkWriter";

    private Context context;
    private final EngineContext engineHandle;//引擎句柄,内部使用
    private QStoryboard storyboard;
    /**
     * volatile, so the writes made by export and release are visible to threads that call cancel,
     * pause or resume.
     */
    private volatile ProjectExporter engine;
    private WatermarkExportListener listener;
    private String projectPath;//导出视频存放的路径
    private String filePath;//被合成视频的路径
    private String firstWatermarkPath = "";//首部水印路径
    private String endWatermarkPath = "";//尾部水印路径

    public WatermarkExporter(Context context, String strPrjFullPath, String filePath, String first, String end) {
        this.context = context;
        this.engineHandle = AppRuntime.getInstance().getEngineContext();
        this.projectPath = strPrjFullPath;
        this.filePath = filePath;
        this.firstWatermarkPath = first;
        this.endWatermarkPath = end;
    }

    /**
     * Starts from the import format's width and height when one is given, otherwise from
     * DimenUtils.getMinSize, then lets DimenUtils.fitSize adjust it against the stream size.
     */
    private MSize computeSize(int streamWidth, int streamHeight, QUtils.QVideoImportFormat mHDParam) {
        MSize baseSize = new MSize(streamWidth, streamHeight);
        MSize szMin = DimenUtils.getMinSize();
        MSize resultSize = null;

        if (mHDParam != null) {
            resultSize = new MSize(mHDParam.mWidth, mHDParam.mHeight);
        } else {
            resultSize = szMin;
        }

        // Calculate the resolution of approximation
        resultSize = DimenUtils.fitSize(resultSize, baseSize, false);
        return resultSize;
    }

    /**
     * Uses abort on the exporter; each control method does nothing before export or after release.
     */
    public void cancel() {
        if (engine != null) {
            engine.abort();
        }
    }

    public void pause() {
        Logger.debug(TAG, "onPause in");
        if (engine != null) {
            engine.pause();
        }
    }

    public void resume() {
        Logger.debug(TAG, "onResume in");
        if (engine != null) {
            engine.resume();
        }
    }

    /**
     * Releases the exporter before uniniting the storyboard; both fields end up null, so a second
     * release does nothing.
     */
    public void release() {
        if (engine != null) {
            engine.release();
            engine = null;
        }
        clearStoryboard();
    }

    private void clearStoryboard() {
        if (storyboard != null) {
            storyboard.unInit();
            storyboard = null;
        }
    }

    public void setListener(WatermarkExportListener mOnExportListener) {
        listener = mOnExportListener;
    }

    public boolean export(@org.jetbrains.annotations.NotNull ExportType exportType) {
        if (context == null) {
            return false;
        }

        // Each call replaces engine with a new exporter, so call release first to free an earlier
        // one.
        engine = new ProjectExporter(engineHandle);
        return startExport(exportType);
    }

    private BaseExporter.ExportCallback exportCallback = new BaseExporter.ExportCallback() {
        @Override
        public void onExportSuccess(String fullPath) {
            // finishExport runs before the storyboard is cleared and before the listener hears of
            // the result.
            if (engine != null)
                engine.finishExport();

            clearStoryboard();

            if (listener != null) {
                listener.onExportFinish(fullPath);
            }
        }

        @Override
        public void onExportFailed(int nErrCode, String errMsg) {
            if (nErrCode == 11) {
                // nothing extra is done for this error code
            }

            if (listener != null) {
                // Example: code 5 with message x gives nErrCode:5;errMsgx, since no separator
                // follows errMsg.
                listener.onExportFail("nErrCode:" + nErrCode + ";errMsg" + errMsg) ;
            }
        }


        @Override
        public void onExportStart() {
            if (listener != null) {
                listener.onExportStart();
            }
        }

        @Override
        public void onExportProgress(int nPercent) {
            Logger.debug(TAG, "=== onExportProgress:"+nPercent);
            if (listener != null) {
                listener.onExportProgress(nPercent);
            }
        }


        @Override
        public void onExportCancel() {
            if (listener != null) {
                listener.onExportCancel();
            }

        }
    };

    private boolean startExport(ExportType exportType) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        // validateFile must return 0; any other result makes export return false, with no callback
        // because none is registered yet.
        IEngineService engineService = ModuleServiceMgr.getService(IEngineService.class);
        int iRet = engineService.getCommonEngineService().validateFile(filePath, engineHandle.getEngine());
        if (iRet != 0) {
            return false;
        }

        QClip clip = engineService.getCommonEngineService().createClip(filePath, engineHandle.getEngine());
        if (clip == null) {
            return false;
        }

        int width = 0;
        int height = 0;
        // video info of the clip's source; indexes 3 and 4 hold width and height
        QVideoInfo videoInfo = (QVideoInfo) clip.getProperty(12291);
        if (videoInfo != null) {
            width = videoInfo.get(3);
            height = videoInfo.get(4);
        }
        // The clip only serves to read the size and is uninited right after.
        clip.unInit();
        int[] refFormat = new int[1];

        MSize videoSize = computeSize(width, height, QUtils.TransformVImportFormat(refFormat[0]));
        // If the video info was missing, the stream size stays 0 by 0; whatever computeSize
        // returns, a null or non-positive size ends the export before a storyboard is made.
        if (videoSize == null || videoSize.width <= 0 || videoSize.height <= 0) {
            return false;
        }

        storyboard = StoryboardFactory.createStoryboard(engineHandle.getEngine(), filePath, false, false);
        if (storyboard == null) {
            return false;
        }

        // From here on, each false return leaves the storyboard in the field until release clears
        // it.
        int count = storyboard.getClipCount();
        if (count == 0){
            return false;
        }
        QClip qClip = storyboard.getClip(0);
        if (qClip == null) {
            return false;
        }

        // The storyboard is resized to the computed size, the same size that is later passed to
        // the exporter.
        ModuleServiceMgr.getService(IEngineService.class).getCommonEngineService().setStoryboardSize(storyboard, new MSize(videoSize.width, videoSize.height));
        engine.setExportCallback(exportCallback);
        // The output name is video_ followed by the current time in milliseconds, and it is
        // written into projectPath with a trailing separator.
        String quickShowName = "video_" + System.currentTimeMillis();
        ExportConfig exportConfig = new ExportConfig();

        exportConfig.sourceFilePath = filePath;
        exportConfig.lWaterMarkID = 5512405943902015268L;
        exportConfig.firstWaterMarkPath = firstWatermarkPath;
        exportConfig.endWaterMarkPath = endWatermarkPath;
        exportConfig.expType = exportType;
        int iRet1 = engine.exportStoryboardToPath(projectPath + File.separator, quickShowName, storyboard, videoSize, exportConfig);
        // A failure to start the export is reported as false.
        if (iRet1 != 0) {
            // the export did not start
            return false;
        }

        return true;
    }

    public interface WatermarkExportListener {

        void onExportStart();
        void onExportProgress(int percent);

        void onExportCancel();

        void onExportFail(String message);

        void onExportFinish(String outputPath);

    }
}
