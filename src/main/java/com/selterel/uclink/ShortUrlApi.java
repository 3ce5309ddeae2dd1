package com.selterel.uclink;

import java.util.List;

import retrofit2.Call;
import ts.a_2;
import ts.o_2;
import ts.t_2;

/**
 * Responses come back as a list; VivaSLink reads only the first item.
 */
public interface ShortUrlApi {
    @o_2("/v2/short_url/shorten")
    Call<List<ShortResponse.ShortResponseItem>> shorten(@a_2 ShortRequestBody requestBody, @t_2("app_key") String appKey, @t_2("sign") String sign);
}
