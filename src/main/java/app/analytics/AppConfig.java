/*
 * Holds only string constants. FeatureKeys pairs most setting names with a release-named and a
 * debug-named string, and H5Urls keeps three template page addresses and a share message. No
 * method reads or combines the values. Each field is a static final String set from a literal, so
 * it is a compile-time constant: Java copies the value into any class that refers to it, and
 * changing a value means recompiling those classes.
 */
package app.analytics;

/**
 * The outer class has no fields of its own and only groups the two nested classes, which are
 * static so they can be used without an AppConfig instance.
 */
public class AppConfig {
    /**
     * Release strings take the form RELEASE_ plus the upper-case name, and debug strings debug_
     * plus the lower-case name. For most pairs the debug string is the release string with that
     * prefix swapped and the letters lowered, so editing one side of a pair means editing its
     * partner to keep them matched.
     */
    public static class FeatureKeys {
        /**
         * The trailing suffix is part of the key, so a different suffix makes a different string.
         * Suffix shapes vary across the class: with or without an underscore after the V, with no
         * V, or absent. Each must be copied exactly.
         */
        public static final String mastShareKeyRelease = "RELEASE_MAST_SHARE_V_3_5_0";
        public static final String homeShareKeyRelease = "RELEASE_HOME_SHARE_V_4_3_9";
        public static final String mastShareKeyDebug = "debug_mast_share_v_3_5_0";
        public static final String homeShareKeyDebug = "debug_home_share_v_4_3_9";
        /**
         * Here the suffix has no underscore between V and the first digit on either side, unlike
         * the mast and home share pairs above, yet the two sides still differ only in prefix and
         * case.
         */
        public static final String fail2UpLogKeyRelease = "RELEASE_FAIL_2_UP_LOG_V3_5_6";
        /**
         * Pairs are not declared next to each other: release and debug fields of two settings
         * alternate, so find a partner by field name rather than by position.
         */
        public static final String autoCropKeyRelease = "RELEASE_AUTO_CROP_V_4_3_6";
        public static final String fail2UpLogKeyDebug = "debug_fail_2_up_log_v3_5_6";
        public static final String autoCropKeyDebug = "debug_auto_crop_v_4_3_6";
        /**
         * This debug string writes v3_5_0 while its release partner below writes V_3_5_0, so this
         * pair is not a case-swapped copy and cannot be produced from the release string by
         * swapping prefix and lowering case.
         */
        public static final String catchAllJavaCrashKeyDebug = "debug_catch_all_java_crash_v3_5_0";
        public static final String exportErrorKeyRelease = "RELEASE_EXPORT_ERROR_V1_1_3";
        public static final String catchAllJavaCrashKeyRelease = "RELEASE_CATCH_ALL_JAVA_CRASH_V_3_5_0";
        public static final String exportErrorKeyDebug = "debug_export_error_v1_1_3";
        public static final String notificationVibrationKeyDebug = "debug_notification_vibration_v3_5_6";
        public static final String cloudBodySegmentKeyRelease = "RELEASE_CLOUD_BODY_SEGMENT_V_1_1_4";
        public static final String notificationVibrationKeyRelease = "RELEASE_NOTIFICATION_VIBRATION_V3_5_6";
        public static final String cloudBodySegmentKeyDebug = "debug_cloud_body_segment_v_1_1_4";
        public static final String notificationUnfoldKeyDebug = "debug_notification_unfold_v1_1_1";
        public static final String whatsappShareTrimKeyRelease = "RELEASE_WHATSAPP_SHARE_TRIM_V_1_1_5";
        public static final String notificationUnfoldKeyRelease = "RELEASE_NOTIFICATION_UNFOLD_V1_1_1";
        public static final String whatsappShareTrimKeyDebug = "debug_whatsapp_share_trim_v_1_1_5";
        public static final String stopJ2KeyRelease = "RELEASE_STOP_J2_V_3_5_5";
        public static final String exportLimitKeyRelease = "RELEASE_EXPORT_LIMIT_V_1_1_8";
        public static final String stopJ2KeyDebug = "debug_stop_j2_v_3_5_5";
        public static final String exportLimitKeyDebug = "debug_export_limit_v_1_1_8";
        public static final String pushTokenChangeKeyRelease = "RELEASE_PUSH_TOKEN_CHANGE_V_3_6_1";
        public static final String cloudForceMakeKeyRelease = "RELEASE_CLOUD_FORCE_MAKE_V_1_1_8";
        public static final String pushTokenChangeKeyDebug = "debug_push_token_change_v_3_6_1";
        public static final String cloudForceMakeKeyDebug = "debug_cloud_force_make_v_1_1_8";
        /**
         * As with the Java crash pair, this debug string has no underscore after v while the
         * release string has one, so the two differ beyond prefix and case.
         */
        public static final String adConfigKeyDebug = "debug_ad_config_v1_0_8";
        public static final String vvcCropStyleKeyRelease = "RELEASE_VVC_CROP_STYLE_V_1_1_9";
        public static final String adConfigKeyRelease = "RELEASE_AD_CONFIG_V_1_0_8";
        public static final String vvcCropStyleKeyDebug = "debug_vvc_crop_style_v_1_1_9";
        public static final String shareWaterKeyRelease = "RELEASE_SHARE_WATER_V_4_0_5";
        public static final String editCutShareKeyRelease = "RELEASE_EDIT_CUT_SHARE_V_1_2_2";
        public static final String shareWaterKeyDebug = "debug_share_water_v_4_0_5";
        public static final String editCutShareKeyDebug = "debug_edit_cut_share_v_1_2_2";
        public static final String templateTopnKeyDebug = "debug_template_topn_v_4_2_0";
        public static final String editCutDeeplinkKeyRelease = "RELEASE_EDIT_CUT_DEEPLINK_V_1_2_2";
        public static final String templateTopnKeyRelease = "RELEASE_TEMPLATE_TOPN_V_4_2_0";
        public static final String editCutDeeplinkKeyDebug = "debug_edit_cut_deeplink_v_1_2_2";
        public static final String creatorToTemplateKeyRelease = "RELEASE_CREATOR_TO_TEMPLATE_V_4_2_1";
        public static final String kakaDomainKeyRelease = "RELEASE_KAKA_DOMAIN_V_4_4_7";
        public static final String creatorToTemplateKeyDebug = "debug_creator_to_template_v_4_2_1";
        public static final String kakaDomainKeyDebug = "debug_kaka_domain_v_4_4_7";
        public static final String defaultTempGroupKeyRelease = "RELEASE_DEFAULT_TEMP_GROUP_V_4_2_1";
        public static final String vvcMultiPathKeyRelease = "RELEASE_VVC_MULTI_PATH_V_1_0_0";
        public static final String defaultTempGroupKeyDebug = "debug_default_temp_group_v_4_2_1";
        public static final String vvcMultiPathKeyDebug = "debug_vvc_multi_path_v_1_0_0";
        public static final String templateDomainKeyRelease = "RELEASE_TEMPLATE_DOMAIN_V_4_2_2";
        /**
         * This pair carries no suffix at all, and neither do the image process config, feedback
         * system switch, template api cache open, recommend config and stop push list pairs, so
         * their strings end with the setting name.
         */
        public static final String h265SwitchKeyRelease = "RELEASE_H265_SWITCH";
        public static final String templateDomainKeyDebug = "debug_template_domain_v_4_2_2";
        public static final String h265SwitchKeyDebug = "debug_h265_switch";
        /**
         * No debug-named field exists for this key, nor for appShareUrl,
         * notificationShowForeground and musicGuideUrl; each of those four has only a RELEASE_
         * string.
         */
        public static final String marketAppIdKeyRelease = "RELEASE_MARKET_APP_ID_V_2_0";
        public static final String exposeReportDomainKeyRelease = "RELEASE_EXPOSE_REPORT_DOMAIN_V_4_3_0";
        public static final String imageProcessConfigKeyRelease = "RELEASE_IMAGE_PROCESS_CONFIG";
        public static final String appShareUrlKeyRelease = "RELEASE_APP_SHARE_URL_V2_1_0";
        public static final String exposeReportDomainKeyDebug = "debug_expose_report_domain_v_4_3_0";
        public static final String imageProcessConfigKeyDebug = "debug_image_process_config";
        public static final String notificationShowForegroundKeyRelease = "RELEASE_NOTIFICATION_SHOW_FOREGROUND_V2_6_6";
        public static final String ratingConfigKeyRelease = "RELEASE_RATING_CONFIG_V_4_2_2";
        public static final String feedbackSystemSwitchKeyDebug = "debug_feedback_system_switch";
        public static final String openTopMusicKeyDebug = "debug_open_top_music_v2_8_1";
        public static final String ratingConfigKeyDebug = "debug_rating_config_v_4_2_2";
        public static final String feedbackSystemSwitchKeyRelease = "RELEASE_FEEDBACK_SYSTEM_SWITCH";
        public static final String openTopMusicKeyRelease = "RELEASE_OPEN_TOP_MUSIC_V2_8_1";
        /**
         * The suffix V_115 has one digit group instead of three, and textConfig uses V134 with no
         * underscore inside the suffix.
         */
        public static final String subscriptionKeyRelease = "RELEASE_SUBSCRIPTION_V_115";
        public static final String templateApiCacheOpenKeyRelease = "RELEASE_TEMPLATE_API_CACHE_OPEN";
        public static final String musicGuideUrlKeyRelease = "RELEASE_MUSIC_GUIDE_URL_V_2_9_4";
        public static final String subscriptionKeyDebug = "debug_subscription_v_115";
        public static final String templateApiCacheOpenKeyDebug = "debug_template_api_cache_open";
        public static final String badgeKeyDebug = "debug_badge_v_2_9_6";
        public static final String shareChannelKeyRelease = "RELEASE_SHARE_CHANNEL_V_1_1_1";
        public static final String recommendConfigKeyDebug = "debug_recommend_config";
        public static final String badgeKeyRelease = "RELEASE_BADGE_V_2_9_6";
        public static final String shareChannelKeyDebug = "debug_share_channel_v_1_1_1";
        public static final String recommendConfigKeyRelease = "RELEASE_RECOMMEND_CONFIG";
        /**
         * The field name splits super and snap, but both strings join them as SUPERSNAP and
         * supersnap, so a text search must use the joined spelling.
         */
        public static final String superSnapConfigKeyRelease = "RELEASE_SUPERSNAP_CONFIG_V_3_0_1";
        public static final String copyHashtagKeyRelease = "RELEASE_COPY_HASHTAG_V_1_2_1";
        public static final String textConfigKeyDebug = "debug_text_config_v134";
        public static final String superSnapConfigKeyDebug = "debug_supersnap_config_v_3_0_1";
        public static final String copyHashtagKeyDebug = "debug_copy_hashtag_v_1_2_1";
        public static final String textConfigKeyRelease = "RELEASE_TEXT_CONFIG_V134";
        public static final String remoteHostConfigKeyDebug = "debug_remote_host_config_v_3_0_1";
        public static final String homePageCountKeyRelease = "RELEASE_HOME_PAGE_COUNT_V_1_2_2";
        public static final String stopPushListKeyDebug = "debug_stop_push_list";
        public static final String remoteHostConfigKeyRelease = "RELEASE_REMOTE_HOST_CONFIG_V_3_0_1";
        public static final String homePageCountKeyDebug = "debug_home_page_count_v_1_2_2";
        public static final String stopPushListKeyRelease = "RELEASE_STOP_PUSH_LIST";
        public static final String useLocalEnglishKeyRelease = "RELEASE_USE_LOCAL_ENGLISH_V_3_1_5";
        public static final String tabNewTipKeyRelease = "RELEASE_TAB_NEW_TIP_V_1_2_2";
        public static final String useLocalEnglishKeyDebug = "debug_use_local_english_v_3_1_5";
        public static final String tabNewTipKeyDebug = "debug_tab_new_tip_v_1_2_2";
        public static final String skipLoginKeyRelease = "RELEASE_SKIP_LOGIN_V_3_3_3";
        public static final String shareWhatsappConfigKeyDebug = "debug_share_whatsapp_config_v_4_3_2";
        public static final String skipLoginKeyDebug = "debug_skip_login_v_3_3_3";
        public static final String shareWhatsappConfigKeyRelease = "RELEASE_SHARE_WHATSAPP_CONFIG_V_4_3_2";
        /**
         * This pair and the local notification pair put the digit groups straight after the name
         * with no V, on both sides.
         */
        public static final String pushShowStyleKeyRelease = "RELEASE_PUSH_SHOW_STYLE_1_1_1";
        public static final String templateShareConfigKeyDebug = "debug_template_share_config_v_4_3_2";
        public static final String pushShowStyleKeyDebug = "debug_push_show_style_1_1_1";
        public static final String templateShareConfigKeyRelease = "RELEASE_TEMPLATE_SHARE_CONFIG_V_4_3_2";
        public static final String localNotificationKeyRelease = "RELEASE_LOCAL_NOTIFICATION_3_3_6";
        /**
         * Two separate pairs use the template preview share config name: this one without a suffix
         * and the V121 pair further down with one. They are distinct keys.
         */
        public static final String templatePreviewShareConfigKeyDebug = "debug_template_preview_share_config";
        public static final String localNotificationKeyDebug = "debug_local_notification_3_3_6";
        public static final String templatePreviewShareConfigKeyRelease = "RELEASE_TEMPLATE_PREVIEW_SHARE_CONFIG";
        public static final String testWorkManagerPlanKeyRelease = "RELEASE_TEST_WORK_MANAGER_PLAN_V_3_4_0";
        public static final String lTempShareConfigKeyDebug = "debug_l_temp_share_config_v_4_3_2";
        public static final String testWorkManagerPlanKeyDebug = "debug_test_work_manager_plan_v_3_4_0";
        public static final String lTempShareConfigKeyRelease = "RELEASE_L_TEMP_SHARE_CONFIG_V_4_3_2";
        public static final String aliyunUphostHttpKeyRelease = "RELEASE_ALIYUN_UPHOST_HTTP_V_3_4_2";
        public static final String templatePreviewShareConfigV121KeyDebug = "debug_template_preview_share_config_v_1_2_1";
        public static final String aliyunUphostHttpKeyDebug = "debug_aliyun_uphost_http_v_3_4_2";
        public static final String templatePreviewShareConfigV121KeyRelease = "RELEASE_TEMPLATE_PREVIEW_SHARE_CONFIG_V_1_2_1";
        public static final String localPushConfigKeyDebug = "debug_local_push_config_v_3_4_8";
        public static final String templateSearchKeyRelease = "RELEASE_TEMPLATE_SEARCH_V_4_3_5";
        public static final String localPushConfigKeyRelease = "RELEASE_LOCAL_PUSH_CONFIG_V_3_4_8";
        public static final String templateSearchKeyDebug = "debug_template_search_v_4_3_5";

        /**
         * The class has no instance fields, so an instance carries no state and the constants are
         * reached through the class name.
         */
        public FeatureKeys() {
        }
    }

    public static class H5Urls {
        /**
         * The three template addresses share host and path shape and differ only in the identifier
         * segment, each fixing language=en inside that segment rather than as a query parameter.
         */
        public static final String templateUrl1 = "https://h5.cdn.example/web/h5template/f98bcf01-8ac6-42e0-ad04-d6f4449d1b0d-language=en/dist/index.html";
        public static final String templateUrl2 = "https://h5.cdn.example/web/h5template/b69607d3-d0d6-4852-bceb-162c9d675e5e-language=en/dist/index.html";
        public static final String templateUrl3 = "https://h5.cdn.example/web/h5template/f33a20bb-e69b-451b-8a3a-f45e926452e3-language=en/dist/index.html";
        /**
         * The message text and its link sit in one literal, so changing the link means editing
         * this whole string.
         */
        public static final String shareMessage = "More status videos on mAst! Get it for free ! https://share.example/app";
    }
}
