/*
 * Assembles a cloud template compositing job from builder-supplied settings and local images. It
 * submits the job to the composite SDK and relays progress, result and failure to a single
 * registered listener. The constructor turns each local image path into an image media entry and
 * attaches the face centre points whose image path matches. Calling submit starts the job. The SDK
 * callbacks record the compositing start time on step 1, download the finished file on success and
 * send timing statistics as key-value events. Register the listener through setUploadListener
 * before callbacks arrive, because every callback path that reaches the listener, including the
 * statistics reports, is skipped while it is null.
 */
package app.cloud.template.download;

import app.apk.UserBehaviorStats;

import appcontext.AppContextHolder;

import cloud.ralsavan.result.CompositeResult;

import com.dordeno.mobile.engine.composite.CompositeSdkClient;
import com.dordeno.mobile.engine.composite.api.ICompositeProject;
import com.dordeno.mobile.engine.composite.api.ICompositeResultListener;
import com.dordeno.mobile.engine.composite.constants.CompositeState;
import com.dordeno.mobile.engine.composite.model.CompositeModel;
import com.dordeno.mobile.platform.cloudcomposite.model.CloudCompositeMakeRequest;
import com.dordeno.mobile.platform.cloudcomposite.model.CloudCompositeQueryResponse;
import com.lorlavia.mobile.tools.service.cloud.ImageFacePoint;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fields are fixed after construction except listener, project and compositeStartTime, which
 * change through setUploadListener and the SDK callbacks.
 */
public class CloudCompositeTask {

    /**
     * Receives progress, result and failure; while it is null the callbacks still run but nothing
     * is forwarded or reported.
     */
    private CompositeTaskListener listener;
    /**
     * Value 1 selects VIDEO both for the composite request and for the download; any other value
     * selects IMAGE.
     */
    private long fileType;
    private List<CompositeModel.Media> mediaList;
    private String country, lang;
    private String templateRule;
    private String templateExtend;
    private String templateCode;
    private String templateUrl;
    private String templateTitle;
    private boolean needWater;
    private boolean forceMake;
    private List<String> textList;//输入文字
    private List<ImageFacePoint> facePoints;//人脸中心点
    /**
     * Last project delivered to onSuccess, possibly null.
     */
    private ICompositeProject project;
    /**
     * Epoch milliseconds when the SDK reported step 1; onSuccess and onFailure subtract it from
     * the current time to get the compositing duration, and it stays 0 until that step arrives.
     */
    public long compositeStartTime;

    /**
     * When true, reportFailure and reportSuccess omit the resolution key.
     */
    private boolean isPicOrGif;
    private boolean aiFx = false;
    /**
     * Only the value 1 matters: getResolution maps it to "720" and anything else to "480".
     */
    private int expHDType;
    /**
     * Passed to the composite request as imageMaxSize.
     */
    private static final int IMAGE_MAX_SIZE = 1024;

    /**
     * Requires localImageUrls to be non-null, since it is iterated directly; facePoints and
     * textList may be null, and every media entry receives the same textList reference.
     */
    public CloudCompositeTask(Builder builder) {
        needWater = builder.needWater;
        forceMake = builder.forceMake;
        fileType = builder.fileType;
        country = builder.country;
        lang = builder.lang;
        templateRule = builder.templateRule;
        templateExtend = builder.templateExtend;
        templateCode = builder.templateCode;
        templateTitle = builder.templateTitle;
        templateUrl = builder.templateUrl;
        textList = builder.textList;
        facePoints = builder.facePoints;
        isPicOrGif = builder.isPicOrGif;
        this.expHDType = builder.expHDType;
        this.aiFx = builder.aiFx;

        mediaList = new ArrayList<>();
        for (String url : builder.localImageUrls) {
            // face points that belong to this image only
            List<CloudCompositeMakeRequest.ImageFacePoint> pointList = new ArrayList<>();
            if (facePoints != null) {
                for (ImageFacePoint facePoint : facePoints) {
                    // Matching is exact string equality, so the same image written as a different
                    // path gets no points; for example, two points on a.jpg and one on b.jpg give
                    // a.jpg two centre points and b.jpg one.
                    if (url.equals(facePoint.getImagePath())) {
                        pointList.add(new CloudCompositeMakeRequest.ImageFacePoint(facePoint.getCenterX(), facePoint.getCenterY()));
                    }
                }
            }
            // The constructor form with points is used only when at least one face point matched;
            // otherwise the form without points is used.
            mediaList.add(
                    pointList.size() > 0 ?
                            new CompositeModel.Media(CompositeModel.MediaType.IMAGE, url, textList, pointList) :
                            new CompositeModel.Media(CompositeModel.MediaType.IMAGE, url, textList));
        }
    }

    /**
     * duration and loopcount become the request's query period and query count, and beginTime is
     * the caller's start in epoch milliseconds, used for the total durations in the statistics;
     * each call starts a new SDK job with the same mediaList.
     */
    public void submit(int duration, int loopcount, int duration2, int loopcount2, long beginTime) {
        CompositeModel.Builder builder = new CompositeModel.Builder();
        List<CompositeModel.Media> mediaList = this.mediaList;

        builder.forceMake(forceMake)
                .mediaType(fileType == 1 ? CompositeModel.MediaType.VIDEO : CompositeModel.MediaType.IMAGE)
                .country(country)
                .lang(lang)
                .templateRule(templateRule)
                .templateExtend(templateExtend)
                .templateCode(templateCode)
                .templateUrl(templateUrl)
                .mediaList(mediaList)
                .extraParams(null)
                .queryPeriod(duration)
                .queryCount(loopcount)
                .imageMaxSize(IMAGE_MAX_SIZE);
                builder.autoQuery(true);


        CompositeSdkClient.getInstance().composite(builder.build(), new ICompositeResultListener() {

            @Override
            public void onCompositing(ICompositeProject project, int step, int progress) {
                // The time of step 1 is taken as the compositing start for the duration maths in
                // onSuccess and onFailure, and a repeated step 1 overwrites it.
                if (step == 1) {
                    compositeStartTime = System.currentTimeMillis();
                }
                // Progress is forwarded with the project passed to this callback.
                if (project == null) {
                    return;
                }
                if (listener != null) {
                    listener.onProgress(progress, project.getTaskId(), project.getBusinessId());
                }
            }

            @Override
            public void onSuccess(ICompositeProject requestInfo) {
                // Stored even when null.
                project = requestInfo;
                if (requestInfo == null) {
                    return;
                }

                // Only composite type 1 with response data goes on to download; any other success
                // leaves the listener uncalled.
                if (requestInfo.getCompositeType() == 1 &&
                        requestInfo.getQueryResponse() != null &&
                        requestInfo.getQueryResponse().data != null) {
                    // Compositing time runs from step 1 to this success callback; the download is
                    // timed separately from here.
                    long compositeTime = System.currentTimeMillis() - compositeStartTime;
                    long downloadStartTime = System.currentTimeMillis();
                    CloudCompositeQueryResponse.Data data = requestInfo.getQueryResponse().data;

                    // Uses the same fileType rule as the request; the callback's map holds local
                    // paths under the keys cover_local_path and video_local_path.
                    CloudVideoDownloader.downloadComposite(data, (fileType == 1 ? CompositeModel.MediaType.VIDEO : CompositeModel.MediaType.IMAGE),needWater, aiFx, map -> {
                        if (listener != null) {
                            CompositeResult compositeResult = new CompositeResult();

                            compositeResult.setCoverPath(map.get("cover_local_path"));
                            compositeResult.setVideoPath(map.get("video_local_path"));
                            // Long.parseLong throws NumberFormatException if data.duration is null
                            // or not a whole number, and this happens before listener.onSuccess.
                            compositeResult.setDuration(Long.parseLong(data.duration));
                            compositeResult.setRemoteVideoUrl(data.fileUrl);
                            listener.onSuccess(compositeResult);
                            long downloadFinishTime = System.currentTimeMillis();
                            // totalCost spans from the caller's beginTime to after the download
                            // finished and the listener returned.
                            long totalCost = downloadFinishTime - beginTime;
                            long downloadTotalCost = downloadFinishTime - downloadStartTime;
                            String videoPath = map.get("video_local_path");
                            int sizeMB = 0;
                            try {
                                // Integer division truncates twice: a 5,500,000-byte file gives
                                // 5371 KB and then 5 MB, and anything under 1 MB reports 0;
                                // File.length gives 0 for a missing file, and a null path makes
                                // new File throw, which the catch absorbs.
                                sizeMB = (int) (new File(videoPath).length() / 1024 / 1024);
                            } catch (Exception e) {
                                // size stays 0 when the file cannot be read
                            }
                            // Statistics are sent only after the listener has been told of
                            // success.
                            reportSuccess(compositeTime, downloadTotalCost, totalCost, sizeMB);
                        }
                    });
                }
            }

            @Override
            public void onFailure(ICompositeProject requestInfo, int errorCode, String errorMessage) {
                if (listener != null) {
                    long nowLong = System.currentTimeMillis();
                    long allFail = nowLong - beginTime;
                    // Timings split at compositeStartTime: with beginTime 1000, compositeStartTime
                    // 4000 and now 10000, allFail is 9000, exportFail 6000 and uploadFail 3000,
                    // the time before step 1.
                    long exportFail = nowLong - compositeStartTime;
                    long uploadFail = allFail - exportFail;
                    reportFailure(uploadFail, exportFail, allFail, errorMessage);
                    // The statistics event is sent first, then the listener gets
                    // CompositeState.FAILURE with the SDK's error code and message.
                    listener.onFailure(CompositeState.FAILURE, errorMessage, errorCode);
                }
            }

        });


    }

    private String getResolution() {
        if (this.expHDType == 1) {
            return "720";
        } else {
            return "480";
        }
    }


    private void reportFailure(long uploadFail, long exportFail, long allFail, String errorMessage) {
        HashMap<String, String> params = new HashMap<>();
        if (!isPicOrGif) {
            params.put("resolution", getResolution());
        }
        // duration_total stays in milliseconds here, while the upload and export values are
        // converted to whole seconds by integer division.
        params.put("duration_total", String.valueOf(allFail));
        params.put("duration_upload", String.valueOf(uploadFail / 1000));
        params.put("duration_export", String.valueOf(exportFail / 1000));
        params.put("error", errorMessage);
        UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Cloud_Template_Export_Fail", params);
    }

    private void reportSuccess(long duration_composite, long duration_download, long duration_total, int video_size) {
        HashMap<String, String> params = new HashMap<>();
        if (!isPicOrGif) {
            params.put("resolution", getResolution());
        }
        // Unlike the failure event, success carries the template code and title; all three
        // durations are whole seconds, so 2999 ms reports 2.
        params.put("template_id", templateCode);
        params.put("template_name", templateTitle);
        params.put("duration_total", String.valueOf(duration_total / 1000));
        params.put("duration_composite", String.valueOf(duration_composite / 1000));
        params.put("duration_download", String.valueOf(duration_download / 1000));
        // Size carries an M suffix, for example "5M".
        params.put("video_size", video_size + "M");
        UserBehaviorStats.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Cloud_Template_Export_Success", params);
    }

    /**
     * Replaces any previous listener; callbacks read the field when they run, so a callback that
     * arrives before this is set is not forwarded.
     */
    public void setUploadListener(CompositeTaskListener compositeUploadListener) {
        this.listener = compositeUploadListener;
    }

    /**
     * Collects the settings that the CloudCompositeTask constructor copies, and every setter
     * returns this for chaining. Unset booleans default to false, and fileType and expHDType
     * default to 0, which means IMAGE and 480. localImageUrls must be supplied before build.
     */
    public static class Builder {
        private boolean needWater;
        private boolean forceMake;
        private long fileType;
        private String country, lang;
        private String templateRule;
        private String templateExtend;
        private String templateCode;
        private String templateUrl;
        private String templateTitle;
        private List<String> localImageUrls;
        private List<String> textList;//输入文字
        private List<ImageFacePoint> facePoints;//人脸中心点
        private boolean isPicOrGif;
        private boolean aiFx = false;
        private int expHDType;

        public Builder withCountry(String country) {
            this.country = country;
            return this;
        }

        public Builder withExpHDType(int expHDType) {
            this.expHDType = expHDType;
            return this;
        }

        public Builder withLang(String lang) {
            this.lang = lang;
            return this;
        }

        public Builder withNeedWater(boolean needWater) {
            this.needWater = needWater;
            return this;
        }

        /**
         * The list is held by reference and read when build runs the constructor.
         */
        public Builder withLocalImageUrls(List<String> images) {
            this.localImageUrls = images;
            return this;
        }

        public Builder withTemplateCode(String code) {
            this.templateCode = code;
            return this;
        }

        public Builder withTemplateExtend(String templateExtend) {
            this.templateExtend = templateExtend;
            return this;
        }

        public Builder withTemplateRule(String templateRule) {
            this.templateRule = templateRule;
            return this;
        }

        public Builder withTemplateUrl(String templateUrl) {
            this.templateUrl = templateUrl;
            return this;
        }

        public Builder withFileType(long fileType) {
            this.fileType = fileType;
            return this;
        }

        public Builder withAiFx(boolean aiFx) {
            this.aiFx = aiFx;
            return this;
        }

        public Builder withForceMake(boolean forceMake) {
            this.forceMake = forceMake;
            return this;
        }

        public Builder withTemplateTitle(String templateTitle) {
            this.templateTitle = templateTitle;
            return this;
        }

        public Builder withTextList(List<String> textList) {
            this.textList = textList;
            return this;
        }

        public Builder withPicOrGif(boolean isPicOrGif) {
            this.isPicOrGif = isPicOrGif;
            return this;
        }

        /**
         * Each point is matched to an image by its image path; points whose path matches no local
         * image are dropped.
         */
        public Builder withFacePoints(List<ImageFacePoint> points) {
            this.facePoints = points;
            return this;
        }

        /**
         * Each call creates a new task from the current settings, so the builder can be reused.
         */
        public CloudCompositeTask build() {
            return new CloudCompositeTask(this);
        }

    }

    /**
     * onProgress carries the SDK's task and business ids, and onFailure always receives
     * CompositeState.FAILURE from CloudCompositeTask.
     */
    public interface CompositeTaskListener {
        void onSuccess(CompositeResult compositeResult);

        void onProgress(int progress, String taskId, String businessId);

        void onFailure(CompositeState compositeState, String message, int errorCode);
    }

}
