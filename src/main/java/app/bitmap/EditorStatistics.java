/*
 * Sends editor analytics events for stickers and subtitles to the user-behavior service as
 * key-value maps. Callers reach it through getInstance, and constructing the instance stores the
 * service in a static field; each method that sends an event first returns quietly when that field
 * is null. Every event map carries the item or operation, the editor source from
 * EditorType.getStatisticsName, and an is_draft flag. The two Show methods throttle exposure
 * events per item by keeping the last report time in PreferenceUtils.
 */
package app.bitmap;

import android.text.TextUtils;

import app.apk.UserBehaviorStats;
import com.lorlavia.mobile.common.service.userbehavior.XYUserBehaviorService;
import com.lorlavia.mobile.tools.service.tool.editor.EditorType;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;

import java.util.HashMap;

import appcontext.AppContextHolder;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;

public class EditorStatistics {
    public static EditorStatistics instance;
    /**
     * Static and written by the constructor, so it stays null until getInstance or a constructor
     * call has run.
     */
    public static XYUserBehaviorService behaviorService;

    public EditorStatistics() {
        behaviorService = UserBehaviorStats.getUserBehaviorService();
    }

    /**
     * Creates the shared instance on first use; the second null check under the lock keeps two
     * callers that both saw null from each building one.
     */
    public static EditorStatistics getInstance() {
        if (instance == null) {
            synchronized (EditorStatistics.class) {
                if (instance == null) {
                    instance = new EditorStatistics();
                }
            }
        }
        return instance;
    }

    public void reportEmptyEvent(String eventName, EditorType from, IEditorService.OpenType openType) {
    }


    public void reportStickerOperation(String operation, EditorType from, IEditorService.OpenType openType) {
        // With no behavior service available the event is dropped, not queued.
        if (behaviorService == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("operation", operation);
        // A null from throws NullPointerException here, since getStatisticsName is called on it.
        map.put("from", from.getStatisticsName());
        // Only OpenType.New reports "no"; any other open type, null included, is reported as a
        // draft.
        map.put("is_draft", openType == IEditorService.OpenType.New ? "no" : "yes");
        behaviorService.onKVEvent(AppContextHolder.getContext(), "Normaledit_Sticker_Operation", map);
    }

    public void reportStickerDownload(String movieSub, EditorType from, IEditorService.OpenType openType) {
        if (behaviorService == null) {
            return;
        }
        // A null or empty sticker id is reported as "0" so the map always has a value.
        movieSub = TextUtils.isEmpty(movieSub) ? "0" : movieSub;
        HashMap<String, String> map = new HashMap<>();
        map.put("sticker", movieSub);
        map.put("from", from.getStatisticsName());
        map.put("is_draft", openType == IEditorService.OpenType.New ? "no" : "yes");
        behaviorService.onKVEvent(AppContextHolder.getContext(), "Normaledit_Sticker_Download", map);
    }

    public void reportStickerDownloadFail(String movieSub, String errorCode, EditorType from, IEditorService.OpenType openType) {
        if (behaviorService == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        movieSub = TextUtils.isEmpty(movieSub) ? "0" : movieSub;
        map.put("sticker", movieSub);
        // errorCode is stored as given, so a null code goes into the map as a null value.
        map.put("error", errorCode);
        map.put("from", from.getStatisticsName());
        map.put("is_draft", openType == IEditorService.OpenType.New ? "no" : "yes");
        behaviorService.onKVEvent(AppContextHolder.getContext(), "Normaledit_Sticker_Download_Fail", map);
    }

    public void reportStickerPreview(String movieSub, EditorType from, IEditorService.OpenType openType) {
        if (behaviorService == null) {
            return;
        }
        movieSub = TextUtils.isEmpty(movieSub) ? "0" : movieSub;
        HashMap<String, String> map = new HashMap<>();
        map.put("sticker", movieSub);
        map.put("from", from.getStatisticsName());
        map.put("is_draft", openType == IEditorService.OpenType.New ? "no" : "yes");
        behaviorService.onKVEvent(AppContextHolder.getContext(), "Normaledit_Sticker_Preview", map);
    }

    public void reportStickerShow(String movieSub, EditorType from, IEditorService.OpenType openType) {
        if (behaviorService == null) {
            return;
        }
        // Null or empty ids share the "0" key, so they are throttled together.
        String stickerId = TextUtils.isEmpty(movieSub) ? "0" : movieSub;
        String key = "Sticker_" + stickerId;
        String time = PreferenceUtils.getString(key, "0");
        // The default "0" makes the first show of a sticker always pass the time check; a stored
        // value that is not a number throws NumberFormatException.
        long longTime = Long.parseLong(time);
        // report each sticker at most once per minute
        if (System.currentTimeMillis() - longTime >= 60 * 1000) {
            // The timestamp is saved before sending, e.g. stored 1,000,000 ms and now 1,030,000 ms
            // skips (30,000 < 60,000), while 1,060,000 ms reports and stores the new time.
            PreferenceUtils.putString(key, String.valueOf(System.currentTimeMillis()));
            HashMap<String, String> map = new HashMap<>();
            map.put("sticker", stickerId);
            map.put("from", from.getStatisticsName());
            map.put("is_draft", openType == IEditorService.OpenType.New ? "no" : "yes");
            behaviorService.onKVEvent(AppContextHolder.getContext(), "Normaledit_Sticker_Show", map);
        }
    }

    //---------------字幕的event统计----------------------------------
    public void reportMovieSubOperation(String movieSub, EditorType from, IEditorService.OpenType openType) {
        if (behaviorService == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // The parameter is sent under the "operation" key, matching reportStickerOperation's map
        // layout.
        map.put("operation", movieSub);
        map.put("from", from.getStatisticsName());
        map.put("is_draft", openType == IEditorService.OpenType.New ? "no" : "yes");
        behaviorService.onKVEvent(AppContextHolder.getContext(), "Normaledit_Subtitle_Operation", map);
    }

    public void reportMovieSubDownload(String movieSub, EditorType from, IEditorService.OpenType openType) {
        if (behaviorService == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // Unlike the sticker reports, a null or empty movieSub is passed through without being
        // replaced by "0".
        map.put("MovieSub", movieSub);
        map.put("from", from.getStatisticsName());
        map.put("is_draft", openType == IEditorService.OpenType.New ? "no" : "yes");
        behaviorService.onKVEvent(AppContextHolder.getContext(), "Normaledit_MovieSub_Download", map);
    }

    public void reportMovieSubPreview(String movieSub, EditorType from, IEditorService.OpenType openType) {
        if (behaviorService == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("MovieSub", movieSub);
        map.put("from", from.getStatisticsName());
        map.put("is_draft", openType == IEditorService.OpenType.New ? "no" : "yes");
        behaviorService.onKVEvent(AppContextHolder.getContext(), "Normaledit_MovieSub_Preview", map);
    }

    public void reportMovieSubShow(String movieSub, EditorType from, IEditorService.OpenType openType) {
        if (behaviorService == null) {
            return;
        }
        String stickerId = TextUtils.isEmpty(movieSub) ? "0" : movieSub;
        // The prefix differs from the sticker one, so a subtitle and a sticker with the same id
        // keep separate throttle times.
        String key = "Exposure_Subtitle_" + stickerId;
        String time = PreferenceUtils.getString(key, "0");
        long longTime = Long.parseLong(time);
        // report each subtitle at most once per minute
        if (System.currentTimeMillis() - longTime >= 60 * 1000) {
            PreferenceUtils.putString(key, String.valueOf(System.currentTimeMillis()));
            HashMap<String, String> map = new HashMap<>();
            map.put("MovieSub", stickerId);
            map.put("from", from.getStatisticsName());
            map.put("is_draft", openType == IEditorService.OpenType.New ? "no" : "yes");
            behaviorService.onKVEvent(AppContextHolder.getContext(), "Normaledit_MovieSub_Show", map);
        }
    }
}
