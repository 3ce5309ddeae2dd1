package app.template;

import com.dordeno.dorritro.entity.HotTemplateBean;
import com.dordeno.dorritro.entity.TemplateOrderResponse;
import com.lorlavia.mobile.common.service.RetrofitCallback;
import com.selterel.garvotia.retrofit.entity.EmptyEntity;
import com.selterel.garvotia.retrofit.entity.base.MiddleBaseDataWrapper;

import network.RequestBodyBuilder;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import log.Logger;

import lo.e0_2;
import lo.g0_2;
import lo.z_2;

import network.BaseProxy;
import network.ServiceFactory;

import org.json.JSONObject;

import ro.o_2;
import ro.r_2;

/**
 * Both fetch methods share the same 10-second retry window and the same setup-failure handling.
 * Change them together.
 */
public class TemplateProxy2 extends BaseProxy {

    public static void submitFeedback(Map<String, String> param, RetrofitCallback<EmptyEntity> callback) {
        BaseProxy.Builder.create(getTemplateService().addFeedback(param), callback)
                .execute();
    }

    public static void fetchOrderConfig(final JSONObject param,
                                        g0_2<MiddleBaseDataWrapper<TemplateOrderResponse>> observer) {
        z_2<MiddleBaseDataWrapper<TemplateOrderResponse>> result;
        try {
            // Taken once before the request is built, so the 10-second window covers all attempts
            // together, not each attempt separately.
            long now = System.currentTimeMillis();
            result = ServiceFactory.createService(TemplateApiService.class, TemplateApiService.ORDER_CONFIG_PATH)
                .getOrderConfig(RequestBodyBuilder.build(TemplateApiService.ORDER_CONFIG_PATH, param))
                .P4(new o_2<z_2<Throwable>, e0_2<?>>() {
                    @Override
                    public e0_2<?> apply(z_2<Throwable> result) throws Exception {
                        // Passes only while less than 10,000 ms have gone by since "now". For
                        // example, a failure 11 s after the call fails the test.
                        return result.u1(3, TimeUnit.SECONDS).e2(new r_2<Throwable>() {
                            @Override
                            public boolean test(Throwable throwable) {
                                // 只有请求时间在 10 秒内才会重试
                                return Math.abs(System.currentTimeMillis() - now) < 10000;
                            }
                        });
                    }
                });
        } catch (Exception e) {
            // Setup failures are logged and wrapped with z_2.c2. The observer is still subscribed
            // below instead of the exception reaching the caller.
            Logger.log("MiddleProxy", e.getMessage());
            result = z_2.c2(e);
        }
        result.G5(zo.b.d())
                .Y3(oo.a_2.c())
                .subscribe(observer);
    }

    public static TemplateApiService getTemplateService() {
        return ServiceFactory.createService(TemplateApiService.class);
    }

    public static void fetchHotTemplates(final String groupCode, int topNum,
                                         g0_2<MiddleBaseDataWrapper<List<HotTemplateBean>>> observer) {
        // Built outside the try block, so an exception thrown here reaches the caller, not the
        // observer.
        JSONObject params = TemplateRequestHelper.buildHotTemplateParams(groupCode, topNum);
        z_2<MiddleBaseDataWrapper<List<HotTemplateBean>>> result;
        try {
            // Same window as fetchOrderConfig: it starts here, before the service and body are
            // created.
            long now = System.currentTimeMillis();
            result = ServiceFactory.createService(TemplateApiService.class, TemplateApiService.HOT_TEMPLATE_PATH)
                .getHotTemplates(RequestBodyBuilder.build(TemplateApiService.HOT_TEMPLATE_PATH, params))
                .P4(new o_2<z_2<Throwable>, e0_2<?>>() {
                    @Override
                    public e0_2<?> apply(z_2<Throwable> result) throws Exception {
                        return result.u1(3, TimeUnit.SECONDS).e2(new r_2<Throwable>() {
                            @Override
                            public boolean test(Throwable throwable) {
                                // 只有请求时间在 10 秒内才会重试
                                return Math.abs(System.currentTimeMillis() - now) < 10000;
                            }
                        });
                    }
                });
        } catch (Exception e) {
            Logger.log("MiddleProxy", e.getMessage());
            result = z_2.c2(e);
        }
        result.G5(zo.b.d())
                .Y3(oo.a_2.c())
                .subscribe(observer);
    }
}
