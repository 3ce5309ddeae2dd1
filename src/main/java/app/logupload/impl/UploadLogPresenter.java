/*
 * Implements the upload-log view by keeping one chosen DateEntity, letting the user change it
 * through a DatePickerDialog and sharing that day's log file through the share service. The date
 * stays null until a pick or the first share, which defaults it to today. setRequest must run
 * first, since both actions read the activity from the request.
 */
package app.logupload.impl;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import app.logupload.UploadLogView;
import app.logupload.date.DateEntity;

import logging.Logger;

import com.privatra.dorritro.library.commonutils.FileUtils;

import com.privatra.dorritro.library.commonutils.ToastUtils;
import com.dordeno.share.api.ShareService;
import com.dordeno.share.api.config.ShareParamsConfig;
import com.dordeno.share.api.config.ShareStream;
import com.dordeno.share.api.config.ShareStreamType;
import com.dordeno.dorritro.router.ModuleServiceMgr;

public class UploadLogPresenter implements UploadLogView  {
    private static final String TAG = "UploadLogPresenterImpl";
    private DateEntity dateEntity;
    private UploadLogView.UploadLogRequest request;

    @Override
    public void shareLogFile() {
        // Without a prior pick, today's log is shared, and that default is kept for later calls.
        if (dateEntity == null) {
            dateEntity = DateEntity.today();
        }
        Logger.log(TAG,"dateEntity.toLogFilePath():" + FileUtils.isFileExists(dateEntity.getLogFilePath()));
        // Stops with a toast when the chosen day's file is absent, so the share service only gets
        // paths that existed at check time.
        if (!FileUtils.isFileExists(dateEntity.getLogFilePath())) {
            ToastUtils.showToastText(request.getActivity(), "not Log File!", Toast.LENGTH_SHORT);
            return;
        }

        ShareService shareService = ModuleServiceMgr.getService(ShareService.class);
        // The log file is attached as a single FILE stream, and no result callback is passed to
        // share.
        ShareParamsConfig paramsConfig = new ShareParamsConfig()
                .setmShareSnsType(32)
                .addStream(new ShareStream(ShareStreamType.FILE, dateEntity.getLogFilePath()));
        shareService.share(request.getActivity(), paramsConfig, null);
    }

    @Override
    public void pickDate() {
        DateEntity today = DateEntity.today();
        // Opens the picker at today, undoing the padding with Integer.valueOf and the month offset
        // with -1.
        DatePickerDialog datePickerDialog = new DatePickerDialog(request.getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                dateEntity = new DateEntity();
                dateEntity.setYear(year);
                // The picker reports months zero-based, so this converts to 1 to 12 before
                // padding, matching DateEntity.today().
                month++;
                dateEntity.setMonth(month < 10 ? "0" + String.valueOf(month) : String.valueOf(month));
                dateEntity.setDay(dayOfMonth < 10 ? "0" + String.valueOf(dayOfMonth) : String.valueOf(dayOfMonth));
                request.onDateSelected(dateEntity);
            }
        }, today.getYear(), Integer.valueOf(today.getMonth()) - 1, Integer.valueOf(today.getDay()));

        datePickerDialog.show();

    }

    @Override
    public void setRequest(UploadLogRequest request) {
        this.request = request;
    }
}
