/*
 * Builds and sends an engine error report. When DevConfig allows it, the project file and the log
 * for the given date are zipped on an RxJava io thread, and the zip upload is started on the main
 * thread. On success, the remote path, a trimmed description and a JSON device profile are sent as
 * feedback, and then the local zip is deleted. zipFiles refuses any input over 10 MB, and a zip
 * failure ends the chain in the error consumer with only a log.
 */
package com.lorlavia.module.logupload;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.privatra.dorritro.library.commonutils.AppConfig;
import com.privatra.dorritro.library.commonutils.DeviceUtils;
import com.dordeno.dorritro.config.DevConfig;
import com.lorlavia.mobile.common.service.RetrofitCallback;
import com.selterel.garvotia.retrofit.entity.EmptyEntity;

import appcontext.AppContextHolder;

import commonutils.storage.AppPaths;
import storage.ZipUtils;

import io.reactivex.BackpressureStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipOutputStream;

import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import app.template.TemplateProxy2;

import io.reactivex.functions.Consumer;

import fileupload.FileUploadHelper;

import uploadcallback.UploadListener;

import appinfo.AppInfoProvider;

public class UploadEngineInfoHelper {

    public static final String ENGINE_TAG = "UploadEngine";


    /**
     * Returns at once when DevConfig.shouldReportEngine() is false; otherwise it subscribes and
     * returns while the zipping runs on the io scheduler.
     */
    public static void reportEngineInfo(Date date, final String description, final String projectFilePath) {
        Logger.i(ENGINE_TAG, " call upload, description=" + description
                + " ,projectFiletPath=" + projectFilePath);
        if (!DevConfig.shouldReportEngine()) {
            Logger.i(ENGINE_TAG, " call upload, return ");
            return;
        }
        // The reset happens before any zip work, so it stays in effect even if zipping or
        // uploading later fails.
        DevConfig.resetLocalEngineTag();

        // The name has minute resolution in the default locale, e.g. hour 9 and minute 5 end in
        // _09_05.zip, so two reports within the same minute write the same path.
        final String zipPath = AppPaths.getLogDir() + "mAst_"
                + new SimpleDateFormat("yyyy_MM_dd_HH_mm").format(date) + ".zip";

        // These final copies are what the anonymous subscriber captures.
        final Date finalDate = date;
        final String finalDescription = description;
        // Zip the project file together with that day's log off the main thread, then upload it
        Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull FlowableEmitter<String> e) throws Exception {
                // The log chosen is the one for the date passed in.
                String logXLogPath = LogUploadServiceImpl.toLogFilePath(finalDate);
                String zipFiles = zipFiles(zipPath, projectFilePath, logXLogPath);
                // zipFiles returns null for oversized input or on any exception, and that null
                // becomes an error delivered to the error consumer.
                if (TextUtils.isEmpty(zipFiles)) {
                    e.onError(new NullPointerException("zipFiles returns NULL"));
                } else {
                    e.onNext(zipFiles);
                }
                // After onError, the RxJava emitter ignores this onComplete.
                e.onComplete();
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String zipPath) throws Exception {
                        // Runs on the main thread because of observeOn; the value received is the
                        // zip path emitted above.
                        uploadZipAndReport(finalDescription, zipPath);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        Logger.d(ENGINE_TAG, "startZipFiles == onError" + throwable.getLocalizedMessage());
                    }
                });

    }

    public static void uploadZipAndReport(final String description, final String filePath) {
        uploadFileAndReport(description, filePath);
    }

    public static void reportFeedback(final String remoteFile, final String description) {
        sendFeedback(remoteFile, description);
    }

    /**
     * Returns the object as a JSON string; a JSONException stops adding further keys, but the keys
     * already put are still returned.
     */
    public static String getDeviceInfo(Context context) {
        JSONObject object = new JSONObject();
        try {
            object.put("lang", AppInfoProvider.getLanguage());
            object.put("community", AppInfoProvider.getCommunity());
            object.put("channel", AppConfig.sCurrentPageName);
            object.put("country", Locale.getDefault().getCountry());
            object.put("system", DeviceUtils.getSystem());
            object.put("brand", DeviceUtils.getBrand());
            object.put("model", DeviceUtils.getModel());
            object.put("network", DeviceUtils.getNetworkType(context));
            object.put("ip", DeviceUtils.getIpAddress(context));
            object.put("DeviceID", AppInfoProvider.getDeviceId());
            object.put("AppKey", AppInfoProvider.getAppKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    public static void sendFeedback(String file, String description) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("contact", DevConfig.getReporterName());
        if ((!TextUtils.isEmpty(description))) {
            // Longer descriptions are cut to 2000 characters, e.g. a 2500-character description
            // sends its first 2000; a null or empty description leaves the key out.
            requestMap.put("description", description.length() > 2000 ? description.substring(0, 2000) : description);
        }
        requestMap.put("info", getDeviceInfo(AppContextHolder.getContext()));
        // The single remote path is sent as a one-element JSON array string.
        requestMap.put("image", new Gson().toJson(Collections.singletonList(file)));
        TemplateProxy2.submitFeedback(requestMap, new RetrofitCallback<EmptyEntity>() {
            @Override
            public void onSuccess(EmptyEntity baseResp) {
                Logger.i(ENGINE_TAG, " == addFeedback success ");
            }
        });
    }

    public static void uploadFileAndReport(final String description, final String filePath) {
        FileUploadHelper fileUploadHelper = new FileUploadHelper(AppContextHolder.getContext(), new UploadListener() {
            @Override
            public void onProgress(int progress) {
                Logger.i(ENGINE_TAG, "  onUploadProgress= " + progress);
            }

            @Override
            public void onSuccess(String remoteFilepath) {
                Logger.i("XZip", " == success, remoteFilepath = " + remoteFilepath);
                // The feedback request is issued first and then the local zip is deleted; on
                // failure, the zip stays on disk.
                reportFeedback(remoteFilepath, description);
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
            }

            @Override
            public void onFailed(String failReason) {
                Logger.i(ENGINE_TAG, " == onUploadFailed, failReason = " + failReason);
            }
        });

        fileUploadHelper.upload(filePath);
    }


    /**
     * Returns zipFileName on success or null otherwise; null or empty entries in filesToZip are
     * skipped in both passes.
     */
    public static String zipFiles(final String zipFileName, String... filesToZip) {
        Logger.i(ENGINE_TAG, "ZipFolder(String, String)");
        try {

            // Refuse to zip when any input file exceeds 10 MB
            if (filesToZip != null) {
                // This first pass only checks sizes, so no zip file is created when any input is
                // too large.
                for (String file : filesToZip) {
                    if (TextUtils.isEmpty(file)) {
                        continue;
                    }

                    File temp = new File(file);
                    // The limit is 10 * 1024 * 1024 = 10485760 bytes; a file that does not exist
                    // reports length 0 and passes this check.
                    if (temp.length() > 10 * 1024 * 1024) {
                        Logger.i(ENGINE_TAG, "zipFiles== File is to large Exception = " + temp.length());
                        return null;
                    }
                }
            }

            // Opening the stream creates or overwrites the target file.
            ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFileName));

            if (filesToZip != null) {
                for (String file : filesToZip) {
                    if (TextUtils.isEmpty(file)) {
                        continue;
                    }

                    File temp = new File(file);
                    // Each entry is added from its parent directory path, with a trailing
                    // separator, and its bare file name.
                    ZipUtils.addToZip(temp.getParent() + File.separator, temp.getName(), zip);
                }
            }

            zip.finish();
            zip.close();
            return zipFileName;
        } catch (Exception e) {
            // Any exception while checking sizes or writing leads to the null return below.
            Logger.i(ENGINE_TAG, "ZipFolder Exception");
            e.printStackTrace();
        }

        return null;
    }
}
