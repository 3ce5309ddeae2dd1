/*
 * Fetches templates from a template service and hands the results to the app.
 * fetchRelationTemplates builds a JSON request from preferences, device data and install-referrer
 * values, and sends it on an io thread. It maps each returned item into a VidTemplate marked as a
 * suggestion and publishes the list, or null, through the shared static recommendedTemplates
 * LiveData, so callers observe that field instead of getting a return value. fetchShareWords sends
 * a smaller request, retries failures for a short window, and passes the result to the caller's
 * Observer on the main thread. Both methods are static and keep no other state, so each call
 * starts an independent request.
 */
package app.template3;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import network.RequestBodyBuilder;
import network.ServiceFactory;
import appcontext.AppContextHolder;
import app.base.media.LanguageUtils;
import app.device.DeviceManager;
import logging.Logger;
import network.BaseProxy;
import com.selterel.garvotia.template.net.TemplateApi;

import com.dordeno.dorritro.entity.SpecificTemplateGroupResponseExt;
import com.dordeno.dorritro.entity.TemplateShareWordEntity;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.dordeno.dorritro.utils.SimCardUtil;
import com.lorlavia.mobile.tools.service.template.TemplateServiceUtils;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.garvotia.module.service.IAppFrameworkService;
import com.selterel.garvotia.module.service.setting.IModuleSettingService;
import com.selterel.garvotia.retrofit.entity.base.MiddleBaseDataWrapper;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取推荐模板的repository
 */
public class TemplateRecommendRepository extends BaseProxy {

    /**
     * Shared result slot for fetchRelationTemplates. It holds the latest mapped list, or null
     * after an empty response or any error. Because it is static, every observer sees the most
     * recently posted result, whichever call produced it.
     */
    public static MutableLiveData<List<VidTemplate>> recommendedTemplates = new MutableLiveData<>();


    /**
     * Builds a "language_country" code. The community language preference wins; if it is empty,
     * the stored system language is used, with the device language as its default. For example, a
     * community value of "hi" and a country of "IN" give "hi_IN".
     */
    private static String buildLangCode() {
        String lang = PreferenceUtils.getString("system_select_community", "");
        if (TextUtils.isEmpty(lang)) {
            lang = PreferenceUtils.getString("system_language", LanguageUtils.getLanguage(AppContextHolder.getContext()));
        }
        return lang + "_" + getCountryCode();
    }

    private static String getCountryCode() {
        return SimCardUtil.getCountryCode(AppContextHolder.getContext());
    }

    /**
     * Variant of buildLangCode that skips the community preference and defaults to "en" instead of
     * the device language. With nothing stored, it yields "en_" plus the SIM country code.
     */
    @NonNull
    private static String buildDefaultLangCode() {
        return PreferenceUtils.getString("system_language", "en") + "_" + SimCardUtil.getCountryCode(AppContextHolder.getContext());
    }

    /**
     * Requests templates related to a shared template and group, asynchronously. Nothing is
     * returned, and the outcome arrives only through recommendedTemplates. ttid is sent as
     * shareTemplateCode, shareCodeParam as shareGroupCode, and size as the page size of page 1.
     */
    public static void fetchRelationTemplates(String ttid, String shareCodeParam, String size) {
        // The same path selects the service and is passed to the request body builder.
        String LIST_BY_RELATION = "/api/rest/tc/getRelationTemplate";

        JSONObject params = new JSONObject();
        try {
            params.put("countryCode", SimCardUtil.getCountryCode(AppContextHolder.getContext()));
            params.put("lang", buildLangCode());
            params.put("templateVersion", String.valueOf(393216));
            params.put("shareGroupCode",shareCodeParam);
            params.put("shareTemplateCode", ttid);
            params.put("customId", "suggest");
            params.put("pageNum", "1");
            params.put("pageSize", size);
            params.put("ignoreMinCode", false);
            // Device history fields come from DeviceManager: the unmatched flag is sent under
            // reinstall, along with the first-open and registration times.
            params.put("reinstall", DeviceManager.isUnmatched());
            params.put("firstOpenTime", DeviceManager.getFirstOpenTime());
            params.put("registerTime", DeviceManager.getRegisterTime());
            params.put("recSceneCode", "54_relation_1");
            // closeRecommend is sent only when this preference is false. A key that was never
            // written counts as true, so by default the flag is absent.
            boolean isOpenPersonalization = PreferenceUtils.getBoolean("spkey_isPersonalRO_V134", true);
            if (!isOpenPersonalization) {
                params.put("closeRecommend", true);
            }
            // JSONObject keeps the Java type of each value, so minSize goes out as a JSON number
            // while pageNum and pageSize go out as strings.
            params.put("minSize", 6);
            // Install-referrer values are added only when the framework service is registered, and
            // each one only when it is non-empty, so no empty keys are sent.
            IAppFrameworkService appFrameworkService = ModuleServiceMgr.getService(IAppFrameworkService.class);
            if (appFrameworkService != null) {
                String dpCode = appFrameworkService.getInstallReferrerTTid();
                if (!TextUtils.isEmpty(dpCode)) {
                    params.put("dpTemplateCode", dpCode);
                }

                String mediaSource = appFrameworkService.getInstallReferrerMediaSource();
                String adset = appFrameworkService.getInstallReferrerAdset();
                String campaign = appFrameworkService.getInstallReferrerCampaign();
                if (!TextUtils.isEmpty(mediaSource)) {
                    params.put("mediaSource", mediaSource);
                }

                if (!TextUtils.isEmpty(adset)) {
                    params.put("adset", adset);
                }

                if (!TextUtils.isEmpty(campaign)) {
                    params.put("campaign", campaign);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Observable<SpecificTemplateGroupResponseExt> observable;
        try {
            // If creating the service or building the body throws, the failure becomes an error
            // stream, so the observer's onError still runs and posts null.
            observable = ServiceFactory.create(TemplateApi.class, LIST_BY_RELATION)
                    .getRelationTemplate(RequestBodyBuilder.buildRequestBody(LIST_BY_RELATION, params, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            observable = Observable.error(e);
        }
        // Both the request and the observer callbacks run on io threads. The Disposable passed to
        // onSubscribe is not kept, so the request cannot be cancelled from here.
        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe(new Observer<SpecificTemplateGroupResponseExt>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull SpecificTemplateGroupResponseExt specificTemplateGroupResponse) {
                // A null or empty data list is handled like a failure: observers get null, not an
                // empty list.
                if (specificTemplateGroupResponse.data != null && specificTemplateGroupResponse.data.size() > 0) {
                    List<VidTemplate> listVidTemplate = new ArrayList<>();
                    for (SpecificTemplateGroupResponseExt.Data templateData : specificTemplateGroupResponse.data) {
                        VidTemplate model = new VidTemplate();
                        model.setSuggest(true);
                        model.setAppmaxcode(templateData.appmaxcode);
                        model.setAppmincode(templateData.appmincode);
                        model.setAudioFlag(templateData.audioFlag);
                        model.setAuthor(templateData.author);
                        model.setChannel(templateData.channel);
                        model.setDowncount(templateData.downcount);
                        model.setDownurl(templateData.downUrl);
                        model.setDuration(templateData.duration);
                        model.setEvent(templateData.event);
                        model.setExtraInfo(templateData.extraInfo);
                        model.setFileformat(templateData.fileformat);
                        model.setFilename(templateData.filename);
                        model.setFilesize(templateData.filesize);
                        model.setHeight(templateData.height);
                        model.setHotflag(templateData.hotFlag);
                        model.setIcon(templateData.iconFromTemplate);
                        model.setIntro(templateData.intro);
                        model.setLang(templateData.lang);
                        model.setLikecount(templateData.likecount);
                        model.setNewflag(templateData.newFlag);
                        model.setOrderno(templateData.orderNo);
                        model.setPoints(templateData.points);
                        model.setPreviewtype(templateData.previewtype);
                        model.setPreviewurl(templateData.previewurl);
                        model.setPublishtime(templateData.publishTime);
                        model.setRecommendflag(templateData.recommendFlag);
                        model.setScenecode(templateData.sceneCode);
                        model.setShowImg(templateData.showImg);
                        model.setSubtype(templateData.subTcid);
                        model.setTcid(templateData.tcid);
                        model.setTemplateExtend((templateData.templateExtend));
                        model.setTemplateImgLength((templateData.templateImgLength));
                        model.setTemplateTextLength(templateData.templateTextLength);
                        model.setTemplateCode(templateData.templateCode);
                        model.setTemplateRule(templateData.templateRule);
                        // Both the title and titleFromTemplate setters take titleFromTemplate, and
                        // ttid below repeats templateCode, so each of these pairs always holds the
                        // same value.
                        model.setTitle(templateData.titleFromTemplate);
                        model.setTitleFromTemplate(templateData.titleFromTemplate);
                        model.setTtid(templateData.templateCode);
                        model.setType(templateData.type);
                        model.setVer(templateData.version);
                        model.setWidth(templateData.width);
                        model.setTraceId(templateData.traceId);
                        // ttidLong is derived from templateCode by TemplateServiceUtils.hexToLong,
                        // so it follows the same code as ttid.
                        model.setTtidLong(TemplateServiceUtils.hexToLong(templateData.templateCode));
                        model.setExtendFromTemplateInfoCountry(templateData.extendFromTemplateInfoCountry);
                        model.setCreatorAddress(templateData.creatorAddress);
                        model.setCreatorAvatarUrl(templateData.creatorAvatarUrl);
                        model.setCreatorBirthday(templateData.creatorBirthday);
                        model.setCreatorCountry(templateData.creatorCountry);
                        model.setCreatorExtendInfo(templateData.creatorExtendInfo);
                        model.setCreatorGender(templateData.creatorGender);
                        model.setCreatorId(templateData.creatorId);
                        model.setCreatorLanguage(templateData.creatorLanguage);
                        model.setCreatorName(templateData.creatorName);
                        model.setEventFromTemplateInfo(templateData.eventFromTemplateInfo);
                        listVidTemplate.add(model);
                    }
                    // postValue is needed because this runs on an io thread. LiveData delivers the
                    // value on the main thread, and if several values are posted before delivery,
                    // observers see only the last one.
                    recommendedTemplates.postValue(listVidTemplate);
                }
                else{
                    recommendedTemplates.postValue(null);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Errors also post null, so observers cannot tell a failed request from an empty
                // result.
                recommendedTemplates.postValue(null);
            }

            @Override
            public void onComplete() {

            }
        });

    }
    /**
     * Fetches share words for a template or group and reports to the caller's Observer. Each code
     * is sent only when non-empty. The request is retried for a limited time, and the callback's
     * results arrive on the main thread.
     */
    public static void fetchShareWords(String templateCode, String groupCode, Observer<MiddleBaseDataWrapper<TemplateShareWordEntity>> callback) {

        String GET_SHARE_WORD = "/api/rest/tc/getShareWord";
        JSONObject params = new JSONObject();
        try {
            // The country is fixed to "IN", and the language suffix below also uses "IN" rather
            // than the SIM country used by fetchRelationTemplates. The lang key is left out when
            // the settings service is not registered.
            params.put("country", "IN");
            IModuleSettingService settingService = ModuleServiceMgr.getService(IModuleSettingService.class);
            if (settingService != null) {
                params.put("lang",settingService.getCommunityLanguage(AppContextHolder.getContext())+ "_" + "IN");
            }
            if (!TextUtils.isEmpty(templateCode)) {
                params.put("templateCode", templateCode);
            }
            if (!TextUtils.isEmpty(groupCode)) {
                params.put("groupCode", groupCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSON failure the method returns before subscribing, so the callback receives no
            // event at all, not even onError.
            return;
        }
        Observable<MiddleBaseDataWrapper<TemplateShareWordEntity>> observable;
        try {
            // Captured once, before the stream is built. Every retry measures its window from this
            // same moment, so the total retry time stays bounded however many failures occur.
            long startMillis = System.currentTimeMillis();

            observable = ServiceFactory.create(TemplateApi.class, GET_SHARE_WORD)
                    .getShareWord(RequestBodyBuilder.build(GET_SHARE_WORD, params))
                    .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                        @Override
                        public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                            // Each error waits 3s and then resubscribes while under 10s have
                            // passed since startMillis. For example, failures at 0s and 3.5s retry
                            // at 3s and 6.5s. An error arriving after 10s is passed on to the
                            // callback's onError and is not retried.
                            return throwableObservable
                                    .delay(3, TimeUnit.SECONDS)
                                    .flatMap(new Function<Throwable, ObservableSource<Throwable>>() {
                                        @Override
                                        public ObservableSource<Throwable> apply(Throwable throwable) {
                                            if (Math.abs(System.currentTimeMillis() - startMillis) < 10000) { //10s
                                                return Observable.just(throwable);
                                            }
                                            return Observable.error(throwable);
                                        }
                                    });
                        }
                    });
        } catch (Exception e) {
            // Synchronous setup failures are logged under the MiddleProxy tag and turned into an
            // error stream, so the callback's onError receives the exception.
            Logger.error("MiddleProxy", e.getMessage());
            observable = Observable.error(e);
        }
        // The request runs on an io thread and results are delivered on the main thread, so the
        // callback may update views directly. The caller owns the Disposable it receives in
        // onSubscribe.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }
}
