/*
 * Holds the music list state for one editor type and loads data through MusicHttpClient: hot music
 * via loadMusicData or refreshMusicData, category pages via loadClassMusic and loadNextPage, and
 * favorites kept as one serialized object in preferences. Every result goes to the single
 * MusicListCallback listener, so set it before loading; the favorites path of loadClassMusic calls
 * it directly. Category loads share audioList, page and currentClassBean across calls, so pages
 * accumulate in one list. The editor type decides the request code and whether the lyrics-only
 * preference is sent.
 */
package com.selterel.garvotia.module.tool.music.module;

import android.text.TextUtils;

import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import com.dordeno.dorritro.lyric.LyricInfoEntity;
import com.lorlavia.mobile.tools.service.music.TopMediaItem;
import com.lorlavia.mobile.tools.service.tool.editor.EditorType;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;
import com.selterel.garvotia.module.tool.music.bean.HotMusicDataBean;
import com.selterel.garvotia.module.tool.music.bean.MusicClassBean;
import com.selterel.garvotia.module.tool.music.bean.MusicFavoriteBean;
import com.selterel.garvotia.module.tool.music.http.MusicHttpClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MusicListManager {
    public static final String TAG = "a";
    /**
     * Request codes are chosen per editor type by getRequestCode.
     */
    public static final int CAMERA_REQUEST_CODE = 640001;
    public static final int NORMAL_REQUEST_CODE = 640002;
    public static final int LYRIC_REQUEST_CODE = 640003;
    /**
     * Values for the favFlag argument of updateFavorite.
     */
    public static final int FLAG_ON = 1;
    public static final int FLAG_OFF = 0;
    /**
     * Passed as both of the first two arguments to every favorites read and write in preferences.
     */
    public static String FAVORITE_DATA_KEY = "FAV_DATA";
    /**
     * Index of the last category page that returned audio; loadNextPage asks for page + 1.
     */
    public int page = 0;
    public String classCode;
    public String className;

    public MusicListCallback listener;
    /**
     * Pages accumulate here; it is emptied by clearData or by a successful page 0 response.
     */
    public List<AudioBean> audioList = new ArrayList<>();
    public MusicClassBean.ClassListBean.ClassBean currentClassBean;
    public EditorType editorType;
    /**
     * Cached hot music result that loadMusicData replays unless forced; refreshMusicData does not
     * update it.
     */
    public HotMusicDataBean hotMusicData;
    public MusicHttpClient musicHttpClient;

    public MusicListManager(EditorType editorType) {
        this.editorType = editorType;
    }

    /**
     * Reads the whole stored favorites object, changes its list, and writes the whole object back.
     * Adding does not check for an existing entry, so the same audio can be stored twice, and a
     * removal drops only the first entry with a matching audio id.
     */
    public void updateFavorite(AudioBean audioBean, int favFlag) {
        MusicFavoriteBean musicFavoriteBean =
                PreferenceUtils.getObject(FAVORITE_DATA_KEY,
                        FAVORITE_DATA_KEY,
                        MusicFavoriteBean.class);
        // Nothing has been stored yet, so start from an empty list.
        if (null == musicFavoriteBean) {
            musicFavoriteBean = new MusicFavoriteBean(new ArrayList());
        }
        List<AudioBean> favoriteList = musicFavoriteBean.getList();
        // Any flag other than FLAG_ON is treated as a removal.
        if (favFlag == FLAG_ON) {
            favoriteList.add(audioBean);
        } else {
            // Matches by net audio id, not by object identity.
            int index = indexOfAudio(favoriteList, audioBean);
            if (index >= 0) {
                favoriteList.remove(index);
            }
        }
        PreferenceUtils.putObject(FAVORITE_DATA_KEY,
                FAVORITE_DATA_KEY,
                musicFavoriteBean);
    }

    public String getClassCode() {
        return classCode;
    }

    public String getClassName() {
        return className;
    }

    public void loadMusicData(boolean isForce) {
        if (null == musicHttpClient) {
            musicHttpClient = new MusicHttpClient();
        }
        // With a cached result, a listener and no force, the cache is delivered at once and no
        // request is made.
        if (null != hotMusicData && null != listener && !isForce) {
            listener.onHotMusicLoaded(hotMusicData);
            return;
        }
        int onlyLyricsSongFlag = getOnlyLyricsFlag();
        int requestCode = getRequestCode();
        // Example: in the Lyric editor with the preference off, a normal call sends 1 and a forced
        // call sends 0; every other editor type always sends the preference value.
        int isNewResponse = 1;
        if (editorType == EditorType.Normal) {
            isNewResponse = onlyLyricsSongFlag;
        } else if (editorType == EditorType.Lyric) {
            // the lyric editor only applies the lyrics-only setting on a forced reload
            if (isForce) {
                isNewResponse = onlyLyricsSongFlag;
            }
        } else {
            isNewResponse = onlyLyricsSongFlag;
        }
        // The listener is passed to the client as well as the result callback.
        musicHttpClient.requestHotMusic(requestCode,
                isNewResponse,
                listener,
                new MusicHttpClient.MusicDataCallback() {
                    @Override
                    public void onSuccess(HotMusicDataBean hotMusicDataBean) {
                        // If the listener has been cleared before the response arrives, the result
                        // is neither cached nor delivered.
                        if (null != getListener()) {
                            setHotMusicData(hotMusicDataBean);
                            getListener().onHotMusicLoaded(hotMusicDataBean);
                        }
                    }

                    // Failures are dropped, so the listener gets no call.
                    @Override
                    public void onFailure() {
                    }
                });
    }

    /**
     * Lyric and any unmatched editor type give LYRIC_REQUEST_CODE; Normal gives
     * NORMAL_REQUEST_CODE and NormalCamera gives CAMERA_REQUEST_CODE.
     */
    public final int getRequestCode() {
        int requestCode = LYRIC_REQUEST_CODE;
        if (editorType == EditorType.Lyric) {
            requestCode = LYRIC_REQUEST_CODE;
        } else if (editorType == EditorType.Normal) {
            requestCode = NORMAL_REQUEST_CODE;
        } else if (editorType == EditorType.NormalCamera) {
            requestCode = CAMERA_REQUEST_CODE;
        }
        return requestCode;
    }

    /**
     * Always makes a network request with the current lyrics-only flag and hands the result to the
     * listener without caching it, so a later unforced loadMusicData still returns the older
     * cache.
     */
    public void refreshMusicData(){
        if (null == musicHttpClient) {
            musicHttpClient = new MusicHttpClient();
        }
        musicHttpClient.requestHotMusicList(getRequestCode(),
        getOnlyLyricsFlag(),
        new MusicHttpClient.MusicDataCallback(){

            @Override
            public void onSuccess(HotMusicDataBean hotMusicDataBean) {
                if (null != getListener()) {
                    getListener().onHotMusicLoaded(hotMusicDataBean);
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    public void loadClassMusic(MusicClassBean.ClassListBean.ClassBean classBean,
                               int page,
                               boolean clearData) {
        // A null class or one without a code means favorites: they come from preferences with no
        // request, and audioList, page and the current class stay unchanged.
        if (null == classBean || TextUtils.isEmpty(classBean.getAudioClassCode())) {
            MusicFavoriteBean musicFavoriteBean =
                    PreferenceUtils.getObject(FAVORITE_DATA_KEY,
                            FAVORITE_DATA_KEY,
                            MusicFavoriteBean.class);
            if (null == musicFavoriteBean) {
                musicFavoriteBean = new MusicFavoriteBean(new ArrayList());
            }
            listener.onAudioListLoaded(musicFavoriteBean.getList());
            return;
        }
        if (null == musicHttpClient) {
            musicHttpClient = new MusicHttpClient();
        }

        // Clearing happens before the request, so the list is empty until the response arrives.
        if (clearData) {
            audioList.clear();
        }
        int isNewResponse = getOnlyLyricsFlag();

        int requestCode = getRequestCode();

        musicHttpClient.requestRecommendAudio(null,
                classBean,
                page,
                classBean.getAudioClassCode(),
                requestCode,
                isNewResponse,
                new MusicHttpClient.MusicDataCallback() {
                    @Override
                    public void onSuccess(HotMusicDataBean hotMusicDataBean) {
                        // The class is recorded only on success, so loadNextPage keeps paging the
                        // last class that loaded.
                        setCurrentClassBean(classBean);
                        if (null != MusicListManager.this.getListener()) {
                            List<AudioBean> audioBeanList = new ArrayList<>();
                            // Flattens the audio lists of every entity and skips null entities.
                            // When there are no entities, the list and page stay as they were, but
                            // the listener is still notified.
                            if (hotMusicDataBean.getLyricInfoEntityList() != null
                                    && hotMusicDataBean.getLyricInfoEntityList().size() > 0) {
                                for (LyricInfoEntity entity : hotMusicDataBean.getLyricInfoEntityList()) {
                                    if (entity != null
                                            && entity.getData() != null
                                            && entity.getData().getAudiolistX() != null) {
                                        List<AudioBean> entityAudios =
                                                AudioBean.parseList(entity.getData().getAudiolistX());
                                        if (entityAudios != null && entityAudios.size() > 0) {
                                            audioBeanList.addAll(entityAudios);
                                        }
                                    }
                                }
                                // Page 0 replaces what was accumulated, and later pages append to
                                // it.
                                if (page == 0){
                                    MusicListManager.this.getAudioList().clear();
                                }
                                MusicListManager.this.getAudioList().addAll(audioBeanList);
                                // Page moves only when audio came back. Example: with page 2,
                                // loadNextPage asks for 3; an empty result leaves page at 2, so
                                // the next call asks for 3 again.
                                if (!audioBeanList.isEmpty()) {
                                    MusicListManager.this.setPage(page);
                                }
                            }
                            MusicListManager.this.setClassCode(null == classBean ? "recommend" : classBean.getAudioClassCode());
                            MusicListManager.this.setClassName(null == classBean ? "recommend" : classBean.getClassName());
                            // Top-media tags are attached before delivery, so the listener gets
                            // onAudioListUpdated before onAudioListLoaded.
                            attachTopMediaItems(listener.getTopMediaItems());
                            MusicListManager.this.getListener().onAudioListLoaded(MusicListManager.this.getAudioList());
                        }
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }

    /**
     * Returns 1 when the "only_lyrics_songs" preference is true or unset, and 0 otherwise.
     */
    public final int getOnlyLyricsFlag() {
        return PreferenceUtils.getBoolean(appcontext.AppContextHolder.getContext(),
                "only_lyrics_songs", true) ? 1 : 0;
    }

    public void setListener(MusicListCallback listener) {
        this.listener = listener;
    }

    public MusicListCallback getListener() {
        return listener;
    }

    public List<AudioBean> getAudioList() {
        return audioList;
    }

    public void setCurrentClassBean(MusicClassBean.ClassListBean.ClassBean currentClassBean) {
        this.currentClassBean = currentClassBean;
    }

    public void setHotMusicData(HotMusicDataBean hotMusicData) {
        this.hotMusicData = hotMusicData;
    }

    public void loadNextPage() {
        // With no class loaded yet, currentClassBean is null and this serves favorites instead.
        loadClassMusic(currentClassBean, page + 1, false);
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public void setClassName(String className) {
        this.className = className;
    }
    /**
     * For each audio, searches items linearly for a mediaId equal to the audio id as a string. An
     * audio with no match gets null, which clears any earlier tag. items must be non-null whenever
     * the list has entries.
     */
    public synchronized void attachTopMediaItems(List<TopMediaItem> items) {
        if (listener == null) return;

        if (this.audioList != null && !this.audioList.isEmpty()) {
            for (AudioBean b : this.audioList) {
                TopMediaItem matched = null;
                for (TopMediaItem item : items) {
                    if (item.mediaId.equals(String.valueOf(b.getNetBean().getAudioid()))) {
                        matched = item;
                        break;
                    }
                }
                b.setTopMediaItem(matched);
            }
            // The update is sent only when the list is non-empty.
            listener.onAudioListUpdated(this.audioList);
        }
    }

    /**
     * Returns the first index whose net audio id equals the target's, or -1 for a null or empty
     * list or no match. The target and every entry need a net bean with an id.
     */
    public final int indexOfAudio(List<AudioBean> audioBeanList, AudioBean target) {
        if (null == audioBeanList || audioBeanList.size() <= 0) {
            return -1;
        }
        for (int i = 0; i < audioBeanList.size(); i++) {
            AudioBean audioBean = audioBeanList.get(i);
            if (target.getNetBean().getAudioid().equals(audioBean.getNetBean().getAudioid())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The manager asks it for the current top media items during category loads and reports
     * results through the three notification methods.
     */
    public interface MusicListCallback {
        List<TopMediaItem> getTopMediaItems();

        void onAudioListLoaded(List<AudioBean> data);

        void onHotMusicLoaded(HotMusicDataBean hotMusicDataBean);

        void onAudioListUpdated(List<AudioBean> data);

        Map<String, TopMediaItem> getTopMediaItemMap();


    }
}
