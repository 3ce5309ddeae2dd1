/*
 * Retrofit interface for one POST call that sends a request body, with app key and sign as query
 * parameters.
 */
package com.selterel.uclink;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ShortUrlApi {
    @POST("/v2/short_url/shorten")
    Call<List<ShortResponse.ShortResponseItem>> shorten(@Body ShortRequestBody requestBody, @Query("app_key") String appKey, @Query("sign") String sign);
}
