/*
 * Uploads one day's log file and then records the upload with UploadReportApi. A day given as a
 * yyyyMMdd string is parsed into a Date, toLogFilePath maps the Date to a file path, and a one-off
 * background thread hands an existing file to the shared FileUploadHelper. That helper's listener
 * is built once in the constructor and calls recordUpload with the remote path and the current
 * mTag. Export errors go to UploadEngineInfoHelper instead.
 */
package com.lorlavia.module.logupload;

import com.privatra.dorritro.library.commonutils.FileUtils;
import com.lorlavia.lib.annotation.LeafType;
import com.lorlavia.mobile.common.service.RetrofitCallback;
import com.lorlavia.mobile.common.service.logupload.ILogUploadService;
import com.selterel.garvotia.retrofit.entity.EmptyEntity;

import appcontext.AppContextHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import logging.Logger;

import reportapi.UploadReportApi;

import routing.RouteService;
import routing.RouterBranch;

import commonutils.storage.AppPaths;

import fileupload.FileUploadHelper;

import uploadcallback.UploadListener;

@RouteService(branch = @RouterBranch(name = "com.lorlavia.module.logupload.RouterMetaInfo"),
        leafType = LeafType.SERVICE)
public class LogUploadServiceImpl implements ILogUploadService {

    private static final String TAG = "LogUploadServiceImpl";

    private FileUploadHelper mUploadFileHelper;

    /**
     * Overwritten by each upload call and read only when an upload succeeds, so recordUpload gets
     * whatever tag the latest call stored at that moment.
     */
    private String mTag;

    private String getTag() {
        return mTag;
    }

    public LogUploadServiceImpl() {
        mTag = null;
        mUploadFileHelper = new FileUploadHelper(AppContextHolder.getContext(), new UploadListener() {
            @Override
            public void onProgress(int progress) {
                Logger.d(TAG, "onUploadProgress upload: " + progress);
            }

            @Override
            public void onSuccess(String remoteFilepath) {
                Logger.d(TAG, "success upload: " + remoteFilepath);
                UploadReportApi.recordUpload(remoteFilepath, getTag(), new RetrofitCallback<EmptyEntity>() {
                    @Override
                    public void onSuccess(EmptyEntity entity) {
                        Logger.d(TAG, "success record: " + remoteFilepath);
                    }
                });
            }

            @Override
            public void onFailed(String failReason) {
                Logger.e(TAG, "failed upload: " + failReason);
            }
        });

    }

    /**
     * Uses the calendar's default time zone; e.g. month index 2 and day 7 become "03" and "07",
     * giving mast_ plus the year plus "0307" plus .xlog. The log directory string is concatenated
     * directly, so it must carry its own trailing separator.
     */
    public static String toLogFilePath(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        // Calendar months are zero-based
        month++;

        String dateStr = String.valueOf(year);
        String monthStr = String.valueOf((month < 10) ? ("0" + month) : month);
        String dayStr = String.valueOf((day < 10) ? ("0" + day) : day);

        return AppPaths.getLogDir() + "mast_" + dateStr + monthStr + dayStr + ".xlog";
    }

    @Override
    public void onExportError(String msg,String projectPath) {
        UploadEngineInfoHelper.reportEngineInfo(new Date(), msg, projectPath);
    }

    @Override
    public void upload(String date) {
        // The short overloads pass a null tag and upload type -1.
        upload(date, null, -1);
    }

    @Override
    public void upload(String date, String tag, int uploadType) {
        // Locale.US keeps digit parsing independent of the device locale; on a ParseException
        // nothing is uploaded, only logged.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Date parsedDate = null;
        try {
            parsedDate = dateFormat.parse(date);
            upload(parsedDate, tag, uploadType);
        } catch (ParseException e) {
            e.printStackTrace();
            Logger.e(TAG, "date format illegal");
        }
    }

    @Override
    public void upload(Date date) {
        upload(date, null, -1);
    }

    @Override
    public void upload(Date date, String tag, int uploadType) {
        // Stored before the background task starts, so the success callback sees this tag unless a
        // later call replaces it first.
        mTag = tag;

        // A fresh single-thread executor per call; calling shutdown right after execute lets the
        // queued task finish and then ends the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String logPath = LogUploadServiceImpl.toLogFilePath(date);
                Logger.d(TAG, "logPath" + FileUtils.isFileExists(logPath));
                // A missing log file for that day ends the task with only a debug log.
                if (!FileUtils.isFileExists(logPath)) {
                    Logger.d(TAG, "not Log File!");
                    return;
                }

                mUploadFileHelper.upload(logPath, uploadType);
            }
        });
        executor.shutdown();
    }
}
