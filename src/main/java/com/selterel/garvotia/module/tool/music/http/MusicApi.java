/*
 * Builds the form-field maps for three hot-music queries and hands each to a Retrofit service
 * obtained through ServiceFactory. Every static method fills the shared fields: a fixed
 * audioTypeModel of "1", the caller's modelCode and a country code read from the SIM. It then adds
 * its own paging and filter fields and returns the Observable unsubscribed, so the caller picks
 * the threads and decides when the request runs. The nested MusicApiService interface maps each
 * query to one form-encoded POST endpoint.
 */
package com.selterel.garvotia.module.tool.music.http;

import android.text.TextUtils;

import com.dordeno.dorritro.lyric.HotClassAudioList;
import com.dordeno.dorritro.lyric.LyricInfoEntity;
import com.dordeno.dorritro.utils.SimCardUtil;
import com.selterel.garvotia.module.tool.music.bean.MusicClassBean;

import java.util.HashMap;
import java.util.Map;

import appcontext.AppContextHolder;

import io.reactivex.Observable;

import network.ServiceFactory;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class MusicApi {

    /**
     * 根据热门分类拉热门音乐
     */
    public static Observable<HotClassAudioList> getHotClassAudioList(int pageNum, String classCode, int modelCode,
                                                              int onlyLrc) {
        // The page size is fixed at 20 further down, so callers move through results with pageNum
        // alone.
        Map<String, String> map = new HashMap<>();
        map.put("audioTypeModel", "1");
        map.put("modelCode", String.valueOf(modelCode));
        // A null or empty classCode leaves audioClassCode out of the form instead of sending an
        // empty value. The value may be a comma-joined list such as "x,z", as MusicHttpClient
        // builds it.
        if (!TextUtils.isEmpty(classCode)) {
            map.put("audioClassCode", classCode);
        }
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", "20");
        // The country code is read through the application context on every call, not cached in
        // this class.
        map.put("countryCode", SimCardUtil.getCountryCode(AppContextHolder.getContext()));
        map.put("onlyLrc", String.valueOf(onlyLrc));
        return getService().getAudioListByClassCode(map);
    }

    /**
     * 根据场景拉取热门分类
     */
    public static Observable<MusicClassBean> getAudioClassList(int modelCode) {
        // No paging or class fields are sent here; only the fixed type, modelCode and country code
        // reach the class-list endpoint.
        Map<String, String> map = new HashMap<>();
        map.put("audioTypeModel", "1");
        map.put("modelCode", String.valueOf(modelCode));
        map.put("countryCode", SimCardUtil.getCountryCode(AppContextHolder.getContext()));
        return getService().getAudioClassList(map);
    }

    /**
     * 有推荐标记的音乐列表
     */
    public static Observable<LyricInfoEntity> getRecommendAudioList(int pageNum, String classCode,
                                                             int modelCode, int onlyLrc, int isRecommend) {
        Map<String, String> map = new HashMap<>();
        map.put("audioTypeModel", "1");
        map.put("modelCode", String.valueOf(modelCode));
        if (!TextUtils.isEmpty(classCode)) {
            map.put("audioClassCode", classCode);
        }
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", "20");
        map.put("countryCode", SimCardUtil.getCountryCode(AppContextHolder.getContext()));
        // isRecommend is passed through as given: MusicHttpClient sends 1 together with an empty
        // class code, and 0 when a specific class bean is supplied.
        map.put("isRecommend", String.valueOf(isRecommend));
        map.put("onlyLrc", String.valueOf(onlyLrc));
        return getService().getRecommendAudioListByModelCode(map);
    }


    /**
     * Every request method goes through this, so each call takes its service from
     * ServiceFactory.create rather than from a field kept here.
     */
    public static MusicApiService getService() {
        return ServiceFactory.create(MusicApiService.class);
    }

    /**
     * Each method posts its map as form-encoded fields and returns a Retrofit Observable of the
     * parsed body.
     */
    public interface MusicApiService {
        @FormUrlEncoded
        @POST("/api/rest/support/sp/audioclasslist")
        Observable<MusicClassBean> getAudioClassList(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("/api/rest/support/sp/audioinforecommendlistbyaudioclasscode")
        Observable<HotClassAudioList> getAudioListByClassCode(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("/api/rest/support/sp/audioinforecommendlistbymodelcode")
        Observable<LyricInfoEntity> getRecommendAudioListByModelCode(@FieldMap Map<String, String> map);
    }

}
