/*
 * Sends analytics events for the music features as string key/value maps through the user behavior
 * service. A single instance is created lazily with double-checked locking, and its constructor
 * stores the service in a static field that most track methods read. Most methods return without
 * sending when that service is null; otherwise they build the map and send it with the application
 * context under a fixed event name. Some methods also skip the event when required text is empty,
 * and some replace empty category values with defaults.
 */
package com.selterel.garvotia.module.tool.music.module;

import android.text.TextUtils;

import app.apk.UserBehaviorStats;
import com.lorlavia.mobile.common.service.userbehavior.XYUserBehaviorService;
import com.lorlavia.mobile.tools.service.tool.editor.EditorType;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;

import java.util.HashMap;

public class MusicStatistics {
    /**
     * Assigned on each construction; getInstance builds only one instance.
     */
    public static XYUserBehaviorService behaviorService;
    public static MusicStatistics instance;

    public MusicStatistics() {
        behaviorService = UserBehaviorStats.getUserBehaviorService();
    }

    /**
     * The outer check avoids taking the lock once the instance exists, and the inner check stops
     * two threads that both saw null from each creating an instance.
     */
    public static MusicStatistics getInstance() {
        if (instance == null) {
            synchronized (MusicStatistics.class) {
                if (instance == null) {
                    instance = new MusicStatistics();
                }
            }
        }
        return instance;
    }

    public void trackDownloadOperation(String musicId, String musicName) {
        if (null == behaviorService) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("music_id", musicId);
        hashMap.put("music_name", musicName);
        behaviorService.onKVEvent(appcontext.AppContextHolder.getContext(),
                "Music_Online_Download_Operation",
                hashMap);
    }

    /**
     * The result and time arguments are sent exactly as given.
     */
    public void trackDownloadResult(String musicId, String musicName, String result, String time) {
        if (null == behaviorService) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("music_id", musicId);
        hashMap.put("music_name", musicName);
        hashMap.put("result", result);
        hashMap.put("time", time);
        behaviorService.onKVEvent(appcontext.AppContextHolder.getContext(),
                "Music_Online_Download_Result",
                hashMap);
    }

    public void trackLibraryEnter(String from) {
        if (null == behaviorService) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("from", "template");
        behaviorService.onKVEvent(appcontext.AppContextHolder.getContext(),
                "Music_Library_Enter",
                hashMap);
    }

    public void trackLyricsEnter(boolean isMusicEmpty) {
        if (null == behaviorService) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        // The boolean is sent as "Yes" or "No".
        hashMap.put("isMusicEmpty", isMusicEmpty ? "Yes" : "No");

        behaviorService.onKVEvent(appcontext.AppContextHolder.getContext(),
                "Lyrics_Enter",
                hashMap);
    }

    public void trackSearchResult(String content, String result) {
        // An empty search text sends nothing.
        if (null == behaviorService || TextUtils.isEmpty(content)) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("content", content);
        hashMap.put("result", result);
        behaviorService.onKVEvent(appcontext.AppContextHolder.getContext(),
                "Music_Search_Result_Enter",
                hashMap);
    }

    public void trackOnlineUse(String category, AudioBean audioBean, String from) {
        // audioBean must be non-null; the event is skipped when its net bean is missing or has an
        // empty id or name.
        if (null == behaviorService
                || audioBean.getNetBean() == null
                || TextUtils.isEmpty(audioBean.getNetBean().getAudioid())
                || TextUtils.isEmpty(audioBean.getNetBean().getName())) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("category", category);
        hashMap.put("music_id", audioBean.getNetBean().getAudioid());
        hashMap.put("music_name", audioBean.getNetBean().getName());
        // Audio type 2 is reported as "online", and any other value as "users".
        hashMap.put("type",
                (audioBean.getNetBean().getAudioType() == 2 ? "online" : "users"));
        hashMap.put("from", from);
        behaviorService.onKVEvent(appcontext.AppContextHolder.getContext(),
                "Music_Online_Use",
                hashMap);
    }

    public void trackSearchPageEnter() {
        if (null == behaviorService) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        // Sent with an empty map, so only the event name is recorded.
        behaviorService.onKVEvent(appcontext.AppContextHolder.getContext(),
                "Music_Search_Page_Enter",
                hashMap);
    }

    public void trackOnlineTabClick(String tab, EditorType editorType) {
        if (null == behaviorService) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("tab", tab);
        // editorType must be non-null, because its statistics name becomes "from".
        hashMap.put("from", editorType.getStatisticsName());
        behaviorService.onKVEvent(appcontext.AppContextHolder.getContext(),
                "Music_Online_Tab_Click",
                hashMap);
    }

    public void trackExposure(String musicId, String musicName, String categoryId, String categoryName, String tab) {
        if (null == behaviorService) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("music_id", musicId);
        hashMap.put("music_name", musicName);
        hashMap.put("category_id", categoryId);
        hashMap.put("category_name", categoryName);
        hashMap.put("tab", tab);
        behaviorService.onKVEvent(appcontext.AppContextHolder.getContext(),
                "Music_Exposue",
                hashMap);
    }

    public void trackTrimEnter(String musicId, String musicName) {
        // Skipped unless both id and name are non-empty.
        if (null == behaviorService
                || TextUtils.isEmpty(musicId)
                || TextUtils.isEmpty(musicName)) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("music_id", musicId);
        hashMap.put("music_name", musicName);
        behaviorService.onKVEvent(appcontext.AppContextHolder.getContext(),
                "Music_Online_Trim_Enter",
                hashMap);
    }

    public void trackSkipMusic() {
        // Fetches the service on each call instead of reading the cached field.
        UserBehaviorStats.getUserBehaviorService().onKVEvent(appcontext.AppContextHolder.getContext(),
                "Modepage_lrycis_Skipmusic",
                new HashMap<String, String>());
    }

    public void trackMusicClick(String musicId, String musicName, String categoryId, String categoryName) {
        if (null == behaviorService) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("music_id", musicId);
        hashMap.put("music_name", musicName);
        // Empty category values become "0", and the tab follows the category id. Example: id ""
        // with name "Pop" gives category_id "0", category_name "Pop" and tab "local"; any
        // non-empty id gives tab "hot".
        hashMap.put("category_id",
                TextUtils.isEmpty(categoryId)
                        ? "0"
                        : categoryId);
        hashMap.put("category_name",
                TextUtils.isEmpty(categoryName)
                        ? "0"
                        : categoryName);
        hashMap.put("tab",
                TextUtils.isEmpty(categoryId)
                        ? "local"
                        : "hot");
        behaviorService.onKVEvent(appcontext.AppContextHolder.getContext(),
                "Music_Click",
                hashMap);
    }

    public void trackMusicUse(String musicId, String musicName, String categoryId, String categoryName) {
        if (null == behaviorService) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("music_id", musicId);
        hashMap.put("music_name", musicName);
        // Uses the same defaults and tab rule as trackMusicClick, under the use event.
        hashMap.put("category_id",
                TextUtils.isEmpty(categoryId)
                        ? "0"
                        : categoryId);
        hashMap.put("category_name",
                TextUtils.isEmpty(categoryName)
                        ? "0"
                        : categoryName);
        hashMap.put("tab",
                TextUtils.isEmpty(categoryId)
                        ? "local"
                        : "hot");
        behaviorService.onKVEvent(appcontext.AppContextHolder.getContext(),
                "Music_Use",
                hashMap);
    }
}
