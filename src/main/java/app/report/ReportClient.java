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

import httpcore.HttpCore;
import httpcore.RequestBodyFactory;

import logging.Logger;

import lo.b0_2;
import lo.c0_2;
import lo.e0_2;
import lo.i0_2;
import lo.z_2;

import org.json.JSONException;
import org.json.JSONObject;

import ro.o_2;

import uuid.UuidUtils;

public class ReportClient {
    public static final String TAG = "b";

    /**
     * Builds the report body. The source entry is added only when both source and sourceValue are
     * non-empty. uaIp and deviceInfo are always attempted.
     */
    public static JSONObject buildPayload(String source, String sourceValue) {
        JSONObject object = new JSONObject();
        JSONObject jsonObject = null;
        Context context = HttpCore.getContext();
        if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(sourceValue)) {
            // For these two sources, sourceValue must be JSON text and is nested as an object. If
            // it does not parse, the exception is printed and no source key is written.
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

        // A JSONException stops the remaining puts, so the returned object may hold only the
        // fields added before it.
        try {
            jsonObject = new JSONObject();
            jsonObject.put("system", "Android");
            jsonObject.put("systemVersion", Build.VERSION.RELEASE);
            String brand = Build.BRAND;
            String model = Build.MODEL;
            // For example, BRAND "foo" and MODEL "bar" give deviceName "foo bar".
            jsonObject.put("deviceName", brand + " " + model);
            jsonObject.put("deviceBrand", brand);
            jsonObject.put("deviceModel", model);
            object.put("uaIp", jsonObject);

            jsonObject = new JSONObject();
            jsonObject.put("bundleId", context.getPackageName());

            // With collection off, deviceInfo carries only bundleId. adid and androidId are
            // written together, and only when the advertising id is non-empty. uuid does not
            // depend on it.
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

    public static i0_2<ReportSourceResponse> postHwReport(@NonNull final JSONObject content) {
        Logger.i("DordeNoHttpCore", TAG + "->" + HW_PATH + "->content=" + content);
        i0_2<ReportSourceResponse> reportSourceResponseI0 = null;
        // Exceptions raised while creating the service or request body are logged and caught here,
        // so this method does not throw them. The caller gets i0_2.X(e) instead.
        try {
            i0_2<ReportSourceResponse> call = HttpCore
                    .createService(ReportApi.class, HW_PATH)
                    .reportHw(RequestBodyFactory.create(HW_PATH, content));

            reportSourceResponseI0 = call.c1(zo.b.d());
        } catch (Exception e) {
            Logger.e("DordeNoHttpCore", TAG + "->" + HW_PATH + "->e=" + e.getMessage(), e);
            reportSourceResponseI0 = i0_2.X(e);
        }
        return reportSourceResponseI0;
    }

    public static z_2<ReportSourceResponse> postSourceReportFor(String source, String sourceValue) {
        return z_2.o1(new c0_2<JSONObject>() {
            @Override
            public void a(@ns.c_2 b0_2<JSONObject> emitter) throws Exception {
                emitter.onNext(buildPayload(source, sourceValue));
            }
        }).G5(zo.b.d()).i2(new o_2<JSONObject, e0_2<ReportSourceResponse>>() {
            @Override
            public e0_2<ReportSourceResponse> apply(@ns.c_2 JSONObject content) throws Exception {
                return postSourceReport(content);
            }
        });
    }

    /**
     * content must not be null, because toString() is called before the try block.
     */
    public static z_2<ReportSourceResponse> postSourceReport(JSONObject content) {
        Logger.i("DordeNoHttpCore", TAG + "->" + SOURCE_REPORT_PATH + "->content=" + content.toString());
        z_2<ReportSourceResponse> reportSourceResponseI0 = null;
        try {
            z_2<ReportSourceResponse> call = HttpCore
                    .createService(ReportApi.class, SOURCE_REPORT_PATH)
                    .reportSource(RequestBodyFactory.create(SOURCE_REPORT_PATH, content));

            reportSourceResponseI0 = call.G5(zo.b.d());
        } catch (Exception e) {
            Logger.e("DordeNoHttpCore", TAG + "->" + SOURCE_REPORT_PATH + "->e=" + e.getMessage(), e);
            reportSourceResponseI0 = z_2.c2(e);
        }
        return reportSourceResponseI0;
    }

    public static i0_2<ReportThirdtResponse> postLinkRecord(@NonNull final JSONObject content) {
        Logger.i("DordeNoHttpCore", TAG + "->" + LINK_RECORD_PATH + "->content=" + content);
        i0_2<ReportThirdtResponse> reportSourceResponseI0 = null;
        try {
            i0_2<ReportThirdtResponse> call = HttpCore
                    .createService(ReportApi.class, LINK_RECORD_PATH)
                    .reportLinkRecord(RequestBodyFactory.create(LINK_RECORD_PATH, content));

            reportSourceResponseI0 = call.c1(zo.b.d());
        } catch (Exception e) {
            Logger.e("DordeNoHttpCore", TAG + "->" + LINK_RECORD_PATH + "->e=" + e.getMessage(), e);
            reportSourceResponseI0 = i0_2.X(e);
        }
        return reportSourceResponseI0;
    }
}
