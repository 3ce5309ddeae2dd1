/*
 * Turns editor, template-preview, recording, upload and lyrics-editor actions into flat
 * string-to-string maps and sends each one as a named key-value event through a user behavior
 * service. getInstance hands out one shared reporter. Construction fetches the service into a
 * static field that every report method reads first. When that field is null the method returns
 * before building anything, so nothing is sent. Each method builds a fresh map, turns ids into
 * hexadecimal, flags into yes/no, automatic/manual or true/false text and counts into decimal
 * text, then passes the map with the application context to onKVEvent.
 */
package com.selterel.garvotia.module.tool.editor.misc.manager;

import android.os.Build;
import android.text.TextUtils;

import app.apk.UserBehaviorStats;
import com.dordeno.dorritro.utils.VideoUrlHelper;
import com.lorlavia.mobile.common.service.userbehavior.XYUserBehaviorService;
import com.lorlavia.mobile.tools.service.ToolStep;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.editor.EditorType;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.selterel.mobile.engineapi.api.subtitle.object.StickerFObject;

import remoteconfig.ConfigManager;
import filter.FilterObject;
import appcontext.AppContextHolder;
import theme.LyricThemeObject;
import theme.ThemeObject;
import tracker.TemplateTracker;

import java.util.HashMap;
import java.util.List;

/**
 * The class keeps no per-instance state: its only state is the two static fields, so every
 * instance reports through the same service.
 */
public class EditorStatisticsReporter {

    /**
     * Filled by the first getInstance call and reused after that; it stays null until then.
     */
    public static EditorStatisticsReporter instance;

    /**
     * Every report method checks this first, and a null value turns each report into a silent
     * no-op.
     */
    public static XYUserBehaviorService behaviorService;

    /**
     * Checks once without locking, then again under the class lock, so two threads racing on the
     * first call do not both construct a reporter; later calls return the cached object without
     * taking the lock.
     */
    public static EditorStatisticsReporter getInstance() {
        if (instance == null) {
            synchronized (EditorStatisticsReporter.class) {
                if (instance == null) {
                    instance = new EditorStatisticsReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Overwrites the static service with whatever UserBehaviorStats returns at this moment, so
     * building any later instance replaces the service all instances use.
     */
    public EditorStatisticsReporter() {
        behaviorService = UserBehaviorStats.getService();
    }

    /**
     * 视频编辑页-操作
     */
    public void reportNormalEditOperation(String operation, EditorType editorType, IEditorService.OpenType openType) {
        // The event is dropped, not queued or retried, when no service was available at
        // construction.
        if (behaviorService == null) {
            return;
        }
        // Each call builds a new map, so no field can carry over from one report into the next.
        HashMap<String, String> map = new HashMap<>();
        map.put("operation", operation);
        map.put("from", editorType.getStatisticsName());
        // Only OpenType.New counts as a fresh project; every other open type is reported as a
        // draft with "yes".
        map.put("is_draft", openType == IEditorService.OpenType.New ? "no" : "yes");
        behaviorService.onKVEvent(AppContextHolder.getContext(), "Normaledit_Operation", map);
    }

    /**
     * 视频编辑页-进入
     */
    public void reportNormalEditEnter(String from) {
        if (behaviorService == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("from", from);
        behaviorService.onKVEvent(AppContextHolder.getContext(), "Normaledit_Enter", map);
    }

    /**
     * 视频编辑页-点击确认按钮
     */
    public void reportNormalEditResult(long themeId, long filterId, String music, int subtitleCount, int stickerSize, int duration, EditorType editorType, IEditorService.OpenType openType) {
        if (behaviorService == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // Ids are sent as unsigned lowercase hexadecimal: a theme id of 255 becomes "ff", and a
        // negative id becomes sixteen hex digits.
        map.put("theme", Long.toHexString(themeId));
        map.put("filter", Long.toHexString(filterId));
        map.put("music", music);
        map.put("subtitle_count", String.valueOf(subtitleCount));
        // The duration is in milliseconds and takes the label of the first threshold it is below.
        // For example, 17000 is not under 15000 but is under 20000, giving "15-20s". Any value
        // under 15000 gets the first label, and any value of 25000 or more gets the last.
        if (duration < 15 * 1000) {
            map.put("final_video_duration", "10-15s");
        } else if (duration < 20 * 1000) {
            map.put("final_video_duration", "15-20s");
        } else if (duration < 25 * 1000) {
            map.put("final_video_duration", "20-25s");
        } else {
            map.put("final_video_duration", "25-30s");
        }
        map.put("sticker_count", String.valueOf(stickerSize));
        map.put("from", editorType.getStatisticsName());
        map.put("is_draft", openType == IEditorService.OpenType.New ? "no" : "yes");
        behaviorService.onKVEvent(AppContextHolder.getContext(), "Normaledit_Operation_Result", map);
    }


    public void reportThemeConfirm(ThemeObject themeObject, EditorType editorType, IEditorService.OpenType openType) {
        if (behaviorService == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("theme", Long.toHexString(themeObject.getId()));
        map.put("from", editorType.getStatisticsName());
        map.put("is_draft", openType == IEditorService.OpenType.New ? "no" : "yes");
        // The selection label comes from the theme object's own isAutomatic flag, not from the
        // caller.
        map.put("material_selection", themeObject.isAutomatic() ? "automatic" : "manual");
        behaviorService.onKVEvent(AppContextHolder.getContext(), "Normaledit_Theme_Confirm", map);
    }

    /**
     * 视频编辑页-点击滤镜确认按钮
     */
    public void reportFilterConfirm(FilterObject filterObject, EditorType editorType, IEditorService.OpenType openType) {
        if (behaviorService == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // The filter id goes under the key MovieSub, the key the cover and cover-title reports
        // also use, so only the event name tells these events apart.
        map.put("MovieSub", Long.toHexString(filterObject.getId()));
        map.put("from", editorType.getStatisticsName());
        map.put("is_draft", openType == IEditorService.OpenType.New ? "no" : "yes");
        map.put("material_selection", filterObject.isAutomatic() ? "automatic" : "manual");
        behaviorService.onKVEvent(AppContextHolder.getContext(), "Normaledit_Filter_Confirm", map);
    }

    /**
     * 视频编辑-封面页-点击确定按钮
     */
    public void reportMovieSubConfirm(long id, EditorType editorType, IEditorService.OpenType openType) {
        if (behaviorService == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("MovieSub", Long.toHexString(id));
        map.put("from", editorType.getStatisticsName());
        map.put("is_draft", openType == IEditorService.OpenType.New ? "no" : "yes");
        behaviorService.onKVEvent(AppContextHolder.getContext(), "Normaledit_MovieSub_Confirm", map);
    }

    /**
     * 视频编辑-贴纸页-点击确认按钮
     */
    public void reportStickerConfirm(StickerFObject stickerFObject, EditorType editorType, IEditorService.OpenType openType) {
        if (behaviorService == null) {
            return;
        }
        // A null sticker is skipped silently, so no sticker confirm event is sent for it.
        if (stickerFObject == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("sticker", Long.toHexString(stickerFObject.getId()));
        map.put("from", editorType.getStatisticsName());
        map.put("is_draft", openType == IEditorService.OpenType.New ? "no" : "yes");
        map.put("material_selection", stickerFObject.isAutomatic() ? "automatic" : "manual");
        behaviorService.onKVEvent(AppContextHolder.getContext(), "Normaledit_Sticker_Confirm", map);
    }

    /**
     * 视频编辑-封面页-点击文字确定按钮
     */
    public void reportCoverTitleConfirm(long id, EditorType editorType, IEditorService.OpenType openType) {
        if (behaviorService == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("MovieSub", Long.toHexString(id));
        map.put("from", editorType.getStatisticsName());
        map.put("is_draft", openType == IEditorService.OpenType.New ? "no" : "yes");
        behaviorService.onKVEvent(AppContextHolder.getContext(), "Cover_Title_Confirm", map);
    }

    /**
     * 模板预览页面开始
     */
    public void reportTemplatePreviewEnter(VidTemplate vidTemplate, String categoryId, String categoryName, String from) {
        if (behaviorService == null) {
            return;
        }
        if (vidTemplate == null) {
            return;
        }
        // A suggested template overrides whatever source the caller passed, so its from is
        // "suggest" regardless of the argument.
        if (vidTemplate.isSuggest()) {
            from = "suggest";
        }
        HashMap<String, String> map = new HashMap<>();
        // Prefers the title stored inside the template and falls back to getTitle when that one is
        // null or empty.
        map.put("template_name", TextUtils.isEmpty(vidTemplate.getTitleFromTemplate()) ?
                vidTemplate.getTitle() : vidTemplate.getTitleFromTemplate());
        map.put("template_id", vidTemplate.getTtid());
        map.put("template_type", vidTemplate.getTypeName());
        map.put("template_subtype", vidTemplate.getSubtype());
        map.put("category_id", categoryId);
        map.put("category_name", categoryName);
        // A missing trace id is sent as an empty string, so the key is always present.
        map.put("traceId", vidTemplate.getTraceId() == null ? "" : vidTemplate.getTraceId());
        map.put("from", from);
        // Concatenating with an empty string renders the cache flag as "true" or "false".
        map.put("cache", vidTemplate.isCurrentCacheData() + "");
        // This runs after the map is filled, so a null or empty from is replaced by
        // TemplateTracker's default source. A suggested template never takes this branch, because
        // its from is already "suggest".
        if (TextUtils.isEmpty(map.get("from"))) {
            map.put("from", TemplateTracker.getDefaultFrom());
        }
        behaviorService.onKVEvent(AppContextHolder.getContext(), "Template_Preview_Page_Enter", map);
        // Also records the enter event in TemplateTracker with the template id, category id and
        // raw trace id. That call receives neither the from value nor the empty-string
        // substitution made for the map.
        TemplateTracker.INSTANCE.reportEvent("Template_Preview_Page_Enter", vidTemplate.getTtid(), categoryId, vidTemplate.getTraceId());
    }


    /**
     * 模板预览页面结束
     */
    public void reportTemplatePreviewResult(VidTemplate vidTemplate, String categoryId, String categoryName, String ops, long startTime) {
        if (behaviorService == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("template_name", TextUtils.isEmpty(vidTemplate.getTitleFromTemplate()) ?
                vidTemplate.getTitle() : vidTemplate.getTitleFromTemplate());
        map.put("template_id", vidTemplate.getTtid());
        map.put("template_type", vidTemplate.getTypeName());
        map.put("template_subtype", vidTemplate.getSubtype());
        map.put("category_id", categoryId);
        map.put("category_name", categoryName);
        map.put("operation", ops);
        // The elapsed time is reported in whole seconds, truncated: a start 12500 ms ago gives
        // 12500 / 1000 = 12. A startTime of 0 reports "0" instead of the seconds since the epoch.
        map.put("time_duration", (startTime == 0 ? 0 : (int) ((System.currentTimeMillis() - startTime) / 1000)) + "");
        map.put("traceId", vidTemplate.getTraceId() == null ? "" : vidTemplate.getTraceId());
        map.put("cache", vidTemplate.isCurrentCacheData() + "");
        behaviorService.onKVEvent(AppContextHolder.getContext(), "Templates_Preview_Page_Result", map);
    }


    /**
     * 模板预览页面-滑动
     */
    public void reportTemplatePreviewSlide() {
        if (behaviorService == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // The map is deliberately empty, so only the event name carries information.
        behaviorService.onKVEvent(AppContextHolder.getContext(), "Templates_Preview_Page_Slide", map);
    }

    /**
     * 拍摄数据-性能
     */
    public void reportRecordPerformance(int fpc, String beautyID) {
        if (behaviorService == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("frameRate", String.valueOf(fpc));
        // Build.MODEL attaches the device's model name next to the measured frame rate and beauty
        // id.
        map.put("model", Build.MODEL);
        map.put("beautyId", beautyID);
        behaviorService.onKVEvent(AppContextHolder.getContext(), "Record_Performance", map);
    }

    /**
     * 上报模板曝光
     */
    public void reportTemplateExposure(VidTemplate vidTemplate, String categoryId, String categoryName, String from) {
        if (behaviorService == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("template_name", TextUtils.isEmpty(vidTemplate.getTitleFromTemplate()) ? vidTemplate.getTitle() : vidTemplate.getTitleFromTemplate());
        map.put("template_id", vidTemplate.getTtid());
        map.put("template_type", vidTemplate.getTypeName());
        map.put("template_subtype", vidTemplate.getSubtype());
        map.put("category_id", categoryId);
        map.put("category_name", categoryName);
        map.put("traceId", vidTemplate.getTraceId() == null ? "" : vidTemplate.getTraceId());
        map.put("from", from);
        // Both H.265 fields come from VideoUrlHelper: whether H.265 playback should be used at
        // all, and which play URL type it picks for this particular template.
        map.put("supportH265", VideoUrlHelper.INSTANCE.shouldUseH265() ? "true" : "false");
        map.put("h265_type", VideoUrlHelper.selectPlayUrlType(vidTemplate));
        map.put("cache", vidTemplate.isCurrentCacheData() + "");
        behaviorService.onKVEvent(AppContextHolder.getContext(), "Template_Exposure", map);
    }


    /**
     * 上報视频编辑上传状态数据——上传数据
     */
    public void reportVideoUpload(String from, long filterId, long themeId, String music, String musicType, String musicAuto, int subtitleCount,
                                  int coverSubtitleCount, int stickerCount, boolean isRotated, boolean isTrimed, boolean isCropped, boolean isDraft,
                                  int facialCount, int filterShootingCount, boolean hasWhatsApp, ToolStep toolStep, List<ToolStep> toolSteps) {

        if (behaviorService == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("from", from);
        map.put("filter", Long.toHexString(filterId));
        map.put("theme", Long.toHexString(themeId));
        map.put("music", music);
        map.put("music_type", musicType);
        map.put("music_selection", musicAuto);
        map.put("subtitle_count", String.valueOf(subtitleCount));
        map.put("cover_title_ccount", String.valueOf(coverSubtitleCount));
        map.put("sticker_count", String.valueOf(stickerCount));
        // Each boolean becomes "yes" or "no", the same form the editor reports use for is_draft,
        // though here the caller decides the draft flag directly.
        map.put("is_rotated", isRotated ? "yes" : "no");
        map.put("is_trimed", isTrimed ? "yes" : "no");
        map.put("is_cropped", isCropped ? "yes" : "no");
        map.put("is_draft", isDraft ? "yes" : "no");
        map.put("facial_count", String.valueOf(facialCount));
        map.put("filter_shooting_count", String.valueOf(filterShootingCount));
        map.put("is_whatsapp", hasWhatsApp ? "yes" : "no");
        // The starting step is reported by its name(), while the full path of steps is added
        // further down.
        map.put("entry", toolStep.name());

        // The privacy flag is read from the remote config and unboxed. A missing value fails on
        // unboxing and a non-Boolean value fails on the cast. Either way the exception is printed
        // and the privacy key is left out, while the upload event is still sent.
        try {
            Boolean value = (Boolean) ConfigManager.getInstance().getValue(111111);
            map.put("privacy", value ? "yes" : "no");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Joins all step names with hyphens and no trailing separator: steps A, B, C give "A-B-C"
        // and a single step gives just its name. An empty list gives an empty string, and a null
        // list leaves entry_all out of the map.
        if (toolSteps != null) {
            StringBuffer toolBuff = new StringBuffer();
            for (int i = 0; i < toolSteps.size(); i++) {
                toolBuff.append(toolSteps.get(i).name());
                if (i != toolSteps.size() - 1) {
                    toolBuff.append("-");
                }
            }
            map.put("entry_all", toolBuff.toString());
        }

        // Whatever keys were skipped above, the event is still sent as long as the service exists.
        behaviorService.onKVEvent(AppContextHolder.getContext(), "Video_Upload_Video_Status", map);
    }

    public void reportLyricsThemeConfirm(LyricThemeObject theme) {
        if (behaviorService == null) {
            return;
        }
        // A null lyric theme is dropped in the same way as a missing service.
        if (theme == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("theme", Long.toHexString(theme.getId()));
        map.put("theme_title", theme.getTitle());
        // The lyric theme's own isAutomatic flag decides between "automatic" and "manual".
        map.put("material_selection", theme.isAutomatic() ? "automatic" : "manual");
        behaviorService.onKVEvent(AppContextHolder.getContext(), "Lyrics_Theme_Confirm", map);
    }

    public void reportLyricsEditResult(long theme, long music) {
        if (behaviorService == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("theme", Long.toHexString(theme));
        // Here the music is a numeric id and is hex-encoded like the theme, unlike the free-text
        // music value in the normal editor reports.
        map.put("music", Long.toHexString(music));
        behaviorService.onKVEvent(AppContextHolder.getContext(), "Lyrics_Edit_Operation_Result", map);
    }

    public void reportLyricsEditOperation(String operationType) {
        if (behaviorService == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("operation", operationType);
        behaviorService.onKVEvent(AppContextHolder.getContext(), "Lyrics_Edit_Operation", map);
    }

    public void reportLyricsEditEnter(boolean isPic, int mediaCount) {
        if (behaviorService == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // Any media set that is not flagged as pictures is labelled "video", and the count is sent
        // as decimal text.
        map.put("media_type", isPic ? "photo" : "video");
        map.put("media_count", String.valueOf(mediaCount));
        behaviorService.onKVEvent(AppContextHolder.getContext(), "Lyrics_Edit_Enter", map);
    }
}
