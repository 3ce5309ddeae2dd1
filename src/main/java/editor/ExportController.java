/*
 * Runs one export. export() picks the target file, opens a session stream on the storyboard, and
 * sets up a producer with this object as its state listener before starting it. The engine then
 * calls onSessionStatus: progress states become percentages, and the end state frees the engine
 * objects and posts exactly one of onCancel, onError or onSuccess. Every listener call is posted
 * to the main thread and is dropped while no listener is set.
 */
package editor;

import android.os.Handler;
import android.os.Looper;

import com.lorlavia.mobile.tools.service.engine.ExportType;
import com.privatra.xiaoying.common.MSize;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.engine.core.api.project.WatermarkUtils;
import engine.ExportConfig;
import export.ExportUtils;
import logging.Logger;
import runtime.EngineContext;
import xiaoying.engine.base.IQSessionStateListener;
import xiaoying.engine.base.QRange;
import xiaoying.engine.base.QSessionState;
import xiaoying.engine.base.QSessionStream;
import xiaoying.engine.base.QSessionStreamOpenParam;
import xiaoying.engine.producer.QProducer;
import xiaoying.engine.producer.QProducerProperty;
import xiaoying.engine.storyboard.QStoryboard;
import xiaoying.utils.QSize;

/**
 * Runs one export of a storyboard through the engine's producer into a file of the export
 * folder, and tells the listener the progress and the outcome on the main thread.
 */
public class ExportController implements IQSessionStateListener {
    private static final String TAG = "ExportController";
    /** What onSessionStatus answers the engine once the export is stopped. */
    private static final int CANCEL_CODE = 9428996;

    public interface ExportListener {
        void onSuccess(String filePath);

        void onCancel();

        void onStopped();

        void onError(int nErrCode, String errMsg);

        void onProgress(int progress);
    }

    /** The start of an exported file's name. */
    public static final String NAME_PREFIX = "VID";

    /** The part of an export's file name that tells its type: none for a video. */
    public static String getTypeTag(ExportType type) {
        // ExportType.gif gives "_gif"; null or normal gives no tag.
        return type == null || type == ExportType.normal ? "" : "_" + type.name();
    }

    protected final EngineContext engineContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExportListener listener;
    private QProducer producer;
    private QSessionStream stream;
    private String targetFile;
    private volatile boolean stopped;

    public ExportController(EngineContext engineContext) {
        this.engineContext = engineContext;
    }

    public void setListener(ExportListener listener) {
        this.listener = listener;
    }

    /** Starts the export of the storyboard; 0 when it started, else the engine's error. */
    protected int export(QStoryboard storyboard, ExportConfig config) {
        return export(storyboard, config, null);
    }

    /** As export, into the given file name (without extension) when there is one. */
    protected int export(QStoryboard storyboard, ExportConfig config, String fileName) {
        if (storyboard == null || storyboard.getClipCount() == 0) {
            // A missing or empty storyboard is refused with 2 before any folder, file name or
            // engine object is made.
            return 2;
        }
        String dir = config.exportPath == null || config.exportPath.isEmpty() ? ExportUtils.getExportDir() : config.exportPath;
        new File(dir).mkdirs();
        String ext = config.expType == ExportType.gif ? ".gif" : ".mp4";
        // With no name given, the name is VID_, then the current time as yyyyMMdd_HHmmss, then the
        // type tag, so a gif export ends in _gif.gif.
        String name = fileName != null ? fileName
                : NAME_PREFIX + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + getTypeTag(config.expType);
        targetFile = new File(dir, name + ext).getAbsolutePath();
        MSize size = ExportUtils.getExportSize(config);
        // the engine draws the watermark theme that the export asks for on the video
        if (config.firstWaterMarkPath != null && !config.firstWaterMarkPath.isEmpty()) {
            WatermarkUtils.applyStoryboardWatermark(engineContext, storyboard, config.firstWaterMarkPath);
        }
        QSessionStreamOpenParam openParam = new QSessionStreamOpenParam();
        if (size != null) {
            openParam.mFrameSize = new QSize(size.width, size.height);
        }
        stream = new QSessionStream();
        int ret = stream.open(1, storyboard, openParam);
        if (ret != 0) {
            return ret;
        }
        producer = new QProducer();
        ret = producer.init(engineContext.getEngine(), this);
        if (ret == 0) {
            // The frame rate is passed times 1000, so fps 30 gives 30000, the same value used when
            // fps is 0 or below. The range spans the whole storyboard, from 0 to its duration.
            ret = producer.setProperty(24577, new QProducerProperty(1, 12, 4, config.fps > 0 ? config.fps * 1000 : 30000,
                    0, 0, targetFile, 0, new QRange(0, storyboard.getDuration()), 0, 0, null));
        }
        if (ret == 0) {
            ret = producer.activeStream(stream);
        }
        if (ret == 0) {
            // stopped is cleared just before start, so a stop of an earlier run does not mark this
            // run as cancelled.
            stopped = false;
            ret = producer.start();
        }
        Logger.debug(TAG, "export to " + targetFile + " ret=" + ret);
        return ret;
    }

    @Override
    public int onSessionStatus(QSessionState state) {
        if (state.getStatus() == 2) {
            // Percent is current time over duration: 2500 of 10000 gives 25. A zero duration gives
            // 0 instead of dividing by zero.
            int percent = state.getDuration() == 0 ? 0 : state.getCurrentTime() * 100 / state.getDuration();
            post(() -> listener.onProgress(percent));
        } else if (state.getStatus() == 4) {
            int errorCode = state.getErrorCode();
            // The engine objects are freed before the outcome is posted. A stop takes precedence
            // over an error code, so a stopped export reports onCancel.
            release();
            if (stopped) {
                post(() -> listener.onCancel());
            } else if (errorCode != 0) {
                post(() -> listener.onError(errorCode, "Error in engine export"));
            } else {
                post(() -> listener.onSuccess(targetFile));
            }
        }
        // Once stopped, every answer to the engine is CANCEL_CODE instead of 0.
        return stopped ? CANCEL_CODE : 0;
    }

    private void post(Runnable call) {
        if (listener != null) {
            mainHandler.post(call);
        }
    }

    /** Lets go of the producer and the stream. */
    public synchronized void release() {
        // Each object is nulled once it is freed, so a later call does nothing for it. The method
        // is synchronized, so two callers cannot free the same object.
        if (producer != null) {
            producer.deactiveStream();
            producer.unInit();
            producer = null;
        }
        if (stream != null) {
            stream.close();
            stream = null;
        }
    }

    public void stop() {
        stopped = true;
        // The field is read once into a local, so a release between the check and the call cannot
        // null it underneath.
        QProducer running = producer;
        if (running != null) {
            running.stop();
        }
        // onStopped is posted at once; if the engine later reaches its end state, onCancel is
        // posted as well.
        post(() -> listener.onStopped());
    }

    public void pause() {
        QProducer running = producer;
        if (running != null) {
            running.pause();
        }
    }

    public void resume() {
        QProducer running = producer;
        if (running != null) {
            running.resume();
        }
    }
}
