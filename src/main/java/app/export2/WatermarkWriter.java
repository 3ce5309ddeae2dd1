/*
 * Re-exports one source video through an ExportEngine, with primary and secondary text set on the
 * export parameters, and writes a file named video_ plus the millisecond clock into the given
 * directory. The constructor captures the engine context and the texts. start creates a fresh
 * engine and runs tryExport, which validates and probes the source, sizes the output, builds a
 * storyboard for it and begins the export. Engine events arrive through exportListener and are
 * forwarded to the WatermarkListener, and on success the engine and storyboard are released before
 * the listener is told. cancel, pause and resume act on the current engine if there is one, and
 * release tears down both.
 */
package app.export2;

import android.content.Context;
import android.text.TextUtils;

import com.privatra.dorritro.library.commonutils.MediaUtils;
import com.privatra.xiaoying.common.MSize;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.engine.ExportType;
import com.selterel.mobile.engineapi.api.IEngineService;

import java.io.File;

import logging.Logger;

import org.jetbrains.annotations.NotNull;

import runtime.AppRuntime;
import runtime.EngineContext;

import xiaoying.engine.base.QUtils;
import xiaoying.engine.base.QVideoInfo;
import xiaoying.engine.clip.QClip;
import xiaoying.engine.storyboard.QStoryboard;

import editor.ExportController;
import editor.ExportEngine;
import editor.ExportParams;
import editor.StoryboardFactory;

public class WatermarkWriter {

    public static final String TAG = "WatermarkWriter";

    public final EngineContext engineContext;
    public WatermarkListener listener;
    public String sourcePath;
    public QStoryboard storyboard;
    /**
     * Declared volatile so that a reference written by start() or cleared by release() is seen by
     * whichever thread next reads it.
     */
    public volatile ExportEngine engine;
    public String outputDir;
    public String primaryText = "";
    public String secondaryText = "";
    public Context context;

    /**
     * Forwards every event to the listener. Only success frees the engine and storyboard; error,
     * cancel and stop keep them until release() is called.
     */
    public ExportController.ExportListener exportListener = new ExportController.ExportListener() {

        @Override
        public void onCancel() {
            if (WatermarkWriter.this.listener != null) {
                WatermarkWriter.this.listener.onCancel();
            }
        }

        @Override
        public void onStopped() {
            if (WatermarkWriter.this.listener != null) {
                WatermarkWriter.this.listener.onStopped();
            }
        }

        @Override
        public void onSuccess(String outputFile) {
            // Resources are freed before the listener is notified, so the listener cannot use this
            // engine or storyboard afterwards.
            if (engine != null) {
                engine.releaseEngine();
            }
            releaseStoryboard();
            if (WatermarkWriter.this.listener != null) {
                WatermarkWriter.this.listener.onSuccess(outputFile);
            }
        }

        @Override
        public void onError(int nErrCode, String errMsg) {
            if (WatermarkWriter.this.listener != null) {
                // The code and message are joined into one string, so code 5 with message "bad"
                // arrives as "nErrCode:5;errMsgbad".
                WatermarkWriter.this.listener.onError("nErrCode:" + nErrCode + ";errMsg" + errMsg);
            }
        }

        @Override
        public void onProgress(int nProgress) {
            Logger.debug(TAG, "=== onExportProgress:" + nProgress);

            if (WatermarkWriter.this.listener != null) {
                WatermarkWriter.this.listener.onProgress(nProgress);
            }
        }

    };
    /**
     * The bound is the import format's width and height when a format is given, otherwise the
     * screen size. fitSize receives the bound, the source size and false, and tryExport rejects a
     * null result or one with a side of 0 or less.
     */
    public final MSize computeSize(int width, int height, QUtils.QVideoImportFormat format) {
        MSize sourceSize = new MSize(width, height);
        MSize groundSize = MediaUtils.getScreenSize();

        return MediaUtils.fitSize(format != null
                ? new MSize(format.mWidth, format.mHeight) : groundSize, sourceSize, false);
    }

    public WatermarkWriter(Context context, String dir, String source, String primary, String secondary) {
        this.context = context;
        engineContext = AppRuntime.getInstance().getEngineContext();
        this.outputDir = dir;
        this.sourcePath = source;
        this.primaryText = primary;
        this.secondaryText = secondary;
    }

    /**
     * cancel, pause and resume do nothing before start() has set an engine, or after release().
     */
    public void cancel()
    {
        if (engine != null)
        {
            engine.cancel();
        }
    }

    public void pause() {
        Logger.log(TAG, "onPause in");
        if (engine != null) {
            engine.pause();
        }
    }

    public void resume()
    {
        Logger.log(TAG, "onResume in");
        if (engine != null)
        {
            engine.resume();
        }
    }

    /**
     * The engine is released before being nulled, then the storyboard. A second call finds both
     * null and does nothing.
     */
    public void release()
    {
        if (this.engine != null)
        {
            this.engine.release();
        }
        engine = null;
        releaseStoryboard();
    }

    public final void releaseStoryboard() {
        if (storyboard != null) {
            storyboard.unInit();
            storyboard = null;
        }
    }

    public void setListener(WatermarkListener listener) {
        this.listener = listener;
    }


    /**
     * Returns false before creating an engine when context is null. Otherwise each call builds a
     * new ExportEngine and hands it to tryExport.
     */
    public boolean start(@NotNull ExportType exportType) {
        if (context == null) {
            return false;
        }

        engine = new ExportEngine(engineContext);
        return tryExport(exportType);
    }

    /**
     * Returns false on an empty path, a failed validation, a null clip, a non-positive size, a
     * null or empty storyboard, or an export that does not start.
     */
    public final boolean tryExport(ExportType exportType) {

        if (TextUtils.isEmpty(sourcePath)) {
            return false;
        }
        IEngineService service = ModuleServiceMgr.getService(IEngineService.class);
        // A non-zero validation code aborts before any clip is created.
        int err = service.getCommonEngineService().validateSource(sourcePath, engineContext.getHandle());
        if (err != 0) {
            return false;
        }

        QClip mainClip = service.getCommonEngineService().createClip(sourcePath, engineContext.getHandle());
        if (mainClip == null) {
            return false;
        }

        int srcWidth = 0, srcHeight = 0;
        int retCode[] = new int[1];
        // Width and height come from fields 3 and 4 of property 12291. If that property is null,
        // both stay 0.
        QVideoInfo mediaInfo_1 = (QVideoInfo) mainClip.getProperty(12291);
        if (mediaInfo_1 != null) {
            srcWidth = mediaInfo_1.get(3);
            srcHeight = mediaInfo_1.get(4);
        }
        // The probe clip is released right after its size is read. The export uses a separate
        // storyboard built from the same path.
        mainClip.unInit();
        QUtils.QVideoImportFormat mediaInfo = QUtils.TransformVImportFormat(retCode[0]);

        MSize size = computeSize(srcWidth, srcHeight, mediaInfo);
        if (size == null || size.width <= 0 || size.height <= 0) {
            return false;
        }

        // Assigned to the field before it is checked, so a storyboard with no clips stays held
        // until release() or the next attempt.
        releaseStoryboard();
        storyboard = StoryboardFactory.create(engineContext.getHandle(),
                sourcePath, false, false);
        if (storyboard == null) {
            return false;
        }
        int clipCount = storyboard.getClipCount();
        if (clipCount == 0) {
            return false;
        }

        QClip firstClip = storyboard.getClip(0);
        if (firstClip == null) {
            return false;
        }

        // The storyboard's stream size is set to the computed size, the same size passed to
        // exportToPath.
        ModuleServiceMgr.getService(IEngineService.class).getCommonEngineService().setStreamSize(storyboard, new MSize(size.width, size.height));
        // The listener is attached before exportToPath, so events raised once the export starts
        // reach it.
        engine.setListener(exportListener);

        ExportParams exportParams = new ExportParams();
        exportParams.sourcePath = sourcePath;
        String outputName = "video_" +System.currentTimeMillis();
        exportParams.sessionId = 5512405943902015268L;
        exportParams.primaryText = primaryText;
        exportParams.secondaryText = secondaryText;
        exportParams.type = exportType;
        // A trailing separator is added to the directory. Only a return of 0 counts as started,
        // and the result then arrives later through exportListener.
        int nRet = engine.exportToPath(outputDir + File.separator, outputName, storyboard, size, exportParams);
        if (nRet == 0) {
            return true;
        } else {
            // the export did not start
            return false;
        }
    }

    /**
     * Receives the forwarded engine events; an error arrives as one combined string rather than a
     * separate code.
     */
    public interface WatermarkListener {
        void onStopped();

        void onCancel();

        void onSuccess(String filePath);

        void onProgress(int progress);

        void onError(String message);
    }
}
