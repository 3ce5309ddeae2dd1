/*
 * Exports a slideshow session's storyboard either as one captured image or, through an engine
 * producer, as a video, GIF or WebP file. export duplicates the storyboard and picks the output
 * size; for non-image output, startProducer configures the producer, opens a session stream over
 * the storyboard via openSourceStream, and starts encoding into a temp file in the engine cache
 * dir. The engine then reports through onSessionStatus: progress becomes RUNNING messages, and the
 * stop status calls finishExport, which moves or copies the temp file to the output path and
 * reports the outcome. Listener callbacks go through dispatchEvent on the engine task queue, and
 * teardown runs through destroy on that queue.
 */
package com.dordeno.mobile.engine.composite.local.export;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.videoedit.sdk.composite.core.engine.EngineManager;
import com.videoedit.sdk.composite.core.engine.helper.FileUtils;
import com.videoedit.sdk.composite.core.engine.helper.PathUtils;
import com.videoedit.sdk.composite.core.engine.helper.SizeUtils;
import com.videoedit.sdk.composite.core.engine.helper.StoryboardUtils;
import com.videoedit.sdk.composite.core.engine.queue.TaskQueue;
import app.engine.task.ResultCallback;
import app.engine.task.TaskController;
import app.composite.util.CompositeUtils;
import app.composite.util.ImageExportUtil;

import com.dordeno.mobile.engine.composite.local.entity._LocalSize;
import com.dordeno.mobile.engine.composite.log.CLogger;
import com.dordeno.mobile.engine.composite.model.CompositeModel;

import java.util.List;

import xiaoying.engine.base.IQSessionStateListener;
import xiaoying.engine.base.QDisplayContext;
import xiaoying.engine.base.QRange;
import xiaoying.engine.base.QSessionState;
import xiaoying.engine.base.QSessionStream;
import xiaoying.engine.base.QSessionStreamOpenParam;
import xiaoying.engine.base.QUtils;
import xiaoying.engine.base.QVideoInfo;
import xiaoying.engine.base.QWatermark;
import xiaoying.engine.producer.QProducer;
import xiaoying.engine.producer.QProducerProperty;
import xiaoying.engine.slideshowsession.QSlideShowSession;
import xiaoying.engine.storyboard.QStoryboard;
import xiaoying.utils.QRect;
import xiaoying.utils.QSize;

public class ComposeExportManager implements IQSessionStateListener, TaskController {

    private static final String LOG_TAG = "_BaseExportManager";

    /**
     * Frame rate for GIF output when no custom fps is set; it is also used as the GIF frame-rate
     * cap (maxExpFps).
     */
    private static final int GIF_FPS = 15;
    private static final int DEFAULT_FPS = 30;
    /**
     * Progress value sent just before SUCCESS, so the listener sees completion before the file
     * callback.
     */
    private static final int MAX_PERCENT = 100;

    private CompositeModel model;

    /**
     * The manager's own duplicate of the session storyboard; it is released by destroy or, on the
     * image path, inside export.
     */
    private volatile QStoryboard storyboard = null;

    private volatile QProducer producer = null;
    private volatile QSessionStream sessionStream = null;


    /**
     * Percent from the most recent running or stopping callback; it is compared with the next
     * running percent.
     */
    private volatile int lastPercent = 0;
    /**
     * Makes finishExport report only once per export; export clears it before starting a new run.
     */
    private volatile boolean stopped = false;
    /**
     * Error code from a failing running callback, kept so the later stop callback reports it ahead
     * of its own code.
     */
    private volatile int engineErrCode = 0;
    /**
     * Returned to the engine from every onSessionStatus call; cancel sets it to 9428996 and export
     * resets it to 0.
     */
    private volatile int cancelCode = 0;

    /**
     * Receives results; all callbacks arrive through dispatchEvent except the image path's onFile,
     * which runs directly on the export caller's thread.
     */
    private volatile ResultCallback listener;


    public ComposeExportManager(ResultCallback listener) {
        this.listener = listener;
    }


    /**
     * dispatchEvent maps each event to a listener call: RUNNING to onProgress, SUCCESS to onFile,
     * FAILED to onItem, CANCEL to onStart, RELEASED to onDone, READY to onEnd.
     */
    public enum ExportEvent {
        READY,
        RUNNING,
        SUCCESS,
        FAILED,
        CANCEL,
        RELEASED
    }

    /**
     * Payload for one event; only the fields set by the chosen constructor are read for that
     * event.
     */
    public static class ExportMessage {
        public ExportEvent event;
        public String filePath;
        public int errCode;
        public String errMsg;
        public int percent;

        public ExportMessage(ExportEvent event) {
            this.event = event;
        }

        public ExportMessage(ExportEvent event, int percent) {
            this.event = event;
            this.percent = percent;
        }

        public ExportMessage(ExportEvent event, String filePath) {
            this.event = event;
            this.filePath = filePath;
        }

        public ExportMessage(ExportEvent event, int errCode, String errMsg) {
            this.event = event;
            this.errCode = errCode;
            this.errMsg = errMsg;
        }
    }

    /**
     * Sets the producer's CPU overload level to 1 and always returns 0; it does nothing while no
     * producer exists, before startProducer or after destroy.
     */
    @Override
    public synchronized int getStatus() {
        CLogger.debug(LOG_TAG, "change2Back");
        if (producer != null) {
            producer.setCPUOverloadLevel(1);
        }
        return 0;
    }

    @Override
    public synchronized int getProgress() {
        CLogger.debug(LOG_TAG, "change2Fore");
        int ret = 0;
        if (producer != null) {
            producer.setCPUOverloadLevel(3);
            ret = producer.resume();
        }
        return ret;
    }


    @Override
    public synchronized int getLimit() {
        CLogger.debug(LOG_TAG, "resume");
        if (producer != null) {
            return producer.resume();
        }
        return 0;
    }

    @Override
    public synchronized int pause() {
        CLogger.debug(LOG_TAG, "pause");
        if (producer != null) {
            return producer.pause();
        }
        return 0;
    }


    @Override
    public synchronized int cancel() {
        CLogger.debug(LOG_TAG, "cancel");
        cancelCode = 9428996;
        EngineManager.getTaskQueue().postNow(new TaskQueue.Task() {
            @Override
            public void run() {
                if (producer != null) {
                    CLogger.debug(LOG_TAG, "m_Producer.cancel enter");
                    producer.cancel();
                    producer.deactiveStream();
                }
            }
        });
        return 0;
    }

    /**
     * Returns 1 for null arguments or an empty output path, and 2 when duplication fails or a GIF
     * has a non-.gif name; otherwise it returns the startProducer result. Success here only means
     * encoding started; the final result arrives through the listener.
     */
    public synchronized int export(QSlideShowSession mSlideShowSession, CompositeModel model) {
        if (mSlideShowSession == null || model == null) {
            return 1;
        }
        // Export works on a copy, so the live session's storyboard is not resized or released by
        // this manager.
        storyboard = mSlideShowSession.DuplicateStoryboard();
        if (storyboard == null) {
            return 2;
        }

        CLogger.debug(LOG_TAG, "method export: params=" + model);

        int ret;

        if (TextUtils.isEmpty(model.getOutputPath())) {
            finishExport(1, "outputPath is null", false);
            return 1;
        }

        String outPutName = FileUtils.getFileName(model.getOutputPath());
        // The match is case-sensitive, so a name ending in ".GIF" is rejected with code 2.
        if (model.isGif() && !(outPutName.endsWith(".gif"))) {
            finishExport(2,
                    "exportProject gif only support .gif", false);
            return 2;
        }

        // Per-export state is reset before the producer exists, so callbacks from the new run
        // never see the previous run's cancel or error codes.
        resetStopped();
        cancelCode = 0;
        engineErrCode = 0;

        this.model = model;
        // When the size derived from the export type is invalid, entries 3 and 4 of the
        // storyboard's video info serve as width and height. A 0x0 size later makes
        // createDisplayContext return null, so openSourceStream fails with 1.
        _LocalSize outputSize = SizeUtils.getExportSize(model.getExpType(),
                StoryboardUtils.getSize(storyboard));
        if (SizeUtils.isInvalid(outputSize)) {
            QVideoInfo videoInfo = StoryboardUtils.getVideoInfo(storyboard);
            if (videoInfo != null) {
                outputSize = new _LocalSize(
                        videoInfo.get(3),
                        videoInfo.get(4));
            }
            // When video info is missing, the invalid size from getExportSize is kept unless it is
            // null.
            if (outputSize == null) {
                outputSize = new _LocalSize(0, 0);
            }
        }

        outputPath = this.model.getOutputPath();

        // Image output skips the producer: one frame is captured at the output size, saved,
        // reported with onFile, and the storyboard is released. No temp file, progress or RELEASED
        // event is produced.
        if (this.model.getFileType()!=null && this.model.getFileType() == CompositeModel.MediaType.IMAGE) {
            Bitmap bitmap = ImageExportUtil.captureStoryboardFrame(storyboard, outputSize.width, outputSize.height);
            ImageExportUtil.saveBitmap(outputPath, bitmap);
            listener.onFile(outputPath);
            storyboard.unInit();
            storyboard = null;
            return 0;
        }

        // The size is written into the storyboard before the producer and stream read it.
        StoryboardUtils.applyExportSize(storyboard, outputSize);

        // On failure, finishExport with releaseAll reports FAILED (or CANCEL when cancel came
        // first) and then queues destroy, which frees any partly built producer, stream,
        // storyboard and temp file.
        ret = startProducer(outputPath, outputSize);
        if (ret != 0) {
            finishExport(ret, "projectExportUtils.startProducer fail", true);
        }

        return ret;
    }

    /**
     * Static helpers used by the anonymous queue tasks to reach the outer instance.
     */
    private static void destroyFor(ComposeExportManager exportUtils) {
        exportUtils.destroy();
    }

    private static ResultCallback getListener(ComposeExportManager exportUtils) {
        return exportUtils.listener;
    }

    private static void dispatchEventTo(ComposeExportManager exportUtils, ExportMessage message) {
        exportUtils.dispatchEvent(message);
    }

    /**
     * Releases resources in dependency order: stream detached from the producer before stop and
     * unInit, then the stream closed, the storyboard freed, and leftover temp output deleted. Each
     * field is nulled, so a second call skips them.
     */
    private synchronized void destroy() {
        CLogger.debug(LOG_TAG, "destroy");
        if (producer != null) {
            producer.deactiveStream();
            producer.stop();
            producer.unInit();
            producer = null;
        }

        if (sessionStream != null) {
            sessionStream.close();
            sessionStream = null;
        }

        if (storyboard != null) {
            storyboard.unInit();
            storyboard = null;
        }

        // After a successful rename the temp file no longer exists, so this deletes only leftovers
        // from failed or cancelled runs.
        if (FileUtils.exists(tempPath)) {
            FileUtils.delete(tempPath);
        }
    }

    /**
     * Decoder usage type: 2 when there is no model, software codec is requested, or the API level
     * is below 16; otherwise 4.
     */
    private int getDecoderType() {
        if (model == null) {
            return 2;
        }
        if (model.isSoftwareCodec() || Build.VERSION.SDK_INT < 16) {
            return 2;
        }
        return 4;
    }

    /**
     * Maps encoder 512 to 1 and every other value, including 1024 from getEncodeType, to 2.
     */
    private static int toEncoderType(int encoder) {
        return encoder == 512 ? 1
                : 2;
    }

    /**
     * Delegates to the engine's bitrate calculator, passing both the derived encode type and the
     * raw encoder value.
     */
    private static long calcBitrate(int fps, int encoder, int videoFormat, int realTime, int width,
                                    int height) {
        int encodeType = ComposeExportManager.toEncoderType(encoder);
        return QUtils.caculateVideoBitrate(
                EngineManager.getContext(), videoFormat, fps, width, height, encodeType,
                encoder, realTime);
    }

    /**
     * Uses post, so events run on the task queue in the order dispatched. The listener is read
     * again when the task runs, and events without a case are dropped.
     */
    private synchronized void dispatchEvent(final ExportMessage message) {
        EngineManager.getTaskQueue().post(new TaskQueue.Task() {
            @Override
            public void run() {
                if (getListener(ComposeExportManager.this) == null) {
                    return;
                }

                switch (message.event) {
                    case RUNNING:
                        getListener(ComposeExportManager.this).onProgress(message.percent);
                        break;
                    case SUCCESS:
                        getListener(ComposeExportManager.this).onFile(message.filePath);
                        break;
                    case FAILED:
                        getListener(ComposeExportManager.this).onItem(message.errCode, message.errMsg);
                        break;
                    case CANCEL:
                        getListener(ComposeExportManager.this).onStart();
                        break;
                    case RELEASED:
                        getListener(ComposeExportManager.this).onDone();
                        break;
                    case READY:
                        getListener(ComposeExportManager.this).onEnd();
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * Temp file the producer writes to, built by makeTempPath. finishExport moves or copies it to
     * outputPath, and destroy deletes any that remains.
     */
    private volatile String tempPath = null;
    private volatile String outputPath = null;

    /**
     * 20 MiB, that is 20,971,520 bytes; startProducer returns 22 when free space is at or below
     * this.
     */
    private static final int MAX_SPACE = (int) (20L * (1024 * 1024));
    /**
     * Picks one outcome in priority order: a pending cancel, then a nonzero errCode, then moving
     * the temp file into place. Only the first call per export acts, because of the stopped flag.
     * With releaseAll, destroy and then a RELEASED event are queued.
     */
    private synchronized void finishExport(int errCode, String errMsg, boolean releaseAll) {
        CLogger.debug(LOG_TAG, "handleStop");
        if (stopped) {
            return;
        }
        stopped = true;
        if (cancelCode == 9428996) {
            CLogger.debug(LOG_TAG, "onExportCancel");
            dispatchEvent(new ExportMessage(ExportEvent.CANCEL));
        } else if (errCode != 0) {
            CLogger.debug(LOG_TAG, "onExportFailed fail:errCode=" + errCode + ",errMsg" + errMsg);
            dispatchEvent(new ExportMessage(ExportEvent.FAILED, errCode, errMsg));
        } else {
            // When FileUtils.isNonEmpty(outputPath) holds, the temp file is copied and then
            // deleted. Otherwise any existing output is removed and the temp file is renamed, with
            // moveFile as the fallback.
            if (FileUtils.isNonEmpty(outputPath)) {
                if (FileUtils.copyFile(tempPath, outputPath)) {
                    FileUtils.delete(tempPath);
                    // Both messages are posted to the same queue, so the 100 percent progress
                    // always reaches the listener before onFile.
                    dispatchEvent(new ExportMessage(ExportEvent.RUNNING, MAX_PERCENT));
                    dispatchEvent(new ExportMessage(ExportEvent.SUCCESS, outputPath));
                } else {
                    CLogger.debug(LOG_TAG, "_BaseExportManager onExportFailed");
                    // A copy failure reports code 2 with the caller's message; from
                    // onSessionStatus that message is "Error in engine export".
                    dispatchEvent(new ExportMessage(ExportEvent.FAILED, 2, errMsg));
                }
            } else {
                if (FileUtils.exists(outputPath)) {
                    FileUtils.delete(outputPath);
                }

                if (FileUtils.renameFile(tempPath, outputPath)) {
                    dispatchEvent(new ExportMessage(ExportEvent.RUNNING, MAX_PERCENT));
                    dispatchEvent(new ExportMessage(ExportEvent.SUCCESS, outputPath));
                } else {
                    if (FileUtils.moveFile(tempPath, outputPath)) {
                        FileUtils.delete(tempPath);
                        dispatchEvent(new ExportMessage(ExportEvent.RUNNING, MAX_PERCENT));
                        dispatchEvent(new ExportMessage(ExportEvent.SUCCESS, outputPath));
                    } else {
                        CLogger.debug(LOG_TAG, "_BaseExportManager onExportFailed");
                        dispatchEvent(new ExportMessage(ExportEvent.FAILED, 2, errMsg));
                    }
                }
            }
        }
        // postNow queues teardown through the engine task queue, while RELEASED is then posted
        // behind the result events already queued.
        if (releaseAll) {
            EngineManager.getTaskQueue().postNow(new TaskQueue.Task() {
                @Override
                public void run() {
                    destroyFor(ComposeExportManager.this);
                    dispatchEventTo(ComposeExportManager.this, new ExportMessage(ExportEvent.RELEASED));
                }
            });
        }
    }

    /**
     * Returns 1024 when a model exists, software codec is off and the API level is at least 18, or
     * when the model prefers H.265; otherwise 512. Example: software codec on API 21 without the
     * H.265 preference gives 512.
     */
    private int getEncodeType() {
        boolean support_api_18 = Build.VERSION.SDK_INT >= 18;
        if (model != null && !model.isSoftwareCodec() && support_api_18) {
            return 1024;
        }
        if (model != null && model.isH265First()) {
            return 1024;
        }
        return 512;
    }


    /**
     * Builds stream open parameters from a display context over the output size, adds an optional
     * watermark, replaces any previous stream and opens a new one over the storyboard. Returns 1
     * when the size is not positive, otherwise the open result; sessionStream is set only on
     * success.
     */
    private int openSourceStream(QStoryboard storyboard, _LocalSize size) {
        CLogger.debug(LOG_TAG, "initSourceStream");
        int result;

        int width = size.width;
        int height = size.height;
        int decoderType = getDecoderType();
        int resampleMode = 2;
        QDisplayContext displayContext = createDisplayContext(width, height, resampleMode);
        if (displayContext == null) {
            CLogger.debug(LOG_TAG, "initSourceStream fail: displayContext is null");
            return 1;
        }
        CLogger.debug(LOG_TAG, "createClipStream decoderType=" + decoderType);
        QSessionStreamOpenParam streamOpenParam = new QSessionStreamOpenParam();

        streamOpenParam.mDecoderUsageType = decoderType;

        QSize streamSize = streamOpenParam.mFrameSize;
        streamSize.mWidth = width;
        streamSize.mHeight = height;

        QRect screenRect = displayContext.getScreenRect();

        QSize renderTargetSize = streamOpenParam.mRenderTargetSize;
        // The screen rect spans 0,0 to width,height, so the render target size equals the frame
        // size.
        renderTargetSize.mWidth = screenRect.right - screenRect.left;
        renderTargetSize.mHeight = screenRect.bottom - screenRect.top;

        streamOpenParam.mResampleMode = displayContext.getResampleMode();

        streamOpenParam.mRotation = displayContext.getRotation();

        // A watermark is added only when enabled and given a theme id that parses from hex to a
        // positive value. If it fails to open, it is closed and export continues without it.
        if (model.isWatermark() && !TextUtils.isEmpty(model.getWatermarkThemeId())) {
            long watermarkThemeId = CompositeUtils.parseHexId(model.getWatermarkThemeId());
            if (watermarkThemeId > 0) {
                QWatermark qWatermark = new QWatermark();
                int openResult = qWatermark.open(EngineManager.getContext(), watermarkThemeId, null,
                        new QSize(width, height));
                if (openResult != 0) {
                    CLogger.debug(LOG_TAG, "");
                    qWatermark.close();
                } else {
                    List<String> text = model.getWatermarkTitles();
                    // Titles are set by index up to the smaller of the two counts; with three
                    // titles and a theme holding two, the third is ignored.
                    if (text != null && text.size() > 0 && qWatermark.getTitleCount() > 0) {
                        for (int i = 0; i < qWatermark.getTitleCount(); i++) {
                            if (i < text.size()) {
                                qWatermark.setTitle(i, text.get(i));
                            }
                        }
                    }
                    streamOpenParam.mWatermark = qWatermark;
                }
            }
        }
        // Any earlier stream is closed first, so the manager holds at most one open stream.
        if (sessionStream != null) {
            sessionStream.close();
            sessionStream = null;
        }
        QSessionStream stream = new QSessionStream();
        result = stream.open(1, storyboard,
                streamOpenParam);
        if (result != 0) {
            CLogger.debug(LOG_TAG, "initSourceStream fail,open stream error =" + result
                    + ",storyboard.getDuration =" + storyboard.getDuration());
            return result;
        }
        sessionStream = stream;

        return result;
    }

    private void resetStopped() {
        stopped = false;
    }


    /**
     * Setup runs in this order: validate the path, check free space, prepare the temp file,
     * create, configure and init the producer, open and activate the stream, recheck space, then
     * start. Any nonzero code is returned at once, and the caller releases what was built.
     */
    private int startProducer(String outputPath, _LocalSize size) {
        CLogger.debug(LOG_TAG, "startProducer");
        int checkFile = FileUtils.validateFile(outputPath);
        if (checkFile != 0) {
            CLogger.debug(LOG_TAG, "startProducer checkFile fail:" + checkFile);
            return checkFile;
        }

        //检查剩余空间
        long userFreeSpace = FileUtils.getFreeSpace(outputPath);
        // Limit passed to the producer is free space minus 512,000 bytes; for example, 100,000,000
        // free gives 99,488,000.
        long limitedFreeSpace = userFreeSpace - 512000L;
        if (userFreeSpace <= MAX_SPACE) {
            CLogger.debug(LOG_TAG, "startProducer checkSpace fail:" + checkFile);
            return 22;
        }

        //输出文件
        tempPath = makeTempPath(outputPath);
        // A stale temp file from an earlier run is removed so the producer starts with an empty
        // output.
        if (FileUtils.exists(tempPath)) {
            FileUtils.delete(tempPath);
        }

        //设置producer的参数
        producer = new QProducer();

        // Codec 12 is kept only when H.265 is preferred and the hardware encoder supports it at
        // this size; otherwise it is 4. GIF then switches to codec 10, format 18 and realTime 1;
        // WebP to codec 2, format 1 with realTime 4; other formats use realTime 1.
        int videoCodecType = 12;
        int realTime = 4;
        // h265为导出首选时，判断硬编编码能否支持导出
        if (!model.isH265First() || !QUtils.QueryHWEncCap(EngineManager.getContext()
                , 12, size.width, size.height)) {
            videoCodecType = 4;
        }
        int videoFormat = 2;

        if (model.isGif()) {
            videoFormat = 18;
            videoCodecType = 10;
            int result = producer.setProperty(24580,
                    Boolean.TRUE);
            if (result != 0) {
                CLogger.debug(LOG_TAG, "startProducer setProperty GIF_ENCODER fail:" + result);
                return result;
            }
            realTime = 1;
        } else if (model.isWebp()) {
            int result = producer.setProperty(24585,
                    Boolean.TRUE);
            if (result != 0) {
                CLogger.debug(LOG_TAG, "startProducer setProperty WEBP_ENCODER fail:" + result);
                return result;
            }
            videoCodecType = 2;
            videoFormat = 1;
        } else {
            realTime = 1;
        }

        // The producer reports progress and its final state to this instance's onSessionStatus.
        int producerResult = producer.init(EngineManager.getContext(), this);
        if (producerResult != 0) {
            CLogger.debug(LOG_TAG, "startProducer mProducer.init fail:" + producerResult);
            return producerResult;
        }

        int encodeType = getEncodeType();
        // A custom fps above 0 turns on constant rate. Otherwise GIF uses 15 and other formats use
        // the storyboard's rate, with 30 as the default.
        boolean bConstantRate = model.getCustomFps() > 0;

        int finalFps;

        // custom fps
        if (bConstantRate) {
            finalFps = model.getCustomFps();
        } else {
            if (model.isGif()) {
                finalFps = GIF_FPS;
            } else {
                finalFps = QUtils.calStoryboardFps(storyboard, DEFAULT_FPS);
            }
        }

        // A custom bitrate above 0 replaces the calculated one; otherwise the calculated value is
        // scaled, so 8,000,000 with scale 0.5 gives 4,000,000. The result is narrowed to int in
        // QProducerProperty.
        long calcVideoBitrate = calcBitrate(finalFps, encodeType, videoCodecType, 3,
                size.width,
                size.height);

        long lVideoBitrate;
        if (model.getCustomBitrate() > 0) {
            lVideoBitrate = model.getCustomBitrate();
        } else {
            lVideoBitrate = (long) (calcVideoBitrate * model.getVideoBitrateScales());
        }

        int iMaxGop = 3;
        int iMinGop = 40;
        CLogger.info(LOG_TAG, "calcVideoBitrate lVideoBitrate=" + lVideoBitrate + ";scale="
                + model.getVideoBitrateScales() + "; encodeType=" + encodeType);

        // The frame rate is passed in thousandths (30 fps becomes 30000), and the range covers the
        // storyboard from 0 to its full duration.
        QProducerProperty producerSettings = new QProducerProperty(videoFormat, videoCodecType,
                realTime, finalFps * 1000, (int) lVideoBitrate, limitedFreeSpace, tempPath,
                encodeType, new QRange(0, storyboard.getDuration()), iMaxGop,
                iMinGop, null);


        producerSettings.bConstRateOpen = bConstantRate;

        if (bConstantRate) {
            producerSettings.maxExpFps = finalFps;
        } else {
            producerSettings.maxExpFps = (model.isGif() ? GIF_FPS : DEFAULT_FPS);
        }

        producerResult = producer.setProperty(24577, producerSettings);
        if (producerResult != 0) {
            CLogger.debug(LOG_TAG, "startProducer setProperty PROP_PARAM fail:" + producerResult);
            return producerResult;
        }

        producerResult = openSourceStream(storyboard, size);
        if (producerResult != 0) {
            CLogger.debug(LOG_TAG, "startProducer create QSteam fail:" + producerResult);
            return producerResult;
        }

        // The WebP stream option is set after the stream opens and before the producer activates
        // it.
        if (model.isWebp()) {
            sessionStream.setConfig(2147483734L, Boolean.TRUE);
        }

        producerResult = producer.activeStream(sessionStream);
        if (producerResult != 0) {
            CLogger.debug(LOG_TAG, "startProducer mProducer.activeStream fail:" + producerResult);
            return producerResult;
        }

        // After activation the producer reports a space figure as a Long; when the user's free
        // space does not exceed it, export stops with 22.
        long freeSpace = (Long) producer.getProperty(24579);
        if (userFreeSpace <= freeSpace) {
            return 22;
        }
        // An exception from start is logged and turned into code 1, so the caller still runs
        // finishExport.
        try {
            producerResult = producer.start();
            if (producerResult != 0) {
                CLogger.debug(LOG_TAG, "startProducer mProducer.start fail:" + producerResult);
                return producerResult;
            }
        } catch (Exception e) {
            CLogger.debug(LOG_TAG, "startProducer exception:" + e.getMessage());
            e.printStackTrace();
            return 1;
        }
        return 0;
    }

    @Override
    public int onSessionStatus(QSessionState state) {
        int errCode = state.getErrorCode();
        boolean bFail = (errCode != 0);

        int currPercent =
                (state.getDuration() == 0) ? 0 : (state.getCurrentTime() * 100) / state
                        .getDuration();

        CLogger.debug(LOG_TAG, "export video onSessionStatus: state=" + state.getStatus()
                + ",errorCode" + errCode + ";currPercent=" + currPercent);

        if (state.getStatus() == 1) {
            dispatchEvent(new ExportMessage(ExportEvent.READY));
        } else {
            if (state.getStatus() == 4) {
                lastPercent = currPercent;
                if (engineErrCode != 0) {
                    errCode = engineErrCode;
                }
                if (errCode == 0) {
                    errCode = combineErrors(state);
                }
                finishExport(errCode, "Error in engine export", true);
            } else if (state.getStatus() == 2) {
                if (bFail) {
                    engineErrCode = errCode;
                    return 9428996;
                } else if (state.getStatus() != 0 || currPercent > lastPercent) {
                    lastPercent = currPercent;
                    dispatchEvent(new ExportMessage(ExportEvent.RUNNING, currPercent));
                }
            }
        }

        // Returns 0 normally, or 9428996 after cancel, on every callback.
        return cancelCode;
    }

    /**
     * Builds the cache-dir path "temp_engine_" plus the output's base name plus the extension from
     * getExtension; for clip.mp4 the base name is clip.
     */
    private String makeTempPath(String tarFile) {

        String destFilePath = null;
        String tempName = FileUtils.getFileName(tarFile);
        destFilePath = PathUtils.resolveDir(EngineManager.getCacheDir());
        String extension = FileUtils.getExtension(tempName);
        String prefix = "temp_engine_";
        String uid = FileUtils.getBaseName(tempName);
        destFilePath += prefix + uid + extension;

        return destFilePath;
    }

    /**
     * ORs the audio-processing, video-decode and video-processing error codes, so the result is
     * nonzero when any one is set, though distinct codes merge their bits.
     */
    private int combineErrors(QSessionState state) {
        int errCode = 0;
        errCode |= state.aPrcErr;
        errCode |= state.vDecErr;
        errCode |= state.vPrcErr;
        return errCode;
    }

    /**
     * Returns null unless both dimensions are positive. Screen and output rects are the same
     * 0,0,width,height rectangle, with the given resample mode.
     */
    private static QDisplayContext createDisplayContext(int mSizeWidth, int mSizeHeight,
                                                        int resampleMode) {
        QDisplayContext context = null;
        if (mSizeWidth > 0 && mSizeHeight > 0) {

            QRect rect = new QRect(0, 0, mSizeWidth, mSizeHeight);

            QRect outRect = rect;
            context = new QDisplayContext(rect, outRect, 0, 0, 0, 65537, resampleMode);
        }
        return context;
    }

}
