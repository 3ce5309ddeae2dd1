/*
 * String keys for locally stored preferences. They cover system language and country, community
 * choice, user source, pushed local video, the back-press flag, device level, home tab guides,
 * face fusion and AI effect state. Each string is the stored key itself, so changing a value makes
 * data already saved under the old key unreachable.
 */
package app.analytics;

/**
 * Sp 存储相关的key
 *
 */
public class SpKeys {

    public static final String systemLanguage = "system_language";
    public static final String systemCountry = "system_country";
    /**
     * Separate key for a country override used in debug runs, kept apart from systemCountry.
     */
    public static final String simDebugCountryKey = "sp_key_system_country_sim_debug";
    public static final String systemSelectCommunityEn = "system_select_community_en";
    public static final String systemSelectCommunity = "system_select_community";
    public static final String userFromTypeKey = "sp_key_user_from_type_key";
    public static final String useLocalEnglishFlag = "use_local_english_flag";
    public static final String pushLocalVideoThumbnail = "sp_push_local_video_thumbnail";
    public static final String pushLocalVideoId = "sp_push_local_video_id";
    public static final String doubleBackFlag = "sp_key_double_back_flag";
    /**
     * Unlike most keys here, these two are uppercase; the exact case is part of the stored key.
     */
    public static final String pullDeviceLevelTime = "SP_KEY_PULL_DEVICE_LEVEL_TIME";
    public static final String deviceLevelInfo = "SP_KEY_DEVICE_LEVEL_INFO";

    public static final String tabTodayShow = "tab_today_show";

    public static final String homeTabGuideShow = "home_tab_guide_show";

    /**
     * 融合相关内容
     */
    public static final String firstFaceFusion = "first_face_fusion";

    public static final String personalRoV134 = "spkey_isPersonalRO_V134";

    public static final String lastGetDrawShareTime = "SP_KEY_LAST_GET_DRAW_SHARE_TIME";

    /**
     * ai fx vvc 功能相关
     */
    public static final String vvcAiFxMode = "sp_key_vvc_ai_fx_mode";
    /**
     * Together with vvcAiFxMode and vvcAiFxGroupCode, these hold AI effect state on the device.
     */
    public static final String vvcAiFxRequestTime = "sp_key_vvc_ai_fx_request_time";
    public static final String vvcAiFxGroupCode = "sp_key_vvc_ai_fx_group_code";
}
