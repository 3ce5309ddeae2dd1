/*
 * Drives a video upload as a chain of RxJava stages on the io scheduler: check the local files,
 * request a puid and then a two-file token from the UploadStrategy, upload thumb and video in
 * parallel, publish, optionally fetch an audio token and upload the audio, then report completion.
 * The stages pass work through static dispatch methods and share mutable fields (puid,
 * tokenResponse, publishResponse, errorCode, errorMessage, uploadFailed, uploadHost) rather than
 * stream values. Progress, error and completion callbacks are posted to the Android main thread.
 * setUploadStrategy must be called before startUpload.
 */
package app.upload;

import android.content.Context;
import android.text.TextUtils;

import app.config.RemoteConfig;
import logging.Logger;
import app.upload.client.AliyunUploadClient;
import app.upload.client.UploadClient;
import app.upload.client.UploadListener;
import app.upload.util.FileChecker;
import app.upload.util.UpHostResolver;
import app.upload.util.UploadErrorParser;

import commonutils.file.BuildFlags;
import commonutils.storage.StorageUtils;
import appcontext.AppContextHolder;

import com.privatra.dorritro.library.commonutils.ToastUtils;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.common.service.netdiag.INetDiagnoseService;
import com.lorlavia.mobile.tools.service.upload.ISelterelUploadCallback;
import com.lorlavia.mobile.tools.service.upload.UploadParams;
import com.lorlavia.mobile.tools.service.upload.VideoPublishResponse;
import com.selterel.tool.upload.entity.RequestUploadResponse;
import com.selterel.tool.upload.entity.UploadFileEntity;

import io.reactivex.subscribers.DisposableSubscriber;
import io.reactivex.Observable;

import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * Uploader Entry
 * 上传的入口类
 *
 */
public class SelterelUploadManager {
    public static final String LOG_TAG = "SelterelUploadManager";

    /**
     * Sentinel pushed after a file finishes; it lies outside the 0..100 percent range, so the
     * filter in uploadFileWithProgress can tell it apart, and it is reported to the callback as
     * 100.
     */
    public static final int PROGRESS_DONE = Integer.MAX_VALUE;//进度的 done 值

    public static final int ERROR_NONE = 0;
    /**
     * Codes count up from 0x101: video 257, thumb 258, strategy 259, audio token 260, token files
     * 261, upload failed 262.
     */
    public static final int ERROR_VIDEO_NOT_FOUND = 0x101;
    public static final int ERROR_THUMB_NOT_FOUND = ERROR_VIDEO_NOT_FOUND + 1;
    public static final int ERROR_STRATEGY_NULL = ERROR_VIDEO_NOT_FOUND + 2;
    public static final int ERROR_AUDIO_TOKEN = ERROR_VIDEO_NOT_FOUND + 3;
    public static final int ERROR_TOKEN_FILES = ERROR_VIDEO_NOT_FOUND + 4;
    public static final int ERROR_UPLOAD_FAILED = ERROR_VIDEO_NOT_FOUND + 5;
    /**
     * Equals -100; the zip step in uploadVideoAndThumb compares each side's value to it before
     * checking for PROGRESS_DONE.
     */
    public static final int ERROR_ZIP = -0x64;

    /**
     * Default errorMessage, kept when a failure happens before any stage sets a more specific
     * message.
     */
    private final String unknownError = "Unknow error ...";//未知错误
    /**
     * 策略模式
     */
    public UploadStrategy uploadStrategy;//上传策略
    public UploadParams params;//上传参数的封装
    public ISelterelUploadCallback callback;//上传的回调

    /**
     * Written by the puid stage of runUploadPipeline on the io thread and read later by
     * requestAudioToken and publishVideo, so those must run after that stage.
     */
    public String puid;//puid
    public RequestUploadResponse tokenResponse;//token response 对象
    public UploadFileEntity audioEntity;//audio的 上传实体类
    /**
     * Set only on a successful publish in uploadVideoAndThumb; uploadAudio later passes it to
     * onPublishComplete once the audio finishes.
     */
    public VideoPublishResponse publishResponse;

    /**
     * Holds the first specific failure; the subscribers' onError handlers only parse a message
     * from the throwable while this is still ERROR_NONE, so an earlier, more precise message
     * survives.
     */
    public int errorCode = ERROR_NONE;//错误代码
    public String errorMessage = unknownError;//错误信息
    /**
     * Set by the upload listener in doFileUpload, which then completes the stream without
     * PROGRESS_DONE; subscribers check it in onNext or onComplete to turn that itemless completion
     * into an error report.
     */
    public boolean uploadFailed = false;
    public Context context;//上下文

    //错误域名在UP，来判断域名
    private String uploadHost = null;//上传域名

    /**
     * Instances come only from create, which attaches the context used when building upload
     * clients.
     */
    private SelterelUploadManager() {
    }

    public static SelterelUploadManager create(Context context) {
        SelterelUploadManager manager = new SelterelUploadManager();
        manager.context = context;
        return manager;
    }

    /**
     * 处理 token response 对象
     *
     * @param tokenResponse
     */
    public static void dispatchTokenData(SelterelUploadManager manager, RequestUploadResponse tokenResponse) {
        // These static dispatch methods forward to private instance methods, so FileUploadEmitter
        // and the anonymous RxJava callbacks can reach them through the manager reference. This
        // one throws RuntimeException when the token does not hold exactly two files.
        manager.uploadVideoAndThumb(tokenResponse);
    }

    public static void dispatchError(SelterelUploadManager manager, int errorCode, String errorMessage) {
        manager.reportError(errorCode, errorMessage);
    }

    public static void dispatchProgress(SelterelUploadManager manager, String sectionTag, int progress) {
        manager.reportProgress(sectionTag, progress);
    }

    public static void dispatchPublishComplete(SelterelUploadManager manager, VideoPublishResponse publishResponse) {
        manager.onPublishComplete(publishResponse);
    }

    public static void dispatchRetryThumb(SelterelUploadManager manager, RequestUploadResponse tokenResponse) {
        manager.retryThumbUpload(tokenResponse);
    }

    public static void dispatchAudioToken(SelterelUploadManager manager, UploadFileEntity audioEntity) {
        manager.uploadAudio(audioEntity);
    }

    /**
     * Called from FileUploadEmitter.subscribe, so a file upload starts only when the flowable from
     * uploadFileWithProgress is subscribed.
     */
    public static void dispatchFileUpload(SelterelUploadManager manager, String filePath, UploadFileEntity audioEntity, FlowableEmitter<Integer> emitter) {
        manager.doFileUpload(filePath, audioEntity, emitter);
    }

    /**
     * Returns the value it was given; reportError later traces this host for ERROR_UPLOAD_FAILED.
     */
    public static String setUploadHost(SelterelUploadManager manager, String uploadHost) {
        manager.uploadHost = uploadHost;
        return uploadHost;
    }


    public void setCallback(ISelterelUploadCallback callback) {
        this.callback = callback;
    }

    /**
     * 设置上传的策略
     * @param uploadStrategy
     */
    public SelterelUploadManager setUploadStrategy(UploadStrategy uploadStrategy) {
        // Returns this so it can be chained after create; runUploadPipeline rejects a null
        // strategy.
        this.uploadStrategy = uploadStrategy;
        return this;
    }

    /**
     * 上传的接口
     *
     * @param params
     * @param callback
     */
    public void startUpload(UploadParams params, ISelterelUploadCallback callback) {
        // Both fields are overwritten before the pipeline runs; the pipeline can throw
        // synchronously here, after reporting an error, for a null strategy or a missing video
        // file.
        this.params = params;
        this.callback = callback;
        runUploadPipeline();
    }

    /**
     * 请求 audio token
     */
    public void requestAudioToken() {
        // Reads the puid field set earlier by runUploadPipeline, so it is only called from the
        // publish step once that value exists; the token request runs on the io thread and its
        // result goes to uploadAudio.
        Flowable.just(puid)
                .subscribeOn(Schedulers.io())
                .map(  // puid

                        new Function<String, UploadFileEntity>() {
                            @Override
                            public UploadFileEntity apply(String puid) throws Exception {
                                Logger.debug(LOG_TAG, "================================= map3 ====== ");

                                dispatchProgress(SelterelUploadManager.this, "progress_section_Tag_request_audio_token", 0);
                                // Audio is always requested with the m4a extension; the entity is
                                // also kept in audioEntity.
                                audioEntity = uploadStrategy.requestAudioUploadToken(puid, "m4a", params.audioName, params.mAudioDuration);
                                dispatchProgress(SelterelUploadManager.this, "progress_section_Tag_request_audio_token", 100);

                                return audioEntity;
                            }
                        })
                .subscribeWith(new DisposableSubscriber<UploadFileEntity>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(UploadFileEntity response) {
                        // No observeOn precedes this, so uploadAudio starts on the io thread that
                        // fetched the token.
                        dispatchAudioToken(SelterelUploadManager.this, response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Keeps a message set by an earlier stage; only when no code is recorded
                        // is the throwable parsed, and the code reported then stays ERROR_NONE.
                        if (errorCode == ERROR_NONE) {
                            errorMessage = UploadErrorParser.parseError(e);
                        }

                        dispatchError(SelterelUploadManager.this, errorCode, errorMessage);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 上传 audio 文件，完成后回调整个上传的完成
     * @param response
     */
    private void uploadAudio(final UploadFileEntity response) {
        // A null token is refused by throwing before any upload starts.
        if (response == null) {
            throw new RuntimeException("Audio Token is Null!");
        }
        Logger.debug(LOG_TAG, "================================= onReceivedAudioTokenData ====== ");

        // Only PROGRESS_DONE passes the filter in uploadFileWithProgress, so the mapped Boolean is
        // always true and onNext fires once per successful audio upload; a failed upload completes
        // without any item.
        uploadFileWithProgress(response, params.audioPath, "progress_section_Tag_upload_audio")
                .map(new Function<Integer, Boolean>() {
                    @Override
                    public Boolean apply(Integer progress) throws Exception {
                        return progress.intValue() == PROGRESS_DONE;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean isDone) {
                        // The publish result stored earlier is reported only now, so overall
                        // completion waits for the audio upload.
                        dispatchPublishComplete(SelterelUploadManager.this, publishResponse);
                    }

                    @Override
                    public void onComplete() {
                        // Reached after success too, so the uploadFailed flag decides whether this
                        // completion means failure.
                        if (uploadFailed) {
                            Logger.debug(LOG_TAG, "================================= onError ====== ");
                            dispatchError(SelterelUploadManager.this, errorCode, errorMessage);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (errorCode == ERROR_NONE) {
                            errorMessage = UploadErrorParser.parseError(e);
                        }

                        Logger.debug(LOG_TAG, "================================= onError ====== ");
                        dispatchError(SelterelUploadManager.this, errorCode, errorMessage);
                    }
                });
    }

    /**
     * 运行上传的管道
     * 获取 token，上传视频，上传视频，上传文件等
     */
    public void runUploadPipeline() {
        // onUploadStart runs on the caller's thread, unlike the later callbacks, which are posted
        // to the main thread.
        if (callback != null) {
            callback.onUploadStart();
        }
        Logger.verbose(LOG_TAG, "============ startVideo , mParams=" + params);

        ///检测文件是否存在
        dispatchProgress(this, "progress_section_Tag_check_file", 0);
        // A missing strategy or video file is reported to the callback first and then thrown, so
        // startUpload fails synchronously and no stream is started.
        if (uploadStrategy == null) {
            errorCode = ERROR_STRATEGY_NULL;
            errorMessage = "UploadStrategy can not be NULL! ( Please call SelterelUploadManager#setUploadStrategy() first )";
            reportError(errorCode, errorMessage);

            throw new NullPointerException(errorMessage);
        } else if (!FileChecker.exists(params.videoPath)) {
            errorCode = ERROR_VIDEO_NOT_FOUND;
            errorMessage = "File not found for " + params.videoPath + "!";
            reportError(errorCode, errorMessage);

            throw new RuntimeException(errorMessage);
        }
        dispatchProgress(this, "progress_section_Tag_check_file", 50);
        // A missing thumb only reports ERROR_THUMB_NOT_FOUND and the pipeline continues; errorCode
        // stays set, so later onError handlers report this code and message instead of parsing
        // their throwable.
        if (!FileChecker.exists(params.thumbPath)) {
            errorCode = ERROR_THUMB_NOT_FOUND;
            errorMessage = "File not found for " + params.thumbPath + "!";
            reportError(errorCode, errorMessage);

        }
        dispatchProgress(this, "progress_section_Tag_check_file", 100);

        Logger.debug(LOG_TAG, "================================= start ====== ");

        // Every map stage runs in order on the io worker chosen by subscribeOn, and no observeOn
        // follows, so onNext and the uploads it starts begin on that thread.
        Flowable.just(params.videoPath)//视频路径
                .subscribeOn(Schedulers.io())
                .map(  // video path
                        new Function<String, String>() {
                            @Override
                            public String apply(String path) throws Exception {
                                Logger.debug(LOG_TAG, "================================= map1 ====== ");
                                // The incoming video path is not used; the stage swaps in the
                                // thumb path, and the next stage reads both paths from params.
                                return params.thumbPath;
                            }
                        })
                .map(  // thumb path
                        new Function<String, String>() {
                            @Override
                            public String apply(String path) throws Exception {
                                Logger.debug(LOG_TAG, "================================= map2 ====== ");

                                dispatchProgress(SelterelUploadManager.this, "progress_section_Tag_request_puid", 0);
                                // Blocking request; its result is stored in puid for
                                // requestAudioToken and publishVideo.
                                puid = uploadStrategy.requestPuid(params.videoPath, params.thumbPath);
                                dispatchProgress(SelterelUploadManager.this, "progress_section_Tag_request_puid", 100);

                                return puid;
                            }
                        })
                .map(  // puid
                        new Function<String, RequestUploadResponse>() {
                            @Override
                            public RequestUploadResponse apply(String puid) throws Exception {
                                Logger.debug(LOG_TAG, "================================= map3 ====== ");

                                dispatchProgress(SelterelUploadManager.this, "progress_section_Tag_request_token", 0);
                                // The token response is expected to carry two file entries, thumb
                                // first and video second, which uploadVideoAndThumb checks.
                                tokenResponse = uploadStrategy.requestUploadToken(puid, params.videoPath, params.thumbPath, params.mVideoWidth, params.mVideoHeight);
                                dispatchProgress(SelterelUploadManager.this, "progress_section_Tag_request_token", 100);

                                return tokenResponse;
                            }
                        })
                .subscribeWith(new DisposableSubscriber<RequestUploadResponse>() {//请求 token response

                    @Override
                    public void onStart() {
                        super.onStart();
                        Logger.debug(LOG_TAG, "================================= onStart 1 ====== ");
                    }

                    @Override
                    public void onNext(RequestUploadResponse response) {
                        Logger.debug(LOG_TAG, "================================= onNext requestUploadResponse ====== ");
                        // Catches the RuntimeException from uploadVideoAndThumb for a bad token
                        // and reports the current errorCode and errorMessage, which may still be
                        // ERROR_NONE with the unknown-error text.
                        try {
                            dispatchTokenData(SelterelUploadManager.this, response);
                        } catch (Throwable e) {

                            Logger.debug(LOG_TAG, "================================= onNext- Throwable ====== ");
                            Logger.debug(LOG_TAG, String.valueOf(e.getLocalizedMessage()));

                            dispatchError(SelterelUploadManager.this, errorCode, errorMessage);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.debug(LOG_TAG, "================================= onError ====== ");

                        e.printStackTrace();

                        if (errorCode == ERROR_NONE) {
                            errorMessage = UploadErrorParser.parseError(e);
                        }

                        dispatchError(SelterelUploadManager.this, errorCode, errorMessage);
                    }

                    @Override
                    public void onComplete() {
                        Logger.debug(LOG_TAG, "================================= onComplete ====== ");
                    }
                });
    }

    /**
     *  Must has two file token, one is video token , another one is thumb token
     * @param response
     */
    private void uploadVideoAndThumb(final RequestUploadResponse response) {
        // Cleared before each pair of uploads so a flag left by an earlier run does not turn this
        // one into an error.
        uploadFailed = false;
        if (response == null
                || response.getFiles() == null
                || response.getFiles().size() != 2) {

            // Must has two file token, one is video token , another one is thumb token
            throw new RuntimeException("Token Files is Incorrect! [ Must has two file token ]");

        } else {
            // File 0 is the thumb and file 1 the video; zipWith pairs their single PROGRESS_DONE
            // values, so the pair emits once, only after both uploads succeed, and completes empty
            // if either one completes without it.
            Logger.debug(LOG_TAG, "================================= onReceivedTokenData ====== ");

            // 上传文件
            uploadFileWithProgress(response.getFiles().get(0), params.thumbPath, "progress_section_Tag_upload_thumb")
                    .zipWith(uploadFileWithProgress(response.getFiles().get(1), params.videoPath, "progress_section_Tag_upload_video"),
                            new BiFunction<Integer, Integer, Boolean>() {
                                @Override
                                public Boolean apply(Integer thumbProgress, Integer videoProgress) throws Exception {
                                    if (thumbProgress.intValue() == ERROR_ZIP
                                            || videoProgress.intValue() == ERROR_ZIP) {
                                        // 文件校验失败
                                        Logger.debug(LOG_TAG, "================================= zipWith onError ====== ");
                                        dispatchError(SelterelUploadManager.this, errorCode, errorMessage);
                                    }
                                    // True only when both sides carry PROGRESS_DONE; the next map
                                    // does not read this value and publishes whenever a pair
                                    // arrives.
                                    return thumbProgress.intValue() == PROGRESS_DONE
                                            && videoProgress.intValue() == PROGRESS_DONE;
                                }
                            })
                    .map(  // push to server
                            new Function<Boolean, VideoPublishResponse>() {
                                @Override
                                public VideoPublishResponse apply(Boolean isSuccess) throws Exception {
                                    dispatchProgress(SelterelUploadManager.this, "progress_section_Tag_upload_push", 0);
                                    // Blocking publish on the io thread, using the puid stored by
                                    // the pipeline; the result then moves to the main thread for
                                    // onNext.
                                    VideoPublishResponse publishResponse = uploadStrategy.publishVideo(puid, params);
                                    dispatchProgress(SelterelUploadManager.this, "progress_section_Tag_upload_push", 100);

                                    return publishResponse;
                                }
                            })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSubscriber<VideoPublishResponse>() {
                        @Override
                        public void onNext(VideoPublishResponse videoPublishResponse) {
                            // Checks for a failure flag raised while the pair was in flight; in
                            // that case nothing is stored or published.
                            if (uploadFailed) {
                                Logger.debug(LOG_TAG, "================================= onNext onError ====== ");
                                dispatchError(SelterelUploadManager.this, errorCode, errorMessage);
                                return;
                            }

                            publishResponse = videoPublishResponse;
                            // Without an audio path the upload finishes here; otherwise completion
                            // is deferred until uploadAudio finishes.
                            if (TextUtils.isEmpty(params.audioPath)) {
                                dispatchPublishComplete(SelterelUploadManager.this, publishResponse);
                            } else {
                                requestAudioToken();//请求audio token
                            }

                            // When publishing returns no thumb URL, the thumb's server callback is
                            // sent again; this runs after the completion or audio step above has
                            // been started.
                            if (videoPublishResponse != null
                                    && TextUtils.isEmpty(videoPublishResponse.getThumbUrl())
                                    && uploadStrategy != null
                                    && response.getFiles().get(0) != null) {

                                dispatchRetryThumb(SelterelUploadManager.this, response);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (errorCode == ERROR_NONE) {
                                errorMessage = UploadErrorParser.parseError(e);
                            }

                            Logger.debug(LOG_TAG, "================================= onError ====== ");
                            dispatchError(SelterelUploadManager.this, errorCode, errorMessage);
                        }

                        @Override
                        public void onComplete() {
                            Logger.debug(LOG_TAG, "============ onReceivedTokenData onComplete ====== ");
                            // Reached after a successful onNext as well; an empty completion from
                            // a failed upload becomes an error only here, through uploadFailed.
                            if (uploadFailed) {
                                Logger.debug(LOG_TAG, "================================= onError ====== ");
                                dispatchError(SelterelUploadManager.this, errorCode, errorMessage);
                            }
                        }
                    });
        }
    }

    /**
     * 上传文件
     * @param response
     * @param localFilePath
     * @param sectionTag
     * @return
     */
    private Flowable<Integer> uploadFileWithProgress(final UploadFileEntity response, final String localFilePath, final String sectionTag) {

        // Builds a cold stream: nothing is uploaded until it is subscribed, when flatMap runs
        // FileUploadMapper and so doFileUpload for localFilePath.
        Flowable<Integer> j2 = Flowable.just(response)
                .subscribeOn(Schedulers.io())
                .flatMap(new FileUploadMapper(this, localFilePath))
                .filter(new Predicate<Integer>() {

                    @Override
                    public boolean test(Integer progress) throws Exception {
                        // Each value is reported under sectionTag capped at 100, e.g. percent 42
                        // is reported as 42 and PROGRESS_DONE as 100; only PROGRESS_DONE goes on,
                        // so downstream sees at most one item per file.
                        dispatchProgress(SelterelUploadManager.this, sectionTag, Math.min(progress.intValue(), 100));
                        return progress.intValue() == PROGRESS_DONE;
                    }
                });

        // After a file finishes, the entity's callback body and URL are sent to the server through
        // the strategy on an io thread, before the value reaches the zip or audio step.
        j2 = j2.observeOn(Schedulers.io())
                .map(new Function<Integer, Integer>() {
                    @Override
                    public Integer apply(Integer progress) throws Exception {
                        Logger.debug(LOG_TAG, "============= map >>> " + localFilePath);

                        uploadStrategy.notifyUploadCallback(response.getCallbackBody(), response.getCallbackUrl());
                        return progress;
                    }
                });

        return j2;
    }

    /**
     * Returns an empty UploadTask for a null entity, and a task with a null client for server
     * types other than 4 and 5; doFileUpload turns a null client into an error.
     */
    private UploadTask buildUploadClient(Context context, UploadFileEntity response) {
        UploadTask uploadTask = new UploadTask();

        //服务器返回错误，上传设置为空，不进行上传
        if (response == null) {
            return uploadTask;
        }

        try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            int serverType = response.getServerType();
            params.put("AppContext", context);
            params.put("DestURL", response.getCloudFilePath());
            params.put("UploadKey", response.getFileSaveName());
            params.put("UploadToken", response.getUpToken());
            params.put("UploadBucket", response.getBucketName());
            params.put("NotifyURL", response.getCallbackUrl());
            params.put("ServerType", response.getServerType());
            String uphost = response.getUpHost();
            // 上传域名协议
            String protocolFlag = RemoteConfig.getInstance().getString(BuildFlags.DEBUG
                    ? "debug_aliyun_uphost_http_v_3_4_2"
                    : "RELEASE_ALIYUN_UPHOST_HTTP_V_3_4_2");

            // When the remote flag, read under a debug or release key chosen by BuildFlags.DEBUG,
            // equals OPEN in any letter case, the up host is converted by
            // UpHostResolver.toHttpHost; otherwise it is used as returned.
            if ("OPEN".equalsIgnoreCase(protocolFlag)) {
                uphost = UpHostResolver.toHttpHost(response.getUpHost());
            }
            params.put("UpHost", uphost);
            params.put("PersistancePath", StorageUtils.getPersistencePath());
            params.put("ConfigID", response.getConfigId());
            params.put("Region", response.getRegion());

            UploadClient client = null;
            // Only server types 4 and 5 get access credentials and an AliyunUploadClient.
            if ((serverType == 4) || (serverType == 5)) {
                params.put("AccessID", response.getAccessKey());
                params.put("AccessSecret", response.getAccessSecret());
                params.put("AccessTime", response.getExpiry());
                client = new AliyunUploadClient();
            }

            // Assigned last, so an exception while filling params is swallowed and leaves both
            // fields null, which doFileUpload reports as a missing client.
            uploadTask.params = params;
            uploadTask.client = client;

        } catch (Exception e) {
        }

        return uploadTask;
    }

    /**
     * Emitter order: zero or more percents, then on success PROGRESS_DONE followed by completion.
     * On failure it only completes, with uploadFailed, errorCode, errorMessage and uploadHost set
     * first. Throwables here are printed and then passed to the emitter as an error.
     */
    private void doFileUpload(String localFilePath, UploadFileEntity uploadFileEntity, final FlowableEmitter<Integer> emitter) {
        try {
            UploadTask uploadTask = buildUploadClient(context, uploadFileEntity);

            UploadClient client = uploadTask.client;
            // Also covers a null entity and swallowed build errors; the exception reaches
            // emitter.onError through the catch below.
            if (client == null) {
                throw new IllegalStateException("Upload client is null for " + localFilePath);
            }

            client.setUploadListener(new UploadListener() {

                @Override
                public void onUploadProgress(Object userInfo, int percent) {
                    Logger.debug(LOG_TAG, "================================= nPercent " + percent);
                    // Raw percent from the client; uploadFileWithProgress reports it and then
                    // drops it in its filter.
                    emitter.onNext(percent);
                }

                @Override
                public void onUploadSuccess(Object userInfo, Object result) {
                    Logger.debug(LOG_TAG, "================================= onUploadSuccess ");

                    // The done value is emitted before completion so the filter passes exactly one
                    // item for this file.
                    emitter.onNext(PROGRESS_DONE);
                    emitter.onComplete();
                }

                @Override
                public void onUploadFailed(Object userInfo, Object result, String host) {
                    Logger.debug(LOG_TAG, "================================= onUploadFailed ");

                    // State is set before completing so the subscriber's onComplete or onNext
                    // check sees uploadFailed and this message; the host is kept for the trace in
                    // reportError.
                    uploadFailed = true;
                    errorCode = ERROR_UPLOAD_FAILED;
                    errorMessage = "Upload to aliyun failed! ";
                    if (result instanceof String) {
                        errorMessage += (String) result;
                    }
                    uploadHost = host;
                    emitter.onComplete();
                }

            });
            if (client != null) {
                HashMap<String, Object> uploadData = new HashMap<String, Object>();
                client.upload(localFilePath, uploadTask.params, uploadData);
            }

        } catch (Throwable e) {
            e.printStackTrace();
            emitter.onError(e);
        }
    }

    /**
     * Pairs a client with the parameter map passed to UploadClient.upload; both stay null when the
     * entity is null or building fails.
     */
    public static class UploadTask {
        public UploadClient client;
        public HashMap<String, Object> params;
    }

    /**
     * 上传的完成
     * @param response
     */
    private void onPublishComplete(final VideoPublishResponse response) {
        // response must not be null, since its getters are logged before the callback check.
        reportProgress("progress_section_Tag_upload_all", 100);
        Logger.info(LOG_TAG, "================================= onUploadComplete ====== ");
        Logger.info(LOG_TAG, "================================= getId :" + response.getId());
        Logger.info(LOG_TAG, "================================= getUrl :" + response.getUrl());
        Logger.info(LOG_TAG, "================================= getFileUrl :" + response.getFileUrl());
        Logger.info(LOG_TAG, "================================= getThumbUrl :" + response.getThumbUrl());
        if (callback != null) {
            // Posts onAllComplete to the main thread; an exception thrown by the callback is
            // caught by the error consumer instead of escaping.
            Flowable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    callback.onAllComplete(response);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    Logger.error(">>> onAllComplete 发生错误 ：" + throwable.getMessage());
                    throwable.printStackTrace();
                    // In TEST or DEBUG builds a toast points the developer at the log.
                    if (BuildFlags.TEST || BuildFlags.DEBUG)//显示日志
                        ToastUtils.showTypedToastText(
                                AppContextHolder.getContext(),
                                "onAllComplete 发生错误，查看 log",
                                1, ToastUtils.ToastType.SUCCESS);
                }
            });
        }
    }

    /**
     * 上传错误
     * @param errorCode
     * @param errorMessage
     */
    private void reportError(final int errorCode, final String errorMessage) {
        Logger.info(LOG_TAG, "================================= onUploadError ====== ");
        // With no callback, nothing is reported and no route trace runs.
        if (callback != null) {
            Flowable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    callback.onUploadError(errorCode, errorMessage);
                }
            });

            // For ERROR_UPLOAD_FAILED with a known host from the failing upload, a route trace to
            // that host is started through the diagnose service, if that service is registered.
            INetDiagnoseService netDiagnoseService = ModuleServiceMgr.getService(INetDiagnoseService.class);
            if (netDiagnoseService != null) {
                if (errorCode == ERROR_UPLOAD_FAILED) {
                    if (!TextUtils.isEmpty(uploadHost)) {
                        netDiagnoseService.traceRoute(uploadHost);
                    }
                }
            }
        }
    }

    /**
     * 上传的进度
     * @param sectionTag
     * @param progress
     */
    private void reportProgress(final String sectionTag, final int progress) {
        Logger.info(LOG_TAG, "================================= onUploadProgress " + progress);
        if (callback != null) {
            // Progress is posted to the main thread, so sections reported from io threads reach
            // the callback there.
            Flowable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    callback.onUploadProgress(sectionTag, progress);//回调进度
                }
            });
        }
    }

    /**
     * 重现上传文件
     * @param response
     */
    private void retryThumbUpload(RequestUploadResponse response) {
        Logger.debug(LOG_TAG, "============= map >>> videoPublishResponse.getThumbUrl is empty, TRY again ..ing ");

        // Uses the thumb entry at index 0; nothing is uploaded again, only the server callback for
        // it is resent.
        final String callbackBody = response.getFiles().get(0).getCallbackBody();
        final String callbackUrl = response.getFiles().get(0).getCallbackUrl();

        // Runs on an io thread, unlike the main-thread subscriber that calls it.
        Observable.just(true)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        uploadStrategy.notifyUploadCallback(callbackBody, callbackUrl);
                    }
                });
    }
}
