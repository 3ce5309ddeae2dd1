/*
 * Groups the per-placement ad settings that Gson fills from a remote JSON object, with one field
 * per placement keyed by its SerializedName. A field stays null when its key is absent, so callers
 * of the getters must handle null. Several placements share a config type and differ only in the
 * JSON key they read: five use PageBackAdConfig and three use TemplatePreviewBackAdConfig.
 * AdChannelConfig compares its adChannel against the channel constants, and AdUnitIds collects ad
 * unit identifier strings.
 */
package app.ad.config2;

import com.google.gson.annotations.SerializedName;
import com.dordeno.dorritro.config.AppOpenAdConfig;
import com.dordeno.dorritro.config.MixNativeBannerAdConfig;
import com.dordeno.dorritro.config.PageBackAdConfig;
import com.dordeno.dorritro.config.TemplateListAdConfig;

/**
 * 远程广告配置
 */

public class RemoteAdConfig {
    /**
     * AdChannelConfig.isUseFban and isUseAdMob compare against this value ignoring case, so "FBAN"
     * in the JSON also selects this channel.
     */
    public static final String FBAN_CHANNEL = "fban";
    /**
     * Default for AdChannelConfig.adChannel, and the value it reports when that field is empty.
     */
    public static final String ADMOB_CHANNEL = "admob";

    /**
     * Gson matches each field by its SerializedName value, not its Java name. Renaming a field
     * keeps parsing intact, but editing the annotation changes which JSON key is read.
     */
    @SerializedName("watermarkAdConfig")
    private WatermarkAdConfig watermarkAdConfig;
    @SerializedName("videoInterstitialConfig")
    private InterstitialAdConfig videoInterstitialConfig;
    @SerializedName("videoRewardConfig")
    private RewardAdConfig videoRewardConfig;
    @SerializedName("newSplashAdConfig")
    private SplashAdConfig newSplashAdConfig;
    @SerializedName("homeRewardAdConfig")
    private HomeRewardAdConfig homeRewardAdConfig;
    @SerializedName("sharePageAdConfig")
    private HomeRewardPopAdConfig sharePageAdConfig;
    /**
     * The JSON key spells ADConfig in capitals while the field spells AdConfig; the annotation,
     * not the field name, decides which spelling is read.
     */
    @SerializedName("proTemplateADConfig")
    private ProTemplateAdConfig proTemplateAdConfig;
    /**
     * These three TemplatePreviewBackAdConfig fields share a type but read separate keys, so each
     * placement is configured on its own.
     */
    @SerializedName("templatePreviewBackAdConfig")
    private TemplatePreviewBackAdConfig templatePreviewBackAdConfig;
    @SerializedName("localTemplateExportAdConfig")
    private TemplatePreviewBackAdConfig localTemplateExportAdConfig;
    @SerializedName("templatePreviewNextAdConfig")
    private TemplatePreviewBackAdConfig templatePreviewNextAdConfig;
    /**
     * Five placements use PageBackAdConfig: gallery back, search cancel, pay cancel, go to editor
     * and back to creator.
     */
    @SerializedName("galleryBackAdConfig")
    private PageBackAdConfig galleryBackAdConfig;
    @SerializedName("searchCancelAdConfig")
    private PageBackAdConfig searchCancelAdConfig;
    @SerializedName("payCancelAdConfig")
    private PageBackAdConfig payCancelAdConfig;
    /**
     * The plain template list and the wheel template list share TemplateListAdConfig under
     * separate keys.
     */
    @SerializedName("templateListAdConfig")
    private TemplateListAdConfig templateListAdConfig;
    @SerializedName("templateWheelListAdConfig")
    private TemplateListAdConfig templateWheelListAdConfig;
    @SerializedName("videoAdConfig")
    private LayoutTypeConfig videoAdConfig;
    @SerializedName("postAdConfig")
    private CommunityTemplateAdConfig postAdConfig;
    @SerializedName("appOpenAdConfig")
    private AppOpenAdConfig appOpenAdConfig;
    @SerializedName("galleryAdConfig")
    private ScreenAdConfig galleryAdConfig;
    @SerializedName("enterTemplateAdConfig")
    private EnterTemplateAdConfig enterTemplateAdConfig;
    @SerializedName("hdExportAdConfig")
    private HdExportAdConfig hdExportAdConfig;
    @SerializedName("goToEditorAdConfig")
    private PageBackAdConfig goToEditorAdConfig;
    @SerializedName("backCreatorAdConfig")
    private PageBackAdConfig backCreatorAdConfig;
    /**
     * The single MixNativeBannerAdConfig placement; it has both a getter and a setter.
     */
    @SerializedName("downloadAdConfig")
    private MixNativeBannerAdConfig downloadAdConfig;


    /**
     * Ad unit identifier strings grouped by name prefix: TEST_ entries first, then ADMOB_ and
     * FBAN_ entries interleaved by number.
     */
    public final static class AdUnitIds {
        public static final String TEST_ADMOB_UNIT_1 = "ca-app-pub-3940256099942544/8691691433";
        public static final String TEST_ADMOB_UNIT_2 = "ca-app-pub-3940256099942544/6300978111";
        public static final String TEST_ADMOB_UNIT_3 = "ca-app-pub-3940256099942544/1033173712";
        public static final String TEST_ADMOB_UNIT_4 = "ca-app-pub-3940256099942544/2247696110";

        public static final String TEST_FBAN_UNIT_1 = "YOUR_FAN_PLACEMENT_ID";

        public static final String ADMOB_UNIT_1 = "YOUR_ADMOB_AD_UNIT_ID_1";
        public static final String ADMOB_UNIT_2 = "YOUR_ADMOB_AD_UNIT_ID_2";
        public static final String FBAN_UNIT_1 = "YOUR_FAN_PLACEMENT_ID_1";
        public static final String ADMOB_UNIT_3 = "YOUR_ADMOB_AD_UNIT_ID_3";
        public static final String FBAN_UNIT_2 = "YOUR_FAN_PLACEMENT_ID_2";
        public static final String ADMOB_UNIT_4 = "YOUR_ADMOB_AD_UNIT_ID_4";
        public static final String FBAN_UNIT_3 = "YOUR_FAN_PLACEMENT_ID_3";
        public static final String ADMOB_UNIT_5 = "YOUR_ADMOB_AD_UNIT_ID_5";
        public static final String FBAN_UNIT_4 = "YOUR_FAN_PLACEMENT_ID_3";
        public static final String ADMOB_UNIT_6 = "YOUR_ADMOB_AD_UNIT_ID_5";
        public static final String FBAN_UNIT_5 = "YOUR_FAN_PLACEMENT_ID_4";
        public static final String ADMOB_UNIT_7 = "YOUR_ADMOB_AD_UNIT_ID_6";
        public static final String ADMOB_UNIT_8 = "YOUR_ADMOB_AD_UNIT_ID_7";
        public static final String FBAN_UNIT_6 = "YOUR_FAN_PLACEMENT_ID_5";
        public static final String ADMOB_UNIT_9 = "YOUR_ADMOB_AD_UNIT_ID_8";
        public static final String FBAN_UNIT_7 = "YOUR_FAN_PLACEMENT_ID_6";
        public static final String ADMOB_UNIT_10 = "YOUR_ADMOB_AD_UNIT_ID_9";
        public static final String ADMOB_UNIT_11 = "YOUR_ADMOB_AD_UNIT_ID_10";
        public static final String ADMOB_UNIT_12 = "YOUR_ADMOB_AD_UNIT_ID_11";
        public static final String ADMOB_UNIT_13 = "YOUR_ADMOB_AD_UNIT_ID_12";
        public static final String ADMOB_UNIT_14 = "YOUR_ADMOB_AD_UNIT_ID_13";
        public static final String ADMOB_UNIT_15 = "YOUR_ADMOB_AD_UNIT_ID_14";
        public static final String ADMOB_UNIT_16 = "YOUR_ADMOB_AD_UNIT_ID_15";
    }

    /**
     * Six placements have setters (gallery back, pay cancel, search cancel, template wheel list,
     * back creator, download), so code can replace them after parsing. The rest have no setter
     * here.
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
     * Each getter returns the parsed object as it is, or null when its key was missing from the
     * JSON.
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

    public ScreenAdConfig getGalleryAdConfig() {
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

    public TemplatePreviewBackAdConfig getLocalTemplateExportAdConfig() {
        return localTemplateExportAdConfig;
    }

    public PageBackAdConfig getPayCancelAdConfig() {
        return payCancelAdConfig;
    }

    public CommunityTemplateAdConfig getPostAdConfig() {
        return postAdConfig;
    }

    public ProTemplateAdConfig getProTemplateAdConfig() {
        return proTemplateAdConfig;
    }

    public PageBackAdConfig getSearchCancelAdConfig() {
        return searchCancelAdConfig;
    }

    public HomeRewardPopAdConfig getSharePageAdConfig() {
        return sharePageAdConfig;
    }

    public SplashAdConfig getNewSplashAdConfig() {
        return newSplashAdConfig;
    }

    public TemplateListAdConfig getTemplateListAdConfig() {
        return templateListAdConfig;
    }

    public TemplatePreviewBackAdConfig getTemplatePreviewBackAdConfig() {
        return templatePreviewBackAdConfig;
    }

    public TemplatePreviewBackAdConfig getTemplatePreviewNextAdConfig() {
        return templatePreviewNextAdConfig;
    }

    public TemplateListAdConfig getTemplateWheelListAdConfig() {
        return templateWheelListAdConfig;
    }

    public LayoutTypeConfig getVideoAdConfig() {
        return videoAdConfig;
    }

    public InterstitialAdConfig getVideoInterstitialConfig() {
        return videoInterstitialConfig;
    }

    public RewardAdConfig getVideoRewardConfig() {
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
}
