/*
 * Sends template requests. Feedback goes through BaseProxy.Builder with a RetrofitCallback. Order
 * config and hot templates build a body for their path, call a service created for that path, and
 * retry on failure. Both retrying methods share one pattern: record a start time, wait 3 s after
 * each error, resend while under 10 s have passed since the start, then run on the io scheduler
 * and deliver to the caller's Observer on the main thread. An exception while building the request
 * becomes an error signal to that observer.
 */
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

import logging.Logger;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Observable;

import network.BaseProxy;
import network.ServiceFactory;

import org.json.JSONObject;

import io.reactivex.functions.Function;

public class TemplateProxy2 extends BaseProxy {

    public static void submitFeedback(Map<String, String> param, RetrofitCallback<EmptyEntity> callback) {
        BaseProxy.Builder.create(getTemplateService().addFeedback(param), callback)
                .execute();
    }

    public static void fetchOrderConfig(final JSONObject param,
                                        Observer<MiddleBaseDataWrapper<TemplateOrderResponse>> observer) {
        Observable<MiddleBaseDataWrapper<TemplateOrderResponse>> result;
        try {
            // Captured once when the chain is built, not per attempt, so the window counts from
            // the first call. E.g. failures at 0 s and 4 s are checked at about 3 s and 7 s and
            // retried; a failure at 8 s is checked at about 11 s and goes to onError.
            long now = System.currentTimeMillis();
            result = ServiceFactory.createService(TemplateApiService.class, TemplateApiService.ORDER_CONFIG_PATH)
                .getOrderConfig(RequestBodyBuilder.build(TemplateApiService.ORDER_CONFIG_PATH, param))
                .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> result) throws Exception {
                        // Retries only while less than 10,000 ms have gone by since "now". For
                        // example, a failure 11 s after the call goes on to the observer.
                        return result.delay(3, TimeUnit.SECONDS).flatMap(new Function<Throwable, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(Throwable throwable) {
                                // 只有请求时间在 10 秒内才会重试
                                if (Math.abs(System.currentTimeMillis() - now) < 10000) {
                                    // Emitting the throwable as an item tells retryWhen to
                                    // resubscribe, which sends the request again.
                                    return Observable.just(throwable);
                                }
                                // An error from the handler ends retrying and passes this
                                // throwable on to the observer's onError.
                                return Observable.error(throwable);
                            }
                        });
                    }
                });
        } catch (Exception e) {
            // Setup failures are logged and wrapped with Observable.error. The observer is still subscribed
            // below instead of the exception reaching the caller.
            Logger.log("MiddleProxy", e.getMessage());
            result = Observable.error(e);
        }
        // The request starts only on subscribe here; subscribeOn puts the call on the io pool, and
        // observeOn delivers results and errors, including one from the catch block, on the main
        // thread.
        result.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Uses the one-argument factory, unlike the two retrying methods, which also pass their
     * endpoint path.
     */
    public static TemplateApiService getTemplateService() {
        return ServiceFactory.createService(TemplateApiService.class);
    }

    public static void fetchHotTemplates(final String groupCode, int topNum,
                                         Observer<MiddleBaseDataWrapper<List<HotTemplateBean>>> observer) {
        // Params come from TemplateRequestHelper, so they may carry the new-user fields that
        // appendNewUserParams adds.
        JSONObject params = TemplateRequestHelper.buildHotTemplateParams(groupCode, topNum);
        Observable<MiddleBaseDataWrapper<List<HotTemplateBean>>> result;
        try {
            // Same retry window as fetchOrderConfig: 3 s wait per error, retries only under 10 s
            // from this moment.
            long now = System.currentTimeMillis();
            result = ServiceFactory.createService(TemplateApiService.class, TemplateApiService.HOT_TEMPLATE_PATH)
                .getHotTemplates(RequestBodyBuilder.build(TemplateApiService.HOT_TEMPLATE_PATH, params))
                .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> result) throws Exception {
                        return result.delay(3, TimeUnit.SECONDS).flatMap(new Function<Throwable, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(Throwable throwable) {
                                // 只有请求时间在 10 秒内才会重试
                                if (Math.abs(System.currentTimeMillis() - now) < 10000) {
                                    return Observable.just(throwable);
                                }
                                return Observable.error(throwable);
                            }
                        });
                    }
                });
        } catch (Exception e) {
            Logger.log("MiddleProxy", e.getMessage());
            // As in fetchOrderConfig, the observer is still subscribed below and receives this
            // error on the main thread.
            result = Observable.error(e);
        }
        result.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
