/*
 * Fetches the app configuration from the server. On success it records how many entries arrived,
 * moves the abTagList entry into the common stats parameters, stores the rest as JSON in
 * preferences and hands the rest to ConfigManager. load and loadWithRetry both go through
 * loadConfig, which wraps the caller's callback in an inner callback. Errors, exceptions and
 * missing network on that inner callback schedule another loadConfig call on the io scheduler with
 * a higher retry count, so one load can send several requests. The caller's callback gets
 * onSuccess and onFinish, but error paths are not passed on to it.
 */
package com.dordeno.common.retrofitlib.api.appconfig;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import appcontext.AppContextHolder;

import com.google.gson.Gson;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import app.api.AppConfigApi;
import app.apk.UserBehaviorStats;
import com.lorlavia.mobile.common.service.RetrofitCallback;

import remoteconfig.ConfigManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import network.BaseProxy;
import network.ServiceFactory;

import io.reactivex.functions.Consumer;

import io.reactivex.schedulers.Schedulers;

public class AppProxy extends BaseProxy {
    public static final String AB_TAG_LIST = "abTagList";

    /**
     * The map is a raw Map. retryTimes is the starting attempt number, and it also sets the delay
     * before the next attempt if this one fails.
     */
    public static void loadWithRetry(final Map map,
                                     final RetrofitCallback callback, int retryTimes) {
        loadConfig(map, callback, retryTimes);
    }

    public static void load(Map<String, String> map, RetrofitCallback<Map<String, Object>> callback) {
        loadConfig(map, callback, 0);
    }

    public static void loadConfig(final Map<String, String> map, final RetrofitCallback<Map<String, Object>> callback, final int retryTimes) {
        BaseProxy.Request.create(getApi().fetchAppConfig(map).toObservable(), new RetrofitCallback<Map<String, Object>>() {
            // 最多重试 5 次，延迟随重试次数递增
            @SuppressLint("CheckResult")
            private void retryLater() {
                // Each failed attempt schedules the next one with retryTimes + 1. Once the count
                // passed in is above 5, the chain stops and nothing further is called.
                if (retryTimes > 5) {
                    return;
                }
                // The delay is 2000 + 1000 * retryTimes * retryTimes ms: retryTimes 0 waits 2 s, 2
                // waits 6 s and 5 waits 27 s. The subscription is not kept, so a scheduled retry
                // cannot be cancelled from here.
                Observable.just(Boolean.TRUE)
                        .delay(2000 + (1000 * retryTimes * (retryTimes)), TimeUnit.MILLISECONDS)
                        .observeOn(Schedulers.io())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object t) throws Exception {
                                loadWithRetry(map, callback, retryTimes + 1);
                            }
                        });
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                retryLater();
            }

            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                retryLater();
            }

            // onFinish is forwarded to the caller's callback. An exception thrown there is printed
            // and swallowed, so it does not escape the request.
            @Override
            public void onFinish() {
                super.onFinish();
                if (callback != null) {
                    try {
                        callback.onFinish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onNoNetWork() {
                super.onNoNetWork();
                retryLater();
            }

            @Override
            public void onSuccess(Map<String, Object> map) {
                // 统计请求到的配置数量
                String size = map == null ? "null" : map.size() + "";
                HashMap<String, String> params = new HashMap<>();
                params.put("size", size);
                UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(),
                        "Dev_Appconfig_Size", params);
                if (map != null && !map.isEmpty()) {
                    // The abTagList entry is removed from the response map itself. Preferences,
                    // ConfigManager and the caller's onSuccess therefore all receive the map
                    // without it.
                    if (map.containsKey(AB_TAG_LIST)) {
                        String val = (String) map.get(AB_TAG_LIST);
                        map.remove(AB_TAG_LIST);
                        // Values of two characters or fewer, such as "[]", are not added as a
                        // common parameter. The value is cast to String, so the server must send
                        // it as a string.
                        if (!TextUtils.isEmpty(val) && val.length() > 2) {
                            UserBehaviorStats.getInstance().addCommonParam(AB_TAG_LIST, val);
                        }
                    }
                    // If abTagList was the only entry, the map is now empty. The stored JSON is
                    // then cleared rather than overwritten with "{}".
                    if (!map.isEmpty()) {
                        String json = new Gson().toJson(map, HashMap.class);
                        PreferenceUtils.putString(AppContextHolder.getContext(), "vcm_abtest_data", json);
                    } else {
                        PreferenceUtils.remove(AppContextHolder.getContext(), "vcm_abtest_data");
                    }

                    // This is reached for any non-empty response, even when removing abTagList
                    // left the map empty.
                    ConfigManager.getInstance().saveConfig(map);
                } else {
                    // A null or empty response also clears the stored JSON, so data from an
                    // earlier load does not survive.
                    PreferenceUtils.remove(AppContextHolder.getContext(), "vcm_abtest_data");
                }
                if (callback != null) {
                    callback.onSuccess(map);
                }
            }
        }).execute();
    }


    /**
     * A new service is requested from ServiceFactory on each call.
     */
    public static AppConfigApi getApi() {
        return ServiceFactory.create(AppConfigApi.class);
    }
}
