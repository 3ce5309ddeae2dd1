/*
 * Retrofit declarations for two form-encoded POST endpoints, one for hashtag data and one for
 * recommended tags. Each result is wrapped in BaseDataWrapper and emitted as a Flowable.
 */
package app.api;

import com.lorlavia.mobile.tools.service.upload.HashTagBean;
import com.selterel.garvotia.module.service.multivideo.VideoTagRecommendEntity;
import com.dordeno.dorritro.entity.base.BaseDataWrapper;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface HashTagApi {

    /**
     * Takes Object values, unlike fetchRecommendTags, and Retrofit turns each value into a string
     * form field.
     */
    @FormUrlEncoded
    @POST("/api/rest/support/template/hashtag")
    Flowable<BaseDataWrapper<HashTagBean>> fetchHashTags(@FieldMap Map<String, Object> params);

    /**
     * 获取推荐tag
     */
    @FormUrlEncoded
    @POST("/api/rest/support/recommendtags")
    Flowable<BaseDataWrapper<VideoTagRecommendEntity>> fetchRecommendTags(@FieldMap Map<String, String> params);

}
