/*
 * Builds report payloads and posts them to the source, link-record and hardware endpoints of the
 * report service. buildPayload assembles a JSON object from an optional source entry, the device's
 * OS and model details and, when MediaSourceManager allows it, device identifiers.
 * postSourceReportFor builds that payload on an io thread and chains it into postSourceReport.
 * Each post method logs its content, creates the service for its path and subscribes on the io
 * scheduler, turning any exception raised while setting up the call into an error stream instead
 * of throwing it.
 */
package app.report;

import static app.report.ReportApi.HW_PATH;
import static app.report.ReportApi.LINK_RECORD_PATH;
import static app.report.ReportApi.SOURCE_REPORT_PATH;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dordeno.mobile.platform.mediasource.MediaSourceManager;
import com.dordeno.mobile.platform.report.api.model.ReportSourceResponse;
import com.dordeno.mobile.platform.report.api.model.ReportThirdtResponse;

import deviceinfo.DeviceIdUtils;

import network.RequestBodyBuilder;
import network.ServiceFactory;

import logging.Logger;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.functions.Function;

import uuid.UuidUtils;

public class ReportClient {
    public static final String TAG = "b";

    /**
     * Returns the object even when a step fails: a JSONException is printed and skipped, so the
     * result may lack the source entry or the later device keys.
     */
    public static JSONObject buildPayload(String source, String sourceValue) {
        JSONObject object = new JSONObject();
        JSONObject jsonObject = null;
        Context context = ServiceFactory.getContext();
        // The source entry is added only when both strings are non-empty; for tiktok and tiktokB
        // the value is parsed as JSON and nested as an object, so tiktok with {"a":1} gives
        // "tiktok":{"a":1}, while any other source keeps a plain string.
        if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(sourceValue)) {
            if (source.equals("tiktok") || source.equals("tiktokB")) {
                try {
                    object.put(source, new JSONObject(sourceValue));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    object.put(source, sourceValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        try {
            jsonObject = new JSONObject();
            jsonObject.put("system", "Android");
            jsonObject.put("systemVersion", Build.VERSION.RELEASE);
            String brand = Build.BRAND;
            String model = Build.MODEL;
            // deviceName joins brand and model with a single space, so brand X and model Y give "X
            // Y".
            jsonObject.put("deviceName", brand + " " + model);
            jsonObject.put("deviceBrand", brand);
            jsonObject.put("deviceModel", model);
            object.put("uaIp", jsonObject);

            jsonObject = new JSONObject();
            jsonObject.put("bundleId", context.getPackageName());

            // Identifiers are collected only when this flag is set; androidId is sent only
            // together with a non-empty advertising id, while uuid is added whenever the flag is
            // set.
            if (MediaSourceManager.collectDeviceIds) {
                String adid = DeviceIdUtils.getAdvertisingId(context);
                if (!TextUtils.isEmpty(adid)) {
                    jsonObject.put("adid", adid);
                    jsonObject.put("androidId", DeviceIdUtils.getAndroidId(context));
                }
                jsonObject.put("uuid", UuidUtils.getUuid(context));
            }
            object.put("deviceInfo", jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public static Single<ReportSourceResponse> postHwReport(@NonNull final JSONObject content) {
        Logger.i("DordeNoHttpCore", TAG + "->" + HW_PATH + "->content=" + content);
        Single<ReportSourceResponse> response = null;
        // Exceptions raised while creating the service or request body are logged and caught here,
        // so this method does not throw them. The caller gets Single.error(e) instead.
        try {
            Single<ReportSourceResponse> call = ServiceFactory
                    .createService(ReportApi.class, HW_PATH)
                    .reportHw(RequestBodyBuilder.build(HW_PATH, content));

            // Subscribing on the io scheduler moves the network call off the caller's thread.
            response = call.subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (Exception e) {
            Logger.e("DordeNoHttpCore", TAG + "->" + HW_PATH + "->e=" + e.getMessage(), e);
            response = Single.error(e);
        }
        return response;
    }

    public static Observable<ReportSourceResponse> postSourceReportFor(String source, String sourceValue) {
        return Observable.create(new ObservableOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(@org.jetbrains.annotations.NotNull ObservableEmitter<JSONObject> emitter) throws Exception {
                // Runs when the stream is subscribed, which subscribeOn places on the io
                // scheduler, so device ids are read off the caller's thread.
                emitter.onNext(buildPayload(source, sourceValue));
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).flatMap(new Function<JSONObject, ObservableSource<ReportSourceResponse>>() {
            @Override
            public ObservableSource<ReportSourceResponse> apply(@org.jetbrains.annotations.NotNull JSONObject content) throws Exception {
                // Each payload is posted through postSourceReport, whose errors, including setup
                // failures, arrive on this stream.
                return postSourceReport(content);
            }
        });
    }

    /**
     * Exceptions raised while creating the service or the request body come back as
     * Observable.error rather than being thrown, as in postHwReport.
     */
    public static Observable<ReportSourceResponse> postSourceReport(JSONObject content) {
        Logger.i("DordeNoHttpCore", TAG + "->" + SOURCE_REPORT_PATH + "->content=" + content.toString());
        Observable<ReportSourceResponse> response = null;
        try {
            Observable<ReportSourceResponse> call = ServiceFactory
                    .createService(ReportApi.class, SOURCE_REPORT_PATH)
                    .reportSource(RequestBodyBuilder.build(SOURCE_REPORT_PATH, content));

            response = call.subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (Exception e) {
            Logger.e("DordeNoHttpCore", TAG + "->" + SOURCE_REPORT_PATH + "->e=" + e.getMessage(), e);
            response = Observable.error(e);
        }
        return response;
    }

    /**
     * Follows the same pattern as postHwReport, for the link-record endpoint and its
     * ReportThirdtResponse.
     */
    public static Single<ReportThirdtResponse> postLinkRecord(@NonNull final JSONObject content) {
        Logger.i("DordeNoHttpCore", TAG + "->" + LINK_RECORD_PATH + "->content=" + content);
        Single<ReportThirdtResponse> response = null;
        try {
            Single<ReportThirdtResponse> call = ServiceFactory
                    .createService(ReportApi.class, LINK_RECORD_PATH)
                    .reportLinkRecord(RequestBodyBuilder.build(LINK_RECORD_PATH, content));

            response = call.subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (Exception e) {
            Logger.e("DordeNoHttpCore", TAG + "->" + LINK_RECORD_PATH + "->e=" + e.getMessage(), e);
            response = Single.error(e);
        }
        return response;
    }
}
