/*
 * Loads hot-music data for a model code in stages and reports it on the Android main thread
 * through MusicDataCallback. requestHotMusic merges the class list and the recommended song list
 * into one HotMusicDataBean and reports that bean on completion. requestRecommendedClasses then
 * joins the codes of the flagged classes, and requestClassAudioList fetches all of them in one
 * call, refills the same bean's lyric-entity list and reports it a second time.
 * requestRecommendAudio and requestHotMusicList are single-request variants. The hotMusicData
 * field keeps the last bean stored by requestHotMusic or requestRecommendAudio, written from
 * main-thread callbacks.
 */
package com.selterel.garvotia.module.tool.music.http;

import android.text.TextUtils;

import com.dordeno.dorritro.lyric.HotClassAudioList;
import com.dordeno.dorritro.lyric.LyricInfoEntity;
import com.selterel.garvotia.module.tool.music.bean.HotMusicDataBean;
import com.selterel.garvotia.module.tool.music.bean.MusicClassBean;
import com.selterel.garvotia.module.tool.music.module.MusicListManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.Observable;

import logging.Logger;

public class MusicHttpClient {
    public static final String TYPE_CLASS = "c";
    /**
     * Compared by string equality with ClassBean.getIsRecommend(), so a class counts as flagged
     * only when that value is exactly "1".
     */
    public static final String RECOMMEND_FLAG = "1";
    /**
     * First page, used by the chained requests in requestHotMusic, requestRecommendedClasses and
     * requestHotMusicList.
     */
    public static final int PAGE_NUM = 1;
    /**
     * Replaced, not merged, by each completed requestHotMusic (when a callback is given) and each
     * completed requestRecommendAudio.
     */
    public HotMusicDataBean hotMusicData;

    /**
     * In the requestHotMusic chain, onSuccess can fire twice with the same bean: once with the
     * class and song lists, and again after the per-class lists are filled. onFailure carries no
     * error detail.
     */
    public interface MusicDataCallback {
        void onSuccess(HotMusicDataBean data);

        void onFailure();
    }

    /**
     * A null bean, or a null or empty class list at any level, returns silently and fires no
     * callback.
     */
    public void requestRecommendedClasses(HotMusicDataBean musicDataBean, int modelCode, int onlyLrc, MusicListManager.MusicListCallback musicListCallback, MusicDataCallback dataCallback) {
        if (musicDataBean == null
                || musicDataBean.getMusicClassBean() == null
                || musicDataBean.getMusicClassBean().getData() == null
                || musicDataBean.getMusicClassBean().getData().getData() == null
                || musicDataBean.getMusicClassBean().getData().getData().size() == 0) {
            return;
        }
        StringBuilder classCodes = new StringBuilder();
        Map<String, MusicClassBean.ClassListBean.ClassBean> classBeanMap = new HashMap<>();
        // Example: classes A (isRecommend "1", code "x"), B ("0", "y") and C ("1", "z") give the
        // string "x,z" and the map {x: A, z: C}; classes without a code are skipped. A repeated
        // code appears twice in the string, but the map keeps only the later bean.
        for (MusicClassBean.ClassListBean.ClassBean classBean : musicDataBean.getMusicClassBean().getData().getData()) {
            if (RECOMMEND_FLAG.equals(classBean.getIsRecommend()) && !TextUtils.isEmpty(classBean.getAudioClassCode())) {
                // Only the first code is written without a leading comma, which keeps the joined
                // string free of separators at either end.
                if (TextUtils.isEmpty(classCodes.toString())) {
                    classCodes.append(classBean.getAudioClassCode());
                } else {
                    classCodes.append(",");
                    classCodes.append(classBean.getAudioClassCode());
                }
                classBeanMap.put(classBean.getAudioClassCode(), classBean);
            }
        }
        // Nothing is requested when no class is both flagged and coded.
        if (classCodes.length() > 0) {
            requestClassAudioList(musicDataBean, PAGE_NUM, classCodes.toString(), modelCode, classBeanMap, onlyLrc, musicListCallback, dataCallback);
        }
    }

    /**
     * 根据热门分类拉热门音乐
     */
    public void requestClassAudioList(HotMusicDataBean musicDataBean, int pageNum, String classCode, int modelCode,
                                      final Map<String, MusicClassBean.ClassListBean.ClassBean> classBeanMap,
                                      int onlyLrc, MusicListManager.MusicListCallback musicListCallback, MusicDataCallback dataCallback) {
        // A null bean returns without firing either callback.
        if (musicDataBean == null) {
            return;
        }
        // The bean's list is emptied before the request, so the per-class entries replace any
        // earlier ones instead of piling up.
        musicDataBean.getLyricInfoEntityList().clear();

        Observable<HotClassAudioList> classAudioList = MusicApi.getHotClassAudioList(pageNum, classCode, modelCode, onlyLrc);

        classAudioList.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<HotClassAudioList>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HotClassAudioList hotClassAudioList) {
                        // A null reply or one whose result flag is false fires neither onSuccess
                        // nor onFailure.
                        if (null != hotClassAudioList && hotClassAudioList.isResult()) {
                            for (HotClassAudioList.DataBean dataBean : hotClassAudioList.getData()) {
                                if (dataBean != null
                                        && dataBean.getAudioTabResponse() != null
                                        && dataBean.getAudioTabResponse().getAudiolist() != null
                                        && dataBean.getAudioTabResponse().getAudiolist().size() > 2) {
                                    LyricInfoEntity lyricInfoEntity = new LyricInfoEntity<>();
                                    // The class bean is looked up by the tab's code in the map
                                    // built by requestRecommendedClasses; a code missing from the
                                    // map attaches null.
                                    lyricInfoEntity.setObject(classBeanMap.get(dataBean.getAudioClassCode()));
                                    LyricInfoEntity.DataBean audioData = new LyricInfoEntity.DataBean();
                                    audioData.setAudiolistX(dataBean.getAudioTabResponse().getAudiolist());
                                    lyricInfoEntity.setData(audioData);
                                    musicDataBean.getLyricInfoEntityList().add(lyricInfoEntity);
                                }
                            }
                            // Reported once after the loop, even when every tab was filtered out
                            // and the list is empty.
                            dataCallback.onSuccess(musicDataBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (dataCallback != null) {
                            dataCallback.onFailure();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 拉取场景热门音乐
     */
    public void requestHotMusic(int modelCode, int onlyLrc, MusicListManager.MusicListCallback musicListCallback, MusicDataCallback dataCallback) {
        // A one-element array lets the anonymous observer replace the bean, since a captured local
        // must be effectively final.
        final HotMusicDataBean[] musicDataBean = {new HotMusicDataBean()};
        // merge emits both replies in arrival order, so onNext sorts them by runtime type instead
        // of by position.
        Observable.merge(
                MusicApi.getAudioClassList(modelCode),
                MusicApi.getRecommendAudioList(PAGE_NUM, "", modelCode, onlyLrc, 1)
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object data) {
                if (data instanceof MusicClassBean) {
                    MusicClassBean classListBean = (MusicClassBean) data;
                    musicDataBean[0].setMusicClassBean(classListBean);
                } else if (data instanceof LyricInfoEntity) {
                    LyricInfoEntity lyricInfoEntity = (LyricInfoEntity) data;
                    if (lyricInfoEntity.getData() != null && lyricInfoEntity.getData().getAudiolistX() != null
                            && lyricInfoEntity.getData().getAudiolistX().size() > 2) {
                        musicDataBean[0].setMusicList(lyricInfoEntity);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // After onError, RxJava does not call onComplete, so neither hotMusicData nor the
                // follow-up class request is touched on failure.
                if (dataCallback != null) {
                    dataCallback.onFailure();
                    musicDataBean[0] = null;
                }
            }

            @Override
            public void onComplete() {
                // With a null callback the whole completion step is skipped, including the
                // hotMusicData update and the per-class follow-up.
                if (dataCallback != null) {
                    hotMusicData = musicDataBean[0];
                    dataCallback.onSuccess(musicDataBean[0]);
                    // Runs on the same bean just reported, so the callback gets that object again
                    // once requestClassAudioList fills it.
                    requestRecommendedClasses(musicDataBean[0], modelCode, onlyLrc, musicListCallback, dataCallback);
                }
            }
        });

    }


    /**
     * 请求有推荐标记的音乐列表
     */
    public void requestRecommendAudio(HotMusicDataBean musicDataBean, MusicClassBean.ClassListBean.ClassBean classBean, int pageNum,
                                      String classCode, int modelCode, int onlyLrc, MusicDataCallback dataCallback) {
        // A null bean is replaced with a fresh one, so a result is always delivered to some bean.
        if (musicDataBean == null) {
            musicDataBean = new HotMusicDataBean();
        }
        // Without a class bean the request asks for the flagged list (isRecommend 1) and uses an
        // empty ClassBean, so the logging and setObject below never receive null.
        int isRecommend = 0;
        if (classBean == null) {
            isRecommend = 1;
            classBean = new MusicClassBean.ClassListBean.ClassBean();
        }

        // Final copies let the anonymous observer read the possibly replaced parameters.
        final MusicClassBean.ClassListBean.ClassBean currentClass = classBean;
        final HotMusicDataBean result = musicDataBean;
        MusicApi.getRecommendAudioList(pageNum, classCode, modelCode, onlyLrc, isRecommend)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object data) {
                        Logger.log("hotRepository", "AudioClassCode : " + currentClass.getAudioClassCode());

                        if (dataCallback != null) {
                            if (data instanceof LyricInfoEntity) {
                                LyricInfoEntity lyricInfoEntity = (LyricInfoEntity) data;
                                // Only a non-empty list is attached, but onSuccess fires either
                                // way. A failed request reaches onFailure through onError.
                                if (lyricInfoEntity.getData() != null && lyricInfoEntity.getData().getAudiolistX() != null && lyricInfoEntity.getData().getAudiolistX().size() > 0) {
                                    lyricInfoEntity.setObject(currentClass);
                                    // The bean's list may be null here, unlike in
                                    // requestClassAudioList, so a new list is created on first
                                    // use.
                                    if (result.getLyricInfoEntityList() != null) {
                                        result.getLyricInfoEntityList().add(lyricInfoEntity);
                                    } else {
                                        List<LyricInfoEntity> list = new ArrayList<>();
                                        list.add(lyricInfoEntity);
                                        result.setLyricInfoEntityList(list);
                                    }
                                }
                                dataCallback.onSuccess(result);
                            } else {
                                dataCallback.onFailure();
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (dataCallback != null) {
                            dataCallback.onFailure();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Stored on completion even when dataCallback is null, unlike
                        // requestHotMusic.
                        hotMusicData = result;
                        Logger.log("hotRepository", "onComplete  AudioClassCode : " + currentClass.getAudioClassCode());

                    }
                });

    }

    /**
     * Fetches only the first page of the flagged list, with no class request and no follow-up.
     */
    public void requestHotMusicList(int modelCode, int onlyLrc, MusicDataCallback dataCallback) {
        final HotMusicDataBean musicDataBean = new HotMusicDataBean();
        MusicApi.getRecommendAudioList(PAGE_NUM, "", modelCode, onlyLrc, 1)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<LyricInfoEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(LyricInfoEntity data) {
                // The reply is stored as received, with no size check such as the three-entry
                // minimum in requestHotMusic.
                musicDataBean.setMusicList(data);
            }

            @Override
            public void onError(Throwable e) {
                if (dataCallback != null) {
                    dataCallback.onFailure();
                }
            }

            @Override
            public void onComplete() {
                if (dataCallback != null) {
                    dataCallback.onSuccess(musicDataBean);
                }

            }
        });
    }
}
