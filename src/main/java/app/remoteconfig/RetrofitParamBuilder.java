/*
 * Turns an outgoing request into a form builder of common signed parameters. addCommonParams
 * strips the configured base URL to get the method path, and adds country, module, language and
 * community fields plus raw device id, product id and a millisecond timestamp. It serializes the
 * original body, signs it natively or with an MD5 fallback, then appends user id, token and device
 * id, filling the last two from preferences when absent. RemoteConfig.skipVerify picks descriptive
 * names or one-letter keys. One shared instance comes from Holder and keeps the last RemoteConfig
 * passed, which splitBaseUrl reads.
 */
package app.remoteconfig;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import com.lorlavia.sign.MastSign;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localeutils.CountryUtils;
import localeutils.Md5Utils;
import netplatform.ErrorReporter;
import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.FormBody;

public class RetrofitParamBuilder {
    public static final String TAG = "RetrofitClientParamBuilder";
    /**
     * One-letter form keys used when skipVerify is false; which value goes under which key is
     * fixed in addCommonParams.
     */
    public final String keyMethod = "a";
    public final String keyAppKey = "b";
    public final String keyChannel = "c";
    public final String keyProduct = "d";
    public final String keyUser = "e";
    public final String keyCredential = "f";
    public final String keyToken = "g";
    public final String keyContent = "h";
    public final String keySign = "i";
    public final String keyTimestamp = "j";
    public final String keyLegacyTimestamp = "k";
    public final String keyLegacyProduct = "l";
    public final String keyLegacyVersion = "m";
    public final String keyLegacyExtra = "n";
    public final String headerModule = "X-MODULE";
    public final String headerLanguage = "X-LANGUAGE";
    public final String headerCommunity = "X-COMMUNITY";

    /**
     * Descriptive form keys used when skipVerify is true.
     */
    public final String userKey = "user";
    public final String deviceKey = "device";
    public final String appKeyKey = "appKey";
    public final String productIdKey = "productId";
    public final String methodKey = "method";
    public final String signKey = "sign";
    public final String timestampKey = "timestamp";
    public final String contentKey = "content";
    public final String tokenKey = "token";
    public boolean signFallbackFlag = false;

    /**
     * Optional; when set, it receives the throwable that made native signing fail, just before the
     * MD5 fallback runs.
     */
    public ErrorReporter errorCallback;

    /**
     * Assigned at the start of each addCommonParams call, before splitBaseUrl reads it, so the
     * shared instance holds whichever config was passed last.
     */
    public RemoteConfig clientConfig;

    public RetrofitParamBuilder() {

    }

    public static RetrofitParamBuilder getInstance() {
        return Holder.getInstance();
    }

    /**
     * Returns the builder rather than a built body, so the caller can still add fields; the
     * request itself is only read.
     */
    public FormBody.Builder addCommonParams(RemoteConfig clientConfig, Request request) throws UnsupportedEncodingException {
        clientConfig.getLogger().logDebug(TAG, "---- start addCommonParams , this = " + RetrofitParamBuilder.this.hashCode() + " , clientConfig = " + clientConfig.hashCode());
        this.clientConfig = clientConfig;
        Map<String, String> paramsMap = new HashMap<>();
        RequestBody body = request.body();
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        String urlStr = request.url().toString();
        String[] url = splitBaseUrl(urlStr);
        // The country value is added under the n key in both modes.
        formBodyBuilder.add(keyLegacyExtra, CountryUtils.getCountry(clientConfig.getAppContext()));
        // Example: with base URL B and request URL B/api/x, the split gives an empty string and
        // /api/x, so the method is /api/x. When no base URL matches, the method is test.
        String urlPath = url.length > 1 ? url[1] : "test";
        if (!clientConfig.isSkipVerify()) {
            if (clientConfig.getPlatformProvider() != null) {
                formBodyBuilder.add(headerModule, clientConfig.getPlatformProvider().getStringForHttpHeader());
            }
            // Uses the saved community selection when one exists, otherwise the saved system
            // language with en as default. With neither saved, the field is en.
            String languageKey = "system_select_community";
            String defaultLanguage = null;
            if (PreferenceUtils.getString("system_select_community", null) == null) {
                languageKey = "system_language";
                defaultLanguage = "en";
            }
            formBodyBuilder.add(headerLanguage, PreferenceUtils.getString(languageKey, defaultLanguage));
            // Community is the client id when set. Without one, a language among the nine listed
            // codes is sent as is, and any other language is replaced by Md5Utils.getLanguage().
            if (!TextUtils.isEmpty(clientConfig.getClientId())) {
                formBodyBuilder.add(headerCommunity, clientConfig.getClientId());
            } else {
                List<String> list = Arrays.asList("bn", "gu", "hi", "kn", "ml", "mr", "pa", "ta", "te");
                if (list.contains(clientConfig.getLanguage())) {
                    formBodyBuilder.add(headerCommunity, clientConfig.getLanguage());
                } else {
                    formBodyBuilder.add(headerCommunity, Md5Utils.getLanguage());
                }
            }
        }
        // One timestamp string serves both the timestamp field and the signature input, so the two
        // always match.
        String currentUnixTimeString = String.valueOf(System.currentTimeMillis());
        if (!clientConfig.isSkipVerify()) {
            formBodyBuilder.add(keyMethod, urlPath);
            formBodyBuilder.add(keyChannel, clientConfig.getDeviceIdRaw());
            formBodyBuilder.add(keyLegacyVersion, String.valueOf(clientConfig.getProductId()));
            formBodyBuilder.add(keyLegacyProduct, currentUnixTimeString);
        } else {
            formBodyBuilder.add(methodKey, urlPath);
            formBodyBuilder.add(appKeyKey, clientConfig.getDeviceIdRaw());
            formBodyBuilder.add(productIdKey, String.valueOf(clientConfig.getProductId()));
            formBodyBuilder.add(timestampKey, currentUnixTimeString);
        }

        String requestBodyJsonString = "";
        // Form bodies are flattened to a JSON object of name to value, so a repeated name keeps
        // only its last value. HTML escaping is off, so characters like < and = stay literal in
        // the signed text. Other bodies are read as UTF-8, with {} on a read failure.
        if ((body instanceof FormBody) && request.body() != null) {
            for(int i = 0; i < ((FormBody) request.body()).size(); i++){
                paramsMap.put(((FormBody) request.body()).name(i), ((FormBody) request.body()).value(i));
            }
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            requestBodyJsonString = gson.toJson(paramsMap);
        } else {
            Buffer buffer = new Buffer();
            try {
                request.body().writeTo(buffer);
                requestBodyJsonString = buffer.readUtf8();
            } catch (IOException e) {
                e.printStackTrace();
                requestBodyJsonString = "{}";
            }
        }

        if (clientConfig.isSkipVerify()) {
            // With skipVerify, the body is sent as content only when longer than two characters,
            // so {} or [] is omitted; otherwise it always goes under the i key.
            if (!TextUtils.isEmpty(requestBodyJsonString) && requestBodyJsonString.length() > 2) {
                formBodyBuilder.add(contentKey, requestBodyJsonString);
            }
        } else {
            formBodyBuilder.add(keySign, requestBodyJsonString);
        }
        try {
            // The signer gets the raw device id, POST, the body JSON, the method path and the
            // timestamp. A null result is turned into a throwable so the fallback below runs.
            String sign = new MastSign().getReqSign(clientConfig.getDeviceIdRaw(),
                    "POST", requestBodyJsonString,
                    urlPath, currentUnixTimeString);
            clientConfig.getLogger().logInfo(TAG, "native sign:" + sign);
            if (sign == null) {
                clientConfig.getLogger().logDebug("OkHttp", "sign should not be null");
                throw new Throwable();
            } else {
                if (clientConfig.isSkipVerify()) {
                    formBodyBuilder.add(signKey, sign);
                } else {
                    formBodyBuilder.add(keyTimestamp, sign);
                }
            }
        } catch (Throwable throwable) {
            if (errorCallback != null) {
                errorCallback.report(throwable);
            }
            // Fallback signature is the MD5 of POST + path + body + timestamp + encoded device id;
            // for path /a, body {} and time 1000, the input starts POST/a{}1000 and ends with the
            // encoded id.
            StringBuilder paramsToSign = new StringBuilder();
            paramsToSign.append("POST")
                    .append(urlPath)
                    .append(requestBodyJsonString)
                    .append(currentUnixTimeString);
            // the encoded key appended below stays out of the log
            String loggableParams = paramsToSign.toString();
            paramsToSign.append(clientConfig.getEncodedDeviceId() != null ? clientConfig.getEncodedDeviceId() : "");
            String hash = Md5Utils.stringMd5(paramsToSign.toString());
            if (clientConfig.isSkipVerify()) {
                formBodyBuilder.add(signKey, hash);
            } else {
                formBodyBuilder.add(keyTimestamp, hash);
            }
            clientConfig.getLogger().logInfo("OkHttp", "paramsToSign = " + loggableParams);
        }
        // The user id goes under user or f; an empty id is left out.
        if (!TextUtils.isEmpty(clientConfig.getUserId())) {
            if (clientConfig.isSkipVerify()) {
                formBodyBuilder.add(userKey, clientConfig.getUserId());
            } else {
                formBodyBuilder.add(keyCredential, clientConfig.getUserId());
            }
        }
        // A user id without a token pulls the token from preferences and stores it back into the
        // config, so later requests skip the lookup. A stored empty token keeps the config empty,
        // so the lookup repeats next time.
        if (TextUtils.isEmpty(clientConfig.getUserToken()) && !TextUtils.isEmpty(clientConfig.getUserId())) {
            clientConfig.getLogger().logDebug(TAG, "---- userToken is null, but userId is not null");
            String localToken = PreferenceUtils.getString(this.clientConfig.getAppContext(), "m_user_token", "");
            clientConfig.getLogger().logDebug(TAG, "---- get token from SharePreferenceUtils : " + (TextUtils.isEmpty(localToken) ? localToken : "***"));
            clientConfig.setUserToken(localToken);
        }
        if (!TextUtils.isEmpty(clientConfig.getUserToken())) {
            if (clientConfig.isSkipVerify()) {
                formBodyBuilder.add(tokenKey, clientConfig.getUserToken());
            } else {
                formBodyBuilder.add(keyContent, clientConfig.getUserToken());
            }
        }

        // Same pattern for the device id: read from preferences when empty, written back into the
        // config, and sent only if non-empty.
        String deviceId = clientConfig.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            clientConfig.getLogger().logDebug(TAG, "---- deviceId is null -----");
            deviceId = PreferenceUtils.getString(clientConfig.getAppContext(), "device_id", "");
            clientConfig.getLogger().logDebug(TAG, "---- get deviceId from SharePreferenceUtils : " + deviceId);
            clientConfig.setDeviceId(deviceId);
        }
        if (!TextUtils.isEmpty(deviceId)) {
            if (clientConfig.isSkipVerify()) {
                formBodyBuilder.add(deviceKey, deviceId);
            } else {
                formBodyBuilder.add(keyUser, deviceId);
            }
        }

        // The form is built here only to log every name and value; the builder returned below is
        // still open for more fields.
        StringBuilder logSb = new StringBuilder();
        FormBody formBody = formBodyBuilder.build();
        JSONObject jsonObject = new JSONObject();
        try {
            for (int i = 0; i < formBody.size(); i++) {
                String name = formBody.name(i);
                // user token values ("h" or "token") stay out of the log
                boolean hidden = "h".equals(name) || tokenKey.equals(name);
                logSb.append(name).append(" = ").append(hidden ? "***" : formBody.value(i)).append("\n");
                jsonObject.put(formBody.name(i), formBody.value(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        clientConfig.getLogger().logInfo("OkHttp", logSb.toString());
        return formBodyBuilder;
    }

    public void setErrorCallback(ErrorReporter errorCallback) {
        this.errorCallback = errorCallback;
    }

    /**
     * Uses the cache provider's base URL with its fallback when one is set, otherwise the release
     * or debug URL chosen by isEnabled with the matching legacy URL as fallback. split takes a
     * regular expression, so a dot in a base URL matches any character, and a length of one means
     * no match. clientConfig must already be set, which addCommonParams does first.
     */
    public final String[] splitBaseUrl(String urlStr) {
        boolean isRelease = clientConfig.isEnabled();
        String[] url;
        if (clientConfig.getCacheProvider() != null) {
            url = urlStr.split(clientConfig.getCacheProvider().baseUrl);
            if (url.length <= 1) {
                url = urlStr.split(clientConfig.getCacheProvider().fallbackBaseUrl);
            }
        } else {
            url = urlStr.split(isRelease ? clientConfig.getBaseUrlRelease() : clientConfig.getBaseUrlDebug());
            if (url.length <= 1) {
                url = urlStr.split(isRelease ? clientConfig.getLegacyMediaUrl() : clientConfig.getLegacyBaseUrl());
            }
        }
        return url;
    }


    /**
     * The instance is created when Holder is first initialized, and the JVM runs that
     * initialization once even across threads.
     */
    public static class Holder {
        public static RetrofitParamBuilder instance = new RetrofitParamBuilder();

        public static RetrofitParamBuilder getInstance() {
            return instance;
        }
    }
}
