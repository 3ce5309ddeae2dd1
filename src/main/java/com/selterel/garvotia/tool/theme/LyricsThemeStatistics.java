/*
 * Sends user-behavior key-value events for theme, filter and lyric-theme actions through a
 * singleton that is created on first use. Each report returns at once when no behavior service is
 * available; otherwise it builds a string map and sends it with a fixed event name and the
 * application context. The three show reports keep the last report time in preferences under a
 * prefixed per-id key and skip a report that comes within 60 seconds of the previous one. Theme
 * and filter reports also send the editor type's statistics name and an is_draft flag.
 */
package com.selterel.garvotia.tool.theme;

import android.text.TextUtils;

import app.apk.UserBehaviorStats;
import com.lorlavia.mobile.common.service.userbehavior.XYUserBehaviorService;
import com.lorlavia.mobile.tools.service.tool.editor.EditorType;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;

import appcontext.AppContextHolder;

import com.privatra.dorritro.library.commonutils.PreferenceUtils;

import java.util.HashMap;

public class LyricsThemeStatistics {

    /**
     * Created by the first getInstance call and reused after that.
     */
    public static LyricsThemeStatistics instance;

    /**
     * Static but assigned in the constructor, so it is null until an instance exists, and it is
     * null when the stats helper returns no service; every report except reportEmpty checks it
     * first.
     */
    public static XYUserBehaviorService userBehaviorService;

    public LyricsThemeStatistics() {
        userBehaviorService = UserBehaviorStats.getUserBehaviorService();
    }

    /**
     * Checks a second time inside the lock so that two first callers still create only one
     * instance.
     */
    public static LyricsThemeStatistics getInstance() {
        if (instance == null) {
            synchronized (LyricsThemeStatistics.class) {
                if (instance == null) {
                    instance = new LyricsThemeStatistics();
                }
            }
        }
        return instance;
    }

    /**
     * Sends an empty or null theme id as "0"; from must be non-null because its statistics name is
     * read.
     */
    public void reportThemeDownload(String themeId, EditorType from, IEditorService.OpenType isDraft) {
        if (userBehaviorService == null) {
            return;
        }
        if (TextUtils.isEmpty(themeId)) {
            themeId = "0";
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("theme", themeId);
        params.put("from", from.getStatisticsName());
        // is_draft is "no" only for OpenType.New, and any other value, including null, gives
        // "yes".
        params.put("is_draft", isDraft == IEditorService.OpenType.New ? "no" : "yes");
        userBehaviorService.onKVEvent(AppContextHolder.getContext(), "Normaledit_Theme_Download", params);
    }

    /**
     * Same as the download report plus the failure reason, which is sent as given under "error".
     */
    public void reportThemeDownloadFail(String themeId, String reason, EditorType from, IEditorService.OpenType isDraft) {
        if (userBehaviorService == null) {
            return;
        }
        if (TextUtils.isEmpty(themeId)) {
            themeId = "0";
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("theme", themeId);
        params.put("error", reason);
        params.put("from", from.getStatisticsName());
        params.put("is_draft", isDraft == IEditorService.OpenType.New ? "no" : "yes");
        userBehaviorService.onKVEvent(AppContextHolder.getContext(), "Normaledit_Theme_Download_Fail", params);
    }

    public void reportThemePreview(String themeId, EditorType from, IEditorService.OpenType isDraft) {
        if (userBehaviorService == null) {
            return;
        }
        if (TextUtils.isEmpty(themeId)) {
            themeId = "0";
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("theme", themeId);
        params.put("from", from.getStatisticsName());
        params.put("is_draft", isDraft == IEditorService.OpenType.New ? "no" : "yes");
        userBehaviorService.onKVEvent(AppContextHolder.getContext(), "Normaledit_Theme_Preview", params);
    }

    /**
     * Same pattern as the theme download report, with the id sent under the "filter" key.
     */
    public void reportFilterDownload(String filterId, EditorType from, IEditorService.OpenType isDraft) {
        if (userBehaviorService == null) {
            return;
        }
        if (TextUtils.isEmpty(filterId)) {
            filterId = "0";
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("filter", filterId);
        params.put("from", from.getStatisticsName());
        params.put("is_draft", isDraft == IEditorService.OpenType.New ? "no" : "yes");
        userBehaviorService.onKVEvent(AppContextHolder.getContext(), "Normaledit_Filter_Download", params);
    }

    public void reportFilterPreview(String filterId, EditorType from, IEditorService.OpenType isDraft) {
        if (userBehaviorService == null) {
            return;
        }
        if (TextUtils.isEmpty(filterId)) {
            filterId = "0";
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("filter", filterId);
        params.put("from", from.getStatisticsName());
        params.put("is_draft", isDraft == IEditorService.OpenType.New ? "no" : "yes");
        userBehaviorService.onKVEvent(AppContextHolder.getContext(), "Normaledit_Filter_Preview", params);
    }

    public void reportThemeOperation(String tab, EditorType from, IEditorService.OpenType isDraft) {
        // The tab value is sent as given, with no "0" default.
        if (userBehaviorService == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("tab", tab);
        params.put("from", from.getStatisticsName());
        params.put("is_draft", isDraft == IEditorService.OpenType.New ? "no" : "yes");
        userBehaviorService.onKVEvent(AppContextHolder.getContext(), "Normaledit_Theme_Operation", params);
    }


    // 歌词主题
    public void reportLyricsThemeShow(String themeName, String ttid) {
        // Throttles each ttid separately. For example, with a stored time of 100000 ms, a call at
        // 150000 ms gives 50000 < 60000, so nothing is sent and the stored time stays; a call at
        // 160000 ms or later sends the event and overwrites the time. A missing key reads as "0",
        // so the first show of a ttid is sent.
        if (userBehaviorService == null) {
            return;
        }
        if (TextUtils.isEmpty(ttid)) {
            ttid = "0";
        }
        // The "LyricTheme_" prefix keeps these times apart from the "theme_" and "filter_" keys
        // used by the other show reports.
        String key = "LyricTheme_" + ttid;
        long preShowTime = Long.parseLong(PreferenceUtils.getString(key, "0"));
        // 如果1分钟内进行了显示, 则不予上报.
        if (System.currentTimeMillis() - preShowTime >= 60000) {
            PreferenceUtils.putString(key, String.valueOf(System.currentTimeMillis()));
            HashMap<String, String> params = new HashMap<>();
            params.put("theme", ttid);
            params.put("theme_tittle", themeName);
            userBehaviorService.onKVEvent(AppContextHolder.getContext(), "Lyrics_Theme_Show", params);
        }
    }

    // 歌词主题
    public void reportLyricsThemePreview(String themeName, String ttid) {
        // Called after a lyric theme applies successfully; there is no throttle and no "0"
        // default, so the ttid is sent as given.
        if (userBehaviorService == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("theme", ttid);
        params.put("theme_tittle", themeName);
        userBehaviorService.onKVEvent(AppContextHolder.getContext(), "Lyrics_Theme_Preview", params);
    }

    // 歌词主题
    public void reportLyricsThemeDownload(String themeName, String ttid) {
        // Called from the editor tab when a lyric-theme download completes.
        if (userBehaviorService == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("theme", ttid);
        params.put("theme_tittle", themeName);
        userBehaviorService.onKVEvent(AppContextHolder.getContext(), "Lyrics_Theme_Download", params);
    }

    // 歌词主题
    public void reportLyricsThemeDownloadFail(String themeName, String ttid) {
        // Called from the editor tab when a lyric-theme download fails; the failure code and
        // message are not sent.
        if (userBehaviorService == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("theme", ttid);
        params.put("theme_tittle", themeName);
        userBehaviorService.onKVEvent(AppContextHolder.getContext(), "Lyrics_Theme_Download_Fail", params);
    }

    public void reportEmpty(String themeName, String ttid) {
    }

    public void reportThemeShow(String ttid, EditorType editorType, IEditorService.OpenType openType) {
        // Uses the same 60-second per-id throttle as reportLyricsThemeShow, with "theme_" keys,
        // and adds the from and is_draft values.
        if (userBehaviorService == null) {
            return;
        }
        if (TextUtils.isEmpty(ttid)) {
            ttid = "0";
        }
        String key = "theme_" + ttid;
        long preShowTime = Long.parseLong(PreferenceUtils.getString(key, "0"));
        // 如果1分钟内进行了显示, 则不予上报.
        if (System.currentTimeMillis() - preShowTime >= 60000) {
            PreferenceUtils.putString(key, String.valueOf(System.currentTimeMillis()));
            HashMap<String, String> params = new HashMap<>();
            params.put("theme", ttid);
            params.put("from", editorType.getStatisticsName());
            params.put("is_draft", openType == IEditorService.OpenType.New ? "no" : "yes");
            userBehaviorService.onKVEvent(AppContextHolder.getContext(), "Normaledit_Theme_Show", params);
        }
    }

    public void reportFilterShow(String ttid, EditorType editorType, IEditorService.OpenType openType) {
        // Uses the same throttle with "filter_" keys, and sends the id under "filter".
        if (userBehaviorService == null) {
            return;
        }
        if (TextUtils.isEmpty(ttid)) {
            ttid = "0";
        }
        String key = "filter_" + ttid;
        long preShowTime = Long.parseLong(PreferenceUtils.getString(key, "0"));
        // 如果1分钟内进行了显示, 则不予上报.
        if (System.currentTimeMillis() - preShowTime >= 60000) {
            PreferenceUtils.putString(key, String.valueOf(System.currentTimeMillis()));
            HashMap<String, String> params = new HashMap<>();
            params.put("filter", ttid);
            params.put("from", editorType.getStatisticsName());
            params.put("is_draft", openType == IEditorService.OpenType.New ? "no" : "yes");
            userBehaviorService.onKVEvent(AppContextHolder.getContext(), "Normaledit_Filter_Show", params);
        }
    }

}
