/*
 * Holds process-wide mutable static state: launch mode, current page name, test, splash and
 * foreground flags, and referrer source. Each setter simply overwrites its shared static field
 * with no validation or synchronization, so the last writer wins. Because the fields are public,
 * readers can access them directly as well as through getLaunchMode. Build-type switches are
 * copied once from BuildFlags at class load. The class also defines the string keys used for
 * stored values and a one-week duration in milliseconds.
 */
package com.privatra.dorritro.library.commonutils;

import commonutils.file.BuildFlags;

public class AppConfig {
    /**
     * Defaults to 0 until setLaunchMode is called; getLaunchMode returns it unchanged.
     */
    public static int sLaunchMode;
    /**
     * Null until setCurrentPageName is called; being public, other code may also read or write it
     * directly without the setter.
     */
    public static String sCurrentPageName;
    public static boolean sTestMode = false;
    /**
     * Starts true, unlike the other flags, so splash stays enabled unless setSplashEnabled(false)
     * is called.
     */
    public static boolean sSplashEnabled = true;
    public static boolean sAppInForeground = false;

    /**
     * Build-type switches, as in BuildFlags.
     */
    public static final boolean isDebug = BuildFlags.isDebug;
    /**
     * As static finals read from BuildFlags, these are fixed once AppConfig is initialized and
     * cannot be changed at runtime through this class.
     */
    public static final boolean isDebugMode = BuildFlags.debugMode;
    public static final boolean isDebugBuild = BuildFlags.debugBuild;
    public static final boolean isTestBuild = BuildFlags.isTestBuild;
    public static final boolean IS_DEBUG = BuildFlags.IS_DEBUG;
    public static final boolean IS_TEST_BUILD = BuildFlags.IS_TEST_BUILD;

    /**
     * Stays null until setReferrerSource runs or the field is assigned directly.
     */
    public static String sReferSource;

    public static final String KEY_LAST_UPLOAD_APP_INFO_TIME = "APP_LAST_UPLOAD_APP_INFO_TIMESTAMP";
    /**
     * Evaluated in int arithmetic: 60*60*24*7*1000 = 604,800,000, below Integer.MAX_VALUE of
     * 2,147,483,647, so it does not overflow; four weeks computed the same way in int would.
     */
    public static final int ONE_WEEK_MILLIS = 60 * 60 * 24 * 7 * 1000;

    public static final String SPLASH_AD_DATA_KEY = "DC_KEY_SPLASH_AD_DATA";
    public static final String MUSIC_LIST_INDEX_KEY = "APP_MUSIC_LIST_INDEX";
    public static final String TEMPLATE_CREATED_KEY = "sp_key_is_created_template";
    public static final String TEMPLATE_FIRST_GUIDE_KEY = "sp_key_template_first_guide";
    public static final String TEMPLATE_TEXT_CHANGE_GUIDE_KEY = "sp_key_template_text_change_guide";
    public static final String FIRST_SCAN_FACE_IMAGE_KEY = "sp_key_first_scan_face_image";
    public static final String EXPORT_TEMPLATE_COUNT_KEY = "sp_key_export_template_num";
    public static final String TEMPLATE_BEATS_TAB_GUIDE_KEY = "sp_key_template_beats_tab_guide";
    public static final String VIDEO_SHARE_GUIDE_KEY = "sp_key_video_share_guide";
    public static final String HOME_ALREADY_SEARCH_KEY = "sp_key_home_already_search";
    public static final String LOCAL_EXPORTED_SUCCESS_TIP_KEY = "sp_key_local_exported_success_tip";

    public static final String LAST_START_COST_KEY = "sp_key_last_start_cost_timev118";
    public static final String LAST_START_MODE_KEY = "sp_key_last_start_mode_118";
    /**
     * Used with PreferenceUtils by AppStartStep, so the string must match exactly between write
     * and read; renaming it loses access to any step stored under the old key.
     */
    public static final String LAST_START_STEP_KEY = "sp_key_last_start_step";
    public static final String REFRESH_TEMPLATE_TIME_KEY = "sp_key_refresh_template_time_from_leave_app";

    public static final String TEMPLATE_START_TIME_PREFIX = "prefix_template_start_time_";

    public static final String DEVICE_REGISTER_TIME_KEY = "device_register_time";
    public static final String APP_FIRST_OPEN_TIME_KEY = "app_first_open_time";
    public static final String MORE_KEY = "more";
    public static final String INTENT_BUNDLE_KEY = "intent_bundle";
    public static final String CAN_SHOW_FREE_UP_KEY = "sp_key_can_show_free_up";
    public static final String CODE_54 = "54";
    public static final String SHOW_FREE_UP_TIME_KEY = "sp_key_show_free_up_time";
    public static final String GUIDE_SHOWN_KEY = "key_guide_shown_int";
    public static final String INIT_FAVORITES_KEY = "sp_init_favorites";
    public static final String SUBS_JUMP_KEY = "key_subs_jump";
    public static final String IS_GO_TO_LIKE_KEY = "is_go_to_like";
    public static final String HAS_BRANCH_RECORD_KEY = "flag_has_branch_record";
    public static final String DEVICE_ID_KEY = "device_id";
    public static final String DEVICE_ID_NOT_DIGEST_KEY = "device_id_not_digest";
    public static final String SELECT_COMMUNITY_FLAG_KEY = "select_community_flag";
    public static final String ABTEST_DATA_KEY = "vcm_abtest_data";
    public static final String APP_FIRST_OPEN_DATE_KEY = "app_first_open_date";
    public static final String LANGUAGE_TAG_KEY = "sp_key_lan_tag";
    public static final String ONLY_LYRICS_SONGS_KEY = "only_lyrics_songs";
    public static final String SHOW_MUSIC_GUIDE_DIALOG_KEY = "show_music_guide_dialog";
    public static final String PUSH_STYLE_KEY = "SP_KEY_PUSH_STYLE";
    public static final String SHOW_INS_FEED_COPY_KEY = "SP_SHOW_INS_FEED_COPY";
    public static final String GOOGLE_PLAY_REFER_KEY = "googlePlayRefer";
    public static final String HAS_HANDLE_GP_REFER_KEY = "hasHandleGpRefer";
    public static final String SHARE_REFER_TTID_KEY = "shareReferTtid";
    public static final String DEEPLINK_URI_QUERY_KEY = "deeplink_uri_query";
    public static final String MEDIA_SOURCE_KEY = "sp_media_source";
    public static final String CAMPAIGN_KEY = "sp_campaign";
    public static final String ADSET_KEY = "sp_adset";
    public static final String PRE_REFERRER_INVITED_RESTART_KEY = "pre_referrer_invited_restart";
    public static final String BACKGROUND_BADGE_TIMES_KEY = "background_badgeTimes";
    public static final String FCM_BADGE_TIMES_KEY = "fcm_badgeTimes";


    public static int getLaunchMode() {
        return sLaunchMode;
    }

    public static void setLaunchMode(int launchMode) {
        sLaunchMode = launchMode;
    }

    public static void setCurrentPageName(String pageName) {
        sCurrentPageName = pageName;
    }

    public static void setTestMode(boolean isTestMode) {
        sTestMode = isTestMode;
    }

    public static void setSplashEnabled(boolean enabled) {
        sSplashEnabled = enabled;
    }

    public static void setAppInForeground(boolean enabled) {
        sAppInForeground = enabled;
    }

    public static void setReferrerSource(String source) {
        AppConfig.sReferSource = source;
    }
}
