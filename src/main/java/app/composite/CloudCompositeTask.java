/*
 * Runs a composite on a server. onPrepare creates the project. Audio models skip compression; for
 * other models, IMAGE media are compressed on a background thread and their new paths are written
 * back into the media list. Every media item is then uploaded, and when all uploads have succeeded
 * a make request goes to one of two services, chosen by isMeltFace. A successful make calls
 * succeed at once. If a query count and period are set, the task then polls a query endpoint at a
 * fixed interval until a final result, failure or timeout, and calls succeed again with the
 * result. The make response, the accumulated result, the polling subscription and the inherited
 * state are shared across these async steps.
 */
package app.composite;

import com.google.gson.Gson;
import com.dordeno.engine.component.enginebasic.api.IESUploader;
import com.dordeno.mobile.component.compressor.ImageCompressor;
import com.dordeno.mobile.engine.composite.CompositeProjectImpl;
import com.dordeno.mobile.engine.composite.api.ICompositeResultListener;
import com.dordeno.mobile.engine.composite.constants.CompositeState;
import com.dordeno.mobile.engine.composite.local.slider.QEComposePrjResult;
import com.dordeno.mobile.engine.composite.log.CLogger;
import com.dordeno.mobile.engine.composite.model.CloudMakeResponse;
import com.dordeno.mobile.engine.composite.model.CloudQueryResponse;
import com.dordeno.mobile.engine.composite.model.CompositeModel;
import com.dordeno.mobile.platform.cloudcomposite.model.CloudCompositeMakeResponse;
import com.dordeno.mobile.platform.cloudcomposite.model.CloudCompositeQueryResponse;
import com.dordeno.mobile.platform.cloudcomposite.model.TencentCompositeMakeResponse;
import com.dordeno.mobile.platform.cloudcomposite.model.TencentCompositeQueryRequest;
import com.dordeno.mobile.platform.cloudcomposite.model.TencentCompositeQueryResponse;

import dc.TraceSession;

import composite.events.CompositeEvents;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import schedulers.SchedulerProvider;

import qc.CloudCompositeService;


/**
 * 云上合成任务：普通云上合成与融脸合成
 */
public class CloudCompositeTask extends BaseCompositeTask {

    /**
     * Set in onSubscribe of the polling chain. It is disposed when a final result arrives, when a
     * new poll starts, and in onDestroy.
     */
    public Disposable queryDisposable; // 轮询线程
    /**
     * Set only after a successful make. startQuery refuses to poll while it is null, and each
     * query reads its businessId and taskId.
     */
    public CloudMakeResponse cloudMakeResponse; // 制作返回结果
    /**
     * Created on first use and shared by the make and query steps. Each step adds its own response
     * and passes the object to the project.
     */
    public QEComposePrjResult composeResult; // 合成结果

    public CloudCompositeTask(CompositeModel model, ICompositeResultListener listener) {
        super(model, listener);
        // An invalid model fails with 201 from the constructor, but only when a listener is given;
        // with a null listener nothing is reported.
        if (!isModelValid(model) && null != listener) {
            fail(201, "合成参数错误～");
        }
    }

    @Override
    public int getTaskType() {
        // Type 1 goes into every event report and into the CompositeProjectImpl created in
        // onPrepare.
        return 1;
    }

    @Override
    public void onPrepare() {
        updateState(CompositeState.IDEL);
        project = new CompositeProjectImpl(getTaskType(), model);
        // Audio models skip compression and upload each media item's current image URL as it is.
        if (model.getFileType() == CompositeModel.MediaType.AUDIO) {
            uploadImages();
        } else {
            compressMedia();
        }
    }

    /**
     * 开始图片压缩
     */
    public final void compressMedia() {
        updateState(CompositeState.COMPRESS);
        // The list is emitted once. compressImages runs on the background scheduler, and the
        // result is handled on the main thread.
        Observable.just(model.getLocalMedia())
                .observeOn(SchedulerProvider.background())
                .map(list -> compressImages(list))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<File>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(List<File> list) {
                        // count indexes the compressed list, which holds one file per IMAGE item
                        // in list order, so it advances only on IMAGE entries. For example,
                        // [IMAGE, VIDEO, IMAGE] with files [f0, f1] gives f0, the original path of
                        // the VIDEO item, then f1. This relies on the compressor returning files
                        // in the same order as the paths it was given.
                        int count = 0;
                        List<CompositeModel.Media> mediaList = model.getLocalMedia();
                        for (int i = 0; i < mediaList.size(); i++) {
                            if (mediaList.get(i).getMediaType() == CompositeModel.MediaType.IMAGE) {
                                mediaList.get(i).setImageUrl(list.get(count).getAbsolutePath());
                                count++;
                            } else {
                                mediaList.get(i).setImageUrl(mediaList.get(i).getOriginImagePath());
                            }
                        }
                        uploadImages();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any exception from compression, including one thrown inside
                        // compressImages, reaches here as code 701.
                        fail(701, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 图片压缩
     */
    private List<File> compressImages(List<CompositeModel.Media> list) throws Exception {
        List<String> paths = new ArrayList<>();
        for (CompositeModel.Media media : list) {
            if (media.getMediaType() == CompositeModel.MediaType.IMAGE) {
                paths.add(media.getOriginImagePath());
            }
        }
        // Only IMAGE paths are passed in. Threshold, quality, maximum side size and strategy all
        // come from the model, and get() blocks, which is why it runs on the background scheduler.
        return ImageCompressor.with(TraceSession.getInstance().getContext()).load(paths).threshold(model.getThreshold()).quality(model.getQuality()).maxSideSize(model.getMaxSideSize()).compressStrategy(model.getCompressStrategy()).enable(true).get();
    }

    /**
     * 开始上传图片
     */
    public final void uploadImages() {
        // Key-node reports use "0" for start, "1" for done and "2" for error, with a timestamp;
        // the same pattern is used for make and query.
        CompositeEvents.reportKeyNode("cloud_upload_image", "0", System.currentTimeMillis());
        updateState(CompositeState.UPLOAD);
        IESUploader uploader = TraceSession.getInstance().getUploader();
        if (uploader != null) {
            // A one-element array lets the anonymous callbacks change a shared counter, since
            // captured locals must be final.
            final int[] counter = {0};
            List<CompositeModel.Media> mediaList = model.getLocalMedia();
            // All uploads start at once. Each success replaces that media item's image URL with
            // the returned remote URL, which is what the make request later reads from the model.
            for (final CompositeModel.Media media : mediaList) {
                uploader.upload(media.getImageUrl(), new IESUploader.UploadCallback() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        CompositeEvents.reportKeyNodeError("cloud_upload_image", "2", System.currentTimeMillis(), 702, throwable.getMessage());
                        // Each failing upload reports its own 702 error.
                        fail(702, throwable.getMessage());
                    }

                    @Override
                    public void onSuccess(String url) {
                        media.setImageUrl(url);
                        counter[0]++;
                        // Compose starts only when the success count equals the media count; for
                        // example, with 3 items the third success triggers it. With an empty list
                        // no upload starts, so startCompose is never called.
                        if (counter[0] == model.getLocalMedia().size()) {
                            CompositeEvents.reportKeyNode("cloud_upload_image", "1", System.currentTimeMillis());
                            startCompose();
                        }
                    }
                });
            }
        } else {
            CompositeEvents.reportKeyNodeError("cloud_upload_image", "2", System.currentTimeMillis(), 702, "uploader is null!");
            fail(702, "uploader is null!");
        }
    }

    /**
     * 创建合成任务
     */
    public void startCompose() {
        CompositeEvents.reportKeyNode("cloud_make", "0", System.currentTimeMillis());
        updateState(CompositeState.COMPOSITE);
        // The project is marked retryable from the compose stage onward.
        project.setCanRetry(true);
        if (model.isMeltFace()) {
            tencentMake();
        } else {
            cloudMake();
        }
    }

    /**
     * （融脸合成）腾讯云，调用合成接口
     */
    public final void tencentMake() {
        // The request is built from the model, sent on the background scheduler, and handled on
        // the main thread.
        CloudCompositeService.makeTencent(model.toTencentCompositeMakeRequest())
                .subscribeOn(SchedulerProvider.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TencentCompositeMakeResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(TencentCompositeMakeResponse makeResponse) {
                        CLogger.log(TAG, new Gson().toJson(makeResponse));
                        if (makeResponse.success) {
                            CompositeEvents.reportKeyNode("cloud_make", "1", System.currentTimeMillis());
                            // The response is converted into the common CloudMakeResponse so the
                            // query step can read the same ids whichever service made it.
                            cloudMakeResponse = CloudMakeResponse.toCloudMakeResponse(makeResponse);
                            if (composeResult == null) {
                                composeResult = new QEComposePrjResult();
                            }
                            composeResult.mCloudMakeResponse = cloudMakeResponse;
                            project.setCompositeResult(composeResult);
                            // The listener gets onSuccess as soon as the make succeeds; a later
                            // poll can call succeed again with the final result.
                            succeed();
                            // Polling happens only when both the maximum count and the period are
                            // non-zero; otherwise the make result is final.
                            if (model.getQueryMaxCount() != 0 && model.getQueryPeriod() != 0) {
                                // true selects the face-fusion query path, matching the service
                                // that did the make.
                                startQuery(true);
                            }
                        } else {
                            CompositeEvents.reportKeyNodeError("cloud_make", "2", System.currentTimeMillis(), makeResponse.code, makeResponse.message);
                            fail(makeResponse.code, makeResponse.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors on the face-fusion make are reported as 706.
                        CompositeEvents.reportKeyNodeError("cloud_make", "2", System.currentTimeMillis(), 706, e.getMessage());
                        fail(706, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        CLogger.log(TAG, "tencentMake onComplete");
                    }
                });
    }

    /**
     * 云上，调用合成接口
     */
    public final void cloudMake() {
        CloudCompositeService.make(model.toCloudCompositeMakeRequest())
                .subscribeOn(SchedulerProvider.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CloudCompositeMakeResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CloudCompositeMakeResponse makeResponse) {
                        CLogger.log(TAG, new Gson().toJson(makeResponse));
                        if (makeResponse.success) {
                            CompositeEvents.reportKeyNode("cloud_make", "1", System.currentTimeMillis());
                            cloudMakeResponse = CloudMakeResponse.toCloudMakeResponse(makeResponse);
                            if (composeResult == null) {
                                composeResult = new QEComposePrjResult();
                            }
                            // Only the standard make stores response data in mData; the
                            // face-fusion branch above does not.
                            composeResult.mData = makeResponse.data;
                            composeResult.mCloudMakeResponse = cloudMakeResponse;
                            project.setCompositeResult(composeResult);
                            succeed();
                            if (model.getQueryMaxCount() != 0 && model.getQueryPeriod() != 0) {
                                startQuery(false);
                            }
                        } else {
                            CompositeEvents.reportKeyNodeError("cloud_make", "2", System.currentTimeMillis(), makeResponse.code, makeResponse.message);
                            fail(makeResponse.code, makeResponse.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors on the standard make are reported as 703.
                        CompositeEvents.reportKeyNodeError("cloud_make", "2", System.currentTimeMillis(), 703, e.getMessage());
                        fail(703, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        CLogger.log(TAG, "cloudMake onComplete");
                    }
                });
    }

    /**
     * 开始轮询
     */
    public final void startQuery(boolean tencent) {
        CompositeEvents.reportKeyNode("cloud_make_result_query", "0", System.currentTimeMillis());
        // State becomes QUERY before the guard. The takeWhile checks in the polling chains require
        // this state to keep going.
        updateState(CompositeState.QUERY);
        if (cloudMakeResponse == null) {
            CLogger.log(TAG, "调用查询时机不对，必须在制作完成之后");
            return;
        }
        // Any earlier polling chain is disposed so that only one runs at a time.
        if (queryDisposable != null) {
            queryDisposable.dispose();
        }
        if (tencent) {
            tencentQuery();
        } else {
            cloudQuery();
        }
    }

    /**
     * （融脸合成）腾讯云，调用查询接口
     */
    public final void tencentQuery() {
        // interval emits 0, 1, 2, and so on every period in milliseconds, with the first tick
        // after one period. Each tick is checked by takeWhile and then turned into one query
        // request.
        Observable.interval(model.getQueryPeriod(), TimeUnit.MILLISECONDS)
                .takeWhile(times -> shouldKeepQueryingTencent(times))
                .subscribeOn(SchedulerProvider.background())
                .flatMap(times -> queryTencentResult(times))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TencentCompositeQueryResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        queryDisposable = d;
                    }

                    @Override
                    public void onNext(TencentCompositeQueryResponse queryResponse) {
                        // A missing response or missing data fails with 707. That sets the state
                        // to FAILURE, so the next tick's takeWhile ends polling.
                        if (queryResponse == null || queryResponse.data == null) {
                            CompositeEvents.reportKeyNodeError("cloud_make_result_query", "2", System.currentTimeMillis(), 707, "response is null");
                            fail(707, "response is null");
                            return;
                        }
                        CLogger.log(TAG, new Gson().toJson(queryResponse));
                        // Job status 7 counts as done, job status 5 fails, and anything else
                        // keeps polling.
                        if (queryResponse.success && queryResponse.data.jobStatusCode == 7) {
                            CompositeEvents.reportKeyNode("cloud_make_result_query", "1", System.currentTimeMillis());
                            // Disposing stops the interval, so no further queries are sent after a
                            // final result.
                            if (queryDisposable != null) {
                                queryDisposable.dispose();
                            }
                            if (composeResult == null) {
                                composeResult = new QEComposePrjResult();
                            }
                            // prjPath is set only when the video output is present; otherwise any
                            // earlier value is kept.
                            if (queryResponse.data != null && queryResponse.data.videoFaceFusionOutput != null) {
                                composeResult.prjPath = queryResponse.data.videoFaceFusionOutput.videoUrl;
                            }
                            composeResult.mCloudQueryResponse = CloudQueryResponse.toCloudQueryResponse(queryResponse);
                            project.setCompositeResult(composeResult);
                            succeed();
                        } else {
                            // Statuses other than the ones handled here do nothing, and the next
                            // tick queries again.
                            if (queryResponse.data.jobStatusCode == 5) {
                                CompositeEvents.reportKeyNodeError("cloud_make_result_query", "2", System.currentTimeMillis(), queryResponse.code, queryResponse.message);
                                fail(queryResponse.code, queryResponse.message);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CompositeEvents.reportKeyNodeError("cloud_make_result_query", "2", System.currentTimeMillis(), 707, e.getMessage());
                        fail(707, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        CLogger.log(TAG, "TencentQuery onComplete");
                    }
                });
    }

    /**
     * 云上，调用查询接口
     */
    public final void cloudQuery() {
        // Same polling shape as tencentQuery, but it uses the standard query service and its own
        // stop check.
        Observable.interval(model.getQueryPeriod(), TimeUnit.MILLISECONDS)
                .takeWhile(times -> shouldKeepQuerying(times))
                .subscribeOn(SchedulerProvider.background())
                .flatMap(times -> queryCloudResult(times))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CloudCompositeQueryResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        queryDisposable = d;
                    }

                    @Override
                    public void onNext(CloudCompositeQueryResponse queryResponse) {
                        // A null response is skipped without failing, and polling goes on at the
                        // next tick.
                        if (queryResponse == null) {
                            return;
                        }
                        CLogger.log(TAG, new Gson().toJson(queryResponse));
                        // Success needs both the success flag and code 200.
                        if (queryResponse.success && queryResponse.code == 200) {
                            CompositeEvents.reportKeyNode("cloud_make_result_query", "1", System.currentTimeMillis());
                            // This call's return value is discarded.
                            System.currentTimeMillis();
                            if (queryDisposable != null) {
                                queryDisposable.dispose();
                            }
                            if (composeResult == null) {
                                composeResult = new QEComposePrjResult();
                            }
                            if (queryResponse.data != null) {
                                composeResult.prjPath = queryResponse.data.fileUrl;
                            }
                            composeResult.mQueryResponse = queryResponse;
                            composeResult.mCloudQueryResponse = CloudQueryResponse.toCloudQueryResponse(queryResponse);
                            project.setCompositeResult(composeResult);
                            succeed();
                        } else if (queryResponse.code != 10902002) {
                            // 错误码 10902002 时继续轮询，其余视为失败
                            CompositeEvents.reportKeyNodeError("cloud_make_result_query", "2", System.currentTimeMillis(), queryResponse.code, queryResponse.message);
                            // fail sets the state to FAILURE, so the next tick's takeWhile returns
                            // false and the stream ends.
                            fail(queryResponse.code, queryResponse.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CompositeEvents.reportKeyNodeError("cloud_make_result_query", "2", System.currentTimeMillis(), 704, e.getMessage());
                        // Transport errors on the standard query are reported as 704.
                        fail(704, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        CLogger.log(TAG, "CloudQuery onComplete");
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The base class cancels the make and compression subscriptions and clears the listener;
        // polling is held in its own field, so it is disposed here.
        super.onDestroy();
        if (queryDisposable != null) {
            queryDisposable.dispose();
            queryDisposable = null;
        }
    }

    @Override
    public void onSucceed() {
        // The success event is reported only when project.getCloudQueryResponse() is non-null.
        if (project.getCloudQueryResponse() != null) {
           CompositeEvents.reportCompositeSuccess(model, getTaskType(), project.getPrjPath());
        }
    }

    private boolean shouldKeepQuerying(Long times) throws Exception {
        // With a maximum count of 3, ticks 0, 1 and 2 each query, and tick 3 times out, so at most
        // the maximum count of queries are sent.
        if (times < model.getQueryMaxCount()) {
            // Any state other than QUERY, such as FAILURE after fail, ends polling without a
            // timeout.
            return state == CompositeState.QUERY;
        } else {
            // TIMEOUT is stored before fail, so the failure report carries TIMEOUT as its stage
            // and then the state becomes FAILURE.
            updateState(CompositeState.TIMEOUT);
            fail(705, "查询超时～");
            queryDisposable = null;
            return false;
        }
    }


    private ObservableSource<CloudCompositeQueryResponse> queryCloudResult(Long times) throws Exception {
        // The second argument is true only for the last allowed query; for example, with a maximum
        // of 3 it is true when times is 2.
        return CloudCompositeService.query(cloudMakeResponse.businessId, times == model.getQueryMaxCount() - 1);
    }

    /**
     * Same rule as shouldKeepQuerying: poll while the count is below the maximum and the state is
     * QUERY, otherwise time out with 705.
     */
    private boolean shouldKeepQueryingTencent(Long times) throws Exception {
        if (times < model.getQueryMaxCount()) {
            return state == CompositeState.QUERY;
        } else {
            updateState(CompositeState.TIMEOUT);
            fail(705, "查询超时～");
            queryDisposable = null;
            return false;
        }
    }

    /**
     * A new request is built on each tick from the ids in the make response and the model's user
     * state and face-fusion type.
     */
    private ObservableSource<TencentCompositeQueryResponse> queryTencentResult(Long times) throws Exception {
        TencentCompositeQueryRequest request = new TencentCompositeQueryRequest();
        request.setTaskId(cloudMakeResponse.taskId);
        request.setBusinessId(cloudMakeResponse.businessId);
        request.setUserState(model.getUserState());
        request.setType(model.getMeltFaceType());
        return CloudCompositeService.queryTencent(request);
    }
}
