/*
 * Declares two Retrofit form-encoded POSTs to the same audio-info endpoint; each sends the
 * caller's field map unchanged and emits the parsed reply as a Flowable of
 * BaseDataWrapper<AudioInfo>.
 */
package com.selterel.garvotia.module.tool.music.http;

import com.lorlavia.mobile.tools.service.music.AudioInfo;
import com.dordeno.dorritro.entity.base.BaseDataWrapper;

import java.util.Map;

import io.reactivex.Flowable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AudioInfoApi {

    @FormUrlEncoded
    @POST("/api/rest/support/v2/audioinfo")
    Flowable<BaseDataWrapper<AudioInfo>> queryAudioInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/api/rest/support/v2/audioinfo")
    Flowable<BaseDataWrapper<AudioInfo>> queryAudioInfoAgain(@FieldMap Map<String, String> map);
}
