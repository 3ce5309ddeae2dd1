/*
 * Static wrappers for template, audio, caption and text-check endpoints: each turns a JSONObject,
 * or a list of codes, into a request body and obtains the TemplateApi service for that endpoint's
 * path from ServiceFactory. Each returns a reactive stream subscribed on the RxJava io scheduler.
 * Each method logs before calling and builds the service and body inside a try. It turns anything
 * thrown while building into an error stream instead of letting it escape. The class holds no
 * mutable state, only a log tag. Callers pick the thread they observe on and handle failures
 * through onError.
 */
package app.template.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import network.RequestBodyBuilder;
import network.RequestOptions;
import network.ServiceFactory;
import app.template.api.response.GroupListResponse;
import app.template.api.response.SpecificTemplateInfoResult;
import logging.Logger;

import com.dordeno.mobile.platform.template.api.model.AudioClassListResponse;
import com.dordeno.mobile.platform.template.api.model.AudioInfoClassListResponse;
import com.dordeno.mobile.platform.template.api.model.AudioInfoListResponse;
import com.dordeno.mobile.platform.template.api.model.AudioInfoListWithFuzzyMatchResponse;
import com.dordeno.mobile.platform.template.api.model.AudioInfoRecommendListResponse;
import com.dordeno.mobile.platform.template.api.model.CheckTextResponse;
import com.dordeno.mobile.platform.template.api.model.CustomCaptionsResp;
import com.dordeno.mobile.platform.template.api.model.SpecificTemplateGroupResponse;
import com.dordeno.mobile.platform.template.api.model.SpecificTemplateInfoResponse;
import com.dordeno.mobile.platform.template.api.model.SpecificTemplateRollResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateByTTidResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateClassListResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateGroupClassResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateGroupListResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateGroupNewCountResp;
import com.dordeno.mobile.platform.template.api.model.TemplateInfoListV3Response;
import com.dordeno.mobile.platform.template.api.model.TemplateRollListResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateSearchKeyResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateSearchResponse;
import com.dordeno.mobile.platform.template.api.model.TemplateSearchResponse1;
import com.dordeno.mobile.platform.template.api.model.TemplateSearchV2Response;
import com.dordeno.mobile.platform.template.api.model.TemplatesRuleResponse;
import com.dordeno.mobile.platform.template.api.model.UpdateAudioResponse;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Only static methods are declared, so callers use the class without creating an instance.
 */
public class TemplateApi2 {

    /**
     * Placed after the fixed "DordeNoHttpCore" tag in every log line, so entries read like
     * d->path->content=....
     */
    private static final String logTag = "d";

    /**
     * The same path string goes to both ServiceFactory.create and buildRequestBody, so the service
     * and the body are always built for one endpoint; the trailing false is passed through
     * unchanged.
     */
    public static Observable<TemplateGroupClassResponse> getGroupClassListByModel(@NonNull JSONObject content) {
        String path = "/api/rest/tc/getGroupClassListByModel";
        // The payload is concatenated through JSONObject.toString, so the whole request content
        // lands in the debug log; @NonNull is only a lint hint, so a null content is not stopped
        // here.
        Logger.debug("DordeNoHttpCore", logTag + "->" + path + "->content=" + content);
        // Only exceptions thrown synchronously while looking up the service or building the body
        // are caught; network and parsing failures arrive later through the returned stream.
        try {
            // subscribeOn moves the subscription, and with it the request, onto the io scheduler;
            // it does not choose where results are delivered, so code that touches views needs its
            // own observeOn.
            return ServiceFactory.create(TemplateApi.class, path)
                    .getGroupClassListByModel(RequestBodyBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            // getMessage may be null and then prints as "null"; the throwable itself is also
            // handed to the logger as the last argument.
            Logger.error("DordeNoHttpCore", logTag + "->" + path + "->e=" + e.getMessage(), e);
            // Returning Observable.error instead of rethrowing means a subscriber sees a build
            // failure in onError exactly like a failed request, and nothing happens until someone
            // subscribes.
            return Observable.error(e);
        }
    }

    //音乐
    //获取音乐分组
    public static Observable<AudioClassListResponse> getAudioClassList(@NonNull JSONObject content) {
        // This path has no leading slash while others do; it is passed as written to both factory
        // and builder, so any edit must keep the two uses identical.
        String path = "api/rest/tc/getAudioClassList";
        Logger.debug("DordeNoHttpCore", logTag + "->" + path + "->content=" + content);
        try {
            return ServiceFactory.create(TemplateApi.class, path)
                    .getAudioClassList(RequestBodyBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.error("DordeNoHttpCore", logTag + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    //获取音乐推荐列表
    public static Observable<AudioInfoRecommendListResponse> getAudioInfoRecommendList(@NonNull JSONObject content) {
        // Same flow as the audio class list; only the service method and the
        // AudioInfoRecommendListResponse type differ.
        String path = "api/rest/tc/getAudioInfoRecommendList";
        Logger.debug("DordeNoHttpCore", logTag + "->" + path + "->content=" + content);
        try {
            return ServiceFactory.create(TemplateApi.class, path)
                    .getAudioInfoRecommendList(RequestBodyBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.error("DordeNoHttpCore", logTag + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    //获取音乐分组信息
    public static Observable<AudioInfoClassListResponse> getAudioInfoClassList(@NonNull JSONObject content) {
        // The content object decides which group is returned; it is forwarded untouched, with no
        // key checked here.
        String path = "api/rest/tc/getAudioInfoClassList";
        Logger.debug("DordeNoHttpCore", logTag + "->" + path + "->content=" + content);
        try {
            return ServiceFactory.create(TemplateApi.class, path)
                    .getAudioInfoClassList(RequestBodyBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.error("DordeNoHttpCore", logTag + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    //获取音乐列表
    public static Observable<AudioInfoListResponse> getAudioInfoList(@NonNull JSONObject content) {
        // Plain audio list request; the fuzzy-match variant further down uses a different path and
        // response type.
        String path = "api/rest/tc/getAudioInfoList";
        Logger.debug("DordeNoHttpCore", logTag + "->" + path + "->content=" + content);
        try {
            return ServiceFactory.create(TemplateApi.class, path)
                    .getAudioInfoList(RequestBodyBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.error("DordeNoHttpCore", logTag + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    //获取自定义字幕
    public static Observable<CustomCaptionsResp> getCustomCaptions(@NonNull JSONObject content) {
        // Caption request under the tc path group; the stream is cold, so each subscription sends
        // a new request.
        String path = "/api/rest/tc/getCustomCaptions";
        Logger.debug("DordeNoHttpCore", logTag + "->" + path + "->content=" + content);
        try {
            return ServiceFactory.create(TemplateApi.class, path)
                    .getCustomCaptions(RequestBodyBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.error("DordeNoHttpCore", logTag + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Returns SpecificTemplateGroupResponse, the same type as the Cache variant below, so callers
     * can handle both results with one code path.
     */
    public static Observable<SpecificTemplateGroupResponse> getSpecificTemplateGroupV2(@NonNull JSONObject content) {
        String path = "/api/rest/tc/getSpecificTemplateGroupV2";
        Logger.debug("DordeNoHttpCore", logTag + "->" + path + "->content=" + content);
        try {
            return ServiceFactory.create(TemplateApi.class, path)
                    .getSpecificTemplateGroupV2(RequestBodyBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.error("DordeNoHttpCore", logTag + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Differs from getSpecificTemplateGroupV2 only in the path and service method; body building,
     * logging and error handling are identical.
     */
    public static Observable<SpecificTemplateGroupResponse> getSpecificTemplateGroupV2Cache(@NonNull JSONObject content) {
        String path = "/api/rest/tc/getSpecificTemplateGroupV2Cache";
        Logger.debug("DordeNoHttpCore", logTag + "->" + path + "->content=" + content);
        try {
            return ServiceFactory.create(TemplateApi.class, path)
                    .getSpecificTemplateGroupV2Cache(RequestBodyBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.error("DordeNoHttpCore", logTag + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Roll list request; the response type is TemplateRollListResponse, distinct from the
     * specific-template roll call near the end.
     */
    public static Observable<TemplateRollListResponse> getTemplateRollList(@NonNull JSONObject content) {
        String path = "api/rest/tc/getTemplateRollList";
        Logger.debug("DordeNoHttpCore", logTag + "->" + path + "->content=" + content);
        try {
            return ServiceFactory.create(TemplateApi.class, path)
                    .getTemplateRollList(RequestBodyBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.error("DordeNoHttpCore", logTag + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * The V3 list is the only template info list wrapper here; its payload is forwarded as given.
     */
    public static Observable<TemplateInfoListV3Response> getTemplateInfoListV3(@NonNull JSONObject content) {
        String path = "api/rest/tc/getTemplateInfoListV3";
        Logger.debug("DordeNoHttpCore", logTag + "->" + path + "->content=" + content);
        try {
            return ServiceFactory.create(TemplateApi.class, path)
                    .getTemplateInfoListV3(RequestBodyBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.error("DordeNoHttpCore", logTag + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Shares TemplateGroupListResponse with getTemplateGroupListV2Cache, so the two can feed the
     * same handler.
     */
    public static Observable<TemplateGroupListResponse> getTemplateGroupListV2(@NonNull JSONObject content) {
        String path = "/api/rest/tc/getTemplateGroupListV2";
        Logger.debug("DordeNoHttpCore", logTag + "->" + path + "->content=" + content);
        try {
            return ServiceFactory.create(TemplateApi.class, path)
                    .getTemplateGroupListV2(RequestBodyBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.error("DordeNoHttpCore", logTag + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Fetches a count as TemplateGroupNewCountResp rather than a group list, though the request is
     * built the same way as the list calls.
     */
    public static Observable<TemplateGroupNewCountResp> getTemplateGroupNewCount(@NonNull JSONObject content) {
        String path = "/api/rest/tc/getTemplateGroupNewCount";
        Logger.debug("DordeNoHttpCore", logTag + "->" + path + "->content=" + content);
        try {
            return ServiceFactory.create(TemplateApi.class, path)
                    .getTemplateGroupNewCount(RequestBodyBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.error("DordeNoHttpCore", logTag + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Cache twin of getTemplateGroupListV2; only the path and service method change.
     */
    public static Observable<TemplateGroupListResponse> getTemplateGroupListV2Cache(@NonNull JSONObject content) {
        String path = "/api/rest/tc/getTemplateGroupListV2Cache";
        Logger.debug("DordeNoHttpCore", logTag + "->" + path + "->content=" + content);
        try {
            return ServiceFactory.create(TemplateApi.class, path)
                    .getTemplateGroupListV2Cache(RequestBodyBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.error("DordeNoHttpCore", logTag + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * V2 search returns TemplateSearchV2Response; the older searchTemplate returns a different
     * type, so callers must not mix the two.
     */
    public static Observable<TemplateSearchV2Response> searchTemplateV2(@NonNull JSONObject content) {
        String path = "/api/rest/tc/searchTemplateV2";
        Logger.debug("DordeNoHttpCore", logTag + "->" + path + "->content=" + content);
        try {
            return ServiceFactory.create(TemplateApi.class, path)
                    .searchTemplateV2(RequestBodyBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.error("DordeNoHttpCore", logTag + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Unlike most methods here, the body comes from the two-argument RequestBodyBuilder.build
     * instead of buildRequestBody with the false flag; checkText is the only other method that
     * does this.
     */
    public static Observable<UpdateAudioResponse> updateAudioInfoById(@NonNull JSONObject content) {
        String path = "/api/rest/tc/updateAudioInfoById";
        Logger.debug("DordeNoHttpCore", logTag + "->" + path + "->content=" + content);
        try {
            return ServiceFactory.create(TemplateApi.class, path)
                    .updateAudioInfoById(RequestBodyBuilder.build(path, content))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.error("DordeNoHttpCore", logTag + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Original search endpoint with its own TemplateSearchResponse type; the V2 variant above is a
     * separate call.
     */
    public static Observable<TemplateSearchResponse> searchTemplate(@NonNull JSONObject content) {
        String path = "/api/rest/tc/searchTemplate";
        Logger.debug("DordeNoHttpCore", logTag + "->" + path + "->content=" + content);
        try {
            return ServiceFactory.create(TemplateApi.class, path)
                    .searchTemplate(RequestBodyBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.error("DordeNoHttpCore", logTag + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * The only endpoint here outside the tc group, under the creator path; like
     * updateAudioInfoById it builds the body with the two-argument build.
     */
    public static Observable<CheckTextResponse> checkText(@NonNull JSONObject content) {
        String path = "/api/rest/creator/checkText";
        Logger.debug("DordeNoHttpCore", logTag + "->" + path + "->content=" + content);
        try {
            return ServiceFactory.create(TemplateApi.class, path)
                    .checkText(RequestBodyBuilder.build(path, content))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.error("DordeNoHttpCore", logTag + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    //获取模板数据接口
    public static Observable<TemplateByTTidResponse> getTemplateByTtid(@NonNull List<String> ttid) {
        // Payload is built before logging so the log shows the final ttids value.
        JSONObject content = new JSONObject();
        try {
            // Joins the ids with commas and no trailing separator, for example ["a","b","c"] gives
            // "a,b,c"; an empty list skips the loop and sends an empty string.
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < ttid.size(); i++) {
                String ttidString = ttid.get(i);
                stringBuilder.append(ttidString);
                // Breaking on the last index stops the comma from being appended after the final
                // id; a one-element list ["a"] yields just "a".
                if (i == ttid.size() - 1) {
                    break;
                }
                // StringBuilder.append writes a null element as the text "null", so null ids are
                // not dropped.
                stringBuilder.append(",");
            }
            // JSONObject.put declares JSONException, which is why this block has its own try.
            content.put("ttids", stringBuilder.toString());
        } catch (Exception e) {
            // This early failure returns an error stream without logging, unlike the later catch.
            return Observable.error(e);
        }

        // The request is made only after the ttids string is in place; the rest matches the other
        // wrappers.
        String path = "/api/rest/tc/getTemplateByTtid";
        Logger.debug("DordeNoHttpCore", logTag + "->" + path + "->content=" + content);
        try {
            return ServiceFactory.create(TemplateApi.class, path)
                    .getTemplateByTtid(RequestBodyBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.error("DordeNoHttpCore", logTag + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    //获取模板大分组
    public static Observable<TemplateClassListResponse> getTemplateClassList(@NonNull JSONObject content) {
        // Top-level class list; the country audio search below reuses this path string for its
        // service lookup and log line.
        String path = "api/rest/tc/getTemplateClassList";
        Logger.debug("DordeNoHttpCore", logTag + "->" + path + "->content=" + content);
        try {
            return ServiceFactory.create(TemplateApi.class, path)
                    .getTemplateClassList(RequestBodyBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.error("DordeNoHttpCore", logTag + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    //搜索模板热词
    public static Observable<TemplateSearchKeyResponse> getSearchKeyword(@NonNull JSONObject content) {
        // Hot keyword request; the content is forwarded as given, with no key checked here.
        String path = "/api/rest/tc/getSearchKeyword";
        Logger.debug("DordeNoHttpCore", logTag + "->" + path + "->content=" + content);
        try {
            return ServiceFactory.create(TemplateApi.class, path)
                    .getSearchKeyword(RequestBodyBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.error("DordeNoHttpCore", logTag + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Returns the model-package SpecificTemplateInfoResponse; the V2 call below returns
     * SpecificTemplateInfoResult from this app's own response package.
     */
    public static Observable<SpecificTemplateInfoResponse> getSpecificTemplateInfo(@NonNull JSONObject content) {
        String path = "api/rest/tc/getSpecificTemplateInfo";
        Logger.debug("DordeNoHttpCore", logTag + "->" + path + "->content=" + content);
        try {
            return ServiceFactory.create(TemplateApi.class, path)
                    .getSpecificTemplateInfo(RequestBodyBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.error("DordeNoHttpCore", logTag + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Same request flow as getSpecificTemplateInfo, but the result type differs, so the two cannot
     * share a handler without conversion.
     */
    public static Observable<SpecificTemplateInfoResult> getSpecificTemplateInfoV2(@NonNull JSONObject content) {
        String path = "api/rest/tc/getSpecificTemplateInfoV2";
        Logger.debug("DordeNoHttpCore", logTag + "->" + path + "->content=" + content);
        try {
            return ServiceFactory.create(TemplateApi.class, path)
                    .getSpecificTemplateInfoV2(RequestBodyBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.error("DordeNoHttpCore", logTag + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Roll data for specific templates, typed as SpecificTemplateRollResponse.
     */
    public static Observable<SpecificTemplateRollResponse> getSpecificTemplateRoll(@NonNull JSONObject content) {
        String path = "api/rest/tc/getSpecificTemplateRoll";
        Logger.debug("DordeNoHttpCore", logTag + "->" + path + "->content=" + content);
        try {
            return ServiceFactory.create(TemplateApi.class, path)
                    .getSpecificTemplateRoll(RequestBodyBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.error("DordeNoHttpCore", logTag + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Only the path is logged here, not the payload, because the JSON is built inside the try
     * after logging.
     */
    public static Observable<TemplatesRuleResponse> getTemplatesRule(@NonNull List<String> templateCodes) {
        String path = "/api/rest/tc/getTemplatesRule";
        Logger.debug("DordeNoHttpCore", logTag + "->" + path);
        try {
            // Appends a comma after every code and trims the last one afterwards: ["x","y"]
            // becomes "x,y," and then "x,y".
            StringBuilder ids = new StringBuilder();
            for (String code : templateCodes) {
                ids.append(code).append(",");
            }

            // TextUtils.isEmpty accepts the StringBuilder as a CharSequence; for an empty list the
            // length is 0, so "" is sent and substring never sees length -1.
            JSONObject param = new JSONObject();
            // Drop the trailing comma
            param.put("templateCodes", TextUtils.isEmpty(ids) ? "" : ids.substring(0, ids.length() - 1));
            // The body is built from param, the object made here, not from caller JSON.
            return ServiceFactory.create(TemplateApi.class, path)
                    .getTemplatesRule(RequestBodyBuilder.buildRequestBody(path, param, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.error("DordeNoHttpCore", logTag + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Group list for a class, typed as GroupListResponse from this app's own response package.
     */
    public static Observable<GroupListResponse> getGroupListByClass(@NonNull JSONObject content) {
        String path = "/api/rest/tc/getGroupListByClass";
        Logger.debug("DordeNoHttpCore", logTag + "->" + path + "->content=" + content);
        try {
            return ServiceFactory.create(TemplateApi.class, path)
                    .getGroupListByClass(RequestBodyBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.error("DordeNoHttpCore", logTag + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Fuzzy-match audio listing; the same flow as getAudioInfoList with its own path and response
     * type.
     */
    public static Observable<AudioInfoListWithFuzzyMatchResponse> getAudioInfoListWithFuzzyMatch(@NonNull JSONObject content) {
        String path = "api/rest/tc/getAudioInfoListWithFuzzyMatch";
        Logger.debug("DordeNoHttpCore", logTag + "->" + path + "->content=" + content);
        try {
            return ServiceFactory.create(TemplateApi.class, path)
                    .getAudioInfoListWithFuzzyMatch(RequestBodyBuilder.buildRequestBody(path, content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.error("DordeNoHttpCore", logTag + "->" + path + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    // Without a custom base url the default endpoint is used, else the country search path is appended to it
    public static Single<TemplateSearchResponse1> searchAudioByCountry(@NonNull JSONObject content, @Nullable RequestOptions options, @Nullable String memberLevelApi) {
        // This path is used only for the service lookup, body building and logging; the country
        // search URL itself is chosen below.
        String path = "api/rest/tc/getTemplateClassList";
        Logger.debug("DordeNoHttpCore", logTag + "->" + path + "->content=" + content);
        try {
            final TemplateApi templateApi = ServiceFactory.create(TemplateApi.class, path);
            // buildBodyWithOptions receives the caller's options, which may be null, instead of
            // the fixed false flag the other wrappers pass.
            RequestBody params = RequestBodyBuilder.buildBodyWithOptions(path, content, options);
            Single<TemplateSearchResponse1> observable;
            // TextUtils.isEmpty is true for both null and "", so either sends the request through
            // searchAudioCountryPost.
            if (TextUtils.isEmpty(memberLevelApi)) {
                observable = templateApi.searchAudioCountryPost(params);
            } else {
                // Avoids a double slash when joining: "base/" plus
                // "api/rest/tc/audio/country/search" and "base" plus
                // "/api/rest/tc/audio/country/search" both give
                // "base/api/rest/tc/audio/country/search".
                if (memberLevelApi.endsWith("/")) {
                    observable = templateApi.searchAudioCountry(memberLevelApi + "api/rest/tc/audio/country/search", params);
                } else {
                    observable = templateApi.searchAudioCountry(memberLevelApi + "/api/rest/tc/audio/country/search", params);
                }
            }
            // Single emits one response or one error, unlike the Observable wrappers above; it is
            // also subscribed on io.
            return observable
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.error("DordeNoHttpCore", logTag + "->" + path + "->e=" + e.getMessage(), e);
            // Build failures come back as Single.error to match the return type.
            return Single.error(e);
        }
    }

}
