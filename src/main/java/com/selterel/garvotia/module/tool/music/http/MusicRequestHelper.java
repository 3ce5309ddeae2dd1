/*
 * Provides static entry points for the user's favorite and history lists, audio tab lists, lyric
 * tags and audio search. Each public request method except requestLegacy first checks
 * connectivity; when offline it calls onNoNetWork and returns without sending anything. Typed
 * calls go through MusicRequestApi and BaseProxy. Legacy calls receive an untyped Gson map and
 * convert it to the callback's class with Gson. Search subscribes on its own, converts each reply
 * item by item into a LyricAudioEntity and rescales durations before calling the RetrofitCallback
 * on the main thread.
 */
package com.selterel.garvotia.module.tool.music.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.privatra.dorritro.library.commonutils.NetworkUtils;
import com.dordeno.mobile.platform.template.api.model.AudioInfoListWithFuzzyMatchResponse;
import com.dordeno.dorritro.lyric.LyricAudioEntity;
import com.dordeno.dorritro.lyric.LyricFavoriteAndHistoryListEntity;
import com.dordeno.dorritro.lyric.LyricInfoEntity;
import com.dordeno.dorritro.lyric.LyricTagsEntity;
import com.dordeno.dorritro.utils.SimCardUtil;
import com.lorlavia.mobile.common.service.RetrofitCallback;
import com.dordeno.dorritro.entity.base.BaseDataWrapper;

import io.reactivex.disposables.Disposable;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import appcontext.AppContextHolder;

import io.reactivex.Observer;
import io.reactivex.Flowable;

import network.ServiceFactory;
import network.BaseProxy;

import org.json.JSONObject;

import templateapi.TemplateAudioApi;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class MusicRequestHelper {
    public static boolean initialized = false;
    /**
     * Substituted into /api/rest/{api}; the path is marked encoded, so its slash is kept and the
     * request goes to /api/rest/t/taa.
     */
    public static final String TAA_PATH = "t/taa";

    public static MusicRequestApi getMusicRequestApi() {
        return ServiceFactory.create(MusicRequestApi.class);
    }

    @Deprecated
    public static LegacyMusicApi getLegacyApi() {
        return ServiceFactory.createTaaService(LegacyMusicApi.class);
    }

    /**
     * Throws if any item's audioInfoId is not a valid integer; searchLyricAudio catches this and
     * routes it to onError.
     */
    public static LyricAudioEntity convertToLyricAudioEntity(AudioInfoListWithFuzzyMatchResponse source) {
        return buildLyricAudioEntity(source);
    }

    /**
     * A null callback is allowed: the connectivity result is still returned, and nothing else
     * happens.
     */
    public static boolean checkNetwork(RetrofitCallback callback) {
        boolean isConnected = NetworkUtils.isNetworkAvailable(AppContextHolder.getContext());
        if (!isConnected && callback != null) {
            callback.onNoNetWork();
        }
        return isConnected;
    }

    public static void getFavoriteList(int page, long uid, RetrofitCallback<LyricFavoriteAndHistoryListEntity> callback) {
        if (!checkNetwork(callback)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // Favorites are paged 10 at a time, history 30 at a time below, both by the caller's page
        // number and user id.
        params.put("pageNo", page);
        params.put("pageSize", 10);
        params.put("userId", uid);
        BaseProxy.Builder.create(getMusicRequestApi().getFavoriteAudioList(params), callback).execute();
    }

    public static void getHistoryList(int page, long uid, RetrofitCallback<LyricFavoriteAndHistoryListEntity> callback) {
        if (!checkNetwork(callback)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", page);
        params.put("pageSize", 30);
        params.put("userId", uid);
        BaseProxy.Builder.create(getMusicRequestApi().getHistoryAudioList(params), callback).execute();
    }

    public static void getAudioTabList(String a, String b, String c, String d, int onlyLrc,
                                       RetrofitCallback<LyricInfoEntity> callback) {
        if (!checkNetwork(callback)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("a", a);
        params.put("b", b);
        // The single-letter parameters are sent under keys with the same names, beside a fixed
        // audioClassType of "1" and the onlyLrc value.
        params.put("audioClassType", "1");
        params.put("c", c);
        params.put("d", d);
        params.put("onlyLrc", onlyLrc);
        BaseProxy.Builder.create(getMusicRequestApi().getAudioTabList(params), callback).execute();
    }

    @Deprecated()
    public static void getLyricTags(String a, RetrofitCallback<LyricTagsEntity> callback) {
        if (!checkNetwork(callback)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("a", a);
        params.put("audioClassType", "1");
        // hasTaa true keeps the proxy from ServiceFactory.createTaaService.
        requestLegacy(true, TAA_PATH, params, callback);
    }

    @Deprecated()
    public static <T> void requestLegacy(boolean hasTaa, String api, Map<String, String> params,
                                         RetrofitCallback<T> retrofitCallback) {
        // The createTaaService proxy is always built first and is then swapped for a plain
        // ServiceFactory.create one when hasTaa is false.
        LegacyMusicApi legacyApi = getLegacyApi();
        legacyApi = hasTaa ? legacyApi : ServiceFactory.create(LegacyMusicApi.class);

        legacyApi.request(api, params).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSubscriber<LinkedTreeMap>() {
                    @Override
                    public void onNext(LinkedTreeMap linkedTreeMap) {
                        if (retrofitCallback != null) {
                            //需要的实体类
                            Gson gson = new Gson();
                            // The untyped map is serialized back to JSON and parsed as the class
                            // the callback reports, for example turning a parsed object map into a
                            // LyricTagsEntity. Fields missing from the JSON keep Gson defaults.
                            T data = gson.fromJson(gson.toJson(linkedTreeMap), retrofitCallback.getTClass());
                            retrofitCallback.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (retrofitCallback != null) {
                            // Failures are reported with code -1 here, while search failures use
                            // 0.
                            retrofitCallback.onError(-1, e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (retrofitCallback != null) {
                            // RxJava ends a stream with either onError or onComplete, so after an
                            // error onFinish is not reached through this path.
                            retrofitCallback.onFinish();
                        }
                    }
                });
    }

    public static void searchLyricAudio(String audioName, String page, String pageSize, RetrofitCallback<LyricAudioEntity> retrofitCallback) {
        if (!checkNetwork(retrofitCallback)) {
            return;
        }

        Map<String, Object> vsMap = new HashMap<>();
        vsMap.put("nameOrAuthor", audioName);
        vsMap.put("pageNum", page);
        vsMap.put("pageSize", pageSize);
        vsMap.put("countryCode", SimCardUtil.getCountryCode(AppContextHolder.getContext()));

        // The map's entries become the JSON body's fields; page and pageSize stay strings, as the
        // caller passed them.
        JSONObject jsonObject = new JSONObject(vsMap);
        TemplateAudioApi.getAudioInfoListWithFuzzyMatch(jsonObject)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<AudioInfoListWithFuzzyMatchResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AudioInfoListWithFuzzyMatchResponse response) {
                        LyricAudioEntity entity;
                        try {
                            // A conversion failure is passed to this observer's onError, so the
                            // callback gets onError(0, message). The upstream is not cancelled, so
                            // its later completion still triggers onFinish.
                            entity = convertToLyricAudioEntity(response);
                        } catch (Exception e) {
                            onError(e);
                            return;
                        }
                        try {
                            List<LyricAudioEntity.DataBean> dataList = entity.getData();
                            if (dataList != null) {
                                for (LyricAudioEntity.DataBean data : dataList) {
                                    // A null or empty duration becomes "0".
                                    if (TextUtils.isEmpty(data.getDuration())) {
                                        data.setDuration("0");
                                    } else {
                                        // seconds to milliseconds
                                        int duration = Integer.parseInt(data.getDuration());
                                        // Example: "215" becomes "215000". A non-numeric value
                                        // throws, and the catch below logs it and ends the loop at
                                        // that item: earlier items are already converted, later
                                        // ones keep their values, and the entity is still
                                        // delivered.
                                        data.setDuration(String.valueOf(duration * 1000));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (retrofitCallback != null) {
                            retrofitCallback.onSuccess(entity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (retrofitCallback != null) {
                            retrofitCallback.onError(0, e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (retrofitCallback != null) {
                            retrofitCallback.onFinish();
                        }
                    }
                });
    }


    /**
     * Copies each reply item field by field into a new LyricAudioEntity.DataBean, keeping the
     * reply's order. The audioInfoId is parsed to an int, so an id of "42" becomes 42.
     */
    public static LyricAudioEntity buildLyricAudioEntity(AudioInfoListWithFuzzyMatchResponse audioInfo) {
        List<LyricAudioEntity.DataBean> dataList = new ArrayList<>();
        for (AudioInfoListWithFuzzyMatchResponse.Data item : audioInfo.data) {
            LyricAudioEntity.DataBean data = new LyricAudioEntity.DataBean();
            data.setAlbum(item.album);
            data.setAudioUrl(item.audioUrl);
            data.setAuid(item.auid);
            data.setAuther(item.author);
            data.setAvatarurl(item.audioUrl);
            data.setCoverUrl(item.coverUrl);
            data.setDuration(item.duration);
            data.setId(Integer.parseInt(item.audioInfoId));
            data.setLrc(item.lrc);
            data.setName(item.name);
            data.setSize(item.size);
            data.setState(item.state);
            dataList.add(data);
        }
        LyricAudioEntity entity = new LyricAudioEntity();
        entity.setData(dataList);
        return entity;
    }

    /**
     * Each call posts form-encoded fields and parses the body into a BaseDataWrapper. Under
     * Retrofit, paths with a leading slash resolve from the host root, and the tab path without
     * one resolves against the base URL's path.
     */
    public interface MusicRequestApi {
        /**
         * 获取音频的分类/列表
         */
        @FormUrlEncoded
        @POST("api/rest/support/tab")
        Flowable<BaseDataWrapper<LyricInfoEntity>> getAudioTabList(@FieldMap Map<String, Object> map);

        /**
         * 喜欢
         */
        @FormUrlEncoded
        @POST("/api/rest/support/favoriteaudiolist")
        Flowable<BaseDataWrapper<LyricFavoriteAndHistoryListEntity>> getFavoriteAudioList(@FieldMap Map<String, Object> paramsArr);


        /**
         * 历史
         */
        @FormUrlEncoded
        @POST("/api/rest/support/historyaudiolist")
        Flowable<BaseDataWrapper<LyricFavoriteAndHistoryListEntity>> getHistoryAudioList(@FieldMap Map<String, Object> paramsArr);


    }

    /**
     * Built either by createTaaService or by ServiceFactory.create, depending on requestLegacy's
     * hasTaa flag.
     */
    @Deprecated()
    public interface LegacyMusicApi {
        /**
         * The api segment is inserted unescaped, and the reply is kept as a Gson LinkedTreeMap so
         * requestLegacy can convert it to whatever type the callback asks for.
         */
        @Deprecated()
        @FormUrlEncoded
        @POST("/api/rest/{api}")
        Flowable<LinkedTreeMap> request(@Path(value = "api", encoded = true) String api, @FieldMap Map<String, String> map);

        /**
         * Posts to the same path that request produces from TAA_PATH, but with a typed reply.
         */
        @Deprecated()
        @FormUrlEncoded
        @POST("api/rest/t/taa")
        Flowable<LyricTagsEntity> getLyricTags(@FieldMap Map<String, Object> map);

        @Deprecated
        @FormUrlEncoded
        @POST("api/rest/support/searchaudio")
        Flowable<LyricAudioEntity> searchAudio(@FieldMap Map<String, Object> map);
    }
}
