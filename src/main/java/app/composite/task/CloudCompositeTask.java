/*
 * Runs a composite job on a remote service. Image media are first compressed on an IO thread, a
 * step that audio models skip, and then every media item is uploaded. A make request follows,
 * either the face-melt variant or the standard cloud one. A successful make calls succeed at once,
 * and when the model sets both a query count and a query period, the task then polls at that
 * period and calls succeed again with the queried output, or fail on an error status or once the
 * count runs out. Results are observed on the Android main thread, and the polling subscription is
 * held apart so a new schedule or onDestroy can cancel it.
 */
package app.composite.task;

import engine.compress.ImageCompressor;
import app.composite.CompositeManager;
import composite.events.CompositeEvents;
import app.composite.api.CompositeApi;

import com.google.gson.Gson;
import com.dordeno.engine.component.enginebasic.api.IESUploader;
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

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CloudCompositeTask extends BaseCompositeTask {
    /**
     * Holds only the polling subscription, set in onSubscribe of each poll. It is disposed on a
     * successful query, before a new schedule and in onDestroy.
     */
    private Disposable disposable;

    /**
     * Filled in by a successful make. scheduleQuery will not poll while it is null, and each query
     * reads its taskId or businessId.
     */
    private CloudMakeResponse response;
    /**
     * Created on first use and shared by the make and query steps, so the query fields are added
     * to the result that make already filled in.
     */
    private QEComposePrjResult result;

    /**
     * An invalid model triggers fail only when a listener exists. The object is still built either
     * way, and nothing here stops start from running afterwards.
     */
    public CloudCompositeTask(CompositeModel model, ICompositeResultListener listener) {
        super(model, listener);
        if (!isValid(model) && listener != null) {
            fail(201, "合成参数错误～");
        }
    }

    /**
     * Runs on every succeed, but reports a success event only when the project holds a cloud query
     * response.
     */
    @Override
    public void onSucceeded() {
        if (project.getCloudQueryResponse() != null) {
            CompositeEvents.reportCompositeSuccess(model, getType(), project.getPrjPath());
        }
    }

    @Override
    public int getType() {
        return 1;
    }

    /**
     * The project is created here, after IDEL has been reported. Audio models go straight to
     * upload with no compression step.
     */
    @Override
    public void prepare() {
        updateState(CompositeState.IDEL);
        this.project = new CompositeProjectImpl(getType(), model);
        if (model.getFileType() == CompositeModel.MediaType.AUDIO) {
            startUpload();
        } else {
            compressMedia();
        }
    }

    /**
     * Only the paths of IMAGE media go to the compressor, and onNext later maps the returned files
     * back by position. For example, with media [IMAGE, other, IMAGE], item 0 gets files[0], item
     * 1 keeps its original path and item 2 gets files[1].
     */
    private void compressMedia() {
        updateState(CompositeState.COMPRESS);
        Observable.just(model.getLocalMedia()).observeOn(io.reactivex.schedulers.Schedulers.io()).map((List<CompositeModel.Media> medias) -> {
            List<String> imagePathList = new ArrayList<>();
            for (CompositeModel.Media media : medias) {
                if (media.getMediaType() == CompositeModel.MediaType.IMAGE)
                    imagePathList.add(media.getOriginImagePath());
            }

            return ImageCompressor.with(CompositeManager.getInstance().getContext())
                    .load(imagePathList)
                    .setThreshold(model.getThreshold())
                    .setQuality(model.getQuality())
                    .setMaxSideSize(model.getMaxSideSize())
                    .setCompressStrategy(model.getCompressStrategy())
                    .setEnabled(true)
                    .get();
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<File>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(List<File> files) {
                // Counts only image entries, so that it indexes the compressed file list rather
                // than the media list.
                int count = 0;
                List<CompositeModel.Media> localMedia = model.getLocalMedia();
                for (int i = 0; i < localMedia.size(); i++) {
                    if (localMedia.get(i).getMediaType() == CompositeModel.MediaType.IMAGE) {
                        localMedia.get(i).setImageUrl(files.get(count).getAbsolutePath());
                        count++;
                    } else {
                        // Non-image items copy their original path into imageUrl, so the upload
                        // step can read imageUrl for every item.
                        localMedia.get(i).setImageUrl(localMedia.get(i).getOriginImagePath());
                    }
                }
                startUpload();
            }

            @Override
            public void onError(Throwable e) {
                fail(701, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Starts one upload for each media item. The counter lives in a one-element array because the
     * anonymous callbacks cannot change a local int. startComposite runs only when the success
     * count reaches the size of the media list; with three items, the third success triggers it.
     */
    private void startUpload() {
        CompositeEvents.reportKeyNode("cloud_upload_image", "0", System.currentTimeMillis());
        updateState(CompositeState.UPLOAD);
        IESUploader uploader = CompositeManager.getInstance().getUploader();

        if (uploader != null) {
            int[] size = {0};
            for (CompositeModel.Media media : model.getLocalMedia()) {
                uploader.upload(media.getImageUrl(), new IESUploader.UploadCallback() {
                    @Override
                    public void onSuccess(String url) {
                        // Replaces the local path with the returned url inside the model's own
                        // media object.
                        media.setImageUrl(url);
                        size[0]++;
                        if (size[0] == model.getLocalMedia().size()) {
                            CompositeEvents.reportKeyNode("cloud_upload_image", "1", System.currentTimeMillis());
                            startComposite();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        CompositeEvents.reportKeyNodeError("cloud_upload_image", "2", System.currentTimeMillis(), 702, e.getMessage());
                        fail(702, e.getMessage());
                    }
                });
            }
        } else {
            CompositeEvents.reportKeyNodeError("cloud_upload_image", "2", System.currentTimeMillis(), 702, "uploader is null!");
            fail(702, "uploader is null!");
        }
    }

    public void startComposite() {
        CompositeEvents.reportKeyNode("cloud_make", "0", System.currentTimeMillis());
        updateState(CompositeState.COMPOSITE);
        // From this stage on, the project is marked as one that can be retried.
        this.project.setCanRetry(true);
        if (model.isMeltFace())
            makeMeltFace();
        else
            makeCloud();
    }

    /**
     * On success, stores the converted response, fills the shared result and calls succeed, so the
     * listener hears of the make result before any polling starts. An error from the request fails
     * with 703, and an unsuccessful response fails with the code the server returned.
     */
    private void makeCloud() {
        CompositeApi.makeCloudComposite(model.toCloudCompositeMakeRequest())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CloudCompositeMakeResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CloudCompositeMakeResponse response) {
                        CLogger.debug(TAG, new Gson().toJson(response));
                        if (response.success) {
                            CompositeEvents.reportKeyNode("cloud_make", "1", System.currentTimeMillis());
                            CloudCompositeTask.this.response = CloudMakeResponse.toCloudMakeResponse(response);
                            if (result == null)
                                result = new QEComposePrjResult();
                            result.mData = response.data;
                            result.mCloudMakeResponse = CloudCompositeTask.this.response;
                            project.setCompositeResult(result);
                            succeed();
                            // Polling happens only when both the query count and the period are
                            // non-zero. With a count of 0, the make success is the final outcome.
                            if (model.getQueryMaxCount() != 0 && model.getQueryPeriod() != 0)
                                scheduleQuery(false);
                        } else {
                            CompositeEvents.reportKeyNodeError("cloud_make", "2", System.currentTimeMillis(), response.code, response.message);
                            fail(response.code, response.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CompositeEvents.reportKeyNodeError("cloud_make", "2", System.currentTimeMillis(), 703, e.getMessage());
                        fail(703, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        CLogger.debug(TAG, "cloudMake onComplete");
                    }
                });
    }

    /**
     * Same flow as makeCloud, but with the face-melt request and response types. It sets no mData,
     * fails with 706 on a request error and polls with the face-melt query.
     */
    private void makeMeltFace() {
        CompositeApi.makeTencentComposite(model.toTencentCompositeMakeRequest())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TencentCompositeMakeResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(TencentCompositeMakeResponse response) {
                        CLogger.debug(TAG, new Gson().toJson(response));
                        if (response.success) {
                            CompositeEvents.reportKeyNode("cloud_make", "1", System.currentTimeMillis());
                            CloudCompositeTask.this.response = CloudMakeResponse.toCloudMakeResponse(response);
                            if (result == null)
                                result = new QEComposePrjResult();
                            result.mCloudMakeResponse = CloudCompositeTask.this.response;
                            project.setCompositeResult(result);
                            succeed();
                            if (model.getQueryMaxCount() != 0 && model.getQueryPeriod() != 0)
                                scheduleQuery(true);
                        } else {
                            CompositeEvents.reportKeyNodeError("cloud_make", "2", System.currentTimeMillis(), response.code, response.message);
                            fail(response.code, response.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CompositeEvents.reportKeyNodeError("cloud_make", "2", System.currentTimeMillis(), 706, e.getMessage());
                        fail(706, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        CLogger.debug(TAG, "tencentMake onComplete");
                    }
                });
    }

    /**
     * QUERY is set before the null check and before the interval starts, because both polling
     * predicates stop as soon as state differs from QUERY. Any earlier poll is disposed first, so
     * only one polling stream is ever active.
     */
    private void scheduleQuery(boolean isMeltFace) {
        CompositeEvents.reportKeyNode("cloud_make_result_query", "0", System.currentTimeMillis());
        updateState(CompositeState.QUERY);
        if (response == null) {
            CLogger.debug(TAG, "调用查询时机不对，必须在制作完成之后");
            return;
        }
        if (disposable != null) {
            disposable.dispose();
        }
        if (isMeltFace)
            pollMeltFace();
        else
            pollCloud();
    }

    /**
     * interval emits tick 0, 1, 2 and so on, one per period, on RxJava's computation scheduler.
     * takeWhile gates each tick, and flatMap sends one query per tick without waiting for the
     * previous one, so a query slower than the period can overlap the next.
     */
    private void pollMeltFace() {
        Observable.interval(model.getQueryPeriod(), TimeUnit.MILLISECONDS)
                .takeWhile(this::shouldKeepPollingMelt)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(this::queryMeltFace)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TencentCompositeQueryResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(TencentCompositeQueryResponse response) {
                        // A missing response or missing data fails the task with 707 instead of
                        // waiting for another tick.
                        if (response == null || response.data == null) {
                            CompositeEvents.reportKeyNodeError("cloud_make_result_query", "2", System.currentTimeMillis(), 707, "response is null");
                            fail(707, "response is null");
                            return;
                        }
                        CLogger.debug(TAG, new Gson().toJson(response));
                        // Only jobStatusCode 7 ends polling with success. A jobStatusCode of 5
                        // fails the task, and any other code waits for the next tick.
                        if (response.success && response.data.jobStatusCode == 7) {
                            CompositeEvents.reportKeyNode("cloud_make_result_query", "1", System.currentTimeMillis());
                            // Disposed before the result is published, so no further tick sends
                            // another query.
                            if (disposable != null) {
                                disposable.dispose();
                            }

                            if (result == null)
                                result = new QEComposePrjResult();

                            // Sets prjPath only when the service returned output; otherwise
                            // prjPath keeps whatever it held before.
                            if (response.data != null && response.data.videoFaceFusionOutput != null)
                                result.prjPath = response.data.videoFaceFusionOutput.videoUrl;
                            result.mCloudQueryResponse = CloudQueryResponse.toCloudQueryResponse(response);
                            project.setCompositeResult(result);
                            succeed();
                        } else {
                            if (response.data.jobStatusCode == 5) {
                                CompositeEvents.reportKeyNodeError("cloud_make_result_query", "2", System.currentTimeMillis(), response.code, response.message);
                                fail(response.code, response.message);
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
                        CLogger.debug(TAG, "TencentQuery onComplete");
                    }
                });
    }

    /**
     * Builds each query from the ids of the stored make response plus the model's user state and
     * face-melt type. The tick number is not used.
     */
    private ObservableSource<TencentCompositeQueryResponse> queryMeltFace(Long aLong) throws Exception {

        TencentCompositeQueryRequest request = new TencentCompositeQueryRequest();
        request.setTaskId(response.taskId);
        request.setBusinessId(response.businessId);
        request.setUserState(model.getUserState());
        request.setType(model.getMeltFaceType());

        return CompositeApi.queryTencentComposite(request);
    }

    /**
     * With a max count of 5, ticks 0 to 4 keep polling while state is still QUERY, and tick 5 sets
     * TIMEOUT and then fails with 705. Setting TIMEOUT first makes the failure report carry that
     * stage. Any earlier fail or other state change ends polling at the next tick. This check runs
     * on the interval's thread, not the main thread.
     */
    private boolean shouldKeepPollingMelt(Long aLong) throws Exception {
        if (aLong < model.getQueryMaxCount()) {
            return state == CompositeState.QUERY;
        } else {
            updateState(CompositeState.TIMEOUT);
            fail(705, "查询超时～");
            // Returning false completes the stream, so the reference is cleared without disposing
            // it.
            disposable = null;
            return false;
        }
    }

    /**
     * Same polling shape as pollMeltFace, using the cloud query endpoint and response.
     */
    private void pollCloud() {
        Observable.interval(model.getQueryPeriod(), TimeUnit.MILLISECONDS)
                .takeWhile(this::shouldKeepPollingCloud)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(this::queryCloud)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CloudCompositeQueryResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(CloudCompositeQueryResponse queryResponse) {
                        // A null response is skipped and the next tick queries again, whereas the
                        // face-melt path fails in this case.
                        if (queryResponse == null)
                            return;
                        CLogger.debug(TAG, new Gson().toJson(queryResponse));
                        // Success needs both the success flag and code 200.
                        if (queryResponse.success && queryResponse.code == 200) {
                            CompositeEvents.reportKeyNode("cloud_make_result_query", "1", System.currentTimeMillis());
                            long queryTimeMillis = System.currentTimeMillis();
                            if (disposable != null) {
                                disposable.dispose();
                            }

                            if (result == null)
                                result = new QEComposePrjResult();

                            if (queryResponse.data != null)
                                result.prjPath = queryResponse.data.fileUrl;
                            result.mQueryResponse = queryResponse;
                            result.mCloudQueryResponse = CloudQueryResponse.toCloudQueryResponse(queryResponse);
                            project.setCompositeResult(result);
                            succeed();
                        } else {
                            // Any other non-success code fails the task, except 10902002, which
                            // leaves polling running until the next tick.
                            if (queryResponse.code != 10902002) {
                                CompositeEvents.reportKeyNodeError("cloud_make_result_query", "2", System.currentTimeMillis(), queryResponse.code, queryResponse.message);
                                fail(queryResponse.code, queryResponse.message);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CompositeEvents.reportKeyNodeError("cloud_make_result_query", "2", System.currentTimeMillis(), 704, e.getMessage());
                        fail(704, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        CLogger.debug(TAG, "CloudQuery onComplete");
                    }
                });
    }

    /**
     * The second argument is true only on the last allowed tick. With a max count of 5, only tick
     * 4 sends true.
     */
    private ObservableSource<CloudCompositeQueryResponse> queryCloud(Long aLong) throws Exception {
        return CompositeApi.queryCloudComposite(response.businessId, aLong == model.getQueryMaxCount() - 1);
    }

    private boolean shouldKeepPollingCloud(Long aLong) throws Exception {
        if (aLong < model.getQueryMaxCount()) {
            return state == CompositeState.QUERY;
        } else {
            updateState(CompositeState.TIMEOUT);
            fail(705, "查询超时～");
            disposable = null;
            return false;
        }
    }

    /**
     * The polling subscription is not in the base class's disposables, so it has to be cancelled
     * here as well.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }
}
