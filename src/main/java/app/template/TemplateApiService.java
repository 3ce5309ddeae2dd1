/*
 * Declares three Retrofit POST endpoints: feedback goes as a form-encoded field map and returns a
 * Flowable, while order config and hot templates take a prebuilt RequestBody and return an
 * Observable of MiddleBaseDataWrapper.
 */
package app.template;

import com.dordeno.dorritro.entity.HotTemplateBean;
import com.dordeno.dorritro.entity.TemplateOrderResponse;
import com.selterel.garvotia.retrofit.entity.EmptyEntity;
import com.dordeno.dorritro.entity.base.BaseDataWrapper;
import com.selterel.garvotia.retrofit.entity.base.MiddleBaseDataWrapper;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TemplateApiService {

    /**
     * Kept as constants so TemplateProxy2 can pass the same path both to ServiceFactory and to
     * RequestBodyBuilder when building each request.
     */
    String ORDER_CONFIG_PATH = "/api/rest/tc/getOrderConfig";
    String HOT_TEMPLATE_PATH = "/api/rest/tc/getHotTemplate";
    /**
     * add feedback
     */
    @FormUrlEncoded
    @POST("/api/rest/feedback/add")
    Flowable<BaseDataWrapper<EmptyEntity>> addFeedback(@FieldMap Map<String, String> params);

    @POST(ORDER_CONFIG_PATH)
    Observable<MiddleBaseDataWrapper<TemplateOrderResponse>> getOrderConfig(@retrofit2.http.Body RequestBody params);

    /**
     * 获取热门模板列表
     */
    @POST(HOT_TEMPLATE_PATH)
    Observable<MiddleBaseDataWrapper<List<HotTemplateBean>>> getHotTemplates(@retrofit2.http.Body RequestBody params);
}
