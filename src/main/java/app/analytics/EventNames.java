/*
 * Holds the event-name strings for analytics as compile-time String constants, grouped loosely by
 * feature: templates, editing, shooting, ads, push, search, music, subscription and settings. Any
 * class that reads one of these fields gets the string copied into its own compiled code, so
 * changing a value only reaches callers once they are recompiled. Most values turn the camel-case
 * field name into capitalised words joined by underscores. Many values keep their own casing,
 * spelling or suffix, though, so read each value as written rather than rebuilding it from the
 * field name. A few field pairs hold the same string and cannot be told apart by value.
 */
package app.analytics;

/**
 * Names of the analytics events reported by the app.
 */
public class EventNames {
    public static final String onTrimMemory = "On_Trim_Memory";
    /**
     * The middle word of this value is lower-case "low", while the neighbouring value capitalises
     * "Trim". String comparison in Java is case-sensitive, so any lookup must use this exact text.
     */
    public static final String onLowMemory = "On_low_Memory";

    /**
     * Template names follow the usual pattern of capitalising each camel-case word and joining the
     * words with underscores; for example, templateEditOperationResult becomes
     * "Template_Edit_Operation_Result". templateExposureSecond, further down, holds this same
     * string.
     */
    public static final String templateExposure = "Template_Exposure";
    public static final String templateEditEnter = "Template_Edit_Enter";
    public static final String templateEditOperation = "Template_Edit_Operation";
    public static final String templateEditOperationResult = "Template_Edit_Operation_Result";
    public static final String templateDownloadSuccess = "Template_Download_Success";
    public static final String templateDownloadFail = "Template_Download_Fail";
    public static final String templateExportSuccess = "Template_Export_Success"; //模板视频导出成功
    public static final String templateShareSuccess = "Template_Share_Success"; //模板视频分享成功
    public static final String templateSharePageEnter="Template_Share_Page_Enter";
    public static final String templateShareResult="Template_Share_Result";
    public static final String templateShareFail="Template_Share_Fail";
    public static final String templateShareOperationResult="Template_Share_Operation_Result";
    /**
     * Template export has three distinct names: Success (declared above), Fail and Result. Each is
     * its own event name, and none of them equals the "Cloud_" or "Local_" export names declared
     * near the end.
     */
    public static final String templateExportFail="Template_Export_Fail";
    public static final String templateExportResult="Template_Export_Result";
    public static final String templateEditPageEnter = "Template_Edit_Page_Enter";
    public static final String templateVideoShare = "Template_Video_Share";
    public static final String templateVideoExportClick = "Template_Video_Export_Click";
    public static final String templateSharePageCopyClick = "Template_Share_Page_Copy_Click";
    public static final String templateSharePageProfile = "Template_Share_Page_Profile";
    public static final String templateSharePageSuggestExposure = "Template_Share_Page_Suggest_Exposure";
    public static final String templateSharePageSuggestClick = "Template_Share_Page_Suggest_Click8";

    /**
     * Pro-template names form an Exposure/Click pair for the item and a Show/Click pair for its
     * popup. proTemplateUnlock, further down, shares the same "Pro_Template_" prefix.
     */
    public static final String proTemplateExposure="Pro_Template_Exposure";
    public static final String proTemplateClick="Pro_Template_Click";
    public static final String proTemplatePopupShow="Pro_Template_Popup_Show";
    public static final String proTemplatePopupClick="Pro_Template_Popup_Click";



    public static final String normaleditEnter = "Normaledit_Enter"; //一般场景下进入编辑页成功
    public static final String normaleditOperation = "Normaledit_Operation"; //一般场景下编辑相册的交互
    public static final String normaleditOperationResult = "Normaledit_Operation_Result"; //一般场景下编辑的交互
    public static final String normaleditMiddleEnter = "Normaledit_Middle_Enter"; //一般场景下进入中间处理成功
    public static final String normaleditMidOperationResult = "Normaledit_Mid_Operation_Result"; //一般场景下进入中间处理交互结果

    /**
     * This value shares the "Normaledit_Middle_" prefix with normaleditMiddleEnter.
     * normaleditMidOperationResult above shortens that word to "Mid", so a prefix match on
     * "Normaledit_Middle_" would miss it.
     */
    public static final String normaleditMiddleRotateResult = "Normaledit_Middle_Rotate_Result";

    /**
     * The "UpadateWin" token is used unchanged in both the field name and the value.
     * appUpadateWinClose, further down, completes the Update/Show/Close set under the
     * "App_UpadateWin_" prefix.
     */
    public static final String appUpadateWinUpdate = "App_UpadateWin_Update";
    public static final String appUpadateWinShow = "App_UpadateWin_Show";
    public static final String appBadgeShow = "App_Badge_Show";
    public static final String appBadgeClean = "App_Badge_Clean";

    /**
     * Shooting names follow the same Enter, Operation, Operation_Result order as the template and
     * normal-edit groups. shootingMusicNameClick, further down, is a different string from
     * shootingClickMusicNameOperation here, with its words in another order.
     */
    public static final String shootingEnter = "Shooting_Enter";
    public static final String shootingOperation = "Shooting_Operation";
    public static final String shootingOperationResult = "Shooting_Operation_Result";
    public static final String shootingClickMusicNameOperation = "Shooting_Click_Music_Name_Operation";

    public static final String shootingBeautyEnter = "Shooting_Beauty_Enter";
    public static final String shootingBeautyOperationResult="Shooting_Beauty_Operation_Result";

    /**
     * These two values differ only by the "_Result" suffix, so a prefix match on "Duet_Shooting"
     * catches both of them.
     */
    public static final String duetShooting = "Duet_Shooting";
    public static final String duetShootingResult = "Duet_Shooting_Result";

    /**
     * The value keeps "ModeTab" as one token, although the field name splits it into two
     * camel-case words.
     */
    public static final String creationModeTabOperation = "Creation_ModeTab_Operation";

    public static final String templateHandleRefresh="Template_Handle_Refresh";

    public static final String postPagePostClick="PostPage_Post_Click";

    /**
     * After the capitalised first word, the value keeps lower-case "lrycis" and "Skipmusic", so it
     * does not follow the capitalise-each-word pattern and must be matched exactly.
     */
    public static final String modepageLrycisSkipmusic="Modepage_lrycis_Skipmusic";

    /**
     * The field's V134 suffix appears in the value as "_V134", with no underscores between the
     * digits. settingCommunityEnterV128, by contrast, writes its suffix as "_V1_2_8".
     */
    public static final String recommendationSystemSwitchV134="Recommendation_System_Switch_V134";


    /**
     * releaseDevConfig is fully upper case and debugDevConfig is fully lower case, so the two
     * values differ in case as well as in their first word.
     */
    public static final String releaseDevConfig = "RELEASE_DEV_CONFIG";
    public static final String debugDevConfig = "debug_dev_config";
    /**
     * These "EVENT_" values are fully upper case. eventSplashBucket just below is capitalised word
     * by word instead, as "Event_Splash_Bucket".
     */
    public static final String eventAppInfo = "EVENT_APP_INFO";
    public static final String eventLocalMakeError = "EVENT_LOCAL_MAKE_ERROR";
    public static final String eventSplashBucket = "Event_Splash_Bucket";
    public static final String eventDeviceClass = "EVENT_DEVICE_CLASS"; //设备断定类型
    public static final String eventDeviceContry = "EVENT_DEVICE_CONTRY"; //设备国家
  public static final String devPushReceive = "Dev_Push_Receive"; //设备上报推送
    /**
     * The values from devPushReceive above through devEvtShareVideoWithWaterMark, plus
     * devEvtSysClassNotFound further down, all start with "Dev_". A single prefix match therefore
     * selects every one of them.
     */
    public static final String devAppconfigSize = "Dev_Appconfig_Size";
    public static final String devSupportH265Decoder = "Dev_Support_H265_Decoder";
    public static final String devAppCreateDuration= "Dev_App_Create_Duration";
    public static final String devEvtShareVideoWithWaterMark="Dev_Evt_Share_Video_With_WaterMark"; //视频分享事件带水印
    public static final String xcrashCallback="XCrash_Callback";
    public static final String catchJavaCrash = "Catch_Java_Crash";
    public static final String netTraceRoute = "Net_Trace_Route";
    public static final String appRxJavaCallError = "App_RxJava_Call_Error";
    /**
     * Unlike its neighbours, this value is camel case with a lower-case start and no underscores
     * between words, ending in "V1_0_0". It cannot be derived from the field name by the usual
     * pattern.
     */
    public static final String needTranscodeFailV100 = "needTranscodeFailV1_0_0";  // 转码出错
    public static final String homepageOperation = "Homepage_Operation";
    /**
     * There are three community-entry names: this one, settingCommunityEnterV128 and
     * settingCommunityEnterV133. They are distinct strings, so events sent under different fields
     * never compare equal.
     */
    public static final String settingCommunityEnter="Setting_Community_Enter";
    public static final String settingAboutusClick="Setting_Aboutus_Click";
    public static final String settingRateusClick = "Setting_Rateus_Click";
    public static final String settingRencommendus = "Setting_Rencommendus";
    public static final String settingPageMyvideoClick = "Setting_Page_Myvideo_Click";
    /**
     * The V128 suffix is written "_V1_2_8" in the value, with an underscore before each digit
     * after the first. The V133 pair further down uses the same form, "_V1_3_3".
     */
    public static final String settingCommunityEnterV128="Setting_Community_Enter_V1_2_8";
    public static final String settingCommunityClickV128="Setting_Community_Click_V1_2_8";
    /**
     * appOpen and appLaunch are separate strings. appFirstOpenDaily, further down, starts with
     * upper-case "APP" instead of "App".
     */
    public static final String appOpen = "App_Open";
    public static final String appLaunch = "App_Launch";
    /**
     * The last word of this value is lower-case "share", unlike the capitalised words before it.
     */
    public static final String appMediaShare = "App_Media_share";
    public static final String appDeepllinkJump = "App_Deepllink_Jump";
    public static final String googlePlayRefer = "Google_Play_Refer";
    public static final String shortLinkAction = "Short_Link_Action";
    public static final String appPermissionOperation = "App_Permission_Operation";
    public static final String appPermissionAlertShow = "App_Permission_Alert_Show";
    public static final String whatsappStatusplayEnter = "Whatsapp_Statusplay_Enter";
    public static final String homeWhatsAppApkResult = "Home_WhatsAppApk_Result";

    /**
     * The values from homeStart through homeTemplateShow are fully lower case. homeCreationClick,
     * right after them, is capitalised word by word. The home tab and the home template each have
     * their own request and show name.
     */
    public static final String homeStart = "home_start";
    public static final String homeTabRequest = "home_tab_request";
    public static final String homeTabShow = "home_tab_show";
    public static final String homeTemplateRequest = "home_template_request";
    public static final String homeTemplateShow = "home_template_show";
    public static final String homeCreationClick = "Home_Creation_Click";

    /**
     * This completes the Update, Show and Close names that share the "App_UpadateWin_" prefix
     * declared above.
     */
    public static final String appUpadateWinClose = "App_UpadateWin_Close";
    public static final String tabExposure = "Tab_Exposure"; //Tab加载与点击事件
    public static final String templateCategoryExposure = "Template_Category_Exposure"; //Template Category Exposure
    /**
     * This holds the same string as templateExposure, so the two fields send the same name.
     * Because they are equal compile-time string constants, they are also the same interned String
     * object, and == between them is true.
     */
    public static final String templateExposureSecond = "Template_Exposure";//template exposure 2
    public static final String templateCategoryClick = "Template_Category_Click"; //Template Category Click
    /**
     * Magic and Beats each have the same five names (Click, Operation_Result, Material_Expouse,
     * Material_Click, Material_Export), differing only in the second word; for example,
     * templateBeatsMaterialClick is "Template_Beats_Material_Click".
     */
    public static final String templateMagicClick="Template_Magic_Click";
    public static final String templateMagicOperationResult = "Template_Magic_Operation_Result";
    public static final String templateMagicMaterialExpouse = "Template_Magic_Material_Expouse";
    public static final String templateMagicMaterialClick = "Template_Magic_Material_Click";
    public static final String templateMagicMaterialExport = "Template_Magic_Material_Export";
    public static final String templateBeatsClick = "Template_Beats_Click";
    public static final String templateBeatsOperationResult = "Template_Beats_Operation_Result";
    public static final String templateBeatsMaterialExpouse = "Template_Beats_Material_Expouse";
    public static final String templateBeatsMaterialClick = "Template_Beats_Material_Click";
    public static final String templateBeatsMaterialExport = "Template_Beats_Material_Export";
    public static final String templateUpdateExposure="Template_Update_Exposure";
    public static final String templateUpdateClick="Template_Update_Click";
    public static final String templateUpdateOperationResult="Template_Update_Operation_Result";

    /**
     * These values start with plural "Templates_". Because the ninth character is "s" rather than
     * an underscore, a prefix match on singular "Template_" does not catch them.
     */
    public static final String templatesListEnter="Templates_List_Enter";
    public static final String templatesCategoryListEnter = "Templates_Category_List_Enter";
    public static final String templatesAlbumSelectionEnter = "Templates_Album_Selection_Enter";
    /**
     * The V100 fields here end their values in "_V_1_0_0", with an extra underscore after the V.
     * This differs from the "_V1_2_8" form used elsewhere; the back-template ad names further down
     * share the "_V_1_0_0" form.
     */
    public static final String templateListGuideExposureV100 = "Template_List_Guide_Exposure_V_1_0_0";
    public static final String editAddPicsGuideExposureV100 = "Edit_Add_Pics_Guide_Exposure_V_1_0_0";
    public static final String shareGuideExposureV100 = "Share_Guide_Exposure_V_1_0_0";
    public static final String bombWindowClick="Bomb_Window_Click";
    public static final String templateFeedbackClick ="Template_Feedback_Click";
    public static final String templateFeedbackExposure ="Template_Feedback_Exposure";

    /**
     * The value starts with upper-case "APP", as appFirstOpenDaily does, not the "App_" used by
     * most other app-level names.
     */
    public static final String appSplashEnter ="APP_Splash_Enter";
    public static final String skipWaitingButtonExposure = "Skip_Waiting_Button_Exposure";
    public static final String skipWaitingButtonClick = "Skip_Waiting_Button_Click";

    public static final String startupBannerExposure="Startup_Banner_Exposure";
    public static final String startupBannerClick="Startup_Banner_Click"; //Startup Banner Click
    /**
     * The back-template ad group has Exposure and Click here, and Request further down as
     * backTemplateAdRequestV100. All three end in "_V_1_0_0".
     */
    public static final String backTemplateAdExposureV100="Back_Template_Ad_Exposure_V_1_0_0";
    public static final String backTemplateAdClickV100="Back_Template_Ad_Click_V_1_0_0";
    public static final String adRequest = "Ad_Request";
    public static final String adExposure="Ad_Exposure";
    public static final String adClick="Ad_Click";
    /**
     * adRequestSecond equals adRequest, and adClickSecond equals adClick, so either field of a
     * pair sends an identical name. adExposure and adPlay have no such twin.
     */
    public static final String adRequestSecond = "Ad_Request";
    public static final String adPlay = "Ad_Play";
    public static final String adClickSecond = "Ad_Click";
    public static final String adImpressionRevenue = "Ad_Impression_Revenue";
    public static final String backTemplateAdRequestV100="Back_Template_Ad_Request_V_1_0_0";
    /**
     * The "Templates_Preview_Page_" names carry mixed suffixes: "_V1_3_3" on the share operation
     * and share result, "_V2_0_0" on the share name, and none on the others.
     */
    public static final String templatesPreviewPageReport="Templates_Preview_Page_Report";
    public static final String templatesPreviewPageShareOperationV133="Templates_Preview_Page_Share_Operation_V1_3_3";
    public static final String templatesPreviewPageShareResultV133="Templates_Preview_Page_Share_Result_V1_3_3";
    public static final String templatesPreviewPageEnter="Templates_Preview_Page_Enter";
    public static final String templatesPreviewPageResult="Templates_Preview_Page_Result";
    public static final String templatesPreviewPageSlide="Templates_Preview_Page_Slide";
    public static final String templatesPreviewPageShareV200="Templates_Preview_Page_Share_V2_0_0";
    public static final String templatesPreviewVideoPlay = "Templates_Preview_Video_Play";
    public static final String templateLikeClickV133="Template_Like_Click_V1_3_3";
    public static final String settingCommunityEnterV133="Setting_Community_Enter_V1_3_3";
    public static final String settingCommunityClickV133="Setting_Community_Click_V1_3_3";
    /**
     * This confirm name has no version suffix, unlike the V128 and V133 community enter and click
     * names.
     */
    public static final String settingCommunityConfirm="Setting_Community_Confirm";

    public static final String homepageSettingExposure = "Homepage_Setting_Exposure";
    public static final String homepageSettingClick = "Homepage_Setting_Click";
    public static final String appFirstOpenDaily = "APP_First_Open_Daily";
    public static final String homepageBannerExposure = "Homepage_Banner_Exposure";
    public static final String homepageBannerClick = "Homepage_Banner_Click";
    /**
     * Theme names use Show, Preview, Operation and Confirm; Download and Download_Fail are
     * declared further down. The movie-sub, sticker, filter, facial-sticker, shooting-filter and
     * lyrics-theme groups reuse the Show, Download, Preview and Confirm words.
     */
    public static final String normaleditThemeShow = "Normaledit_Theme_Show";
    public static final String normaleditThemePreview = "Normaledit_Theme_Preview";
    public static final String normaleditThemeOperation = "Normaledit_Theme_Operation";
    public static final String normaleditThemeConfirm = "Normaledit_Theme_Confirm";
    public static final String videoUploadFailOperation = "Video_Upload_Fail_Operation";   // 上传失败原因
    public static final String videoUploadSuccessOperation = "Video_Upload_Success_Operation"; // 上传成功
    public static final String videoUploadVideoStatus = "Video_Upload_Video_Status";
    public static final String normaleditThemeDownload = "Normaledit_Theme_Download";  //模版下载
    /**
     * The floater values capitalise only "Homepage" and leave "floater" and the last word in lower
     * case, unlike the banner values above, which capitalise every word.
     */
    public static final String homepageFloaterExposure = "Homepage_floater_exposure";  //homepage_floater_exposure
    public static final String homepageFloaterClick = "Homepage_floater_click";      // homepage_floater_click

    public static final String postConvertPopupExposure = "Post_Convert_Popup_Exposure";      //post_convert_popup_exposure
    public static final String postConvertPopupClick = "Post_Convert_Popup_Click";      //post_convert_popup_click

    public static final String normaleditThemeDownloadFail = "Normaledit_Theme_Download_Fail"; // 主题下载失败
    public static final String normaleditStickerDownloadFail = "Normaledit_Sticker_Download_Fail"; //贴纸下载失败
    public static final String settingPageFeedbackClick = "Setting_Page_Feedback_Click";

    /**
     * "Tem_Pop_" is a separate prefix, distinct from both "Template_" and the "Popup_" used by
     * popupClick below.
     */
    public static final String temPopExposure = "Tem_Pop_Exposure";
    public static final String temPopClose = "Tem_Pop_Close";
    public static final String temPopTemplateExposure = "Tem_Pop_Template_Exposure";
    public static final String temPopUseClick = "Tem_Pop_Use_Click";    //temPopUseClick

    public static final String popupClick = "Popup_Click";
    public static final String popupExposure = "Popup_Exposure";
    public static final String popupOperationResult = "Popup_Operation_Result";

    /**
     * materialClick and materialExposure form a pair here. materialPreview and materialConfirm,
     * further down, share the same "Material_" prefix.
     */
    public static final String materialClick = "Material_Click";
    public static final String materialExposure = "Material_Exposure";

    /**
     * This differs from templatesPreviewPageEnter only by the missing "s" after "Template", so the
     * two are separate strings that never compare equal.
     */
    public static final String templatePreviewPageEnter = "Template_Preview_Page_Enter"; //template_preview_page_enter


    /**
     * Remove-logo names divide into a popup Show/Click/Result set, a close click, a plain show,
     * and three "Event_Remove_Logo_Ad_" names for Open, Click and Close.
     */
    public static final String removeLogoPopupShow = "Remove_Logo_Popup_Show";
    public static final String removeLogoPopupClick = "Remove_Logo_Popup_Click";
    public static final String removeLogoPopupResult = "Remove_Logo_Popup_Result";
    public static final String removeLogoCloseClick = "Remove_Logo_Close_Click";
    public static final String removeLogoShow = "Remove_Logo_Show";
    public static final String eventRemoveLogoAdOpen = "Event_Remove_Logo_Ad_Open";
    public static final String eventRemoveLogoAdClick = "Event_Remove_Logo_Ad_Click";
    public static final String eventRemoveLogoAdClose = "Event_Remove_Logo_Ad_Close";

    /**
     * These two values use "Ads", while removeAdIconClick, removeAdButtonClick and
     * removeAdPopupClose use "Ad", so a prefix of "Remove_Ad_" misses this pair.
     * removeAdButtonClick also keeps a lower-case "button".
     */
    public static final String removeAdsPopShow  = "Remove_Ads_Pop_Show";   //去广告
    public static final String removeAdsPopClick = "Remove_Ads_Pop_Click";  //去广告
    public static final String removeAdIconClick = "Remove_Ad_Icon_Click";
    public static final String removeAdButtonClick = "Remove_Ad_button_Click";


    public static final String removeAdPopupClose  = "Remove_Ad_Popup_Close";   //去广告点击关闭按钮


    public static final String templateAlbumPageEnter = "Template_Album_Page_Enter";

    public static final String templateCropAdjustEnter = "Template_Crop_Adjust_Enter";
    public static final String templateCropAdjustOperation = "Template_Crop_Adjust_Operation";
    /**
     * The two help names end in "_1_1_1" with no V in front. No other versioned name here uses
     * that suffix form.
     */
    public static final String templateAlbumHelpClick111 = "Template_Album_Help_Click_1_1_1";
    public static final String templateAlbumHelpExposure111 = "Template_Album_Help_Exposure_1_1_1";
    public static final String templateAlbumOperationResult = "Template_Album_Operation_Result";
    public static final String templateAlbumFacePicClick = "Template_Album_Face_Pic_Click";
    public static final String templateAlbumFacePicConfirm = "Template_Album_Face_Pic_Confirm";
    public static final String templateAlbumFaceIdentify = "Template_Album_Face_Identify";
    public static final String templateAlbumFaceListEnter = "Template_Album_Face_List_Enter";

    /**
     * The value joins "DefaultCommunity" into one token and shortens the last word to "Ops".
     */
    public static final String settingDefaultCommunityOps = "Setting_DefaultCommunity_Ops";
    public static final String appJumpTodoCode = "App_Jump_TodoCode";

    public static final String adTrigger = "Ad_Trigger";

    public static final String exportResultPopupExposure="Export_Result_Popup_Exposure";
    public static final String exportResultPopupOperation="Export_Result_Popup_Operation";

    /**
     * The HD export names and the export-resolution names write the V129 suffix as "_V1_2_9".
     * exportResolutionNoExposureV129 is a third name, separate from the resolution Exposure and
     * Click.
     */
    public static final String hdExportPopupExposureV129="HD_Export_Popup_Exposure_V1_2_9";
    public static final String hdExportPopupClickV129="HD_Export_Popup_Click_V1_2_9";

    public static final String exportResolutionExposureV129 = "Export_Resolution_Exposure_V1_2_9";
    public static final String exportResolutionClickV129 = "Export_Resolution_Click_V1_2_9";
    public static final String exportResolutionNoExposureV129 = "Export_Resolution_No_Exposure_V1_2_9";

    public static final String vvcExportProfessionalEventV128 = "Vvc_Export_Professional_Event_V1_2_8";
    public static final String vvcMultiVersionIntoGroup = "Vvc_Multi_Version_Into_Group";
    /**
     * The V136 suffix becomes "_v136", with a lower-case v and no underscores between the digits.
     * Compare "_V134" in recommendationSystemSwitchV134 and "_V1_2_8" elsewhere.
     */
    public static final String relationTemplateShowV136 ="Relation_Template_Show_v136";

    /**
     * Launch step values keep the camel-case callback part after the underscores; for example,
     * launchMainOnAfterInject is "Launch_Main_onAfterInject". The End variant adds "_End" to that
     * same string.
     */
    public static final String launchSplashOnCreate = "Launch_Splash_onCreate";
    public static final String launchSplashOnResume = "Launch_Splash_onResume";
    public static final String launchMainOnCreate = "Launch_Main_onCreate";
    public static final String launchMainOnAfterInject = "Launch_Main_onAfterInject";
    public static final String launchMainOnAfterInjectEnd = "Launch_Main_onAfterInject_End";

    public static final String materialPreview = "Material_Preview";
    public static final String materialConfirm = "Material_Confirm";
    public static final String homeShareAppClick = "Home_ShareAPP_Click";
    public static final String homeShareAppOperation = "Home_ShareAPP_Operation";

    /**
     * The share values here capitalise only "Mainpage" and "Shr"; the last word stays lower case,
     * as in "Mainpage_Shr_exposure". homeShareAppClick above writes "ShareAPP" with upper-case
     * APP.
     */
    public static final String mainpageShrExposure = "Mainpage_Shr_exposure";
    public static final String mainpageShrClick = "Mainpage_Shr_click";
    public static final String mainpageShrShared = "Mainpage_Shr_shared";

    public static final String topicCardExposure = "Topic_Card_Exposure";
    public static final String topicCardClick = "Topic_Card_Click";

    public static final String creatorButtonExposure = "Creator_Button_Exposure";
    public static final String creatorButtonClick = "Creator_Button_Click";
    public static final String creatorHomepageEnter = "Creator_Homepage_Enter";
    public static final String creatorHomepageOperationResult = "Creator_Homepage_Operation_Result";

    public static final String editReleasePageEnter = "Edit_Release_Page_Enter";
    /**
     * This value uses "Operate_Result" rather than the "Operation_Result" used by most other
     * result names, so a search for "Operation_Result" will not match it.
     */
    public static final String editReleasePageOperateResult = "Edit_Release_Page_Operate_Result";

    public static final String devEvtSysClassNotFound = "Dev_Evt_Sys_ClassNotFound";

    /**
     * "MovieSub" is one token in the value. The Confirm, Download and Preview names that share the
     * "Normaledit_MovieSub_" prefix are declared further down.
     */
    public static final String normaleditMovieSubShow = "Normaledit_MovieSub_Show";
	
	/**
	 * Facial-sticker names reuse the Download, Download_Fail, Confirm, Show and Preview words,
	 * under the "Facial_Sticker_" prefix.
	 */
	public static final String facialStickerDownload="Facial_Sticker_Download";
    public static final String facialStickerDownloadFail="Facial_Sticker_Download_Fail";
    public static final String facialStickerConfirm="Facial_Sticker_Confirm";

    public static final String facialStickerShow="Facial_Sticker_Show";
    public static final String facialStickerPreview = "Facial_Sticker_Preview";
	
   public static final String normaleditMovieSubConfirm = "Normaledit_MovieSub_Confirm";
   public static final String normaleditMovieSubDownload = "Normaledit_MovieSub_Download";
   public static final String normaleditMovieSubPreview = "Normaledit_MovieSub_Preview";
   /**
    * This value uses "Subtitle" rather than "MovieSub", so it falls outside the
    * "Normaledit_MovieSub_" prefix of the names just above.
    */
   public static final String normaleditSubtitleOperation = "Normaledit_Subtitle_Operation";

   /**
    * normaleditStickerDownloadFail, declared earlier beside the theme download failure, completes
    * this sticker set.
    */
   public static final String normaleditStickerShow = "Normaledit_Sticker_Show";
   public static final String normaleditStickerDownload = "Normaledit_Sticker_Download";
   public static final String normaleditStickerPreview = "Normaledit_Sticker_Preview";
   public static final String normaleditStickerConfirm = "Normaledit_Sticker_Confirm";
   public static final String normaleditStickerOperation = "Normaledit_Sticker_Operation";




   /**
    * This shares the "Pro_Template_" prefix with the exposure, click and popup names near the top.
    */
   public static final String proTemplateUnlock = "Pro_Template_Unlock";




   /**local push*/

    public static final String localPushMsgList = "Local_Push_Msg_List";
    public static final String localPushTask = "Local_Push_Task";

    /**
     * The local notification values are fully upper case and keep "NOTIFICAITON" as spelled in the
     * field names. Show, Click, Cancel and Button_Close therefore share one prefix.
     */
    public static final String eventLocalNotificaitonShow = "EVENT_LOCAL_NOTIFICAITON_SHOW";
    public static final String eventLocalNotificaitonClick="EVENT_LOCAL_NOTIFICAITON_CLICK";
    public static final String eventLocalNotificaitonCancel="EVENT_LOCAL_NOTIFICAITON_CANCEL";
    public static final String eventLocalNotificaitonButtonClose="EVENT_LOCAL_NOTIFICAITON_BUTTON_CLOSE";

    public static final String appPushClick = "App_Push_Click";
    public static final String appPushNotificationRecive = "App_Push_Notification_Recive";
    public static final String appPushNotificationShow = "App_Push_Notification_Show";
    /**
     * This holds the same string as appPushNotificationShow, so both fields send the same name and
     * == between them is true. appPushNotificationClick, just below, has a lower-case
     * "notification" and does not share the "App_Push_Notification_" prefix.
     */
    public static final String appPushNotificationShowSecond = "App_Push_Notification_Show";
    public static final String appPushNotificationClick = "App_Push_notification_Click";
    public static final String appPushCommunityTag = "App_Push_Community_Tag";




    public static final String guideForSearchExposure="Guide_for_Search_Exposure";
    public static final String guideForSearchClick="Guide_for_Search_Click";
    public static final String searchHistoryClick="Search_History_Click";
    public static final String searchHistoryDelete="Search_History_Delete";

    public static final String templateSearchClick="Template_Search_Click";

    public static final String templateSearchPageEnter="Template_Search_Page_Enter";
    /**
     * The search feedback values use a lower-case "feedback" inside the "Search_feedback_" prefix,
     * unlike the capitalised "Template_Search_" names around them.
     */
    public static final String searchFeedbackExposure = "Search_feedback_Exposure";
    public static final String searchFeedbackClick = "Search_feedback_Click";


    public static final String templateSearchTagExposure = "Template_Search_Tag_Exposure";
    /**
     * Only the tag click carries a version suffix, "_V1_1_0". The tag exposure above it has none.
     */
    public static final String templateSearchTagClickV110 = "Template_Search_Tag_Click_V1_1_0";

    public static final String templateSearchTemplateExposure= "Template_Search_Template_Exposure";
    public static final String templateSearchTemplateClick= "Template_Search_Template_Click";

    public static final String templateSearchResultEnter = "Template_Search_Result_Enter";

    //music
    public static final String musicLibraryEnter = "Music_Library_Enter";
    public static final String musicOnlineLibraryEnter = "Music_Online_Library_Enter";
    public static final String musicOnlineTabClick = "Music_Online_Tab_Click";
    public static final String musicSearchPageEnter = "Music_Search_Page_Enter";
    public static final String musicSearchResultEnter = "Music_Search_Result_Enter";
    /**
     * musicExposue and musicCategoryExposue keep "Exposue" in both the field name and the value,
     * so a search for "Exposure" does not find them.
     */
    public static final String musicExposue= "Music_Exposue";
    public static final String musicClick= "Music_Click";
    public static final String musicUse= "Music_Use";
    public static final String musicLibraryOperationResult = "Music_Library_Operation_Result";
    public static final String musicOnlineTrimEnter = "Music_Online_Trim_Enter";
    public static final String musicCategoryExposue = "Music_Category_Exposue";
    public static final String musicCategoryClick = "Music_Category_Click";
    /**
     * The "Music_Online_" prefix covers the online library enter, tab click, trim enter, use, and
     * download operation and result names.
     */
    public static final String musicOnlineUse = "Music_Online_Use";
    public static final String musicOnlineDownloadOperation = "Music_Online_Download_Operation";
    public static final String musicOnlineDownloadResult = "Music_Online_Download_Result";

    public static final String netErrorPageShow= "Net_Error_Page_Show";
    public static final String netErrorButtonClick= "Net_Error_Button_Click";

    public static final String branchInit = "Branch_Init";

    /**
     * "Template_Video_Export" is a string prefix of "Template_Video_Export_Click", so a prefix
     * match on this value also catches the export-click name.
     */
    public static final String templateVideoExport = "Template_Video_Export";


    /**
     * This is separate from the "Net_Error_" page and button names above and shares no prefix with
     * them.
     */
    public static final String appNetworkError="App_Network_Error";


    /**
     * There are three subscription families, "SubscribePage_", "Subscribe_Pop_" and plain
     * "Subscribe_", each with Enter, Purchase_Click and Purchase_Result. A prefix match on
     * "Subscribe_" catches the last two families but not "SubscribePage_". The Normaledit filter
     * names sit between them.
     */
    public static final String subscribePageEnter = "SubscribePage_Enter";
    public static final String normaleditFilterShow = "Normaledit_Filter_Show";
    public static final String normaleditFilterConfirm = "Normaledit_Filter_Confirm";
    public static final String normaleditFilterDownload = "Normaledit_Filter_Download";
    public static final String normaleditFilterPreview = "Normaledit_Filter_Preview";
    public static final String subscribePopEnter = "Subscribe_Pop_Enter";
    public static final String subscribePopPurchaseClick = "Subscribe_Pop_Purchase_Click";
    public static final String subscribePopPurchaseResult = "Subscribe_Pop_Purchase_Result";
    public static final String subscribePagePurchaseClick = "SubscribePage_Purchase_Click";
    public static final String subscribePagePurchaseResult = "SubscribePage_Purchase_Result";
    public static final String subscribeEnter = "Subscribe_Enter";
    public static final String subscribePurchaseClick = "Subscribe_Purchase_Click";
    public static final String subscribePurchaseResult = "Subscribe_Purchase_Result";



    /**
     * "delete" stays lower case in this value, while the page and playpage names capitalise every
     * word and keep "Playpage" as one token.
     */
    public static final String profileVideoDelete = "Profile_Video_delete";
    public static final String profilePageEnter = "Profile_Page_Enter";
    public static final String profilePageOperationResult = "Profile_Page_Operation_Result";
    public static final String profilePlaypageEnter = "Profile_Playpage_Enter";
    public static final String profilePlaypageOperationResult = "Profile_Playpage_Operation_Result";
    public static final String profilePlaypageShare = "Profile_Playpage_Share";
    public static final String recDialogShow = "Rec_Dialog_Show";
    public static final String recDialogClick = "Rec_Dialog_Click";

    /**
     * The field name begins with "evt", but the value, "Record_Performance", does not include it.
     */
    public static final String evtRecordPerformance = "Record_Performance";

    public static final String installFromApk = "Install_From_Apk";


    public static final String shootingMusicNameClick ="Shooting_Music_Name_Click";

    /**
     * The value is fully upper case and starts with "EVENT_", so it falls outside the "Shooting_"
     * prefix that the other shooting names use.
     */
    public static final String eventShootingStickerClick = "EVENT_SHOOTING_STICKER_CLICK";

    /**
     * Plain trim and shooting trim each have Enter, Operation and Operation_Result. "Trim_" and
     * "Shooting_Trim_" are separate prefixes, so a filter on "Trim_" catches only the first three.
     */
    public static final String trimEnter = "Trim_Enter";
    public static final String trimOperation = "Trim_Operation";
    public static final String trimOperationResult = "Trim_Operation_Result";
    public static final String shootingTrimEnter = "Shooting_Trim_Enter";
    public static final String shootingTrimOperation = "Shooting_Trim_Operation";
    public static final String shootingTrimOperationResult = "Shooting_Trim_Operation_Result";
    public static final String videoExportStartClick="Video_Export_Start_Click";

    /**
     * Shooting time has an Enter, Operation and Operation_Result set; shooting speed has only a
     * Result. The shooting filter uses the same Show, Download, Preview and Confirm words as the
     * editing groups.
     */
    public static final String shootingTimeEnter = "Shooting_Time_Enter";
    public static final String shootingTimeOperation = "Shooting_Time_Operation";
    public static final String shootingTimeOperationResult = "Shooting_Time_Operation_Result";
    public static final String shootingSpeedResult = "Shooting_Speed_Result";
    public static final String shootingFilterShow = "Shooting_Filter_Show";
    public static final String shootingFilterDownload = "Shooting_Filter_Download";
    public static final String shootingFilterPreview = "Shooting_Filter_Preview";
    public static final String shootingFilterConfirm = "Shooting_Filter_Confirm";

    /**
     * coverTitleEditOperation adds an edit step alongside the usual show and preview words.
     * normaleditTitleEditResult, after Confirm, sits under "Normaledit_" rather than
     * "Cover_Title_".
     */
    public static final String coverTitleDownload = "Cover_Title_Download";
    public static final String coverTitleShow = "Cover_Title_Show";
    public static final String coverTitleEditOperation = "Cover_Title_Edit_Operation";
    public static final String coverTitlePreview = "Cover_Title_Preview";

    public static final String coverTitleConfirm = "Cover_Title_Confirm";
    public static final String normaleditTitleEditResult="Normaledit_Title_Edit_Result";

    /**
     * Lyrics names divide into "Lyrics_Edit_" enter, operation and result, and "Lyrics_Theme_"
     * show, download, preview and confirm. The theme Download_Fail is declared after them.
     */
    public static final String lyricsEnter = "Lyrics_Enter";
    public static final String lyricsEditEnter = "Lyrics_Edit_Enter";
    public static final String lyricsEditOperation = "Lyrics_Edit_Operation";
    public static final String lyricsEditOperationResult = "Lyrics_Edit_Operation_Result";
    public static final String lyricsThemeShow = "Lyrics_Theme_Show";
    public static final String lyricsThemeDownload = "Lyrics_Theme_Download";
    public static final String lyricsThemePreview = "Lyrics_Theme_Preview";
    public static final String lyricsThemeConfirm = "Lyrics_Theme_Confirm";

    public static final String lyricsThemeDownloadFail = "Lyrics_Theme_Download_Fail";

    /**
     * Cloud and local template export each have a Success and a Fail name. None of these equals
     * templateExportSuccess or templateExportFail near the top, which carry no "Cloud_" or
     * "Local_" prefix.
     */
    public static final String cloudTemplateExportSuccess="Cloud_Template_Export_Success";
    public static final String cloudTemplateExportFail="Cloud_Template_Export_Fail";
    public static final String localTemplateExportSuccess="Local_Template_Export_Success";
    public static final String localTemplateExportFail="Local_Template_Export_Fail";

    public static final String appRatingExposure = "App_Rating_Exposure";
    public static final String appRatingResult = "App_Rating_Result";

    public static final String appIntroduceSlideEnterBtnClick = "App_Introduce_Slide_Enter_Btn_Click";
    public static final String appIntroduceSlideSkip = "App_Introduce_Slide_Skip";

    public static final String appPushStatusCheck="App_Push_Status_Check";

    /**
     * appPushStatusCheck and appPushTagFail share "App_Push_". eventAppPushTagRefresh starts with
     * "Event_", capitalised word by word, while the three "EVENT_APP_START_" values are upper
     * case, and the mode name adds "_V1_2_1".
     */
    public static final String appPushTagFail="App_Push_Tag_Fail";
    public static final String eventAppPushTagRefresh="Event_App_Push_Tag_Refresh";
    public static final String eventAppStartStep="EVENT_APP_START_STEP";
    public static final String eventAppStartCost="EVENT_APP_START_COST";
    public static final String eventAppStartModeV121="EVENT_APP_START_MODE_V1_2_1";

    /**
     * The dalriTec fields send strings starting with "Cut_Edit_", so searching for the field
     * name's words will not find the value.
     */
    public static final String dalriTecExposure="Cut_Edit_Exposure";
    public static final String dalriTecClick="Cut_Edit_Click";
    /**
     * These three names share "Post_Activity_". They are separate from postPagePostClick near the
     * top, whose value starts with "PostPage_".
     */
    public static final String postActivityListEnter="Post_Activity_List_Enter";
    public static final String postActivityJoin="Post_Activity_Join";
    public static final String postActivityListOperation="Post_Activity_List_Operation";

    public static final String dalriTecRuleExposure="Cut_Edit_Rule_Exposure";
    /**
     * This value ends in lower-case "operation", while dalriTecRuleExposure is capitalised
     * throughout.
     */
    public static final String dalriTecRuleOperation="Cut_Edit_Rule_operation";

    /**
     * This value is capitalised as "Event_Utm", not in the upper-case "EVENT_" form of the app
     * info and app start values.
     */
    public static final String eventUtm="Event_Utm";


    public static final String deviceStorage = "Device_Storage";


    /**
     * The V143 suffix is written "_V_1_4_3", the same underscore-after-V form as the V100 names.
     * The two "Setting_CacheClean_" names beside it carry no suffix.
     */
    public static final String popupCacheCleanClickV143 = "Popup_CacheClean_Click_V_1_4_3";
    public static final String settingCacheCleanClick = "Setting_CacheClean_Click";
    public static final String settingCacheCleanConfirm = "Setting_CacheClean_Confirm";

    public static final String settingLanguageConfirm = "Setting_Language_Confirm";


    /**
     * The two "Test_Work_Manager_" names form a Start and Do_It pair. The value splits the field's
     * "DoIt" into two words.
     */
    public static final String testWorkManagerStart = "Test_Work_Manager_Start";
    public static final String testWorkManagerDoIt = "Test_Work_Manager_Do_It";

}
