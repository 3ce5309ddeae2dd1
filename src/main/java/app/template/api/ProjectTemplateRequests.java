/*
 * Wraps ProjectTemplateApi in static helpers that turn plain arguments into request bodies and
 * return Observables. Every helper follows the same path: fill a JSONObject, get a service from
 * ServiceFactory for the endpoint's path, build a RequestBody for that same path from the JSON,
 * call the matching interface method and move subscription onto the io scheduler. Three helpers
 * share the project template list endpoint and differ only in which optional filters they send.
 * getProjectTemplateList is a deprecated delegate to one of them.
 */
package app.template.api;

import network.RequestBodyBuilder;
import network.ServiceFactory;

import app.template.api.response.ClassificationTab;
import app.template.api.response.DataResponse;

import com.dordeno.mobile.platform.template.api.model.ProjectTemplateCategoryResponse;
import com.dordeno.mobile.platform.template.api.model.SpecificProjectTemplateGroupResponse;

import io.reactivex.Observable;

import org.json.JSONObject;

/**
 * Each method packs its arguments into a JSON object and builds the body for the same path the
 * service is created for. It never throws: any exception from building the body or the call is
 * caught and passed to Observable.error.
 */
public class ProjectTemplateRequests {

    /**
     * Sends only countryCode and lang, with no paging fields, unlike the list and search helpers
     * below.
     */
    public static Observable<ProjectTemplateCategoryResponse> getTemplateClassificationList(String countryCode, String lang) {
        JSONObject dataJsonObject = new JSONObject();
        try {
            dataJsonObject.put("countryCode", countryCode);
            dataJsonObject.put("lang", lang);
            // subscribeOn(Schedulers.io()) runs the network call on RxJava's io pool whatever
            // thread subscribes; a caller that needs results on a particular thread must add its
            // own observeOn.
            return ServiceFactory.createService(ProjectTemplateApi.class, ProjectTemplateApi.classificationListPath)
                    .getTemplateClassificationList(RequestBodyBuilder.build(ProjectTemplateApi.classificationListPath, dataJsonObject))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (Exception e) {
            // Callers therefore handle a body or service setup failure in onError, the same place
            // as a network failure.
            return Observable.error(e);
        }
    }

    /**
     * Kept for older callers. It forwards with enableAutoSort set to false, so the zero checks on
     * classificationId and setId in getProjectTemplateListWithSort apply here too.
     */
    @Deprecated
    public static Observable<SpecificProjectTemplateGroupResponse> getProjectTemplateList(int pageNo,
                                                                                 int pageSize,
                                                                                 String countryCode,
                                                                                 int classificationId,
                                                                                 String lang,
                                                                                 long setId) {
        return getProjectTemplateListWithSort(
                pageNo,
                pageSize,
                countryCode, classificationId,
                lang,
                setId,
                false);
    }

    /**
     * Combined filter helper. A zero classificationId or setId means that filter is not set, and
     * the matching keys are left out of the body.
     */
    public static Observable<SpecificProjectTemplateGroupResponse> getProjectTemplateListWithSort(int pageNo,
                                                                                         int pageSize,
                                                                                         String countryCode,
                                                                                         int classificationId,
                                                                                         String lang,
                                                                                         long setId,
                                                                                         boolean enableAutoSort) {
        JSONObject dataJsonObject = new JSONObject();

        try {
            dataJsonObject.put("pageNo", pageNo);
            dataJsonObject.put("pageSize", pageSize);
            dataJsonObject.put("countryCode", countryCode);
            dataJsonObject.put("lang", lang);
            // enableAutoSort is sent only together with classificationId, so with classificationId
            // 0 the flag is dropped even when true. Example: (1, 20, "US", 0, "en", 0, true)
            // yields {pageNo:1, pageSize:20, countryCode:"US", lang:"en"}, with no sort flag,
            // class or creator.
            if (classificationId != 0) {
                dataJsonObject.put("classificationId", classificationId);
                dataJsonObject.put("enableAutoSort", enableAutoSort);//推荐客户端智能排序
            }
            // setId goes out under the key creatorId; zero leaves the key out, so no creator
            // filter is sent.
            if (setId != 0) {
                dataJsonObject.put("creatorId", setId);
            }
            return ServiceFactory.createService(ProjectTemplateApi.class, ProjectTemplateApi.projectTemplateListPath)
                    .getProjectTemplateList(RequestBodyBuilder.build(ProjectTemplateApi.projectTemplateListPath, dataJsonObject))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (Exception e) {
            return Observable.error(e);
        }
    }

    /**
     * Takes an int id, unlike the long setId elsewhere. The reply is a DataResponse around a
     * single SpecificProjectTemplateGroupResponse.DataBean.Data, not a group response.
     */
    public static Observable<DataResponse<SpecificProjectTemplateGroupResponse.DataBean.Data>> getProjectTemplateById(int id) {
        JSONObject dataJsonObject = new JSONObject();

        try {
            dataJsonObject.put("id", id);
            return ServiceFactory.createService(ProjectTemplateApi.class, ProjectTemplateApi.projectTemplateByIdPath)
                    .getProjectTemplateById(RequestBodyBuilder.build(ProjectTemplateApi.projectTemplateByIdPath, dataJsonObject))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (Exception e) {
            return Observable.error(e);
        }
    }


    /**
     * Unlike getProjectTemplateListWithSort, this always sends classificationId and
     * enableAutoSort, even when classificationId is 0, and never sends creatorId.
     */
    public static Observable<SpecificProjectTemplateGroupResponse> getProjectTemplateListByClassification(int pageNo,
                                                                                                 int pageSize,
                                                                                                 String countryCode,
                                                                                                 int classificationId,
                                                                                                 String lang,
                                                                                                 boolean enableAutoSort) {
        JSONObject dataJsonObject = new JSONObject();

        try {
            dataJsonObject.put("pageNo", pageNo);
            dataJsonObject.put("pageSize", pageSize);
            dataJsonObject.put("countryCode", countryCode);
            dataJsonObject.put("lang", lang);
            dataJsonObject.put("classificationId", classificationId);
            dataJsonObject.put("enableAutoSort", enableAutoSort);//推荐客户端智能排序
            return ServiceFactory.createService(ProjectTemplateApi.class, ProjectTemplateApi.projectTemplateListPath)
                    .getProjectTemplateList(RequestBodyBuilder.build(ProjectTemplateApi.projectTemplateListPath, dataJsonObject))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (Exception e) {
            return Observable.error(e);
        }

    }


    /**
     * Same list endpoint with creatorId always set from setId, even when it is 0. It never sends
     * classificationId or enableAutoSort.
     */
    public static Observable<SpecificProjectTemplateGroupResponse> getProjectTemplateListByCreator(int pageNo,
                                                                                          int pageSize,
                                                                                          String countryCode,
                                                                                          String lang,
                                                                                          long setId
    ) {
        JSONObject dataJsonObject = new JSONObject();

        try {
            dataJsonObject.put("pageNo", pageNo);
            dataJsonObject.put("pageSize", pageSize);
            dataJsonObject.put("countryCode", countryCode);
            dataJsonObject.put("lang", lang);
            dataJsonObject.put("creatorId", setId);
            return ServiceFactory.createService(ProjectTemplateApi.class, ProjectTemplateApi.projectTemplateListPath)
                    .getProjectTemplateList(RequestBodyBuilder.build(ProjectTemplateApi.projectTemplateListPath, dataJsonObject))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (Exception e) {
            return Observable.error(e);
        }

    }

    /**
     * Goes through searchTemplatePath and ProjectTemplateApi.searchTemplate, with the same paging
     * fields as the list helpers.
     */
    public static Observable<SpecificProjectTemplateGroupResponse> searchTemplates(int pageNo, int pageSize, String country, String lang, String keyword) {
        JSONObject dataJsonObject = new JSONObject();

        try {
            dataJsonObject.put("pageNo", pageNo);
            dataJsonObject.put("pageSize", pageSize);
            // Unlike every other helper in this class, the country value goes under the key
            // "country" rather than "countryCode".
            dataJsonObject.put("country", country);
            dataJsonObject.put("lang", lang);
            // The keyword is sent as given; this method does not trim it or check it for
            // emptiness.
            dataJsonObject.put("keyword", keyword);
            return ServiceFactory.createService(ProjectTemplateApi.class, ProjectTemplateApi.searchTemplatePath)
                    .searchTemplate(RequestBodyBuilder.build(ProjectTemplateApi.searchTemplatePath, dataJsonObject))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (Exception e) {
            return Observable.error(e);
        }
    }

    /**
     * @param lastTabListUpdateTimeStamp 上次获取tab列表的时间戳
     */
    public static Observable<DataResponse<ClassificationTab>> getLatestClassificationTabListByTime(String countryCode, String lang, long lastTabListUpdateTimeStamp) {
        JSONObject dataJsonObject = new JSONObject();

        try {
            dataJsonObject.put("countryCode", countryCode);
            dataJsonObject.put("lang", lang);
            // The caller's timestamp is sent under the key serverTime. This method neither reads
            // nor stores any earlier value; keeping the timestamp between calls is up to the
            // caller.
            dataJsonObject.put("serverTime", lastTabListUpdateTimeStamp);
            return ServiceFactory.createService(ProjectTemplateApi.class, ProjectTemplateApi.latestClassificationTabListPath)
                    .getLatestClassificationTabList(RequestBodyBuilder.build(ProjectTemplateApi.latestClassificationTabListPath, dataJsonObject))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (Exception e) {
            return Observable.error(e);
        }
    }
}
