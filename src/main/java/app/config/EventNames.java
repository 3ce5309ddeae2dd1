/*
 * Collects string constants as public static final fields of one class, so other code can name a
 * field instead of retyping the literal. Most values are the field's camel-case words, capitalized
 * and joined by underscores: adExposure becomes Ad_Exposure. Some values are all upper case, some
 * lower case, and some do not follow that rule at all. Each field is a compile-time constant, so
 * javac copies its literal into every class that reads it, and editing a value takes effect only
 * in classes recompiled afterwards. Some fields share one value, and the class holds no state and
 * no methods.
 */
package app.config;

/**
 * Holds only static fields and no instance state, so members are read through the class name, as
 * in EventNames.adRequest.
 */
public class EventNames {
    /**
     * The words template, Beats, Operation and Result are capitalized and joined with underscores
     * to give Template_Beats_Operation_Result. "final static" and "static final" mean the same in
     * Java, so the mixed modifier order across this class changes nothing.
     */
    public final static String templateBeatsOperationResult = "Template_Beats_Operation_Result";
    public final static String settingAboutusClick = "Setting_Aboutus_Click";
    /**
     * Belongs with lyricsEditOperation and lyricsEditEnter further down. All three start with
     * Lyrics_Edit_ but are separate literals, so renaming that prefix means editing each field by
     * hand.
     */
    public final static String lyricsEditOperationResult = "Lyrics_Edit_Operation_Result";
    public static final String facialStickerDownloadFail = "Facial_Sticker_Download_Fail";
    public static final String editReleasePageEnter = "Edit_Release_Page_Enter";
    /**
     * The last word stays lower case: the value is App_Media_share. String.equals is
     * case-sensitive, so a string spelled App_Media_Share would not compare equal to this one.
     */
    public static final String appMediaShare = "App_Media_share";
    public static final String devEvtShareVideoWithWaterMark = "Dev_Evt_Share_Video_With_WaterMark";
    /**
     * The Template_Beats_Material_ prefix is repeated in the Click and Export fields below. The
     * value is kept exactly as written, Expouse included, and a change to it reaches only classes
     * that are recompiled.
     */
    public final static String templateBeatsMaterialExpouse = "Template_Beats_Material_Expouse";
    public final static String settingRateusClick = "Setting_Rateus_Click";
    /**
     * normaledit has no inner capital, so it stays a single segment, Normaledit. Every Normaledit_
     * field in this class begins with that same segment.
     */
    public static final String normaleditOperation = "Normaledit_Operation";
    public static final String facialStickerConfirm = "Facial_Sticker_Confirm";

    public static final String editReleasePageOperateResult = "Edit_Release_Page_Operate_Result";

    /**
     * Has the same value as adRequest2. Equal string literals are interned by the JVM, so both
     * fields refer to the same String object and == between them is true.
     */
    public final static String adRequest = "Ad_Request";

    /**
     * The field suffix V128 becomes V1_2_8 in the value: each digit after V is its own segment,
     * joined by underscores. Writing V128 into the value would give a different string.
     */
    public final static String vvcExportProfessionalEventV128 = "Vvc_Export_Professional_Event_V1_2_8";

    public final static String templateBeatsMaterialClick = "Template_Beats_Material_Click";
    public final static String settingRencommendus = "Setting_Rencommendus";

    public final static String normaleditOperationResult = "Normaledit_Operation_Result";
    public final static String shootingFilterShow = "Shooting_Filter_Show";

    /**
     * Holds exactly the value of adRequest, so code that compares strings cannot tell which of the
     * two fields supplied it.
     */
    public final static String adRequest2 = "Ad_Request";
    /**
     * 广告位展示统计事件
     */
    public final static String adExposure = "Ad_Exposure";

    /**
     * removeAds Pop Show Event
     */
    public final static String removeAdsPopShow = "Remove_Ads_Pop_Show";

    public final static String templateBeatsMaterialExport = "Template_Beats_Material_Export";

    /**
     * Home create page clink event
     */
    public final static String homeCreationClick = "Home_Creation_Click";

    /**
     * Starts the Normaledit_Theme_ group, which also has Show, Download, Download_Fail, Preview
     * and Confirm values spread through the class. Each is an independent literal.
     */
    public final static String normaleditThemeOperation = "Normaledit_Theme_Operation";
    public final static String shootingFilterDownload = "Shooting_Filter_Download";
    public final static String adPlay = "Ad_Play";
    public final static String adClick = "Ad_Click";

    /**
     * removeAds Pop Click Event
     */
    public final static String removeAdsPopClick = "Remove_Ads_Pop_Click";

    /**
     * Differs from templateVideoExportClick and templateExportResult only in the words between
     * underscores. Each value is distinct, so they never compare equal.
     */
    public final static String templateVideoExport = "Template_Video_Export";
    public final static String videoExportStartClick = "Video_Export_Start_Click";
    public final static String normaleditTitleEditResult = "Normaledit_Title_Edit_Result";
    public final static String shootingFilterPreview = "Shooting_Filter_Preview";
    /**
     * Holds exactly the value of adClick, Ad_Click. Because of interning, the two fields are the
     * same String object.
     */
    public final static String adClick2 = "Ad_Click";
    public final static String popupExposure = "Popup_Exposure";
    public static final String vvcMultiVersionIntoGroup = "Vvc_Multi_Version_Into_Group";

    /**
     * 导出结果
     */
    public final static String templateExportResult = "Template_Export_Result";

    /**
     * This value does not split at every capital. appUpadateWinShow gives App_UpadateWin_Show, not
     * App_Upadate_Win_Show, so a value cannot be rebuilt from its field name by rule and must be
     * copied as written.
     */
    public final static String appUpadateWinShow = "App_UpadateWin_Show";
    public final static String normaleditStickerOperation = "Normaledit_Sticker_Operation";
    public final static String shootingFilterConfirm = "Shooting_Filter_Confirm";

    public final static String removeLogoShow = "Remove_Logo_Show";
    public final static String popupClick = "Popup_Click";


    public final static String templateDownloadSuccess = "Template_Download_Success";
    public final static String templateExportFail = "Template_Export_Fail";
    /**
     * Follows the App_UpadateWin_ form of appUpadateWinShow, keeping UpadateWin as one segment;
     * appUpadateWinClose below does the same.
     */
    public final static String appUpadateWinUpdate = "App_UpadateWin_Update";
    public final static String normaleditThemeShow = "Normaledit_Theme_Show";

    /**
     * Pairs with videoUploadFailOperation, which has the same shape with Fail in place of Success.
     * Only that middle word tells the two values apart.
     */
    public final static String videoUploadSuccessOperation = "Video_Upload_Success_Operation";

    public final static String removeLogoCloseClick = "Remove_Logo_Close_Click";
    public final static String popupOperationResult = "Popup_Operation_Result";

    public final static String templateDownloadFail = "Template_Download_Fail";
    public final static String templateExportSuccess = "Template_Export_Success";

    public final static String appUpadateWinClose = "App_UpadateWin_Close";

    public final static String normaleditThemeDownload = "Normaledit_Theme_Download";
    public final static String normaleditThemeDownloadFail = "Normaledit_Theme_Download_Fail";

    public final static String videoUploadFailOperation = "Video_Upload_Fail_Operation";

    public static final String removeLogoPopupShow = "Remove_Logo_Popup_Show";
    /**
     * Unlike most neighbours, this value is all lower case: home_start. Capitalizing the field's
     * words would give Home_Start, which is a different string.
     */
    public final static String homeStart = "home_start";

    public final static String templateVideoExportClick = "Template_Video_Export_Click";
    public final static String cloudTemplateExportSuccess = "Cloud_Template_Export_Success";

    /**
     * Both words of the Push_Notification pair are capitalized here. Compare
     * appPushNotificationClick, whose value has a lower-case notification.
     */
    public static final String appPushNotificationRecive = "App_Push_Notification_Recive";
    /**
     * appPushNotificationShow2 holds the same value, App_Push_Notification_Show, so the two fields
     * are interchangeable wherever only the string matters.
     */
    public static final String appPushNotificationShow = "App_Push_Notification_Show";


    public static final String removeLogoPopupResult = "Remove_Logo_Popup_Result";

    public static final String deviceStorage = "Device_Storage";
    public final static String templateVideoShare = "Template_Video_Share";
    public static final String recDialogShow = "Rec_Dialog_Show";



    public final static String normaleditThemePreview = "Normaledit_Theme_Preview";
    public final static String normaleditSubtitleOperation = "Normaledit_Subtitle_Operation";
    public final static String devAppconfigSize = "Dev_Appconfig_Size";
    public final static String removeLogoPopupClick = "Remove_Logo_Popup_Click";

    /**
     * One of the lower-case home_ values, with homeTabShow, homeTemplateRequest and
     * homeTemplateShow. Each keeps every segment lower case, so capitalized forms would not
     * compare equal.
     */
    public static final String homeTabRequest = "home_tab_request";
    public static final String homeTabShow = "home_tab_show";
    /**
     * Unlike the V1_2_8 style, this suffix is written as a lower-case v with its digits unsplit,
     * giving Relation_Template_Show_v136.
     */
    public static final String relationTemplateShowV136 = "Relation_Template_Show_v136";

    public static final String templateSharePageEnter = "Template_Share_Page_Enter";

    public static final String recDialogClick = "Rec_Dialog_Click";

    public final static String normaleditFilterDownload = "Normaledit_Filter_Download";
    /**
     * An all-upper-case value. The EVENT_LOCAL_NOTIFICAITON_ group (Show, Click, Cancel,
     * Button_Close) uses upper case throughout, including the BUTTON_CLOSE ending of
     * eventLocalNotificaitonButtonClose.
     */
    public static final String eventLocalNotificaitonShow = "EVENT_LOCAL_NOTIFICAITON_SHOW";
    /**
     * The Event_Remove_Logo_Ad_ values capitalize only the first letter of each word. That case
     * differs from the EVENT_ values next to them, even though both field names begin with event.
     */
    public static final String eventRemoveLogoAdOpen = "Event_Remove_Logo_Ad_Open";
    public final static String homeTemplateRequest = "home_template_request";
    public static final String topicCardExposure = "Topic_Card_Exposure";

    public final static String templateShareOperationResult = "Template_Share_Operation_Result";

    public final static String normaleditFilterShow = "Normaledit_Filter_Show";

    public static final String eventLocalNotificaitonClick = "EVENT_LOCAL_NOTIFICAITON_CLICK";
    public static final String eventRemoveLogoAdClick = "Event_Remove_Logo_Ad_Click";


    public final static String homeTemplateShow = "home_template_show";
    public static final String topicCardClick = "Topic_Card_Click";

    public final static String profilePageEnter = "Profile_Page_Enter";
    /**
     * postPage becomes the single segment PostPage, with no underscore inside, and the value is
     * PostPage_Post_Click.
     */
    public final static String postPagePostClick = "PostPage_Post_Click";
    public final static String normaleditFilterPreview = "Normaledit_Filter_Preview";
    public static final String eventLocalNotificaitonCancel = "EVENT_LOCAL_NOTIFICAITON_CANCEL";
    public static final String eventRemoveLogoAdClose = "Event_Remove_Logo_Ad_Close";


    /**
     * The last segment is lower case, Mainpage_Shr_exposure. mainpageShrClick and
     * mainpageShrShared end the same way, with click and shared.
     */
    public final static String mainpageShrExposure = "Mainpage_Shr_exposure";
    public static final String homepageSettingExposure = "Homepage_Setting_Exposure";
    public final static String profilePageOperationResult = "Profile_Page_Operation_Result";
    /**
     * Only the middle segment is lower case: Modepage_lrycis_Skipmusic. Skipmusic is also one
     * segment, although it holds two words.
     */
    public static final String modepageLrycisSkipmusic = "Modepage_lrycis_Skipmusic";
    public final static String normaleditStickerShow = "Normaledit_Sticker_Show";
    public static final String eventShootingStickerClick = "EVENT_SHOOTING_STICKER_CLICK";
    public final static String removeAdIconClick = "Remove_Ad_Icon_Click";
    public final static String mainpageShrClick = "Mainpage_Shr_click";
    public static final String homepageSettingClick = "Homepage_Setting_Click";
    public final static String profilePlaypageEnter = "Profile_Playpage_Enter";
    public static final String trimEnter = "Trim_Enter";
    public final static String normaleditStickerDownload = "Normaledit_Sticker_Download";
    public final static String shootingMusicNameClick = "Shooting_Music_Name_Click";
    /**
     * The button segment stays lower case: Remove_Ad_button_Click. Its neighbours
     * removeAdIconClick and removeAdPopupClose capitalize every segment.
     */
    public final static String removeAdButtonClick = "Remove_Ad_button_Click";
    public final static String mainpageShrShared = "Mainpage_Shr_shared";
    public static final String settingPageFeedbackClick = "Setting_Page_Feedback_Click";

    public final static String profilePlaypageOperationResult = "Profile_Playpage_Operation_Result";
    public static final String lyricsEnter = "Lyrics_Enter";

    public final static String normaleditStickerPreview = "Normaledit_Sticker_Preview";
    public final static String shootingTrimEnter = "Shooting_Trim_Enter";
    public final static String removeAdPopupClose = "Remove_Ad_Popup_Close";
    /**
     * Distinct from subscribePageEnter, whose value is SubscribePage_Enter. The two differ by the
     * Page segment, so they never compare equal.
     */
    public static final String subscribeEnter = "Subscribe_Enter";
    public static final String settingPageMyvideoClick = "Setting_Page_Myvideo_Click";

    public static final String profilePlaypageShare = "Profile_Playpage_Share";
    public final static String whatsappStatusplayEnter = "Whatsapp_Statusplay_Enter";

    public final static String normaleditStickerDownloadFail = "Normaledit_Sticker_Download_Fail";
    public final static String shootingTrimOperation = "Shooting_Trim_Operation";
    /**
     * Here the suffix has an underscore after V, V_1_0_0, while vvcExportProfessionalEventV128
     * uses V1_2_8 with none. Both styles appear in this class.
     */
    public static final String templateListGuideExposureV100 = "Template_List_Guide_Exposure_V_1_0_0";
    public static final String subscribePurchaseClick = "Subscribe_Purchase_Click";
    /**
     * V133 maps to V1_3_3. The neighbouring templatesPreviewPageShareV200 maps V200 to V2_0_0 in
     * the same way.
     */
    public static final String templatesPreviewPageShareResultV133 = "Templates_Preview_Page_Share_Result_V1_3_3";
    public static final String templatesPreviewPageShareV200 = "Templates_Preview_Page_Share_V2_0_0";

    /**
     * notification is lower case in this value, App_Push_notification_Click. It therefore differs
     * from App_Push_Notification_Show in case as well as in the final word.
     */
    public final static String appPushNotificationClick = "App_Push_notification_Click";
    public final static String normaleditMovieSubShow = "Normaledit_MovieSub_Show";
    public final static String shootingTrimOperationResult = "Shooting_Trim_Operation_Result";
    /**
     * edit page的蒙版展示
     */
    public final static String editAddPicsGuideExposureV100 = "Edit_Add_Pics_Guide_Exposure_V_1_0_0";
    public final static String subscribePurchaseResult = "Subscribe_Purchase_Result";
    public final static String templatesPreviewPageShareOperationV133 = "Templates_Preview_Page_Share_Operation_V1_3_3";
    /**
     * Ends in a lower-case delete segment, Profile_Video_delete.
     */
    public final static String profileVideoDelete = "Profile_Video_delete";
    /**
     * 统计tag失败情况
     */
    public final static String appPushTagFail = "App_Push_Tag_Fail";
    public final static String normaleditMovieSubDownload = "Normaledit_MovieSub_Download";

    public final static String shootingTimeEnter = "Shooting_Time_Enter";
    /**
     * Uses the underscored V_1_0_0 suffix form, like templateListGuideExposureV100 and
     * editAddPicsGuideExposureV100.
     */
    public final static String shareGuideExposureV100 = "Share_Guide_Exposure_V_1_0_0";

    /*
     * 新人指导页跳过按钮事件
     */
    public static final String appIntroduceSlideSkip = "App_Introduce_Slide_Skip";

    /**
     * Shares the V1_2_9 suffix form with exportResolutionExposureV129, exportResolutionClickV129
     * and the HD_Export_Popup_ pair.
     */
    public final static String exportResolutionNoExposureV129 = "Export_Resolution_No_Exposure_V1_2_9";
    public static final String templateSearchPageEnter = "Template_Search_Page_Enter";

    /**
     * The first segment is written in capitals, APP_Splash_Enter, unlike the App_ prefix most
     * other values use.
     */
    public static final String appSplashEnter = "APP_Splash_Enter";

    public static final String normaleditMovieSubPreview = "Normaledit_MovieSub_Preview";

    /**
     * Starts the Back_Template_Ad_ group, whose Request, Exposure and Click values all end in
     * _V_1_0_0.
     */
    public final static String backTemplateAdRequestV100 = "Back_Template_Ad_Request_V_1_0_0";
    public final static String shootingTimeOperation = "Shooting_Time_Operation";
    public static final String appIntroduceSlideEnterBtnClick = "App_Introduce_Slide_Enter_Btn_Click";
    public final static String exportResolutionExposureV129 = "Export_Resolution_Exposure_V1_2_9";
    public static final String templateSearchTagExposure = "Template_Search_Tag_Exposure";

    /**
     * settingCommunityEnterV128 and settingCommunityEnterV133 add suffixes to this same stem. Each
     * suffix makes a separate string, so the three values never compare equal.
     */
    public final static String settingCommunityEnter = "Setting_Community_Enter";
    public final static String lyricsThemeShow = "Lyrics_Theme_Show";
    public final static String shootingTimeOperationResult = "Shooting_Time_Operation_Result";
    public final static String backTemplateAdExposureV100 = "Back_Template_Ad_Exposure_V_1_0_0";
    public final static String creatorButtonExposure = "Creator_Button_Exposure";
    public final static String exportResolutionClickV129 = "Export_Resolution_Click_V1_2_9";
    public final static String templateSearchTagClickV110 = "Template_Search_Tag_Click_V1_1_0";
    public final static String settingCommunityConfirm = "Setting_Community_Confirm";
    public static final String lyricsThemeDownload = "Lyrics_Theme_Download";
    public static final String coverTitleEditOperation = "Cover_Title_Edit_Operation";
    public final static String backTemplateAdClickV100 = "Back_Template_Ad_Click_V_1_0_0";
    public final static String creatorButtonClick = "Creator_Button_Click";
    /**
     * The field prefix hd becomes HD in capitals, giving HD_Export_Popup_Exposure_V1_2_9.
     */
    public final static String hdExportPopupExposureV129 = "HD_Export_Popup_Exposure_V1_2_9";
    public final static String templateSearchResultEnter = "Template_Search_Result_Enter";

    /**
     * DefaultCommunity stays one segment and the last word is shortened to Ops:
     * Setting_DefaultCommunity_Ops.
     */
    public final static String settingDefaultCommunityOps = "Setting_DefaultCommunity_Ops";
    public static final String lyricsThemePreview = "Lyrics_Theme_Preview";
    public static final String coverTitleDownload = "Cover_Title_Download";
    /**
     * templateExposure2 holds the same value, Template_Exposure, so the two fields refer to one
     * interned string.
     */
    public final static String templateExposure = "Template_Exposure";
    public final static String creatorHomepageEnter = "Creator_Homepage_Enter";
    public static final String hdExportPopupClickV129 = "HD_Export_Popup_Click_V1_2_9";

    public static final String templateSearchTemplateExposure = "Template_Search_Template_Exposure";

    public static final String trimOperation = "Trim_Operation";
    public static final String lyricsThemeDownloadFail = "Lyrics_Theme_Download_Fail";
    public static final String coverTitleShow = "Cover_Title_Show";
    public static final String templatesPreviewPageEnter = "Templates_Preview_Page_Enter";

    public final static String creatorHomepageOperationResult = "Creator_Homepage_Operation_Result";

    public static final String adImpressionRevenue = "Ad_Impression_Revenue";
    public final static String templateSearchTemplateClick = "Template_Search_Template_Click";
    public final static String trimOperationResult = "Trim_Operation_Result";
    /**
     * Adds the _V1_2_8 suffix to settingCommunityEnter's value, so this is a separate string.
     */
    public final static String settingCommunityEnterV128 = "Setting_Community_Enter_V1_2_8";
    public final static String coverTitlePreview = "Cover_Title_Preview";
    public final static String templatesPreviewPageSlide = "Templates_Preview_Page_Slide";

    /**
     * All upper case, RELEASE_DEV_CONFIG. debugDevConfig uses the opposite case, debug_dev_config,
     * even though the two field names have the same shape.
     */
    public final static String releaseDevConfig = "RELEASE_DEV_CONFIG";
    public final static String devSupportH265Decoder = "Dev_Support_H265_Decoder";
    public final static String musicLibraryEnter = "Music_Library_Enter";
    public final static String appPushCommunityTag = "App_Push_Community_Tag";

    public final static String settingCommunityClickV128 = "Setting_Community_Click_V1_2_8";
    public final static String coverTitleConfirm = "Cover_Title_Confirm";
    public static final String templatesAlbumSelectionEnter = "Templates_Album_Selection_Enter";
    /**
     * Written entirely in lower case, unlike releaseDevConfig's all-capital value.
     */
    public static final String debugDevConfig = "debug_dev_config";

    /**
     * 帮助icon展示次数
     */
    public final static String templateAlbumHelpExposure111 = "Template_Album_Help_Exposure_1_1_1";

    public final static String appOpen = "App_Open";
    public final static String musicCategoryExposue = "Music_Category_Exposue";

    public final static String appPushClick = "App_Push_Click";
    /**
     * Same stem as settingCommunityEnterV128 with _V1_3_3 instead, so each version suffix yields a
     * different string.
     */
    public final static String settingCommunityEnterV133 = "Setting_Community_Enter_V1_3_3";
    public final static String eventLocalNotificaitonButtonClose = "EVENT_LOCAL_NOTIFICAITON_BUTTON_CLOSE";
    public static final String templatesListEnter = "Templates_List_Enter";

    public static final String eventDeviceClass = "EVENT_DEVICE_CLASS";
    /**
     * The trailing 111 becomes _1_1_1 with no V prefix, matching templateAlbumHelpExposure111.
     */
    public final static String templateAlbumHelpClick111 = "Template_Album_Help_Click_1_1_1";

    public final static String appLaunch = "App_Launch";
    public final static String musicCategoryClick = "Music_Category_Click";
    public final static String musicOnlineDownloadOperation = "Music_Online_Download_Operation";
    public final static String settingCommunityClickV133 = "Setting_Community_Click_V1_3_3";
    /**
     * Duplicates appPushNotificationShow's value exactly, so either field gives the same interned
     * String.
     */
    public final static String appPushNotificationShow2 = "App_Push_Notification_Show";

    public static final String templatesCategoryListEnter = "Templates_Category_List_Enter";
    /**
     * One of the upper-case EVENT_APP_START_ values, with eventAppStartStep and
     * eventAppStartModeV121.
     */
    public static final String eventAppStartCost = "EVENT_APP_START_COST";
    public static final String templatesPreviewPageReport = "Templates_Preview_Page_Report";
    public static final String appRatingExposure = "App_Rating_Exposure";
    public final static String musicExposue = "Music_Exposue";

    public final static String musicOnlineDownloadResult = "Music_Online_Download_Result";
    public final static String normaleditThemeConfirm = "Normaledit_Theme_Confirm";
    public final static String testWorkManagerStart = "Test_Work_Manager_Start";
    public static final String proTemplateExposure = "Pro_Template_Exposure";

    public static final String eventAppStartStep = "EVENT_APP_START_STEP";
    /**
     * CacheClean stays one segment, and the V143 suffix becomes _V_1_4_3, with an underscore after
     * V.
     */
    public final static String popupCacheCleanClickV143 = "Popup_CacheClean_Click_V_1_4_3";
    public final static String appRatingResult = "App_Rating_Result";
    public final static String musicClick = "Music_Click";
    public static final String appPermissionOperation = "App_Permission_Operation";
    public final static String normaleditStickerConfirm = "Normaledit_Sticker_Confirm";
    public final static String testWorkManagerDoIt = "Test_Work_Manager_Do_It";
    public static final String proTemplateClick = "Pro_Template_Click";

    /**
     * The value is upper case, but the suffix keeps a mixed form, V1_2_1, giving
     * EVENT_APP_START_MODE_V1_2_1.
     */
    public final static String eventAppStartModeV121 = "EVENT_APP_START_MODE_V1_2_1";
    public static final String temPopExposure = "Tem_Pop_Exposure";
    public final static String startupBannerExposure = "Startup_Banner_Exposure";
    public static final String musicUse = "Music_Use";
    public final static String appPermissionAlertShow = "App_Permission_Alert_Show";
    public final static String normaleditMovieSubConfirm = "Normaledit_MovieSub_Confirm";
    public final static String searchHistoryClick = "Search_History_Click";
    public final static String proTemplatePopupShow = "Pro_Template_Popup_Show";

    public static final String templateCropAdjustEnter = "Template_Crop_Adjust_Enter";
    public final static String temPopTemplateExposure = "Tem_Pop_Template_Exposure";
    public final static String startupBannerClick = "Startup_Banner_Click";
    public final static String musicSearchPageEnter = "Music_Search_Page_Enter";
    public final static String appDeepllinkJump = "App_Deepllink_Jump";

    public final static String normaleditFilterConfirm = "Normaledit_Filter_Confirm";
    public final static String searchHistoryDelete = "Search_History_Delete";
    public static final String proTemplatePopupClick = "Pro_Template_Popup_Click";
    public final static String templateCropAdjustOperation = "Template_Crop_Adjust_Operation";

    public final static String temPopUseClick = "Tem_Pop_Use_Click";
    public static final String homepageBannerExposure = "Homepage_Banner_Exposure";
    public final static String musicSearchResultEnter = "Music_Search_Result_Enter";
    /**
     * This value has no underscores before the suffix and keeps its camel case:
     * needTranscodeFailV1_0_0. It is the only value here that begins in lower case and then mixes
     * in capitals.
     */
    public final static String needTranscodeFailV100 = "needTranscodeFailV1_0_0";

    public final static String lyricsThemeConfirm = "Lyrics_Theme_Confirm";
    public final static String eventAppPushTagRefresh = "Event_App_Push_Tag_Refresh";
    public static final String proTemplateUnlock = "Pro_Template_Unlock";
    public final static String templateEditEnter = "Template_Edit_Enter";
    public final static String temPopClose = "Tem_Pop_Close";

    public static final String homepageBannerClick = "Homepage_Banner_Click";
    public static final String musicLibraryOperationResult = "Music_Library_Operation_Result";
    public final static String postActivityListEnter = "Post_Activity_List_Enter";
    public final static String videoUploadVideoStatus = "Video_Upload_Video_Status";
    public static final String materialExposure = "Material_Exposure";

    public static final String tabExposure = "Tab_Exposure";
    /**
     * The last segment keeps the method-style spelling onCreate, giving Launch_Splash_onCreate.
     * launchSplashOnResume and the Launch_Main_ values follow the same form.
     */
    public static final String launchSplashOnCreate = "Launch_Splash_onCreate";
    public final static String templateHandleRefresh = "Template_Handle_Refresh";
    public static final String templateCategoryExposure = "Template_Category_Exposure";
    public final static String templateEditOperation = "Template_Edit_Operation";

    public final static String postActivityListOperation = "Post_Activity_List_Operation";

    public final static String lyricsEditEnter = "Lyrics_Edit_Enter";
    public static final String materialClick = "Material_Click";
    public final static String templateSearchClick = "Template_Search_Click";
    public static final String launchSplashOnResume = "Launch_Splash_onResume";
    /**
     * The digits after V are not split here, giving Recommendation_System_Switch_V134, in contrast
     * to the V1_3_3 style.
     */
    public static final String recommendationSystemSwitchV134 = "Recommendation_System_Switch_V134";


    public static final String templateCategoryClick = "Template_Category_Click";
    public static final String homepageOperation = "Homepage_Operation";
    public final static String postActivityJoin = "Post_Activity_Join";
    public static final String netErrorPageShow = "Net_Error_Page_Show";
    public static final String materialPreview = "Material_Preview";

    public final static String cloudTemplateExportFail = "Cloud_Template_Export_Fail";
    public final static String launchMainOnCreate = "Launch_Main_onCreate";
    public final static String branchInit = "Branch_Init";
    /**
     * Holds the same value as templateExposure. Because literals are interned, the two fields are
     * one String object.
     */
    public final static String templateExposure2 = "Template_Exposure";
    public final static String guideForSearchExposure = "Guide_for_Search_Exposure";

    public final static String appNetworkError = "App_Network_Error";
    public static final String netErrorButtonClick = "Net_Error_Button_Click";
    public final static String materialConfirm = "Material_Confirm";
    public static final String localTemplateExportSuccess = "Local_Template_Export_Success";
    /**
     * Keeps onAfterInject as one camel-case segment. launchMainOnAfterInjectEnd appends _End to
     * the same stem.
     */
    public static final String launchMainOnAfterInject = "Launch_Main_onAfterInject";

    public static final String homepageFloaterExposure = "Homepage_floater_exposure";
    public static final String templatePreviewPageEnter = "Template_Preview_Page_Enter";
    public final static String guideForSearchClick = "Guide_for_Search_Click";
    /**
     * The field's Rxjava becomes RxJava in the value, App_RxJava_Call_Error, so the value's case
     * cannot be taken from the field name.
     */
    public final static String appRxjavaCallError = "App_RxJava_Call_Error";
    public static final String musicOnlineLibraryEnter = "Music_Online_Library_Enter";
    public static final String localPushMsgList = "Local_Push_Msg_List";
    public static final String localTemplateExportFail = "Local_Template_Export_Fail";
    public static final String launchMainOnAfterInjectEnd = "Launch_Main_onAfterInject_End";

    public final static String homepageFloaterClick = "Homepage_floater_click";
    public static final String templatesPreviewPageResult = "Templates_Preview_Page_Result";
    public static final String searchFeedbackExposure = "Search_feedback_Exposure";
    public static final String appJumpTodoCode = "App_Jump_TodoCode";
    public static final String musicOnlineTabClick = "Music_Online_Tab_Click";

    public final static String localPushTask = "Local_Push_Task";
    public final static String postConvertPopupExposure = "Post_Convert_Popup_Exposure";
    public static final String templateUpdateExposure = "Template_Update_Exposure";
    public final static String templateLikeExposureV133 = "Template_Like_Exposure_V1_3_3";
    public final static String templateAlbumPageEnter = "Template_Album_Page_Enter";
    public final static String searchFeedbackClick = "Search_feedback_Click";

    /**
     * App is capitalized as APP inside the ShareAPP segment, giving Home_ShareAPP_Click.
     * homeShareAppOperation does the same.
     */
    public static final String homeShareAppClick = "Home_ShareAPP_Click";
    public final static String musicOnlineUse = "Music_Online_Use";
    public static final String shootingSpeedResult = "Shooting_Speed_Result";
    public final static String postConvertPopupClick = "Post_Convert_Popup_Click";
    public static final String templateUpdateClick = "Template_Update_Click";

    public final static String templateLikeClickV133 = "Template_Like_Click_V1_3_3";
    public final static String templateAlbumFaceListEnter = "Template_Album_Face_List_Enter";
    public static final String templateSharePageCopyClick = "Template_Share_Page_Copy_Click";
    public static final String homeShareAppOperation = "Home_ShareAPP_Operation";
    public final static String musicOnlineTrimEnter = "Music_Online_Trim_Enter";

    /**
     * xcrash becomes XCrash, one segment with two capitals: XCrash_Callback.
     */
    public static final String xcrashCallback = "XCrash_Callback";
    public final static String skipWaitingButtonExposure = "Skip_Waiting_Button_Exposure";
    public static final String templateUpdateOperationResult = "Template_Update_Operation_Result";
    public final static String templatePreviewPageLikedClickV142 = "Template_Preview_Page_Liked_Click_V1_4_2";
    public final static String templateAlbumFaceIdentify = "Template_Album_Face_Identify";
    public final static String templateSharePageProfile = "Template_Share_Page_Profile";

    public final static String homeWhatsAppApkResult = "Home_WhatsAppApk_Result";
    public static final String appBadgeShow = "App_Badge_Show";
    public static final String catchJavaCrash = "Catch_Java_Crash";
    public static final String skipWaitingButtonClick = "Skip_Waiting_Button_Click";

    public static final String eventDeviceContry = "EVENT_DEVICE_CONTRY";
    public final static String homeLikeClickV142 = "Home_Like_Click_V1_4_2";
    public final static String templateAlbumFacePicClick = "Template_Album_Face_Pic_Click";
    public final static String templateSharePageSuggestExposure = "Template_Share_Page_Suggest_Exposure";
    public static final String eventUtm = "Event_Utm";

    public static final String appBadgeClean = "App_Badge_Clean";
    public static final String netTraceRoute = "Net_Trace_Route";
    public static final String exportResultPopupExposure = "Export_Result_Popup_Exposure";
    public static final String eventLocalMakeError = "EVENT_LOCAL_MAKE_ERROR";
    public final static String homeLikeEnterV142 = "Home_Like_Enter_V1_4_2";

    public final static String templateAlbumFacePicConfirm = "Template_Album_Face_Pic_Confirm";
    /**
     * The trailing 8 joins Click with no underscore, Template_Share_Page_Suggest_Click8, unlike
     * the underscored version suffixes elsewhere.
     */
    public final static String templateSharePageSuggestClick8 = "Template_Share_Page_Suggest_Click8";
    public static final String bombWindowClick = "Bomb_Window_Click";
    public static final String eventSplashBucket = "Event_Splash_Bucket";
    public static final String shortLinkAction = "Short_Link_Action";

    public static final String exportResultPopupOperation = "Export_Result_Popup_Operation";
    /**
     * The value shares no words with the field name: dalriTecExposure holds Cut_Edit_Exposure. The
     * other dalriTec fields likewise hold Cut_Edit_ values.
     */
    public static final String dalriTecExposure = "Cut_Edit_Exposure";
    public static final String templateEditPictureV140 = "Template_Edit_Picture_V1_4_0";
    public static final String templateAlbumOperationResult = "Template_Album_Operation_Result";
    public static final String templatesPreviewVideoPlay = "Templates_Preview_Video_Play";
    public static final String googlePlayRefer = "Google_Play_Refer";

    public static final String shootingOperation = "Shooting_Operation";
    public static final String devPushReceive = "Dev_Push_Receive";
    /**
     * SubscribePage is one segment here, while subscribePagePurchaseClick and
     * subscribePagePurchaseResult keep the same form. Subscribe_Enter and Subscribe_Pop_ values
     * are therefore different strings.
     */
    public final static String subscribePageEnter = "SubscribePage_Enter";
    public static final String dalriTecClick = "Cut_Edit_Click";
    public static final String templateEditPictureChangeV140 = "Template_Edit_Picture_Change_V1_4_0";
    public static final String templateEditPageEnter = "Template_Edit_Page_Enter";
    public static final String templateEditOperationResult = "Template_Edit_Operation_Result";

    public final static String appFirstOpenDaily = "APP_First_Open_Daily";
    public final static String shootingOperationResult = "Shooting_Operation_Result";
    public final static String shootingBeautyOperationResult = "Shooting_Beauty_Operation_Result";
    public static final String subscribePagePurchaseClick = "SubscribePage_Purchase_Click";
    public static final String dalriTecRuleExposure = "Cut_Edit_Rule_Exposure";

    public static final String templateEditPictureCropV140 = "Template_Edit_Picture_Crop_V1_4_0";
    public final static String templateMagicClick = "Template_Magic_Click";
    public final static String templateShareResult = "Template_Share_Result";
    public final static String appPushStatusCheck = "App_Push_Status_Check";
    public final static String normaleditEnter = "Normaledit_Enter";

    public static final String shootingBeautyEnter = "Shooting_Beauty_Enter";
    public final static String subscribePagePurchaseResult = "SubscribePage_Purchase_Result";
    /**
     * The last segment is lower case, Cut_Edit_Rule_operation, while dalriTecRuleExposure ends in
     * Exposure with a capital.
     */
    public static final String dalriTecRuleOperation = "Cut_Edit_Rule_operation";
    /**
     * Adds _V1_4_0 to the Template_Crop_Adjust_Enter stem, so it differs from
     * templateCropAdjustEnter's value.
     */
    public final static String templateCropAdjustEnterV140 = "Template_Crop_Adjust_Enter_V1_4_0";
    public final static String templateMagicOperationResult = "Template_Magic_Operation_Result";

    public final static String templateShareSuccess = "Template_Share_Success";
    public final static String creationModeTabOperation = "Creation_ModeTab_Operation";
    public final static String shootingClickMusicNameOperation = "Shooting_Click_Music_Name_Operation";
    public final static String devAppCreateDuration = "Dev_App_Create_Duration";
    public final static String templateFeedbackExposure = "Template_Feedback_Exposure";

    public static final String eventAppInfo = "EVENT_APP_INFO";
    public final static String templateCropAdjustOperationV140 = "Template_Crop_Adjust_Operation_V1_4_0";
    public final static String templateMagicMaterialExpouse = "Template_Magic_Material_Expouse";
    public final static String templateShareFail = "Template_Share_Fail";
    public static final String normaleditMiddleEnter = "Normaledit_Middle_Enter";

    public static final String shootingEnter = "Shooting_Enter";
    public static final String recordPerformance = "Record_Performance";
    public final static String templateFeedbackClick = "Template_Feedback_Click";
    public final static String adTrigger = "Ad_Trigger";
    /**
     * The trailing 143 becomes _1_4_3 with no V, the same form as templateAlbumHelpExposure111.
     */
    public final static String templateCropAdjustHelpClick143 = "Template_Crop_Adjust_Help_Click_1_4_3";

    public final static String templateMagicMaterialClick = "Template_Magic_Material_Click";
    public final static String settingCacheCleanClick = "Setting_CacheClean_Click";
    public final static String normaleditMidOperationResult = "Normaledit_Mid_Operation_Result";
    public final static String facialStickerShow = "Facial_Sticker_Show";
    public static final String installFromApk = "Install_From_Apk";

    public static final String subscribePopEnter = "Subscribe_Pop_Enter";
    /**
     * low stays lower case in the value, On_low_Memory. onTrimMemory's On_Trim_Memory capitalizes
     * every segment.
     */
    public static final String onLowMemory = "On_low_Memory";
    public final static String cancelSubscriptionClick = "Cancel_Subscription_Click";
    public final static String templateMagicMaterialExport = "Template_Magic_Material_Export";
    public final static String settingCacheCleanConfirm = "Setting_CacheClean_Confirm";

    public final static String normaleditMiddleRotateResult = "Normaledit_Middle_Rotate_Result";
    public static final String facialStickerDownload = "Facial_Sticker_Download";
    public final static String duetShooting = "Duet_Shooting";
    public final static String subscribePopPurchaseClick = "Subscribe_Pop_Purchase_Click";
    public static final String onTrimMemory = "On_Trim_Memory";

    public final static String cancelSubscriptionPopShow = "Cancel_Subscription_Pop_Show";
    public final static String templateBeatsClick = "Template_Beats_Click";
    public final static String settingLanguageConfirm = "Setting_Language_Confirm";
    public final static String lyricsEditOperation = "Lyrics_Edit_Operation";
    public static final String facialStickerPreview = "Facial_Sticker_Preview";

    public final static String duetShootingResult = "Duet_Shooting_Result";
    public final static String subscribePopPurchaseResult = "Subscribe_Pop_Purchase_Result";
    /**
     * ClassNotFound stays one segment: Dev_Evt_Sys_ClassNotFound.
     */
    public final static String devEvtSysClassNotFound = "Dev_Evt_Sys_ClassNotFound";
    public final static String cancelSubscriptionPopClick = "Cancel_Subscription_Pop_Click";

}
