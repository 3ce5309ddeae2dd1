/*
 * Holds the whole ad configuration as one object that Gson fills from JSON. Each field's
 * @SerializedName gives the JSON key it is read from, and each field holds a per-placement config
 * object whose own fields and isOpen-style checks decide whether that placement shows an ad. None
 * of the fields has an initializer, so a key absent from the JSON leaves its field null, and any
 * getter may return null. The nested AdUnitIds class only holds string constants and shares no
 * state with the rest.
 */
package com.dordeno.dorritro.config;

import com.google.gson.annotations.SerializedName;

/**
 * Has only the implicit no-arg constructor, which Gson can use to create the instance; nothing
 * else gives the fields values.
 */
public class AdConfigs {
    /**
     * Both keys are static, so under Gson's default exclusion of static fields they are neither
     * read from nor written to the JSON.
     */
    public static final String admobKey = "admob";
    public static final String fbanKey = "fban";

    /**
     * The annotation fixes the JSON key, so renaming the Java field does not change which key is
     * read, but changing the annotation string does. A key that is missing or set to JSON null
     * leaves the field null.
     */
    @SerializedName("videoInterstitialConfig")
    public VideoInterstitialConfig videoInterstitialConfig;
    @SerializedName("videoRewardConfig")
    public VideoRewardConfig videoRewardConfig;
    @SerializedName("newSplashAdConfig")
    public NewSplashAdConfig newSplashAdConfig;
    @SerializedName("watermarkAdConfig")
    public WatermarkAdConfig watermarkAdConfig;
    @SerializedName("homeRewardAdConfig")
    public HomeRewardAdConfig homeRewardAdConfig;
    @SerializedName("sharePageAdConfig")
    public SharePageAdConfig sharePageAdConfig;
    /**
     * The JSON key is spelled proTemplateADConfig while the field is proTemplateAdConfig; only
     * this annotation links the two.
     */
    @SerializedName("proTemplateADConfig")
    public ProTemplateAdConfig proTemplateAdConfig;
    /**
     * This section, localTemplateExportAdConfig and templatePreviewNextAdConfig share the
     * TemplatePreviewAdConfig type but are read from separate keys into separate instances, so
     * each has its own switch, protection hours and display cap.
     */
    @SerializedName("templatePreviewBackAdConfig")
    public TemplatePreviewAdConfig templatePreviewBackAdConfig;

    @SerializedName("localTemplateExportAdConfig")
    public TemplatePreviewAdConfig localTemplateExportAdConfig;
    @SerializedName("templatePreviewNextAdConfig")
    public TemplatePreviewAdConfig templatePreviewNextAdConfig;
    /**
     * Five placements here use PageBackAdConfig (gallery back, search cancel, pay cancel, go to
     * editor, back creator) and two use TemplateListAdConfig; each is filled on its own from its
     * own key.
     */
    @SerializedName("galleryBackAdConfig")
    public PageBackAdConfig galleryBackAdConfig;
    @SerializedName("searchCancelAdConfig")
    public PageBackAdConfig searchCancelAdConfig;
    @SerializedName("payCancelAdConfig")
    public PageBackAdConfig payCancelAdConfig;
    @SerializedName("templateListAdConfig")
    public TemplateListAdConfig templateListAdConfig;
    @SerializedName("templateWheelListAdConfig")
    public TemplateListAdConfig templateWheelListAdConfig;
    @SerializedName("videoAdConfig")
    public VideoAdConfig videoAdConfig;
    @SerializedName("postAdConfig")
    public PostAdConfig postAdConfig;
    @SerializedName("appOpenAdConfig")
    public AppOpenAdConfig appOpenAdConfig;
    @SerializedName("galleryAdConfig")
    public GalleryAdConfig galleryAdConfig;
    @SerializedName("enterTemplateAdConfig")
    public EnterTemplateAdConfig enterTemplateAdConfig;
    @SerializedName("hdExportAdConfig")
    public HdExportAdConfig hdExportAdConfig;
    @SerializedName("goToEditorAdConfig")
    public PageBackAdConfig goToEditorAdConfig;

    @SerializedName("backCreatorAdConfig")
    public PageBackAdConfig backCreatorAdConfig;
    @SerializedName("downloadAdConfig")
    public MixNativeBannerAdConfig downloadAdConfig;

    /**
     * Only some placements have setters; the others can still be assigned through their public
     * fields. Gson writes fields directly and does not call these setters.
     */
    public void setGalleryBackAdConfig(PageBackAdConfig galleryBackAdConfig) {
        this.galleryBackAdConfig = galleryBackAdConfig;
    }

    public void setPayCancelAdConfig(PageBackAdConfig payCancelAdConfig) {
        this.payCancelAdConfig = payCancelAdConfig;
    }

    public void setSearchCancelAdConfig(PageBackAdConfig searchCancelAdConfig) {
        this.searchCancelAdConfig = searchCancelAdConfig;
    }

    public void setTemplateWheelListAdConfig(TemplateListAdConfig templateWheelListAdConfig) {
        this.templateWheelListAdConfig = templateWheelListAdConfig;
    }

    /**
     * Every getter returns its field as stored, with no default put in its place, so callers get
     * null for any section the JSON lacked and must check before calling isOpen or similar.
     */
    public AppOpenAdConfig getAppOpenAdConfig() {
        return appOpenAdConfig;
    }

    public PageBackAdConfig getBackCreatorAdConfig() {
        return backCreatorAdConfig;
    }

    public MixNativeBannerAdConfig getDownloadAdConfig() {
        return downloadAdConfig;
    }

    public EnterTemplateAdConfig getEnterTemplateAdConfig() {
        return enterTemplateAdConfig;
    }

    public GalleryAdConfig getGalleryAdConfig() {
        return galleryAdConfig;
    }

    public PageBackAdConfig getGalleryBackAdConfig() {
        return galleryBackAdConfig;
    }

    public PageBackAdConfig getGoToEditorAdConfig() {
        return goToEditorAdConfig;
    }

    public HdExportAdConfig getHdExportAdConfig() {
        return hdExportAdConfig;
    }

    public HomeRewardAdConfig getHomeRewardAdConfig() {
        return homeRewardAdConfig;
    }

    public TemplatePreviewAdConfig getLocalTemplateExportAdConfig() {
        return localTemplateExportAdConfig;
    }

    public PageBackAdConfig getPayCancelAdConfig() {
        return payCancelAdConfig;
    }

    public PostAdConfig getPostAdConfig() {
        return postAdConfig;
    }

    public ProTemplateAdConfig getProTemplateAdConfig() {
        return proTemplateAdConfig;
    }

    public PageBackAdConfig getSearchCancelAdConfig() {
        return searchCancelAdConfig;
    }

    public SharePageAdConfig getSharePageAdConfig() {
        return sharePageAdConfig;
    }

    public NewSplashAdConfig getNewSplashAdConfig() {
        return newSplashAdConfig;
    }

    public TemplateListAdConfig getTemplateListAdConfig() {
        return templateListAdConfig;
    }

    public TemplatePreviewAdConfig getTemplatePreviewBackAdConfig() {
        return templatePreviewBackAdConfig;
    }

    public TemplatePreviewAdConfig getTemplatePreviewNextAdConfig() {
        return templatePreviewNextAdConfig;
    }

    public TemplateListAdConfig getTemplateWheelListAdConfig() {
        return templateWheelListAdConfig;
    }

    public VideoAdConfig getVideoAdConfig() {
        return videoAdConfig;
    }

    public VideoInterstitialConfig getVideoInterstitialConfig() {
        return videoInterstitialConfig;
    }

    public VideoRewardConfig getVideoRewardConfig() {
        return videoRewardConfig;
    }

    public WatermarkAdConfig getWatermarkAdConfig() {
        return watermarkAdConfig;
    }

    public void setBackCreatorAdConfig(PageBackAdConfig backCreatorAdConfig) {
        this.backCreatorAdConfig = backCreatorAdConfig;
    }

    public void setDownloadAdConfig(MixNativeBannerAdConfig downloadAdConfig) {
        this.downloadAdConfig = downloadAdConfig;
    }

    /**
     * Compile-time String constants: javac copies their values into each class that reads them, so
     * changing one takes effect there only after those classes are recompiled.
     */
    public final static class AdUnitIds {
        public final static String admobUnitIdA = "ca-app-pub-3940256099942544/8691691433";

        public final static String admobUnitIdB = "ca-app-pub-3940256099942544/6300978111";

        public final static String admobUnitIdC = "ca-app-pub-3940256099942544/1033173712";

        public final static String admobUnitIdD = "ca-app-pub-3940256099942544/2247696110";

        public final static String facebookPlacementIdE = "YOUR_FACEBOOK_PLACEMENT_ID_E";

        public final static String admobUnitIdF = "YOUR_ADMOB_AD_UNIT_ID_F";

        public final static String admobUnitIdG = "YOUR_ADMOB_AD_UNIT_ID_G";

        public final static String facebookPlacementIdH = "YOUR_FACEBOOK_PLACEMENT_ID_H";

        public final static String admobUnitIdI = "YOUR_ADMOB_AD_UNIT_ID_I";

        public final static String facebookPlacementIdJ = "YOUR_FACEBOOK_PLACEMENT_ID_J";

        public final static String admobUnitIdK = "YOUR_ADMOB_AD_UNIT_ID_K";

        public final static String facebookPlacementIdL = "YOUR_FACEBOOK_PLACEMENT_ID_L";

        public final static String admobUnitIdM = "YOUR_ADMOB_AD_UNIT_ID_M";

        public final static String facebookPlacementIdN = "YOUR_FACEBOOK_PLACEMENT_ID_L";

        public final static String admobUnitIdO = "YOUR_ADMOB_AD_UNIT_ID_M";

        public final static String facebookPlacementIdP = "YOUR_FACEBOOK_PLACEMENT_ID_P";

        public final static String admobUnitIdQ = "YOUR_ADMOB_AD_UNIT_ID_Q";

        public final static String admobUnitIdR = "YOUR_ADMOB_AD_UNIT_ID_R";

        public final static String facebookPlacementIdS = "YOUR_FACEBOOK_PLACEMENT_ID_S";

        public final static String admobUnitIdT = "YOUR_ADMOB_AD_UNIT_ID_T";

        public final static String facebookPlacementIdU = "YOUR_FACEBOOK_PLACEMENT_ID_U";

        public final static String admobUnitIdV = "YOUR_ADMOB_AD_UNIT_ID_V";

        public final static String admobUnitIdW = "YOUR_ADMOB_AD_UNIT_ID_W";

        public final static String admobUnitIdX = "YOUR_ADMOB_AD_UNIT_ID_X";

        public final static String admobUnitIdY = "YOUR_ADMOB_AD_UNIT_ID_Y";

        public final static String admobUnitIdZ = "YOUR_ADMOB_AD_UNIT_ID_Z";

        public final static String admobUnitIdAA = "YOUR_ADMOB_AD_UNIT_ID_AA";

        public final static String admobUnitIdBB = "YOUR_ADMOB_AD_UNIT_ID_BB";
    }
}
