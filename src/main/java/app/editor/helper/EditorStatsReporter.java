/*
 * Turns editor, template and recording events into string maps and sends each one as a named
 * key-value event through the user behavior service, with the application context. A lazily
 * created singleton holds that service, captured once in its constructor, and every report method
 * returns without sending when the service is null. Ids are sent as hexadecimal via
 * Long.toHexString, and most flags become "yes"/"no". In methods that take an OpenType, is_draft
 * is "no" only for OpenType.New. The template preview enter event is also forwarded to
 * ActionReporter.
 */
package app.editor.helper;

import android.os.Build;
import android.text.TextUtils;

import app.apk.UserBehaviorStats;
import app.engine.filter.FilterObject;
import app.engine.theme.LyricThemeObject;
import app.engine.theme.ThemeObject;
import app.report.ActionReporter;
import remoteconfig.ConfigManager;
import appcontext.AppContextHolder;

import com.dordeno.dorritro.utils.VideoUrlHelper;
import com.lorlavia.mobile.common.service.userbehavior.XYUserBehaviorService;
import com.lorlavia.mobile.tools.service.ToolStep;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.editor.EditorType;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.selterel.mobile.engineapi.api.subtitle.object.StickerFObject;

import java.util.HashMap;
import java.util.List;

public class EditorStatsReporter {

    private static EditorStatsReporter instance;
    /**
     * Static, but assigned only in the private constructor, which runs once; a null service at
     * that moment silences every report for as long as this instance lives.
     */
    private static XYUserBehaviorService userBehaviorService;

    private EditorStatsReporter() {
        userBehaviorService = UserBehaviorStats.getUserBehaviorService();
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance; after creation the lock is skipped.
     */
    public static EditorStatsReporter getInstance() {
        if (null == instance) {
            synchronized (EditorStatsReporter.class) {
                if (null == instance) {
                    instance = new EditorStatsReporter();
                }
            }
        }

        return instance;
    }

    /**
     * theme is sent under the key "MovieSub" as unsigned hex, so 255 gives "ff" and -1 gives
     * sixteen "f" digits. from is dereferenced without a check and must be non-null.
     */
    public void reportCoverTitleConfirm(long theme, EditorType from, IEditorService.OpenType isDraft) {
        if (userBehaviorService == null) {
            return;
        }

        HashMap<String, String> contentMap = new HashMap<>();

        contentMap.put("MovieSub", Long.toHexString(theme));
        contentMap.put("from", from.getStatisticsName());
        // Any OpenType other than New, null included, reports "yes".
        contentMap.put("is_draft", isDraft == IEditorService.OpenType.New ? "no" : "yes");

        userBehaviorService.onKVEvent(AppContextHolder.getContext(), "Cover_Title_Confirm", contentMap);
    }

    /**
     * from is stored as given, so a null value becomes a null map entry.
     */
    public void reportNormalEditEnter(String from) {
        if (userBehaviorService == null) {
            return;
        }

        HashMap<String, String> contentMap = new HashMap<>();

        contentMap.put("from", from);

        userBehaviorService.onKVEvent(AppContextHolder.getContext(), "Normaledit_Enter", contentMap);
    }

    public void reportLyricsEditEnter(boolean isPic, int count) {
        if (userBehaviorService == null) {
            return;
        }

        HashMap<String, String> contentMap = new HashMap<>();

        // Defaults to "video", and only isPic switches it to "photo"; count is sent as a decimal
        // string.
        String mediaType = "video";
        if (isPic) {
            mediaType = "photo";
        }
        contentMap.put("media_type", mediaType);
        contentMap.put("media_count", String.valueOf(count));

        userBehaviorService.onKVEvent(AppContextHolder.getContext(), "Lyrics_Edit_Enter", contentMap);
    }

    /**
     * Uses the same "operation" key as reportNormalEditOperation, but a separate event name.
     */
    public void reportLyricsEditOperation(String operation) {
        if (userBehaviorService == null) {
            return;
        }

        HashMap<String, String> contentMap = new HashMap<>();

        contentMap.put("operation", operation);

        userBehaviorService.onKVEvent(AppContextHolder.getContext(), "Lyrics_Edit_Operation", contentMap);
    }
    /**
     * Both ids are sent as hex, under an event name that adds "_Result" to the operation event's
     * name.
     */
    public void reportLyricsEditResult(long themeId, long musicId) {
        if (userBehaviorService == null) {
            return;
        }

        HashMap<String, String> contentMap = new HashMap<>();

        contentMap.put("theme", Long.toHexString(themeId));
        contentMap.put("music", Long.toHexString(musicId));

        userBehaviorService.onKVEvent(AppContextHolder.getContext(), "Lyrics_Edit_Operation_Result", contentMap);
    }

    public void reportLyricsThemeConfirm(LyricThemeObject oneObject) {
        if (userBehaviorService == null) {
            return;
        }
        // Unlike reportThemeConfirm and reportFilterConfirm, a null object here sends nothing.
        if (oneObject != null) {
            HashMap<String, String> contentMap = new HashMap<>();

            contentMap.put("theme", Long.toHexString(oneObject.getThemeId()));
            contentMap.put("theme_title", oneObject.getTitle());
            // material_selection records whether the object reports that it was picked
            // automatically.
            String selectmode = oneObject.isAutomatic() ? "automatic" : "manual";
            contentMap.put("material_selection", selectmode);

            userBehaviorService.onKVEvent(AppContextHolder.getContext(), "Lyrics_Theme_Confirm", contentMap);
        }
    }

    public void reportNormalEditOperation(String operation, EditorType from, IEditorService.OpenType isFromDraft) {
        if (userBehaviorService == null) {
            return;
        }

        HashMap<String, String> contentMap = new HashMap<>();

        contentMap.put("operation", operation);

        contentMap.put("from", from.getStatisticsName());
        contentMap.put("is_draft", isFromDraft == IEditorService.OpenType.New ? "no" : "yes");

        userBehaviorService.onKVEvent(AppContextHolder.getContext(), "Normaledit_Operation", contentMap);
    }

    /**
     * oneObject and fromEditType are dereferenced without a null check and must be non-null. The
     * filter id goes under "MovieSub", the same key the cover-title event uses for its theme.
     */
    public void reportFilterConfirm(FilterObject oneObject, EditorType fromEditType, IEditorService.OpenType isDraft) {
        if (userBehaviorService == null) {
            return;
        }

        HashMap<String, String> contentMap = new HashMap<>();

        contentMap.put("MovieSub", Long.toHexString(oneObject.getFilterId()));
        contentMap.put("from", fromEditType.getStatisticsName());
        contentMap.put("is_draft", isDraft == IEditorService.OpenType.New ? "no" : "yes");

        String selectmode = oneObject.isAutomatic() ? "automatic" : "manual";
        contentMap.put("material_selection", selectmode);

        userBehaviorService.onKVEvent(AppContextHolder.getContext(), "Normaledit_Filter_Confirm", contentMap);
    }

    public void reportNormalEditResult(long theme, long filter, String bgsounid, int subtitleCount, int stickerCount, int duration,
                                       EditorType from, IEditorService.OpenType isDraft) {
        if (userBehaviorService == null) {
            return;
        }

        HashMap<String, String> contentMap = new HashMap<>();

        contentMap.put("theme", Long.toHexString(theme));
        contentMap.put("filter", Long.toHexString(filter));
        // The music id is a string and is sent as given, not converted to hex like the theme and
        // filter.
        contentMap.put("music", bgsounid);
        contentMap.put("subtitle_count", String.valueOf(subtitleCount));


        // Buckets duration at 15000, 20000 and 25000. For example, 17000 gives "15-20s"; anything
        // below 15000, zero or negative included, gives "10-15s"; and 25000 or more gives
        // "25-30s", even past 30000.
        if (duration < 15000) {
            contentMap.put("final_video_duration", "10-15s");
        } else if (duration < 20000) {
            contentMap.put("final_video_duration", "15-20s");
        } else if (duration < 25000) {
            contentMap.put("final_video_duration", "20-25s");
        } else {
            contentMap.put("final_video_duration", "25-30s");
        }

        contentMap.put("sticker_count", String.valueOf(stickerCount));

        contentMap.put("from", from.getStatisticsName());
        contentMap.put("is_draft", isDraft == IEditorService.OpenType.New ? "no" : "yes");

        userBehaviorService.onKVEvent(AppContextHolder.getContext(), "Normaledit_Operation_Result", contentMap);
    }

    public void reportStickerConfirm(StickerFObject fObject, EditorType fromEditType, IEditorService.OpenType isDraft) {
        if (userBehaviorService == null) {
            return;
        }
        // A null sticker object sends nothing, but fromEditType must still be non-null.
        if (fObject != null) {
            HashMap<String, String> contentMap = new HashMap<>();

            contentMap.put("sticker", Long.toHexString(fObject.getId()));
            contentMap.put("from", fromEditType.getStatisticsName());
            contentMap.put("is_draft", isDraft == IEditorService.OpenType.New ? "no" : "yes");

            String selectmode = fObject.isAutomatic() ? "automatic" : "manual";
            contentMap.put("material_selection", selectmode);

            userBehaviorService.onKVEvent(AppContextHolder.getContext(), "Normaledit_Sticker_Confirm", contentMap);
        }
    }

    public void reportMovieSubConfirm(long subtitle, EditorType from, IEditorService.OpenType isDraft) {
        if (userBehaviorService == null) {
            return;
        }

        HashMap<String, String> contentMap = new HashMap<>();

        // subtitle uses the same "MovieSub" key as the cover-title and filter events; only the
        // event name tells them apart.
        contentMap.put("MovieSub", Long.toHexString(subtitle));
        contentMap.put("from", from.getStatisticsName());
        contentMap.put("is_draft", isDraft == IEditorService.OpenType.New ? "no" : "yes");

        userBehaviorService.onKVEvent(AppContextHolder.getContext(), "Normaledit_MovieSub_Confirm", contentMap);
    }

    /**
     * oneObject and fromEditType are dereferenced without a check and must be non-null.
     */
    public void reportThemeConfirm(ThemeObject oneObject, EditorType fromEditType, IEditorService.OpenType isDraft) {
        if (userBehaviorService == null) {
            return;
        }

        HashMap<String, String> contentMap = new HashMap<>();

        contentMap.put("theme", Long.toHexString(oneObject.getThemeId()));
        contentMap.put("from", fromEditType.getStatisticsName());
        contentMap.put("is_draft", isDraft == IEditorService.OpenType.New ? "no" : "yes");

        String selectmode = oneObject.isAutomatic() ? "automatic" : "manual";
        contentMap.put("material_selection", selectmode);

        userBehaviorService.onKVEvent(AppContextHolder.getContext(), "Normaledit_Theme_Confirm", contentMap);
    }

    public void reportTemplatePreviewEnter(VidTemplate configs, String templeteId, String mCategoryName, String from) {
        if (userBehaviorService == null || configs == null) {
            return;
        }
        // A suggested template always reports from as "suggest", replacing the argument.
        if (configs.isSuggest()) {
            from = "suggest";
        }
        HashMap<String, String> contentMap = new HashMap<>();

        // Prefers the title taken from the template and falls back to getTitle when that is null
        // or empty.
        String name = configs.getTitleFromTemplate();
        if (TextUtils.isEmpty(name)) {
            name = configs.getTitle();
        }
        contentMap.put("template_name", name);
        contentMap.put("template_id", configs.getTtid());
        contentMap.put("template_type", configs.getTypeName());
        contentMap.put("template_subtype", configs.getSubtype());
        contentMap.put("category_id", templeteId);
        contentMap.put("category_name", mCategoryName);
        // A null trace id is sent as an empty string in the map.
        String traceId = configs.getTraceId() == null ? "" : configs.getTraceId();
        contentMap.put("traceId", traceId);
        contentMap.put("from", from);
        contentMap.put("cache", configs.isCurrentCacheData() + "");

        // Runs after the map is filled, so a null or empty from is replaced with ActionReporter's
        // default; this never happens for suggested templates.
        if (TextUtils.isEmpty(contentMap.get("from"))) {
            contentMap.put("from", ActionReporter.getDefaultFrom());
        }
        userBehaviorService.onKVEvent(AppContextHolder.getContext(), "Template_Preview_Page_Enter", contentMap);

        // The same event name is also reported through ActionReporter, which gets getTraceId()
        // directly, so it may receive null where the map holds an empty string.
        ActionReporter.INSTANCE.reportAction("Template_Preview_Page_Enter",
                configs.getTtid(), templeteId, configs.getTraceId());

    }

    public void reportTemplatePreviewResult(VidTemplate configs, String templeteId, String mCategoryName, String opration,
                                            long beginTime) {
        // configs has no null check here, unlike in reportTemplatePreviewEnter, so callers must
        // pass a non-null template.
        if (userBehaviorService == null) {
            return;
        }
        HashMap<String, String> contentMap = new HashMap<>();

        String name = configs.getTitleFromTemplate();
        if (TextUtils.isEmpty(name)) {
            name = configs.getTitle();
        }
        contentMap.put("template_name", name);
        contentMap.put("template_id", configs.getTtid());
        contentMap.put("template_type", configs.getTypeName());
        contentMap.put("template_subtype", configs.getSubtype());
        contentMap.put("category_id", templeteId);
        contentMap.put("category_name", mCategoryName);
        contentMap.put("operation", opration);
        // Whole seconds elapsed since beginTime, given in milliseconds, truncated: a start 12500
        // ms ago gives 12. A beginTime of 0 reports 0 instead of the time since the epoch.
        int seconds = (beginTime == 0 ? 0 : (int) ((System.currentTimeMillis() - beginTime) / 1000));
        contentMap.put("time_duration", seconds + "");
        String traceId = configs.getTraceId() == null ? "" : configs.getTraceId();
        contentMap.put("traceId", traceId);
        // Unlike the enter event, no "from" key is sent, and the event name begins with
        // "Templates".
        contentMap.put("cache", configs.isCurrentCacheData() + "");
        userBehaviorService.onKVEvent(AppContextHolder.getContext(), "Templates_Preview_Page_Result", contentMap);
    }

    public void reportTemplatePreviewSlide() {
        if (userBehaviorService == null) {
            return;
        }

        HashMap<String, String> contentMap = new HashMap<>();

        // Sends the event with an empty map, so only its name carries information.
        userBehaviorService.onKVEvent(AppContextHolder.getContext(), "Templates_Preview_Page_Slide", contentMap);
    }

    public void reportRecordPerformance(int frameRate, String beautyId) {
        if (userBehaviorService == null) {
            return;
        }

        HashMap<String, String> contentMap = new HashMap<>();

        contentMap.put("frameRate", String.valueOf(frameRate));
        // Adds the device model from Build.MODEL next to the frame rate and beauty id.
        contentMap.put("model", Build.MODEL);
        contentMap.put("beautyId", beautyId);

        userBehaviorService.onKVEvent(AppContextHolder.getContext(), "Record_Performance", contentMap);
    }

    /**
     * configs is dereferenced without a check and must be non-null.
     */
    public void reportTemplateExposure(VidTemplate configs, String templeteId, String categoryName, String from) {
        if (userBehaviorService == null) {
            return;
        }
        HashMap<String, String> contentMap = new HashMap<>();

        String name = configs.getTitleFromTemplate();
        if (TextUtils.isEmpty(name)) {
            name = configs.getTitle();
        }
        contentMap.put("template_name", name);
        contentMap.put("template_id", configs.getTtid());
        contentMap.put("template_type", configs.getTypeName());
        contentMap.put("template_subtype", configs.getSubtype());
        contentMap.put("category_id", templeteId);
        contentMap.put("category_name", categoryName);
        String traceId = configs.getTraceId() == null ? "" : configs.getTraceId();
        contentMap.put("traceId", traceId);
        contentMap.put("from", from);
        // Adds whether VideoUrlHelper chooses H.265 playback, as "true"/"false", and the play URL
        // type it selects for this template.
        contentMap.put("supportH265", VideoUrlHelper.INSTANCE.shouldUseH265() ? "true" : "false");
        contentMap.put("h265_type", VideoUrlHelper.INSTANCE.selectPlayUrlType(configs));
        contentMap.put("cache", configs.isCurrentCacheData() + "");
        userBehaviorService.onKVEvent(AppContextHolder.getContext(), "Template_Exposure", contentMap);
    }

    public void reportVideoUpload(String from, long filter, long theme, String bgmusic, String bgMusicFrom,
                                  String automatic, int subTitleCount, int coverSubTitleCount,
                                  int stickerCount, boolean isRotate, boolean isTrim, boolean isCropped, boolean isModifyBefore,
                                  int isFacialEffect, int isFilterInRecord, boolean insertMediaToWhatsApp,
                                  ToolStep startEntry, List<ToolStep> steps) {

        if (userBehaviorService == null) {
            return;
        }

        HashMap<String, String> contentMap = new HashMap<>();

        // The boolean parameters below become "yes"/"no", with isModifyBefore sent as is_draft.
        contentMap.put("from", from);
        contentMap.put("filter", Long.toHexString(filter));
        contentMap.put("theme", Long.toHexString(theme));
        contentMap.put("music", bgmusic);
        contentMap.put("music_type", bgMusicFrom);
        contentMap.put("music_selection", automatic);
        contentMap.put("subtitle_count", String.valueOf(subTitleCount));
        contentMap.put("cover_title_ccount", String.valueOf(coverSubTitleCount));
        contentMap.put("sticker_count", String.valueOf(stickerCount));
        contentMap.put("is_rotated", isRotate ? "yes" : "no");
        contentMap.put("is_trimed", isTrim ? "yes" : "no");
        contentMap.put("is_cropped", isCropped ? "yes" : "no");
        contentMap.put("is_draft", isModifyBefore ? "yes" : "no");

        // isFacialEffect and isFilterInRecord are ints and are sent as decimal strings.
        contentMap.put("facial_count", String.valueOf(isFacialEffect));
        contentMap.put("filter_shooting_count", String.valueOf(isFilterInRecord));
        contentMap.put("is_whatsapp", insertMediaToWhatsApp ? "yes" : "no");
        // startEntry must be non-null; the name of its enum constant is sent.
        contentMap.put("entry", startEntry.name());
        try{
            // Reads config entry 111111 as a Boolean. A null value throws on unboxing and a
            // non-Boolean one throws on the cast; either exception is caught and its trace
            // printed, and the event is still sent without a "privacy" key.
            boolean isPrivate = (Boolean) ConfigManager.getInstance().get(111111);
            contentMap.put("privacy", isPrivate ? "yes" : "no");
        }catch (Exception e){
            e.printStackTrace();
        }
        // Joins step names with "-" and no trailing separator: steps A, B and C give "A-B-C", an
        // empty list gives "", and a null list leaves out entry_all.
        if (steps != null) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < steps.size(); i++) {
                buffer.append(steps.get(i).name());
                if(i!= steps.size() - 1){
                    buffer.append("-");
                }
            }
            contentMap.put("entry_all", buffer.toString());
        }
        userBehaviorService.onKVEvent(AppContextHolder.getContext(), "Video_Upload_Video_Status", contentMap);
    }
}
