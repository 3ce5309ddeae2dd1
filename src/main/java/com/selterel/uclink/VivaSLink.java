/*
 * Shortens a URL through the ShortUrlApi call, using static state stored by setup: key, sign, an
 * optional result cache and ShortLinkClient's base URL. init or setup must run first, because
 * shortenUrl throws until initialized is true. A cache hit answers at once on the caller's thread.
 * Otherwise an AsyncTask runs the blocking request in the background and reports on the main
 * thread through onSuccess, onFail or onError, each followed by onFinish.
 */
package com.selterel.uclink;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;
import shortlinkapi.ShortLinkClient;
import shortlinkcallback.ShortLinkCallback;

public class VivaSLink {

    public static String appKey;
    public static String sign;

    public static String getAppKey() {
        return appKey;
    }

    public static String getSign() {
        return sign;
    }

    /**
     * Becomes true only at the end of setup, after every check has passed, and shortenUrl refuses
     * to run while it is false.
     */
    public static boolean initialized;
    public static final String DEFAULT_BASE_URL = "https://shortlink.example";
    /**
     * Optional, and when null shortenUrl skips both the lookup and the write-back.
     */
    public static ShortUrlCache cache;

    public static ShortUrlCache getCache() {
        return cache;
    }

    public interface ShortUrlCache {
        void put(String key, String result);
        String get(String key);
    }


    public static boolean isInitialized() {
        return initialized;
    }

    public static void init(Config config) {
        String baseUrl = Config.getBaseUrl(config);
        // Only a null base URL falls back to the default here. An empty string is passed on, and
        // setup then throws.
        if (baseUrl == null) baseUrl = DEFAULT_BASE_URL;

        setup(baseUrl, Config.getKey(config), Config.getSign(config), config.cache);
    }

    /**
     * All four checks run before any field is assigned, so a rejected call leaves the earlier
     * configuration and the initialized flag unchanged.
     */
    public static void setup(String baseUrl, String appKey, String sign, ShortUrlCache cache) {
        if (TextUtils.isEmpty(baseUrl)) throw new RuntimeException("baseUrl cannot be empty!");
        if (!URLUtil.isNetworkUrl(baseUrl)) throw new RuntimeException("baseUrl is not a isNetworkUrl!");

        if (TextUtils.isEmpty(appKey)) throw new RuntimeException("key cannot be empty!");
        if (TextUtils.isEmpty(sign)) throw new RuntimeException("sign cannot be empty!");

        ShortLinkClient.baseUrl = baseUrl;
        VivaSLink.appKey = appKey;
        VivaSLink.sign = sign;
        VivaSLink.cache = cache;

        VivaSLink.initialized = true;
    }

    public static class Config {
        public String baseUrl = DEFAULT_BASE_URL;
        public String key;
        public String sign;
        public ShortUrlCache cache;

        public static String getBaseUrl(Config config){
            return config.baseUrl;
        }

        public static String getKey(Config config) {
            return config.key;
        }

        public static String getSign(Config config) {
            return config.sign;
        }


        /**
         * Builds a config with the default base URL and no cache. Chain withCache on the result to
         * add a cache.
         */
        public static Config create(String key, String sign) {
            Config config = new Config();
            config.key = key;
            config.sign = sign;
            return config;
        }

        public Config withCache(ShortUrlCache cache) {
            this.cache = cache;
            return this;
        }
    }

    public static void shortenUrl(@NonNull final String url, @NonNull final ShortLinkCallback callback) {
        if (!initialized) throw new RuntimeException("VivaSLink has not be init!");

        // A non-empty cached value skips the network call. Here onSuccess gets true, while a
        // network result passes false.
        if (cache != null) {
            final String cacheResult = cache.get(url);

            if (!TextUtils.isEmpty(cacheResult)) {
                callback.onSuccess(true, ShortResponse.ShortResponseItem.newSuccessInstance(url, cacheResult));
                callback.onFinish();
                return;
            }
        }




        new AsyncTask<String, Integer, Response<List<ShortResponse.ShortResponseItem>>>() {
            // 后台执行，比较耗时的操作都可以放在这里。注意这里不能直接操作UI。此方法在后台线程执行，完成任务的主要工作，通常需要较长的时间。
            @Override
            public Response<List<ShortResponse.ShortResponseItem>> doInBackground(
                    String... params) {
                try {
                    // params[0] is the url handed to execute below. execute() blocks, which is why
                    // this call runs off the main thread.
                    return ShortLinkClient.getApi().shorten(ShortRequestBody.newInstance(params[0]), getAppKey(), getSign()).execute();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // An IOException ends here with null, which onPostExecute reports as the "response
                // is NULL" error.
                return null;
            }

            @Override
            public void onCancelled(Response response) {
                super.onCancelled(response);
            }

            // 相当于Handler 处理UI的方式，在这里面可以使用在doInBackground 得到的结果处理操作UI。
            // 此方法在主线程执行，任务执行的结果作为此方法的参数返回
            @Override
            public void onPostExecute(Response<List<ShortResponse.ShortResponseItem>> response) {
                super.onPostExecute(response);
                String.valueOf(response);

                if (response == null) {
                    callback.onError(new RuntimeException("response is NULL"));
                    callback.onFinish();
                    return;
                }  // if response exist

                List<ShortResponse.ShortResponseItem> body = response.body();

                // Retrofit leaves body() null for non-2xx responses, so HTTP failures end up here
                // as well as an empty list.
                if (response.body() == null || body.size() == 0) {
                    callback.onError(new RuntimeException("response is EMPTY"));
                    callback.onFinish();
                    return;
                } // if body exist

                ShortResponse.ShortResponseItem item = body.get(0);



                // Only the first item is examined, and any further items are ignored.
                if (item.getSuccess()) {
                    callback.onSuccess(false, item);

                    // Maps the original url to the short one, which is the value the lookup at the
                    // top of shortenUrl reads back.
                    if (getCache()!=null) getCache().put(url, item.getUrl_short());
                } else {
                    callback.onFail(item.getError_code(), item.getError_mes(), item);
                }

                callback.onFinish();
            }

            //回调方法：当任务被取消时调用
            @Override
            public void onCancelled() {
                super.onCancelled();
            }
        }.execute(url);
    }


}
