/*
 * Wraps two file transfers behind callback interfaces. downloadFile hands a URL to the download
 * service obtained from ModuleServiceMgr and turns its listener events into the caller's success
 * or failure callback. uploadFile first asks UploadTokenRequester for an UploadFileEntity. It then
 * copies that entity's credentials and destination into a parameter map for AliyunUploadClient and
 * starts the upload on an io thread. Upload results reach the caller straight from the client's
 * listener, while errors raised earlier in the Rx chain arrive through the subscriber's onError on
 * the main thread.
 */
package com.dordeno.mobile.cloud.template.upload;

import commonutils.storage.AppPaths;
import app.util.file.FileUtils;
import app.engine.cloud.upload.token.UploadTokenRequester;
import logging.Logger;
import app.platform.upload.cloud.client.AliyunUploadClient;
import app.platform.upload.cloud.client.UploadListener;

import com.dordeno.engine.component.enginebasic.api.IESDownloader;
import com.dordeno.engine.component.enginebasic.api.IESUploader;
import com.dordeno.dorritro.entity.UploadFileEntity;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.common.service.download.IDownloadListener;
import com.lorlavia.mobile.common.service.download.IDownloadService;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONObject;
import org.reactivestreams.Publisher;

public class UploadProvider {
    private static final String LOG_TAG = "UploadProvider";

    /**
     * Saves under AppPaths.DOWNLOAD_DIR with the name FileUtils derives from the URL, so two URLs
     * that yield the same file name are given the same name and directory.
     */
    public static void downloadFile(String url, IESDownloader.DownloadCallback downloadListener) {
        ModuleServiceMgr.getService(IDownloadService.class).downloadFile(url, FileUtils.getFileName(url), AppPaths.DOWNLOAD_DIR, new IDownloadListener() {
            @Override
            public void onDownloadComplete(String fileId, String fileUrl, String savePath, long time) {
                // downloadListener is optional; when it is null, completion and failure are
                // dropped, and otherwise completion reports only the saved local path.
                if (downloadListener != null) {
                    downloadListener.onSuccess(savePath);
                }
            }

            @Override
            public void onDownloadFailed(String fileId, int errorCode, String errMsg) {
                if (downloadListener != null) {
                    // The service's error code is not passed on; only its message survives,
                    // wrapped in a plain Throwable.
                    downloadListener.onFailure(new Throwable(errMsg));
                }
            }

            // Progress and pause events are ignored, so callers see at most the terminal
            // callbacks.
            @Override
            public void onDownloadProgress(String fileId, long progress) {
            }

            @Override
            public void onDownloadPause() {
            }
        });
    }

    /**
     * callback is used without a null check, so it must be non-null; each entity emitted by the
     * token request starts its own upload of the same filePath.
     */
    public static void uploadFile(String filePath, IESUploader.UploadCallback callback) {
        new UploadTokenRequester().request(filePath, 99).flatMap(new Function<UploadFileEntity, Publisher<Integer>>() {
                    @Override
                    public Publisher<Integer> apply(final UploadFileEntity uploadFileEntity) throws Exception {
                        // The inner Flowable emits no items and never completes; it runs the
                        // upload setup on the subscribed io thread, and results travel only
                        // through the listener below.
                        return Flowable.create(new FlowableOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(FlowableEmitter<Integer> emitter) throws Exception {
                                AliyunUploadClient aliyunUploadClient = new AliyunUploadClient();
                                aliyunUploadClient.setUploadListener(new UploadListener() {
                                    @Override
                                    public void onSuccess(Object userInfo, Object response) {
                                        Logger.log(LOG_TAG, "");
                                        // Success reaches the callback only when the response is a
                                        // JSONObject; its remoteUrl field is passed on, or an
                                        // empty string if the field is missing, since optString
                                        // falls back to empty.
                                        if (response instanceof JSONObject) {
                                            String remoteUrl = ((JSONObject) response).optString("remoteUrl");
                                            callback.onSuccess(remoteUrl);
                                        }
                                    }

                                    @Override
                                    public void onProgress(Object userInfo, int percent) {
                                    }

                                    @Override
                                    public void onFailure(Object userInfo, Object response, String host) {
                                        // Every failure maps to the same fixed message; the
                                        // response and host given by the client are not passed on.
                                        callback.onFailure(new Exception("upload image failed"));
                                    }
                                });
                                // Builds the client's configuration: most values come straight
                                // from the token entity, while AppContext is null and
                                // PersistancePath is empty.
                                HashMap<String, Object> hashMap = new HashMap<>();
                                hashMap.put("AppContext", null);
                                hashMap.put("AccessID", uploadFileEntity.getAccessKey());
                                hashMap.put("AccessSecret", uploadFileEntity.getAccessSecret());
                                hashMap.put("DestURL", uploadFileEntity.getCloudFilePath());
                                hashMap.put("UploadKey", uploadFileEntity.getFileSaveName());
                                hashMap.put("UploadToken", uploadFileEntity.getUpToken());
                                hashMap.put("UploadBucket", uploadFileEntity.getBucketName());
                                hashMap.put("NotifyURL", uploadFileEntity.getCallbackUrl());
                                hashMap.put("UpHost", uploadFileEntity.getUpHost());
                                hashMap.put("PersistancePath", "");
                                hashMap.put("ServerType", uploadFileEntity.getServerType());
                                hashMap.put("ConfigID", uploadFileEntity.getConfigId());
                                hashMap.put("Region", uploadFileEntity.getRegion());
                                hashMap.put("AccessTime", uploadFileEntity.getExpiry());
                                // The listener is attached before startUpload, so it is in place
                                // when the upload begins.
                                aliyunUploadClient.startUpload(filePath, hashMap, null);
                            }
                        }, BackpressureStrategy.DROP);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.subscribers.DisposableSubscriber<Integer>() {
                    // The inner Flowable never emits, so onNext has nothing to handle.
                    @Override
                    public void onNext(Integer num) {
                    }

                    // Failures of the token request or of the upload setup, such as an exception
                    // from an entity getter, land here on the main thread and go to the same
                    // callback as upload failures.
                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
