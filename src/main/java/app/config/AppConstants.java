/*
 * Holds fixed strings in two nested classes: TemplateLinks has three template page addresses and a
 * share text, and FeatureFlags has string keys for switches. No member has behaviour; each is a
 * public static final String read directly by name. Most FeatureFlags keys come in pairs for one
 * feature, an upper-case value starting with RELEASE_ and a lower-case value starting with debug_.
 * The version text inside a key is part of the key itself.
 */
package app.config;

/**
 * Constants
 */
public class AppConstants {

    /**
     * The three addresses differ only in one identifier segment. Each carries an English language
     * marker in its path.
     */
    public static class TemplateLinks {

        /**
         * All three share the same host, path layout and file name, so moving them to another host
         * means editing each string.
         */
        public final static String templateUrlOne = "https://h5.example/web/h5template/f98bcf01-8ac6-42e0-ad04-d6f4449d1b0d-language=en/dist/index.html";
        public final static String templateUrlTwo = "https://h5.example/web/h5template/b69607d3-d0d6-4852-bceb-162c9d675e5e-language=en/dist/index.html";
        public final static String templateUrlThree = "https://h5.example/web/h5template/f33a20bb-e69b-451b-8a3a-f45e926452e3-language=en/dist/index.html";

        /**
         * A complete English sentence ending in a link. As a literal it has no per-language
         * variant, so every locale gets this same text.
         */
        public static final String shareMessage ="More status videos on Clipora! Get it for free ! https://share.example/app";

    }

    /**
     * Keys are grouped by feature, but the two keys of a pair are often not next to each other, so
     * look up a partner by feature name. The debug_ value is not always the RELEASE_ value in
     * lower case, because the separator before the version can differ. Compare each constant's own
     * string.
     */
    public static class FeatureFlags {
        /**
         * Both mast share keys end in the same version suffix. Since the suffix is part of the
         * string, a new version means a new key.
         */
        public static final String  mastShareRelease  = "RELEASE_MAST_SHARE_V_3_5_0";
        public static final String  homeShareRelease  = "RELEASE_HOME_SHARE_V_4_3_9";
        public static final String  mastShareDebug  = "debug_mast_share_v_3_5_0";
        public static final String  homeShareDebug  = "debug_home_share_v_4_3_9";
        /**
         * Its RELEASE_ partner, templateSearchRelease, is the last constant in the class.
         */
        public static final String  templateSearchDebug  = "debug_template_search_v_4_3_5";
        /**
         * Both of these keys write the version as V3_5_6, with no underscore after the V, unlike
         * most others here.
         */
        public static final String  failUpLogRelease  = "RELEASE_FAIL_2_UP_LOG_V3_5_6";
        public static final String  autoCropRelease  = "RELEASE_AUTO_CROP_V_4_3_6";
        public static final String  failUpLogDebug  = "debug_fail_2_up_log_v3_5_6";
        public static final String  autoCropDebug  = "debug_auto_crop_v_4_3_6";
        /**
         * The release key has V_3_5_0, while its debug partner below has v3_5_0, so the pair
         * differs beyond letter case.
         */
        public static final String  catchAllCrashRelease  = "RELEASE_CATCH_ALL_JAVA_CRASH_V_3_5_0";
        public static final String  catchAllCrashDebug  = "debug_catch_all_java_crash_v3_5_0";
        public static final String  pushTokenChangeRelease  = "RELEASE_PUSH_TOKEN_CHANGE_V_3_6_1";
        public static final String  exportErrorRelease  = "RELEASE_EXPORT_ERROR_V1_1_3";
        public static final String  pushTokenChangeDebug  = "debug_push_token_change_v_3_6_1";
        public static final String  exportErrorDebug  = "debug_export_error_v1_1_3";
        public static final String  cloudBodySegmentRelease  = "RELEASE_CLOUD_BODY_SEGMENT_V_1_1_4";
        public static final String  cloudBodySegmentDebug  = "debug_cloud_body_segment_v_1_1_4";
        public static final String  notificationUnfoldRelease  = "RELEASE_NOTIFICATION_UNFOLD_V1_1_1";
        public static final String  notificationUnfoldDebug  = "debug_notification_unfold_v1_1_1";
        public static final String  whatsappShareTrimRelease  = "RELEASE_WHATSAPP_SHARE_TRIM_V_1_1_5";
        public static final String  whatsappShareTrimDebug  = "debug_whatsapp_share_trim_v_1_1_5";
        public static final String  stopJ2Release  = "RELEASE_STOP_J2_V_3_5_5";
        public static final String  stopJ2Debug  = "debug_stop_j2_v_3_5_5";
        public static final String  exportLimitRelease  = "RELEASE_EXPORT_LIMIT_V_1_1_8";
        public static final String  exportLimitDebug  = "debug_export_limit_v_1_1_8";
        public static final String  notificationVibrationRelease  = "RELEASE_NOTIFICATION_VIBRATION_V3_5_6";
        public static final String  cloudForceMakeRelease  = "RELEASE_CLOUD_FORCE_MAKE_V_1_1_8";
        public static final String  notificationVibrationDebug  = "debug_notification_vibration_v3_5_6";
        public static final String  cloudForceMakeDebug  = "debug_cloud_force_make_v_1_1_8";
        public static final String  vvcCropStyleRelease  = "RELEASE_VVC_CROP_STYLE_V_1_1_9";
        /**
         * adConfigRelease writes V_1_0_8 but adConfigDebug writes v1_0_8, another pair whose
         * strings differ beyond case.
         */
        public static final String  adConfigRelease  = "RELEASE_AD_CONFIG_V_1_0_8";
        public static final String  vvcCropStyleDebug  = "debug_vvc_crop_style_v_1_1_9";
        public static final String  adConfigDebug  = "debug_ad_config_v1_0_8";
        public static final String  editCutShareRelease  = "RELEASE_EDIT_CUT_SHARE_V_1_2_2";
        public static final String  shareWaterRelease  = "RELEASE_SHARE_WATER_V_4_0_5";
        public static final String  editCutShareDebug  = "debug_edit_cut_share_v_1_2_2";
        public static final String  shareWaterDebug  = "debug_share_water_v_4_0_5";
        public static final String  editCutDeeplinkRelease  = "RELEASE_EDIT_CUT_DEEPLINK_V_1_2_2";
        public static final String  templateTopnRelease  = "RELEASE_TEMPLATE_TOPN_V_4_2_0";
        public static final String  editCutDeeplinkDebug  = "debug_edit_cut_deeplink_v_1_2_2";
        public static final String  templateTopnDebug  = "debug_template_topn_v_4_2_0";
        public static final String  creatorToTemplateRelease  = "RELEASE_CREATOR_TO_TEMPLATE_V_4_2_1";
        public static final String  kakaDomainRelease  = "RELEASE_KAKA_DOMAIN_V_4_4_7";
        public static final String  defaultTempGroupRelease  = "RELEASE_DEFAULT_TEMP_GROUP_V_4_2_1";
        public static final String  creatorToTemplateDebug  = "debug_creator_to_template_v_4_2_1";
        public static final String  kakaDomainDebug  = "debug_kaka_domain_v_4_4_7";
        public static final String  defaultTempGroupDebug  = "debug_default_temp_group_v_4_2_1";
        public static final String  vvcMultiPathRelease  = "RELEASE_VVC_MULTI_PATH_V_1_0_0";
        public static final String  templateDomainRelease  = "RELEASE_TEMPLATE_DOMAIN_V_4_2_2";
        /**
         * Like the image process config, recommend config and template API cache keys, the h265
         * switch keys carry no version suffix.
         */
        public static final String  h265SwitchRelease  = "RELEASE_H265_SWITCH";
        public static final String  vvcMultiPathDebug  = "debug_vvc_multi_path_v_1_0_0";
        public static final String  templateDomainDebug  = "debug_template_domain_v_4_2_2";
        public static final String  h265SwitchDebug  = "debug_h265_switch";
        /**
         * There is no debug_ counterpart to this key in this class. The same holds for
         * appShareUrlRelease, notificationShowForegroundRelease and musicGuideUrlRelease.
         */
        public static final String  marketAppIdRelease  = "RELEASE_MARKET_APP_ID_V_2_0";
        public static final String  exposeReportDomainRelease  = "RELEASE_EXPOSE_REPORT_DOMAIN_V_4_3_0";
        public static final String  appShareUrlRelease  = "RELEASE_APP_SHARE_URL_V2_1_0";
        public static final String  exposeReportDomainDebug  = "debug_expose_report_domain_v_4_3_0";
        public static final String  imageProcessConfigRelease  = "RELEASE_IMAGE_PROCESS_CONFIG";
        public static final String  imageProcessConfigDebug  = "debug_image_process_config";
        public static final String  openTopMusicDebug  = "debug_open_top_music_v2_8_1";
        public static final String  ratingConfigRelease  = "RELEASE_RATING_CONFIG_V_4_2_2";
        public static final String  notificationShowForegroundRelease  = "RELEASE_NOTIFICATION_SHOW_FOREGROUND_V2_6_6";
        public static final String  openTopMusicRelease  = "RELEASE_OPEN_TOP_MUSIC_V2_8_1";
        public static final String  ratingConfigDebug  = "debug_rating_config_v_4_2_2";
        /**
         * The subscription keys end in 115 with no separators between the digits, unlike the
         * dotted-style versions elsewhere.
         */
        public static final String  subscriptionRelease  = "RELEASE_SUBSCRIPTION_V_115";
        public static final String  templateApiCacheOpenRelease  = "RELEASE_TEMPLATE_API_CACHE_OPEN";
        public static final String  subscriptionDebug  = "debug_subscription_v_115";
        public static final String  templateApiCacheOpenDebug  = "debug_template_api_cache_open";
        /**
         * A release-only key, with no debug_ partner defined here.
         */
        public static final String  musicGuideUrlRelease  = "RELEASE_MUSIC_GUIDE_URL_V_2_9_4";
        public static final String  feedbackSystemSwitchDebug  = "debug_feedback_system_switch";
        public static final String  feedbackSystemSwitchRelease  = "RELEASE_FEEDBACK_SYSTEM_SWITCH";
        public static final String  badgeRelease  = "RELEASE_BADGE_V_2_9_6";
        public static final String  shareChannelRelease  = "RELEASE_SHARE_CHANNEL_V_1_1_1";
        public static final String  shareChannelDebug  = "debug_share_channel_v_1_1_1";
        public static final String  recommendConfigRelease  = "RELEASE_RECOMMEND_CONFIG";
        public static final String  badgeDebug  = "debug_badge_v_2_9_6";
        public static final String  supersnapConfigRelease  = "RELEASE_SUPERSNAP_CONFIG_V_3_0_1";
        public static final String  copyHashtagRelease  = "RELEASE_COPY_HASHTAG_V_1_2_1";
        public static final String  supersnapConfigDebug  = "debug_supersnap_config_v_3_0_1";
        public static final String  copyHashtagDebug  = "debug_copy_hashtag_v_1_2_1";
        public static final String  recommendConfigDebug  = "debug_recommend_config";
        public static final String  homePageCountRelease  = "RELEASE_HOME_PAGE_COUNT_V_1_2_2";
        public static final String  stopPushListDebug  = "debug_stop_push_list";
        public static final String  remoteHostConfigRelease  = "RELEASE_REMOTE_HOST_CONFIG_V_3_0_1";
        /**
         * Both text config keys end in V134 or v134, again with no separators between the digits.
         */
        public static final String  textConfigRelease  = "RELEASE_TEXT_CONFIG_V134";
        public static final String  textConfigDebug  = "debug_text_config_v134";
        public static final String  remoteHostConfigDebug  = "debug_remote_host_config_v_3_0_1";
        public static final String  homePageCountDebug  = "debug_home_page_count_v_1_2_2";
        public static final String  stopPushListRelease  = "RELEASE_STOP_PUSH_LIST";
        public static final String  skipLoginDebug  = "debug_skip_login_v_3_3_3";
        public static final String  tabNewTipRelease  = "RELEASE_TAB_NEW_TIP_V_1_2_2";
        public static final String  useLocalEnglishRelease  = "RELEASE_USE_LOCAL_ENGLISH_V_3_1_5";
        public static final String  tabNewTipDebug  = "debug_tab_new_tip_v_1_2_2";
        public static final String  useLocalEnglishDebug  = "debug_use_local_english_v_3_1_5";
        public static final String  skipLoginRelease  = "RELEASE_SKIP_LOGIN_V_3_3_3";
        public static final String  shareWhatsappConfigDebug  = "debug_share_whatsapp_config_v_4_3_2";
        /**
         * The push show style and local notification keys end in version digits with no V marker
         * before them.
         */
        public static final String  pushShowStyleRelease  = "RELEASE_PUSH_SHOW_STYLE_1_1_1";
        public static final String  templateShareConfigDebug  = "debug_template_share_config_v_4_3_2";
        public static final String  pushShowStyleDebug  = "debug_push_show_style_1_1_1";
        public static final String  templateShareConfigRelease  = "RELEASE_TEMPLATE_SHARE_CONFIG_V_4_3_2";
        public static final String  localNotificationRelease  = "RELEASE_LOCAL_NOTIFICATION_3_3_6";
        /**
         * This unversioned template preview share key is a separate constant from the v_1_2_1 key
         * below, with a different value. The two must not be swapped.
         */
        public static final String  templatePreviewShareConfigDebug  = "debug_template_preview_share_config";
        public static final String  shareWhatsappConfigRelease  = "RELEASE_SHARE_WHATSAPP_CONFIG_V_4_3_2";
        public static final String  localNotificationDebug  = "debug_local_notification_3_3_6";
        /**
         * The lTempShareConfig pair shares its version with templateShareConfig and
         * shareWhatsappConfig, but each is a separate key.
         */
        public static final String  lTempShareConfigDebug  = "debug_l_temp_share_config_v_4_3_2";
        public static final String  testWorkManagerPlanRelease  = "RELEASE_TEST_WORK_MANAGER_PLAN_V_3_4_0";
        public static final String  templatePreviewShareConfigRelease  = "RELEASE_TEMPLATE_PREVIEW_SHARE_CONFIG";
        /**
         * The versioned preview share key. Its RELEASE_ partner is
         * templatePreviewShareConfigV121Release further down.
         */
        public static final String  templatePreviewShareConfigV121Debug  = "debug_template_preview_share_config_v_1_2_1";
        public static final String  lTempShareConfigRelease  = "RELEASE_L_TEMP_SHARE_CONFIG_V_4_3_2";
        public static final String  aliyunUphostHttpRelease  = "RELEASE_ALIYUN_UPHOST_HTTP_V_3_4_2";
        public static final String  aliyunUphostHttpDebug  = "debug_aliyun_uphost_http_v_3_4_2";
        public static final String  localPushConfigDebug  = "debug_local_push_config_v_3_4_8";
        public static final String  testWorkManagerPlanDebug  = "debug_test_work_manager_plan_v_3_4_0";
        public static final String  templatePreviewShareConfigV121Release  = "RELEASE_TEMPLATE_PREVIEW_SHARE_CONFIG_V_1_2_1";
        public static final String  localPushConfigRelease  = "RELEASE_LOCAL_PUSH_CONFIG_V_3_4_8";
        /**
         * The RELEASE_ partner of templateSearchDebug, defined near the top of this class.
         */
        public static final String  templateSearchRelease  = "RELEASE_TEMPLATE_SEARCH_V_4_3_5";
    }

}
