/*
 * Holds what one composite job needs: the template, the user's media, how the cloud result is
 * polled and how a local export is written. A caller fills it through Builder, whose setters write
 * straight into a single model that build hands back. During the job each Media's imageUrl moves
 * from the local path to the compressed or uploaded address. The two request methods then copy the
 * current values into the make request of either cloud path, composite or face fusion. Besides the
 * builder, only setForceCloud and Media.setImageUrl change a model's fields.
 */
package com.dordeno.mobile.engine.composite.model;

import com.dordeno.mobile.component.common.AIPoint;
import com.dordeno.mobile.platform.cloudcomposite.model.CloudCompositeMakeRequest;
import com.dordeno.mobile.platform.cloudcomposite.model.TencentCompositeMakeRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One composite job: the template, the user's media, how the cloud is polled, and how a local
 * export is written. Built with {@link Builder}.
 */
public class CompositeModel {

    /**
     * name() gives the text sent as the request's fileType; for example, IMAGE becomes "IMAGE".
     */
    public enum MediaType {
        IMAGE, VIDEO, AUDIO
    }

    /**
     * One of the user's files. The image url starts as the local path and becomes the compressed
     * or uploaded file's address.
     */
    public static class Media {
        private final MediaType mediaType;
        private final String originImagePath;
        private final List<String> textList;
        /**
         * Starts equal to originImagePath; setImageUrl overwrites it while originImagePath keeps
         * the local file, so both stay known.
         */
        private String imageUrl;
        /**
         * Set only by the four-argument constructor; otherwise null, and sent as null facePoints
         * in the make request.
         */
        private List<CloudCompositeMakeRequest.ImageFacePoint> facePoints;

        public Media(MediaType mediaType, String originImagePath, List<String> textList) {
            this.mediaType = mediaType;
            this.originImagePath = originImagePath;
            this.textList = textList;
            this.imageUrl = originImagePath;
        }

        public Media(MediaType mediaType, String originImagePath, List<String> textList,
                     List<CloudCompositeMakeRequest.ImageFacePoint> facePoints) {
            // Chains to the three-argument constructor so imageUrl is seeded from the path here
            // too.
            this(mediaType, originImagePath, textList);
            this.facePoints = facePoints;
        }

        public MediaType getMediaType() {
            return mediaType;
        }

        public String getOriginImagePath() {
            return originImagePath;
        }

        public List<String> getTextList() {
            return textList;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        /**
         * The make requests read this value when they are built, so building one before it is
         * replaced sends the local path.
         */
        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }

    private String templateCode;
    private String templateUrl;
    private String templateRule;
    private String templateExtend;
    private String country;
    private String lang;
    private MediaType fileType;
    /**
     * Set by Builder.mediaList; the list is kept, not copied, so later changes the caller makes to
     * it show here.
     */
    private List<Media> localMedia;
    private List<String> imageList;
    private Map<String, String> extraParams;
    private boolean forceMake;
    private boolean forceCloud;
    private boolean autoQuery;
    private int queryPeriod;
    private int queryMaxCount;
    private int imageMaxSize;
    private int threshold;
    private int quality;
    private int maxSideSize;
    private int compressStrategy;
    private boolean meltFace;
    /**
     * Sent as the face-fusion make request's type.
     */
    private int meltFaceType;
    /**
     * Sent in the face-fusion make request.
     */
    private int userState;
    private String prjPath;
    private boolean directExport;
    private String outputPath;
    private int expType;
    private boolean gif;
    private boolean webp;
    private boolean h265First;
    private boolean softwareCodec;
    private int customFps;
    private int customBitrate;
    /**
     * Starts at 1f, while every other numeric field starts at 0 until set.
     */
    private float videoBitrateScales = 1f;
    private boolean watermark;
    private String watermarkThemeId;
    private List<String> watermarkTitles;
    private AIPoint headPoint;

    public String getTemplateCode() {
        return templateCode;
    }

    public String getTemplateUrl() {
        return templateUrl;
    }

    public String getTemplateRule() {
        return templateRule;
    }

    public String getTemplateExtend() {
        return templateExtend;
    }

    public String getCountry() {
        return country;
    }

    public String getLang() {
        return lang;
    }

    public MediaType getFileType() {
        return fileType;
    }

    public List<Media> getLocalMedia() {
        return localMedia;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    /**
     * Copied as is into the cloud composite make request.
     */
    public boolean isForceMake() {
        return forceMake;
    }

    public boolean isForceCloud() {
        return forceCloud;
    }

    /**
     * Lets forceCloud change after build.
     */
    public void setForceCloud(boolean forceCloud) {
        this.forceCloud = forceCloud;
    }

    public boolean isAutoQuery() {
        return autoQuery;
    }

    public int getQueryPeriod() {
        return queryPeriod;
    }

    public int getQueryMaxCount() {
        return queryMaxCount;
    }

    public int getImageMaxSize() {
        return imageMaxSize;
    }

    public int getThreshold() {
        return threshold;
    }

    public int getQuality() {
        return quality;
    }

    public int getMaxSideSize() {
        return maxSideSize;
    }

    public int getCompressStrategy() {
        return compressStrategy;
    }

    public boolean isMeltFace() {
        return meltFace;
    }

    public int getMeltFaceType() {
        return meltFaceType;
    }

    public int getUserState() {
        return userState;
    }

    public String getPrjPath() {
        return prjPath;
    }

    public boolean isDirectExport() {
        return directExport;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public int getExpType() {
        return expType;
    }

    public boolean isGif() {
        return gif;
    }

    public boolean isWebp() {
        return webp;
    }

    public boolean isH265First() {
        return h265First;
    }

    public boolean isSoftwareCodec() {
        return softwareCodec;
    }

    public int getCustomFps() {
        return customFps;
    }

    public int getCustomBitrate() {
        return customBitrate;
    }

    public float getVideoBitrateScales() {
        return videoBitrateScales;
    }

    public boolean isWatermark() {
        return watermark;
    }

    public String getWatermarkThemeId() {
        return watermarkThemeId;
    }

    public List<String> getWatermarkTitles() {
        return watermarkTitles;
    }

    /**
     * The point of the user's head in the picture, when the user marked one.
     */
    public AIPoint getHeadPoint() {
        return headPoint;
    }

    /**
     * The cloud make request: the template and each medium's (uploaded) address, texts and faces.
     */
    public CloudCompositeMakeRequest toCloudCompositeMakeRequest() {
        CloudCompositeMakeRequest request = new CloudCompositeMakeRequest();
        request.templateCode = templateCode;
        request.templateRule = templateRule;
        request.templateExtend = templateExtend;
        request.country = country;
        request.lang = lang;
        // A null fileType is sent as null rather than failing in name().
        request.fileType = fileType == null ? null : fileType.name();
        request.forceMake = forceMake;
        request.extraParams = extraParams;
        // A fresh list on each call, so calling twice does not add images twice; localMedia must
        // have been set by mediaList, or the loop throws NullPointerException.
        request.imageList = new ArrayList<>();
        for (Media media : localMedia) {
            CloudCompositeMakeRequest.Image image = new CloudCompositeMakeRequest.Image();
            // Reads the current imageUrl, the uploaded address once it is set, and passes on
            // textList and facePoints as the same list objects, as it does extraParams.
            image.imageUrl = media.imageUrl;
            image.textList = media.textList;
            image.facePoints = media.facePoints;
            request.imageList.add(image);
        }
        return request;
    }

    /**
     * The face-fusion make request: the template, the fusion type and the uploaded pictures.
     */
    public TencentCompositeMakeRequest toTencentCompositeMakeRequest() {
        TencentCompositeMakeRequest request = new TencentCompositeMakeRequest();
        request.templateCode = templateCode;
        // This path sends no texts or face points, only the template, type, user state and image
        // addresses.
        request.type = meltFaceType;
        request.userState = userState;
        // Rebuilt on each call and needs localMedia like the composite request; for example, two
        // media give two imageUrls in media order.
        request.imageUrls = new ArrayList<>();
        for (Media media : localMedia) {
            request.imageUrls.add(media.imageUrl);
        }
        return request;
    }

    public static class Builder {
        /**
         * Each setter writes into this one instance, and build returns that same object, so
         * setters called after build change the model already handed out, and two builds share one
         * object.
         */
        private final CompositeModel model = new CompositeModel();

        public Builder templateCode(String templateCode) {
            model.templateCode = templateCode;
            return this;
        }

        public Builder templateUrl(String templateUrl) {
            model.templateUrl = templateUrl;
            return this;
        }

        public Builder templateRule(String templateRule) {
            model.templateRule = templateRule;
            return this;
        }

        public Builder templateExtend(String templateExtend) {
            model.templateExtend = templateExtend;
            return this;
        }

        public Builder country(String country) {
            model.country = country;
            return this;
        }

        public Builder lang(String lang) {
            model.lang = lang;
            return this;
        }

        /**
         * Stored as fileType, the value the cloud composite make request sends.
         */
        public Builder mediaType(MediaType mediaType) {
            model.fileType = mediaType;
            return this;
        }

        public Builder mediaList(List<Media> mediaList) {
            model.localMedia = mediaList;
            return this;
        }

        public Builder extraParams(Map<String, String> extraParams) {
            model.extraParams = extraParams;
            return this;
        }

        public Builder forceMake(boolean forceMake) {
            model.forceMake = forceMake;
            return this;
        }

        public Builder autoQuery(boolean autoQuery) {
            model.autoQuery = autoQuery;
            return this;
        }

        public Builder queryPeriod(int queryPeriod) {
            model.queryPeriod = queryPeriod;
            return this;
        }

        /**
         * Sets queryMaxCount, which getQueryMaxCount reads back.
         */
        public Builder queryCount(int queryCount) {
            model.queryMaxCount = queryCount;
            return this;
        }

        public Builder imageMaxSize(int imageMaxSize) {
            model.imageMaxSize = imageMaxSize;
            return this;
        }

        /**
         * No check is made: fields left unset keep their defaults, and a model without mediaList
         * throws later, when a make request is built.
         */
        public CompositeModel build() {
            return model;
        }
    }
}
